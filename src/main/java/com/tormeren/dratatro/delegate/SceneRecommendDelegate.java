/*
 * Shows an image-only scene recommendation row for AudioEntity items whose showType is
 * "scene_recommend". The image comes from cover, or from pic when cover is empty. A tap logs an
 * analytics scene event with the title, posts a HomeListenItemClickEvent on RxBus, and reports
 * origin type, title and id through StatsReporter. The report uses the same "listen_home_ad" label
 * as the list advert row.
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
import com.dratatro.common.model.ListItem;
import com.dratatro.common.image.ImageLoader;
import com.dratatro.common.bus.RxBus;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.b.a.StatsReporter;
import com.tormeren.dratatro.footer.AudioEntity;
import com.tormeren.dratatro.footer.event.HomeListenItemClickEvent;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

/**
 * 听儿歌-情景推荐
 */
public final class SceneRecommendDelegate extends AbsListItemAdapterDelegate {
    @Override
    public final boolean isForViewType(Object data, List items, int position) {
        ListItem item = (ListItem) data;
        return item instanceof AudioEntity &&
                "scene_recommend".equals(((AudioEntity) item).showType);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_home_listen_sence_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(Object item, RecyclerView.ViewHolder holder, List payloads) {
        AudioEntity data = (AudioEntity) item;
        ItemViewHolder vh = (ItemViewHolder) holder;
        vh.itemView.setTag(data.showType);
        SimpleDraweeView ivImg = (SimpleDraweeView) vh.getView(R.id.sdvImg);
        // A non-empty cover takes priority. With cover null and pic "a.png", a.png is loaded.
        String imgUrl = TextUtils.isEmpty(data.cover) ? data.pic : data.cover;
        ImageLoader.load(ivImg, imgUrl);
        vh.itemView.setOnClickListener(v -> onSceneRecommendClick(data, v));
    }

    private static void onSceneRecommendClick(AudioEntity data, View v) {
        // The three side effects run in order: analytics log, bus event, then stats report. If an
        // earlier one throws, the later ones are skipped.
        AnalyticsFacade.logBbtScene(AppContext.getContext(),data.title);
        RxBus.post(new HomeListenItemClickEvent(data));
        StatsReporter.report(data.originType, data.title, data.getItemId() + "", "listen_home_ad");
    }
}
