/*
 * Renders a CategoryEntity of type "scene_recommend" as up to four cards in the llContainer
 * LinearLayout. Each card has an image and a title whose text color is picked from a fixed palette
 * by slot. Binding reuses children by position, inflates missing ones, and fills them from the
 * first four list entries. Leftover cards are then trimmed, so the row ends with min(list size, 4)
 * children. A tap posts an ItemClickEvent and logs the slot index.
 */
package com.tormeren.dratatro.delegate.home;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratatro.common.AppContext;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.image.ImageLoader;
import com.dratatro.common.bus.RxBus;
import com.dratatro.common.util.ViewInflater;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.footer.CategoryEntity;
import com.tormeren.dratatro.footer.VideoEntity;
import com.tormeren.dratatro.footer.event.ItemClickEvent;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

// 类型	scene_recommend
public final class SceneRecommendDelegate extends com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate {
    /**
     * Four colors, one per card slot; loop index i picks colors[i], so the loop must not go past i
     * = 3.
     */
    private String[] colors = {"#56A5FE", "#FF862D", "#9A68FF", "#FE63A2"};
    @Override
    public boolean isForViewType(Object o, List items, int position) {
        ListItem listItem = (ListItem) o;
        return listItem instanceof CategoryEntity && "scene_recommend".equals(((CategoryEntity) listItem).type);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_home_index_lin_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Object o, RecyclerView.ViewHolder holder, List list) {
        final CategoryEntity category = (CategoryEntity) o;
        final ItemViewHolder containerHolder = (ItemViewHolder) holder;
        final LinearLayout containerView = containerHolder.findViewById(R.id.llContainer);

        // The i <= 3 bound caps the row at four cards and also keeps i inside the four-entry
        // colors array.
        for (int i = 0; i < category.list.size() && i <= 3; i++) {
            View itemView;
            // Children are created only when missing and reused otherwise. Leftover children from
            // a longer earlier list are removed after the loop.
            if (containerView.getChildCount() < i + 1) {
                // 需要创建item
                itemView = ViewInflater.inflate(containerView, R.layout.app_home_index_scene_recommend_item);
                containerView.addView(itemView);
            } else {
                // 不需要创建可复用
                itemView = containerView.getChildAt(i);
            }

            VideoEntity entity = category.list.get(i);
            TextView txtTitle = itemView.findViewById(R.id.tvTitle);
            ImageLoader.load((SimpleDraweeView) itemView.findViewById(R.id.sdvImg), entity.pic);
            txtTitle.setText(entity.title);
            // Color.parseColor reads the #RRGGBB strings, so slot 0 gets "#56A5FE" and slot 3 gets
            // "#FE63A2".
            txtTitle.setTextColor(Color.parseColor(colors[i]));
            final int index = i;
            itemView.setOnClickListener(v -> openScene(entity, index, v));
        }
        // Example: a list of 7 gives shown = 4, so a previous bind with 4 children leaves nothing
        // to remove, while a list of 1 removes children 1 to 3.
        int shown = Math.min(category.list.size(), 4);
        if (containerView.getChildCount() > shown) {
            containerView.removeViews(shown, containerView.getChildCount() - shown);
        }
        containerHolder.itemView.setTag("scene_recommend");
    }

    private static void openScene(VideoEntity entity, int index, View v) {
        RxBus.post(new ItemClickEvent(entity));
        // The logged index is the card's slot, from 0 to 3, passed as a string.
        AnalyticsFacade.logBbkScene(AppContext.getContext(), String.valueOf(index));
    }
}
