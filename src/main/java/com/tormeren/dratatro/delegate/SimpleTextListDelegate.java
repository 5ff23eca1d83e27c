/*
 * Shows every item of a list as plain text. The delegate claims every position, inflates one fixed
 * row layout, and writes the item's toString() into the TextView with the fixed id.
 */
package com.tormeren.dratatro.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratatro.common.adapter.ListItemDelegate;
import com.dratatro.common.util.ViewInflater;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

/**
 * <pre>
 *     desc   : 文本代理
 * </pre>
 *
 */
public final class SimpleTextListDelegate<T> extends ListItemDelegate {

    private int layoutRes = R.layout.simple_list_item_1;
    private int textViewId = android.R.id.text1;

    @Override
    public final boolean isForViewType(Object items, int position) {
        // Always true, so this delegate accepts every item and position it is asked about.
        return true;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to wrap
        // the inflated row.
        return new RecyclerView.ViewHolder(ViewInflater.inflate(parent, layoutRes)) {
        };
    }

    @Override
    public final void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        // This is an unchecked cast: items must be a List, and the element at position must be
        // non-null or toString() throws.
        List<T> item = (List<T>) items;
        final TextView textView = (TextView) holder.itemView.findViewById(textViewId);

        textView.setText(item.get(position).toString());
    }
}
