/*
 * Renders a category tile, an image and a title, for VideoEntity items whose showType is
 * "list_list", and turns a tap into a CategoryEvent on RxBus plus an analytics call chosen by the
 * item's extra field. The adapter picks this delegate through isForViewType, inflates rows in
 * onCreateViewHolder and fills them in onBindViewHolder.
 */
package com.tormeren.dratatro.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.dratatro.common.AppContext;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.image.ImageLoader;
import com.dratatro.common.bus.RxBus;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.footer.VideoEntity;
import com.tormeren.dratatro.footer.event.CategoryEvent;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public final class CategoryItemDelegate extends AbsListItemAdapterDelegate {

    @Override
    public final void onBindViewHolder(Object item, RecyclerView.ViewHolder holder, List payloads) {

        VideoEntity videoEntity = (VideoEntity) item;
        final ItemViewHolder viewHolder = (ItemViewHolder) holder;
        // Marks the row view with the same show type that isForViewType requires.
        viewHolder.itemView.setTag("list_list");
        TextView tvTitle = (TextView) viewHolder.findView(R.id.tvTitle);
        SimpleDraweeView sdvImg = (SimpleDraweeView) viewHolder.findView(R.id.sdvImg);

        ImageLoader.load(sdvImg, videoEntity.pic);
        tvTitle.setText(videoEntity.title);

        viewHolder.itemView.setOnClickListener(v -> onCategoryClick(videoEntity, v));
    }

    private static void onCategoryClick(VideoEntity v, View item) {
        // The event is posted on every tap, before any logging. Only the three extra values in the
        // switch log an analytics event, each with the item title, and any other value logs
        // nothing.
        RxBus.post(new CategoryEvent(v));
        switch (v.extra) {
            case "学本领":
                AnalyticsFacade.logBbkMoreStudy(AppContext.get(), v.title);
                break;
            case "场景":
                AnalyticsFacade.logBbkMoreScene(AppContext.get(), v.title);
                break;
            case "年龄":
                AnalyticsFacade.logBbkMoreAge(AppContext.get(), v.title);
                break;
            default:
        }
    }


    @Override
    public final boolean isForViewType(Object item, List items, int position) {
        ListItem listItem = (ListItem) item;
        // VideoListItemDelegate uses the identical test, so both delegates accept the same items.
        return listItem instanceof VideoEntity && "list_list".equals(((VideoEntity) listItem).showType);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_common_category_item, parent, false));
    }
}
