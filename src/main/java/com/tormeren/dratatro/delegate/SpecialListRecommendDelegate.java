/*
 * Abstract base for cards that show a VideoEntity's image and title in a shared layout.
 * onBindViewHolder casts and forwards to bind, which subclasses may override to add to the
 * binding. Subclasses must supply isForViewType, since this class defines no match rule.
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
import com.tormeren.dratatro.footer.VideoEntity;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public abstract class SpecialListRecommendDelegate extends AbsListItemAdapterDelegate {

    @Override
    public void onBindViewHolder(Object obj, RecyclerView.ViewHolder viewHolder, List list) {
        bind((VideoEntity) obj, (ItemViewHolder) viewHolder, list);
    }

    protected void bind(VideoEntity videoEntity, ItemViewHolder itemViewHolder, List<Object> list) {
        // The entity type is stored as the row tag, so code holding only the view can tell what it
        // shows.
        itemViewHolder.itemView.setTag(videoEntity.type);
        TextView tvTitle = (TextView) itemViewHolder.findView(R.id.tvTitle);
        ImageLoader.load((SimpleDraweeView) itemViewHolder.findView(R.id.sdvImg), videoEntity.pic);
        tvTitle.setText(videoEntity.title);
    }

    /**
     * Final, so every subclass uses the same card layout.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_special_list_recommend_item, parent, false));
    }
}
