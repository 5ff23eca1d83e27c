/*
 * Renders a saved MusicRecord as a list row with its name and image, plus a delete icon. The icon
 * is visible only while editMode is set, and tapping it hands the record to deleteListener. The
 * adapter picks this delegate through isForViewType, inflates rows in onCreateViewHolder and fills
 * them in onBindViewHolder. editMode is read at bind time, so changing it affects only rows bound
 * afterwards.
 */
package com.tormeren.dratatro.delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dratatro.common.adapter.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.bus.ViewUtils;
import com.dratatro.common.util.LogUtils;
import com.tormeren.dratatro.dao.entity.MusicRecord;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public class AudioFavoriteDelegate extends AbsListItemAdapterDelegate {
    public Context context;
    public boolean editMode;

    public com.dratatro.common.function.callback.Callback<ListItem> deleteListener;

    public AudioFavoriteDelegate(Context context) {
        this.context = context;
    }

    @Override
    public final void onBindViewHolder(Object item, RecyclerView.ViewHolder holder, List payloads, int position) {
        MusicRecord record = (MusicRecord) item;
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.setText(R.id.tvName, record.name);
        // The record's md5 field is what is passed as the image URL.
        itemViewHolder.setImageUrl(R.id.dvImage, record.md5);
        ImageView deleteView = (ImageView) itemViewHolder.getView(R.id.ivCacheDelete);
        LogUtils.error("Marlow","AAAAAA"+editMode);
        if(editMode){
            deleteView.setVisibility(View.VISIBLE);
        }else {
            deleteView.setVisibility(View.GONE);
        }
        // The click handler is set again on every bind so a recycled row reports the record it now
        // shows. deleteListener is read when the click happens, not at bind time, so a listener
        // assigned later still applies.
        ViewUtils.setOnClick(v -> {
            Callback.acceptSafely(deleteListener,record);
        }, deleteView);

    }

    @Override
    public final boolean isForViewType(Object item) {
        return ((ListItem) item) instanceof MusicRecord;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.cache_audio_download_list_item, parent, false));
    }



}
