package com.dratatro.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * T is not used by this class itself; it only labels the item type for subclasses.
 */
public abstract class ItemViewHolder<T> extends RecyclerView.ViewHolder {
    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
