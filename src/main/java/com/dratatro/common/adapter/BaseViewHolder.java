/*
 * Adds nothing to RecyclerView.ViewHolder but the type parameter; the constructor passes itemView
 * straight to the superclass.
 */
package com.dratatro.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A view holder for one item of type T; T only labels the item type, the subclasses bind their
 * own views.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
