/*
 * Adds nothing to BaseViewHolder; the constructor passes itemView straight through.
 */
package com.dratatro.common.adapter;

import android.view.View;

/**
 * The {@link BaseViewHolder} under the name the tab delegates use.
 */
public abstract class TypedViewHolder<T> extends BaseViewHolder<T> {
    public TypedViewHolder(View itemView) {
        super(itemView);
    }
}
