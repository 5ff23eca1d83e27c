/*
 * Drives an auto-rotating banner for VideoListEntity items whose showType2 is "ad1". On bind it
 * collects each video's pic and feeds those URLs to the Banner. It then sets a transformer, an
 * interval of 5000 and the BannerViewHolder class, and starts and resumes the banner. A tap
 * reports the list entity to StatsReporter under "yizhi_home_ad", logs an analytics event, and
 * posts a ShortVideoClickEvent for the video at the tapped position.
 */
package com.tormeren.dratatro.delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.dratatro.common.AppContext;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.RxBus;
import com.dratatro.common.widget.banner.Banner;
import com.dratatro.common.widget.banner.BannerTransformer;
import com.dratatro.common.widget.banner.BannerViewHolder;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.b.a.StatsReporter;
import com.tormeren.dratatro.footer.VideoListEntity;
import com.tormeren.dratatro.model.event.ShortVideoClickEvent;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.ArrayList;
import java.util.List;

public final class SlideBannerDelegate extends AbsListItemAdapterDelegate {
    private LayoutInflater inflater;
    private Context context;

    public SlideBannerDelegate(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final boolean isForViewType(Object data, List items, int position) {
        ListItem item = (ListItem) data;
        return item instanceof VideoListEntity
                && "ad1".equals(((VideoListEntity) item).showType2);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ItemViewHolder(inflater.inflate(R.layout.app_home_find_slide_layout, parent, false));
    }

    @Override
    public final void onBindViewHolder(Object data, RecyclerView.ViewHolder holder, List payloads) {
        VideoListEntity item = (VideoListEntity) data;
        ItemViewHolder vh = (ItemViewHolder) holder;
        Banner banner = (Banner) vh.getView(R.id.banner);

        // There is one URL per video in list order, so banner position n maps back to
        // item.videos.get(n) in the click handler. With three videos, position 2 opens the third.
        List urls = new ArrayList<>();
        for (int i = 0; i < item.videos.size(); i++) {
            urls.add(item.videos.get(i).pic);
        }
        Banner configured = banner.setData(urls);
        configured.transformer = new BannerTransformer();
        configured.interval = 5000;
        Banner withHolder = configured.setViewHolder(BannerViewHolder.class);
        // The lambda captures the item bound here, so positions are resolved against this entity's
        // videos list.
        withHolder.onItemClickListener = position -> onSlideClick(item, position);
        withHolder.start();
        banner.resume();
    }

    private static void onSlideClick(VideoListEntity entity, int position) {
        // The stats report uses the list entity's own type, title and id rather than the tapped
        // video's; only the posted event carries the tapped video.
        StatsReporter.report(entity.type, entity.title, entity.getItemId() + "", "yizhi_home_ad");
        AnalyticsFacade.logYzlyAdv(AppContext.getContext(), "0");
        RxBus.post(new ShortVideoClickEvent(entity.videos.get(position)));
    }
}
