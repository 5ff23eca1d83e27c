/*
 * Draws a section title row for VideoEntity items with showType "list_title". The title text comes
 * from the entity, and a "more" icon is shown only when the entity has a non-empty url. Tapping
 * the icon posts an ItemClickEvent for the entity and logs the title through
 * AnalyticsFacade.logBbkMore. No click handler is set on the rest of the row here.
 */
package com.tormeren.dratatro.delegate.home;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratatro.common.AppContext;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.RxBus;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.footer.VideoEntity;
import com.tormeren.dratatro.footer.event.ItemClickEvent;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

//列表标题
public final class ListTitleDelegate extends com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate {
    @Override
    public boolean isForViewType(Object o, List items, int position) {
        ListItem listItem = (ListItem) o;
        return listItem instanceof VideoEntity && "list_title".equals(((VideoEntity) listItem).showType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_home_index_pack_recommend_title_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Object o, RecyclerView.ViewHolder holder, List list) {
        final VideoEntity entity = (VideoEntity) o;
        final ItemViewHolder containerHolder = (ItemViewHolder) holder;
        containerHolder.itemView.setTag(entity.showType);
        ImageView ivMore = containerHolder.findViewById(R.id.ivMore);
        TextView tvTitle = containerHolder.findViewById(R.id.tvTitle);
        tvTitle.setText(entity.title);

        // Visibility is reset to VISIBLE first because holders are recycled; otherwise an icon
        // hidden for an earlier url-less title would stay hidden. TextUtils.isEmpty treats both
        // null and "" as empty.
        ivMore.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(entity.url)) {
            ivMore.setVisibility(View.GONE);

        }
        // The listener is set even when the icon is GONE, but a gone view receives no touches, so
        // the listener fires only for titles that have a url.
        ivMore.setOnClickListener(v -> {
            openListTitle(entity, v);
        });
    }

    private static void openListTitle(VideoEntity entity, View v) {
        RxBus.post(new ItemClickEvent(entity));
        AnalyticsFacade.logBbkMore(AppContext.getContext(), entity.title);
    }
}
