/*
 * Draws a section title row for ShortVideoEntity items whose showType is "game_title", with a
 * "more" arrow that is visible only when the entity has a url. Tapping the arrow posts a
 * ShortVideoClickEvent with the entity on RxBus and then logs an analytics event carrying the
 * title.
 */
package com.tormeren.dratatro.delegate;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.dratatro.common.AppContext;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.RxBus;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.footer.ShortVideoEntity;
import com.tormeren.dratatro.model.event.ShortVideoClickEvent;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

/**
 * 游戏标题
 */
public final class GameTitleDelegate extends AbsListItemAdapterDelegate {
    @Override
    public final boolean isForViewType(Object data, List items, int position) {
        ListItem item = (ListItem) data;
        // Calling equals on the literal means a null showType simply fails to match.
        return item instanceof ShortVideoEntity
                && "game_title".equals(((ShortVideoEntity) item).showType);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_home_index_pack_recommend_title_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(Object item, RecyclerView.ViewHolder holder, List payloads) {
        ShortVideoEntity data = (ShortVideoEntity) item;
        ItemViewHolder vh = (ItemViewHolder) holder;
        vh.itemView.setTag(data.showType);
        ImageView ivMore = (ImageView) vh.getView(R.id.ivMore);
        TextView tvTitle = (TextView) vh.getView(R.id.tvTitle);
        tvTitle.setText(data.title);
        // A null or empty url hides the arrow with GONE; the listener is still attached, but a
        // GONE view receives no taps.
        ivMore.setVisibility(TextUtils.isEmpty(data.url) ? View.GONE : View.VISIBLE);
        ivMore.setOnClickListener(v -> onGameTitleMoreClick(data, v));
    }

    private static void onGameTitleMoreClick(ShortVideoEntity data, View v) {
        // The handler uses the application context from AppContext, so it needs nothing from the
        // tapped view.
        RxBus.post(new ShortVideoClickEvent(data));
        AnalyticsFacade.logYzlyMore(AppContext.getContext(), data.title);
    }
}
