/*
 * Treats the bound object as a List and shows the element at the adapter position as text in the
 * text1 view of simple_list_item_1. isForViewType returns true, so this delegate accepts every
 * item and position.
 */
package com.tormeren.dratatro.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratatro.common.adapter.BaseAdapterDelegate;
import com.dratatro.common.util.ViewInflater;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

/**
 * 使用一个域存放多条内容
 */

public final class SimpleListDelegate<T>  extends BaseAdapterDelegate {
    /**
     * The layout and text view id are fixed at construction and have no setters, so every row uses
     * the same pair.
     */
    private int layoutRes = R.layout.simple_list_item_1;
    private int textViewId = android.R.id.text1;

    public SimpleListDelegate() {

    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        final View itemView = ViewInflater.inflate(viewGroup, layoutRes);
        // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(itemView) {};
    }

    @Override
    public void bindViewHolder(Object o, int position, RecyclerView.ViewHolder holder, List payloads) {
        final List list = (List) o;
        final TextView tv = (TextView) holder.itemView.findViewById(textViewId);
        // The bound object must be the List itself, and position must lie inside it. The element's
        // toString is shown, so a null element throws NullPointerException. For example, list
        // ["a","b"] at position 1 shows "b".
        final String s = list.get(position).toString();
        tv.setText(s);
    }



    @Override
    public boolean isForViewType(Object item, int position) {
        return true;
    }
}
