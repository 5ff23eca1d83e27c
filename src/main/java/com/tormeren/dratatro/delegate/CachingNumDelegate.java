/*
 * Adapter delegate for the one summary row of the video cache list. isForViewType picks
 * DownloadingItem rows, onCreateViewHolder inflates the count row layout, and onBindViewHolder
 * writes the count and wires the delete icon to callback. The owning screen assigns callback; it
 * is read only when the icon is tapped.
 */
package com.tormeren.dratatro.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratatro.common.adapter.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.CachedViewHolder;
import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.model.ListItem;
import com.tormeren.dratatro.footer.DownloadingItem;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

/**
 * The video cache's row for the videos still downloading (the video twin of
 * CachingAudioNumDelegate): it shows their count, and its button hands the row to callback.
 */
public class CachingNumDelegate extends AbsListItemAdapterDelegate {

    /**
     * Public and set by the owner. A tap reads it at that moment, so replacing it later also
     * affects rows that are already bound.
     */
    public Callback<ListItem> callback;

    @Override
    public final boolean isForViewType(Object item) {
        return item instanceof DownloadingItem;
    }

    @Override
    public final void onBindViewHolder(Object item, RecyclerView.ViewHolder holder, List payloads, int position) {
        final DownloadingItem model = (DownloadingItem) item;
        CachedViewHolder h = (CachedViewHolder) holder;
        TextView tvNum = h.findView(R.id.tvNum);
        // For example, a count of 5 gives "共5个".
        tvNum.setText(String.format("共%d个", model.count));
        // The listener captures this bind's model, so a rebind with a new count replaces both the
        // text and the item handed on.
        h.findView(R.id.ivCacheDelete).setOnClickListener(v -> onCountClick(model, v));
    }

    private void onCountClick(DownloadingItem item, View view) {
        Callback.call(callback, item);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // Inflates the layout named for the audio count row. attachToRoot is false because
        // RecyclerView attaches the view itself.
        return new CachedViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.caching_audio_num_list_item, viewGroup, false));
    }
}
