/*
 * Base for delegates that show an AudioEntity as a recommendation card with a cover image and a
 * title, using the app_special_list_recommend_item layout. isForViewType is left to subclasses.
 * onBindViewHolder casts the item to AudioEntity and hands it to bindItem, which subclasses may
 * override.
 */
package com.tormeren.dratatro.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.image.ImageLoader;
import com.tormeren.dratatro.footer.AudioEntity;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public abstract class SpecialRecommendDelegate extends AbsListItemAdapterDelegate {


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_special_list_recommend_item, parent, false));
    }

    protected void bindItem(AudioEntity item, ItemViewHolder holder, List<Object> payloads) {
        holder.itemView.setTag(item.showType);
        TextView title = (TextView) holder.getView(R.id.tvTitle);
        SimpleDraweeView pic = (SimpleDraweeView) holder.getView(R.id.sdvImg);
        ImageLoader.display(pic, item.pic);
        title.setText(item.title);
    }

    @Override
    public void onBindViewHolder(Object item, RecyclerView.ViewHolder holder, List payloads) {
        // The cast relies on the subclass's isForViewType accepting only AudioEntity items;
        // anything else throws ClassCastException.
        bindItem((AudioEntity) item, (ItemViewHolder) holder, payloads);
    }
}
