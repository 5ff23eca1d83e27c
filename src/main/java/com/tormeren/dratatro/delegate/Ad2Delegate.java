/*
 * Renders list entries whose type is "ad2" as a single advert image in an adapter-delegate
 * RecyclerView adapter. The adapter calls isForViewType to pick this delegate, onCreateViewHolder
 * to inflate the advert row, and onBindViewHolder to fill it. A tap reports stats, logs an
 * analytics event and posts a click event on the app bus.
 */
package com.tormeren.dratatro.delegate;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.dratatro.common.AppContext;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.image.ImageLoader;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.RxBus;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.footer.ShortVideoEntity;
import com.tormeren.dratatro.model.event.ShortVideoClickEvent;
import com.tormeren.dratatro.b.a.StatsReporter;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public final class Ad2Delegate extends AbsListItemAdapterDelegate {

    @Override
    public final void onBindViewHolder(Object obj, RecyclerView.ViewHolder viewHolder, List list) {
        ShortVideoEntity data = (ShortVideoEntity) obj;
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        // The item type is stored as the row's tag, so code holding only the view can tell what
        // kind of entry it shows.
        holder.itemView.setTag(data.type);
        // The cover is used when set, and an empty or null cover falls back to pic: cover "" with
        // pic "a.jpg" loads "a.jpg".
        ImageLoader.load((SimpleDraweeView) holder.findView(R.id.sdvAdvImg),
                TextUtils.isEmpty(data.cover) ? data.pic : data.cover);
        // The listener is set again on each bind, so a recycled row captures the entry it now
        // shows and not its previous one.
        holder.itemView.setOnClickListener(v -> onAdClick(data, v));

    }

    @Override
    public final boolean isForViewType(Object obj, List items, int position) {
        ListItem data = (ListItem) obj;
        // Both checks matter, because a ShortVideoEntity with another type belongs to a different
        // delegate. The constant is compared first, so a null type just returns false.
        return (data instanceof ShortVideoEntity) && "ad2".equals(((ShortVideoEntity) data).type);
    }

    private static void onAdClick(final ShortVideoEntity data, View v) {
        // Concatenating with "" turns the id into its decimal string.
        StatsReporter.report(data.originType, data.title, data.getId() + "", "yizhi_home_ad");
        AnalyticsFacade.logYzlyAdv(AppContext.getContext(), "1|2");
        RxBus.post(new ShortVideoClickEvent(data));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_home_find_adv_item, viewGroup, false));
    }
}
