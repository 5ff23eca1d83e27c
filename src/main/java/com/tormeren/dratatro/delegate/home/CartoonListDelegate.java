/*
 * Renders a CategoryEntity of type "cartoon_list" as one row of up to four cards inside the
 * llContainer LinearLayout. Each bind walks the first four entries of category.list, reusing or
 * inflating one card per slot. It fills each card's image and title and attaches a click handler
 * that posts an ItemClickEvent and logs the slot index. Surplus cards are then trimmed, so the row
 * ends with min(list size, 4) children.
 */
package com.tormeren.dratatro.delegate.home;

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

//类型	cartoon_list	儿歌动画
public final class CartoonListDelegate extends com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate {
    @Override
    public boolean isForViewType(Object o, List items, int position) {
        ListItem listItem = (ListItem) o;
        return listItem instanceof CategoryEntity && "cartoon_list".equals(((CategoryEntity) listItem).type);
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

        // The i <= 3 bound caps the row at four cards: with a list of 6, i runs from 0 to 3 and
        // entries 4 and 5 are never shown.
        for (int i = 0; i < category.list.size() && i <= 3; i++) {
            View itemView;
            // Child views are created only when the container has fewer than i+1 children;
            // otherwise the existing child at i is reused across binds. Extra children left from
            // an earlier, longer bind are removed after the loop.
            if (containerView.getChildCount() < i + 1) {
                // 需要创建item
                itemView = ViewInflater.inflate(containerView, R.layout.app_home_index_cartoon_recommend_item);
                containerView.addView(itemView);
            } else {
                // 不需要创建可复用
                itemView = containerView.getChildAt(i);
            }

            VideoEntity entity = category.list.get(i);
            TextView txtTitle = itemView.findViewById(R.id.tvTitle);
            ImageLoader.load((SimpleDraweeView) itemView.findViewById(R.id.sdvImg), entity.pic);
            txtTitle.setText(entity.title);
            // The loop counter is copied into a final local because the lambda below may capture
            // only effectively final values.
            final int index = i;
            itemView.setOnClickListener(v -> openCartoon(entity, index, v));
        }
        // Example: a holder bound earlier with 4 cards and now bound to a list of 2 gets shown =
        // 2, so removeViews(2, 2) drops the two stale cards.
        int shown = Math.min(category.list.size(), 4);
        if (containerView.getChildCount() > shown) {
            containerView.removeViews(shown, containerView.getChildCount() - shown);
        }
        // The tag is the fixed type string, not a value read from the entity.
        containerHolder.itemView.setTag("cartoon_list");
    }

    private static void openCartoon(VideoEntity entity, int index, View v) {
        RxBus.post(new ItemClickEvent(entity));
        // The logged index is the card's slot, from 0 to 3, passed as a string.
        AnalyticsFacade.logBbkCartoon(AppContext.getContext(), String.valueOf(index));
    }
}
