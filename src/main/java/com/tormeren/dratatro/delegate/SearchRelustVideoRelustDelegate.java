/*
 * Adapts the home video item to search results: it claims only BannerEntity entries and turns the
 * base class hooks into bus events instead of acting itself. Playing posts a SingleItemEvent
 * carrying the entity. Binding and selecting post OptionState events with true and false
 * respectively, position -1 and no source.
 */
package com.tormeren.dratatro.delegate;

import android.content.Context;

import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.RxBus;
import com.tormeren.dratatro.footer.BannerEntity;
import com.tormeren.dratatro.footer.event.OptionState;
import com.tormeren.dratatro.footer.event.SingleItemEvent;

/**
 * 搜索结果视频
 */

public class SearchRelustVideoRelustDelegate extends HomeIndexVideoDelegate {

    public SearchRelustVideoRelustDelegate(Context context) {
        super(context);
    }

    @Override
    public final boolean isForViewType(Object items, java.util.List itemList, int position) {

        ListItem item = (ListItem) items;

        // Uses the same test as isVideoItem, so every claimed item is treated as a video.
        if (item instanceof BannerEntity) {
            return true;
        }

        return false;
    }

    @Override
    protected final boolean isVideoItem(ListItem item) {
        return item instanceof BannerEntity;
    }

    /**
     * 播放视频
     */
    @Override
    protected final void playVideo(BannerEntity entity) {
        RxBus.post(new SingleItemEvent(entity));
    }

    @Override
    protected final void onItemBound(BannerEntity entity) {
        RxBus.post(new OptionState(true, entity.id, -1, null));
    }

    @Override
    protected final void onItemSelected(BannerEntity entity) {
        RxBus.post(new OptionState(false, entity.id, -1, null));
    }

}
