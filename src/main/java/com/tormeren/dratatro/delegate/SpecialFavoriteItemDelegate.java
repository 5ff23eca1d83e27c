/*
 * Renders favorite music entries as rows with a cover, a title and a delete icon. The count view
 * is always hidden, and the delete icon shows only while editMode is set. Tapping it hands the
 * entry to deleteCallback.
 */
package com.tormeren.dratatro.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.image.ImageLoader;
import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.model.ListItem;
import com.tormeren.dratatro.dao.entity.MusicSummary;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public final class SpecialFavoriteItemDelegate extends AbsListItemAdapterDelegate {
    /**
     * Read only during binding, so after changing it the adapter must rebind the rows for the
     * delete icons to appear or vanish.
     */
    public boolean editMode;
    /**
     * Read at tap time, so assigning a new callback affects rows that are already bound.
     */
    public Callback<ListItem> deleteCallback;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.app_special_favorite_list_item, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(Object obj, RecyclerView.ViewHolder wVar, List list) {
        MusicSummary item = (MusicSummary) obj;
        ItemViewHolder holder = (ItemViewHolder) wVar;
        SimpleDraweeView iconView = (SimpleDraweeView) holder.getView(R.id.sdvImg);
        View deleteView = holder.getView(R.id.ivCacheDelete);
        ImageLoader.load(iconView, item.coverUrl);
        TextView titleView = (TextView) holder.getView(R.id.tvTitle);
        TextView countView = (TextView) holder.getView(R.id.tvCount);
        titleView.setText(item.title);
        // 8 is View.GONE and 0 is View.VISIBLE.
        countView.setVisibility(8);
        // Both branches set the visibility so a recycled row never keeps the previous mode's icon.
        if (editMode) {
            deleteView.setVisibility(0);
        } else {
            deleteView.setVisibility(8);
        }
        // The listener is attached even when the icon is hidden; a GONE view receives no taps.
        deleteView.setOnClickListener(v -> SpecialFavoriteItemDelegate.this.onDeleteClick(item, v));
    }

    @Override
    public final boolean isForViewType(Object obj, List items, int position) {
        return ((ListItem) obj) instanceof MusicSummary;
    }

    private void onDeleteClick(MusicSummary musicSummary, View view) {
        Callback.call(deleteCallback, musicSummary);
    }
}
