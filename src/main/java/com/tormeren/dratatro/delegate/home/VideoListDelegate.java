/*
 * Reuses HomeSpecialRecommendDelegate's binding for VideoEntity items with showType "video_list"
 * and adds a click handler that posts an ItemClickEvent for the tapped item.
 */
package com.tormeren.dratatro.delegate.home;

import android.view.View;

import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.RxBus;
import com.tormeren.dratatro.delegate.HomeSpecialRecommendDelegate;
import com.tormeren.dratatro.footer.VideoEntity;
import com.tormeren.dratatro.footer.event.ItemClickEvent;

import java.util.List;

// 视频列表
public final class VideoListDelegate extends HomeSpecialRecommendDelegate {
    @Override
    public boolean isVideoItem(ListItem item) {
        return item instanceof VideoEntity && "video_list".equals(((VideoEntity)item).showType);
    }

    @Override
    public void bindItem(VideoEntity item, ItemViewHolder holder, List<Object> payloads) {
        // The parent binds first; if it sets a listener on itemView, the one set below replaces
        // it.
        super.bindItem(item, holder, payloads);
        holder.itemView.setOnClickListener(v -> openVideo(item, v));
    }

    private static void openVideo(VideoEntity entity, View v) {
        RxBus.post(new ItemClickEvent(entity));
    }
}
