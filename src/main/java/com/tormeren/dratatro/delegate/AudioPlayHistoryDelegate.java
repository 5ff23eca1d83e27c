/*
 * Shows play history rows in a list adapter. It claims MusicCache items, inflates a history row
 * for them and fills it with the item's thumbnail, its title and its creation time. The creation
 * time is shown relative to the moment of binding.
 */
package com.tormeren.dratatro.delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratatro.common.adapter.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.CachedViewHolder;
import com.dratatro.common.model.ListItem;
import com.tormeren.dratatro.dao.entity.MusicCache;
import com.tormeren.dratatro.helper.TimeUtils;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

/**
 * 描述信息： 历史记录列表item试图
 */
public class AudioPlayHistoryDelegate extends AbsListItemAdapterDelegate {
    private Context context;

    /**
     * The context is kept only to get a LayoutInflater when each view holder is created.
     */
    public AudioPlayHistoryDelegate(Context content) {
        this.context = content;
    }

    @Override
    public final boolean isForItem(Object item) {

        // Any item that is not a ListItem throws ClassCastException instead of returning
        // false.
        return ListItem.class.cast(item) instanceof MusicCache;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the returned view itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.audio_playt_history_item, parent, false);

        return new CachedViewHolder(itemView);

    }


    @Override
    public final void onBind(Object item, RecyclerView.ViewHolder viewHolder, List auctions, final int position) {
        // The cast relies on isForItem having returned true for this item. Any other type throws
        // ClassCastException here.
        final MusicCache audioTaskEntity = MusicCache.class.cast(item);
        CachedViewHolder holder = (CachedViewHolder) viewHolder;
        holder.bindImage(R.id.dvImage, audioTaskEntity.thumbnail);
        holder.bindText(R.id.tvName, audioTaskEntity.title);

        String CreateTime = audioTaskEntity.createTime;
        // The current time is taken as a string and parsed with parseDateTime, the same parser as
        // createTime. Both values therefore reach formatRelativeTime as the same type.
        String currentTime = TimeUtils.now();
        holder.bindText(R.id.tvTime, TimeUtils.formatRelativeTime(TimeUtils.parseDateTime(CreateTime), TimeUtils.parseDateTime(currentTime)));
    }
}
