/*
 * Supplies the load-more footer row. Any list position holding a ViewStateEntity gets a
 * PullRefreshFooter view, and on each bind the footer takes its state from that entity.
 */
package com.tormeren.dratatro.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dratatro.common.adapter.ListAdapterDelegate;
import com.tormeren.dratatro.footer.ViewStateEntity;
import com.tormeren.dratatro.ui.widget.pullrefresh.PullRefreshFooter;

import java.util.List;

/**
 * 上拉刷新的Footer
 */
public final class PullRefreshFooterDelegate extends ListAdapterDelegate {
    @Override
    public final boolean matchesType(Object items, int position) {
        return ((List) items).get(position) instanceof ViewStateEntity;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the footer,
        // which becomes the holder's itemView.
        return new RecyclerView.ViewHolder(new PullRefreshFooter(parent.getContext())) {
        };
    }

    @Override
    public final void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        // The cast relies on matchesType having already confirmed that this position holds a
        // ViewStateEntity.
        List<ViewStateEntity> datas = (List<ViewStateEntity>) items;
        ((PullRefreshFooter) holder.itemView).setState(datas.get(position).state);
    }
}
