/*
 * Matches VideoEntity items whose showType is "ad1" or "list_ad". It inflates an item layout and
 * shows the entity's pic in its sdvAdvImg image. Tapping the row posts an ItemClickEvent through
 * RxBus and then makes the same two analytics calls as AdDelegate, with the same "look_home_ad"
 * label.
 */
package com.tormeren.dratatro.delegate.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratatro.common.AppContext;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.image.ImageLoader;
import com.dratatro.common.bus.RxBus;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.b.a.StatsReporter;
import com.tormeren.dratatro.footer.VideoEntity;
import com.tormeren.dratatro.footer.event.ItemClickEvent;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

//广告栏
public final class AdvDelegate extends com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate {

    @Override
    public boolean isForViewType(Object o, List items, int position) {
        ListItem listItem = (ListItem) o;

        // Both comparisons are case-sensitive. A null showType matches neither, because equals is
        // called on the string literal.
        return listItem instanceof VideoEntity && ("ad1".equals(((VideoEntity) listItem).showType)
                || "list_ad".equals(((VideoEntity) listItem).showType));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_home_adv_item, parent, false);

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Object o, RecyclerView.ViewHolder holder, List list) {
        final VideoEntity entity = (VideoEntity) o;
        final ItemViewHolder adHolder = (ItemViewHolder) holder;
        // The tag is the raw showType, so rows from this delegate carry either "ad1" or "list_ad".
        adHolder.itemView.setTag(entity.showType);
        ImageLoader.load((SimpleDraweeView) adHolder.findViewById(R.id.sdvAdvImg), entity.pic);

        // Replacing the listener on each bind keeps a recycled row tied to the entity from its
        // latest bind.
        adHolder.itemView.setOnClickListener(v -> openAdv(entity, v));
    }

    private static void openAdv(VideoEntity entity, View v) {
        RxBus.post(new ItemClickEvent(entity));
        AnalyticsFacade.trackBbkAdv(AppContext.getContext());
        StatsReporter.report(entity.originType,entity.title,"","look_home_ad");
    }
}
