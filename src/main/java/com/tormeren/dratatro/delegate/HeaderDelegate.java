/*
 * Delegate for section title rows, built on the adapterdelegates3 base rather than the common
 * adapter base used by the other delegates. onBindViewHolder casts the item and holder and
 * forwards them to bind, the one method a subclass overrides to change the row.
 */
package com.tormeren.dratatro.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratatro.common.adapter.ItemViewHolder;
import com.tormeren.dratatro.footer.HeaderItem;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

/**
 * 列表分组标题: shows a HeaderItem's title; the plain header has no "more" icon. Subclasses change
 * the row through {@link #bind}.
 */
public class HeaderDelegate extends com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate {

    @Override
    public boolean isForViewType(Object o, List items, int position) {
        return o instanceof HeaderItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Every header uses the recommend title layout; it must contain ivMore, because bind hides
        // that view.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_home_index_pack_recommend_title_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Object o, RecyclerView.ViewHolder holder, List payloads) {
        bind((HeaderItem) o, (ItemViewHolder) holder);
    }

    protected void bind(HeaderItem item, ItemViewHolder vh) {
        // Runs on every bind of a recycled holder, so a subclass that shows ivMore must set its
        // visibility on each call, not just once.
        vh.setText(R.id.tvTitle, item.title);
        vh.getView(R.id.ivMore).setVisibility(View.GONE);
    }
}
