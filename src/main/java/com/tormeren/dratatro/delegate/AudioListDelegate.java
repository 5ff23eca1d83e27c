/*
 * Renders list entries that are AudioEntity objects with showType "audio_list" as rows with a
 * cover image and a title. isForViewType routes each item through matchesType, and
 * onBindViewHolder casts the item and holder before handing them to bindItem, which fills the
 * views.
 */
package com.tormeren.dratatro.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.image.ImageLoader;
import com.tormeren.dratatro.footer.AudioEntity;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public class AudioListDelegate extends AbsListItemAdapterDelegate {
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_home_listen_audio_item, parent, false));
    }

    /**
     * Both conditions must hold, so an AudioEntity with any other showType is left to another
     * delegate.
     */
    protected boolean matchesType(ListItem item) {
        return item instanceof AudioEntity && "audio_list".equals(((AudioEntity) item).showType);
    }

    protected void bindItem(AudioEntity item, ItemViewHolder holder, List<Object> payloads) {
        holder.itemView.setTag(item.showType);
        ImageLoader.display((SimpleDraweeView) holder.getView(R.id.sdvImg), item.pic);
        ((TextView) holder.getView(R.id.tvTitle)).setText(item.title);
    }

    @Override
    public boolean isForViewType(Object item, List items, int position) {
        // The cast assumes every item in the list is a ListItem; an object of any other type
        // throws ClassCastException here instead of returning false.
        return matchesType((ListItem) item);
    }

    @Override
    public void onBindViewHolder(Object item, RecyclerView.ViewHolder holder, List payloads) {
        bindItem((AudioEntity) item, (ItemViewHolder) holder, payloads);
    }
}
