/*
 * Binds downloaded AudioItem rows. onCreateViewHolder inflates each row with the context given at
 * construction. onBindViewHolder sets the title and cover and shows the delete icon only while
 * editMode is true. Visibility is set only during a bind, so the owner must rebind the rows after
 * changing editMode.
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
import com.tormeren.dratatro.footer.AudioItem;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

/**
 * Rows of the downloaded MP3 list (Mp3DownloadedActivity): cover and title of each downloaded
 * AudioItem; in edit mode a delete button hands the row's position to onDelete.
 */
public class DownloadedMp3Delegate extends AbsListItemAdapterDelegate {

    /**
     * Used only to get the LayoutInflater, in place of the parent's context.
     */
    private Context context;
    public Callback<Integer> onDelete;
    /**
     * Read on each bind; changing it alone leaves rows already on screen as they are.
     */
    public boolean editMode;

    public DownloadedMp3Delegate(Context context) {
        this.context = context;
    }

    @Override
    public final boolean isForViewType(Object item) {
        return item instanceof AudioItem;
    }

    @Override
    public final void onBindViewHolder(Object item, RecyclerView.ViewHolder holder, List payloads, int position) {
        AudioItem audio = (AudioItem) item;
        CachedViewHolder h = (CachedViewHolder) holder;
        h.bindText(R.id.tvName, audio.title);
        h.bindImage(R.id.dvImage, audio.cover);
        ImageView deleteView = h.findView(R.id.ivCacheDelete);
        deleteView.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The position is the one of this bind; the activity removes that row and rebinds the list.
        deleteView.setOnClickListener(v -> Callback.call(onDelete, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new CachedViewHolder(LayoutInflater.from(context).inflate(R.layout.cache_audio_download_list_item, viewGroup, false));
    }
}
