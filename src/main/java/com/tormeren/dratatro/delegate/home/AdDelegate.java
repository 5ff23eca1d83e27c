/*
 * Handles list items that are VideoEntity with showType "ad2". It builds a bare full-width image
 * view 90 dp tall and loads the entity's pic into it. On tap it records two analytics calls and
 * then posts an ItemClickEvent on RxBus. The adapter first calls isForViewType to pick this
 * delegate, then onCreateViewHolder for new holders, then onBindViewHolder on each bind.
 */
package com.tormeren.dratatro.delegate.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratatro.common.AppContext;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.image.ImageLoader;
import com.dratatro.common.bus.RxBus;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.xm4399.lib_choosepic.util.DensityUtils;
import com.tormeren.dratatro.b.a.StatsReporter;
import com.tormeren.dratatro.footer.VideoEntity;
import com.tormeren.dratatro.footer.event.ItemClickEvent;

import java.util.List;

//广告栏
public final class AdDelegate extends com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate {
    @Override
    public boolean isForViewType(Object o, List items, int position) {
        // The cast requires every object in the adapter list to be a ListItem; any other type
        // throws ClassCastException before the instanceof test runs.
        ListItem listItem = (ListItem) o;
        return listItem instanceof VideoEntity && "ad2".equals(((VideoEntity) listItem).showType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The image view itself becomes the holder's itemView, which is why onBindViewHolder can
        // cast itemView straight to SimpleDraweeView.
        final SimpleDraweeView ad = new SimpleDraweeView(parent.getContext());
        ad.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(parent.getContext(), 90)));
        return new ItemViewHolder(ad);
    }

    @Override
    public void onBindViewHolder(Object o, RecyclerView.ViewHolder holder, List list) {
        final VideoEntity entity = (VideoEntity) o;
        final ItemViewHolder adHolder = (ItemViewHolder) holder;
        adHolder.itemView.setTag(entity.showType);
        ImageLoader.load((SimpleDraweeView) adHolder.itemView, entity.pic);

        // A new listener is set on every bind, so a recycled view always opens the entity it was
        // last bound to.
        adHolder.itemView.setOnClickListener(v -> openAd(entity, v));
    }

    private static void openAd(VideoEntity entity, View v) {
        // Both analytics calls run before the click event is posted, which is the reverse of the
        // order in AdvDelegate.
        AnalyticsFacade.trackBbkAdv(AppContext.getContext());
        StatsReporter.report(entity.originType, entity.title, "", "look_home_ad");
        RxBus.post(new ItemClickEvent(entity));
    }
}
