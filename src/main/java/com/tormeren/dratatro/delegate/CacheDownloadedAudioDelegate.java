/*
 * Shows downloaded DownloadMusic entries as rows in a RecyclerView list built on
 * AbsListItemAdapterDelegate. isForViewType claims only DownloadMusic items, and
 * onCreateViewHolder inflates the row layout into a CachedViewHolder. onBindViewHolder then fills
 * the title and image and sets the delete icon's visibility. The owner sets the public editMode
 * and callback fields: the delete icon shows only while editMode is true, and tapping it hands the
 * row's item to callback.
 */
package com.tormeren.dratatro.delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dratatro.common.adapter.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.CachedViewHolder;
import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.rx.ViewClicks;
import com.tormeren.dratatro.dao.entity.DownloadMusic;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public class CacheDownloadedAudioDelegate extends AbsListItemAdapterDelegate {

    /**
     * Used only to obtain the LayoutInflater in onCreateViewHolder, so it must be set before any
     * view holder is created.
     */
    public Context context;
    public Callback<ListItem> callback;

    /**
     * This is read only while binding, so a change reaches visible rows only after the adapter
     * binds them again.
     */
    public boolean editMode;

    public CacheDownloadedAudioDelegate(Context context) {
        this.context = context;
    }

    @Override
    public final boolean isForViewType(Object item) {
        return item instanceof DownloadMusic;
    }

    @Override
    public final void onBindViewHolder(Object item, RecyclerView.ViewHolder  holder, List payloads, int position) {
        final DownloadMusic model = (DownloadMusic) item;
        CachedViewHolder h = (CachedViewHolder) holder;
        h.bindText(R.id.tvName, model.title);
        // The image source passed to bindImage is model.letters.
        h.bindImage(R.id.dvImage,model.letters);
        ImageView deleteView = h.findView(R.id.ivCacheDelete);
        if (this.editMode){
            deleteView.setVisibility(View.VISIBLE);
        }else {

            deleteView.setVisibility(View.GONE);

        }

        // The lambda captures this bind's model, so the callback receives the item shown when the
        // row was last bound. Only the delete icon gets the handler, with an interval argument of
        // 300.
        ViewClicks.throttleClickInterval(e -> onItemClick(model, e), deleteView, 300);
    }

    /**
     * Copies callback to a local once and skips the call when none is set; the clicked view is not
     * used.
     */
    private void onItemClick(DownloadMusic downloadEntity, View v) {
        Callback<ListItem> itemClickListener = this.callback;
        if (itemClickListener != null) {
            itemClickListener.accept(downloadEntity);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new CachedViewHolder(LayoutInflater.from(context).inflate(R.layout.cache_audio_download_list_item, viewGroup, false));
    }

}
