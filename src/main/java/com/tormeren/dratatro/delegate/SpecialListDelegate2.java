/*
 * Base for delegates that show an AudioEntity with an image, a title and an optional total count,
 * using the app_special_list_item layout. isForViewType is left to subclasses. onBindViewHolder
 * casts the item to AudioEntity and forwards it to bindItem, which subclasses may override.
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
import com.dratatro.common.util.ResourceUtils;
import com.tormeren.dratatro.footer.AudioEntity;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public abstract class SpecialListDelegate2 extends AbsListItemAdapterDelegate {


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_special_list_item, parent, false));
    }

    protected void bindItem(AudioEntity item, ItemViewHolder holder, List<Object> payloads) {
        holder.itemView.setTag(item.showType);
        ImageLoader.display((SimpleDraweeView) holder.getView(R.id.sdvImg), item.pic);
        TextView title = (TextView) holder.getView(R.id.tvTitle);
        TextView tvCount = (TextView) holder.getView(R.id.tvCount);
        title.setText(item.title);
        // The count view is hidden first and shown only for a positive count, so zero or a
        // negative value keeps it hidden; a count of 12 is filled into the total_num string
        // through ResourceUtils.getString2.
        tvCount.setVisibility(View.GONE);
        if (item.count > 0) {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(ResourceUtils.getString2(R.string.total_num, new Object[]{item.count}));
        }
    }

    @Override
    public void onBindViewHolder(Object item, RecyclerView.ViewHolder holder, List payloads) {
        // The cast relies on the subclass's isForViewType accepting only AudioEntity items; any
        // other item throws ClassCastException here.
        bindItem((AudioEntity) item, (ItemViewHolder) holder, payloads);
    }
}
