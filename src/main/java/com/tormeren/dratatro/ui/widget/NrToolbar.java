/*
 * A support Toolbar that, when created, passes its context, itself and its XML attributes to
 * SkinLayoutInflater.getSkinInflater.
 */
package com.tormeren.dratatro.ui.widget;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

import com.dratatro.skin.SkinLayoutInflater;

public class NrToolbar extends Toolbar {
    public NrToolbar(Context context, AttributeSet attrs) {
        super(context, attrs,0);

        SkinLayoutInflater.getSkinInflater(context, this, attrs);
    }
}
