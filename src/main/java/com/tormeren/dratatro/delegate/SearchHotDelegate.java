/*
 * Shows the hot-search block by rendering an AlbumListItem as a nested two-column grid. The grid's
 * cells come from a HotSearchAdapter built over that item's albums.
 */
package com.tormeren.dratatro.delegate;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.tormeren.dratatro.adapter.HotSearchAdapter;
import com.tormeren.dratatro.model.media.AlbumItem;
import com.tormeren.dratatro.model.media.AlbumListItem;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页热门
 */
public final class SearchHotDelegate extends AbsListItemAdapterDelegate {

    @Override
    public final boolean isForViewType(Object item, List items, int position) {
        return (ListItem) item instanceof AlbumListItem;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_search_hot_layout, parent, false));
    }

    @Override
    public final void onBindViewHolder(Object data, RecyclerView.ViewHolder holder, List payloads) {
        AlbumListItem item = (AlbumListItem) data;
        ItemViewHolder vh = (ItemViewHolder) holder;
        RecyclerView recyclerView = (RecyclerView) vh.getView(R.id.list);
        // The albums are copied into a new ArrayList, so later adds or removals on item.items do
        // not change this list. item.items must be non-null, because addAll throws on null.
        List<AlbumItem> items = new ArrayList<>();
        items.addAll(item.items);
        // A new layout manager and adapter are created on every bind, so a recycled holder shows
        // only the newly bound albums. With 5 albums the grid lays out 3 rows, and the last row
        // holds one.
        recyclerView.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 2));
        recyclerView.setAdapter(new HotSearchAdapter(items));
    }
}
