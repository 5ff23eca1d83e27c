/*
 * Shows the home page carousel as one row of a RecyclerView list. The row is used only for
 * HomeAppListEntity items whose showType2 is "ad1". On bind, the image URL of each element in the
 * entity's list is passed to a Banner widget. Tapping a slide sends the click to two analytics
 * calls and dispatches a HomeFindEvent that carries the list element that was tapped.
 */
package com.tormeren.dratatro.delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.dratatro.common.AppContext;
import com.dratatro.common.adapter.CachedViewHolder;
import com.dratatro.common.rx.LifecycleBinder;
import com.dratatro.common.model.SerializableModel;
import com.dratatro.common.widget.banner.Banner;
import com.dratatro.common.widget.banner.BannerImageHolder;
import com.dratatro.common.widget.banner.DefaultIndicator;
import com.dratatro.umeng.analytics.UmengAnalytics;
import com.tormeren.dratatro.model.HomeAppListEntity;
import com.tormeren.dratatro.event.HomeFindEvent;
import com.tormeren.dratatro.api.StatisticsApi;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播
 */
public final class BannerDelegate extends AbsListItemAdapterDelegate {

    private LayoutInflater inflater;
    private Context context;

    public BannerDelegate(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context) ;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CachedViewHolder(inflater.inflate(R.layout.app_home_find_slide_layout, parent, false));
    }

    @Override
    public final boolean isForViewType(Object item, List items, int position) {
        // Every item in the adapter list must be a SerializableModel, otherwise this cast throws
        // ClassCastException before the instanceof check runs.
        SerializableModel model = (SerializableModel) item;
        // The equals call is made on the literal, so a null showType2 returns false instead of
        // throwing.
        return model instanceof HomeAppListEntity &&
                "ad1".equals(((HomeAppListEntity) model).showType2);
    }

    @Override
    public final void onBindViewHolder(Object item, RecyclerView.ViewHolder holder, List payloads) {
        final HomeAppListEntity entity = (HomeAppListEntity) item;
        CachedViewHolder viewHolder = (CachedViewHolder) holder;
        Banner banner = (Banner) viewHolder.findView(R.id.banner);
        // Images are added in the same order as entity.list, so a slide's position is also its
        // index in entity.list, and onBannerClick depends on that.
        List images = new ArrayList<>();
        for(int i=0; i<entity.list.size(); i++){
            images.add(entity.list.get(i).imageUrl);
        }
        Banner imagesBanner = banner.setImages(images);
        imagesBanner.indicator = new DefaultIndicator();
        // The delay and the indicator are set before start() so the banner picks them up when it
        // starts.
        imagesBanner.delayTime = 5000;
        Banner loaderBanner = imagesBanner.setImageLoader(BannerImageHolder.class);
        // The lambda captures this bind's entity, so each rebind of a recycled holder replaces the
        // listener with one for the new entity.
        loaderBanner.onItemClickListener = p -> onBannerClick(entity, p);
        loaderBanner.start();
        // Auto-play is stopped right after start(), so the banner does not advance on its own from
        // this bind.
        banner.stopAutoPlay();
    }

    private static void onBannerClick(HomeAppListEntity p, int position) {
        // The id is concatenated with "" to turn it into a string, and the click is tagged with
        // the home ad source.
        StatisticsApi.logClickWithPosition(p.type, p.name, p.id + "", "yizhi_home_ad");
        UmengAnalytics.trackBannerClick(AppContext.getInstance(), "0");
        // Tapping the third slide gives position 2, which sends entity.list.get(2) in the event.
        LifecycleBinder.dispatchEvent(new HomeFindEvent(p.list.get(position)));
    }
}
