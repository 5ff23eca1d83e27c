/*
 * An image view that exposes its background as an AnimationDrawable so other code can start or
 * stop the frame animation; the field stays null when the background is not one.
 */
package com.tormeren.dratatro.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class NrRefreshTopView extends AppCompatImageView {
    public AnimationDrawable animationDrawable;

    public NrRefreshTopView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        Drawable drawable = getBackground();
        if (drawable instanceof AnimationDrawable) {
            animationDrawable = (AnimationDrawable) drawable;
        }
    }
}
