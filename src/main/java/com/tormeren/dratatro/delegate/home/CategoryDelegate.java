/*
 * Renders a CategoryEntity of type "button" as a row of category buttons in the llContainer
 * LinearLayout, one child per list entry with no upper cap. Each bind reuses existing children by
 * position and inflates any that are missing. It loads each entry's pic into the GIF image view,
 * sets the title, and then removes children beyond the list size. A tap logs the button index and
 * posts an ItemClickEvent for that entry.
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

//分类
public final class CategoryDelegate extends com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate {

    @Override
    public boolean isForViewType(Object o, List items, int position) {
        ListItem listItem = (ListItem) o;
        return listItem instanceof CategoryEntity && "button".equals(((CategoryEntity) listItem).type);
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

        // Unlike the cartoon and scene rows, this loop has no cap, so every entry gets a child. An
        // empty list skips the loop entirely, and the trim step below then removes all children.
        for (int i = 0; i < category.list.size(); i++) {
            View itemView;
            // Children are inflated only past the current child count and are reused otherwise.
            // Extra children from a longer earlier list are removed after the loop.
            if (containerView.getChildCount() < i + 1) {
                // 需要创建item
                itemView = ViewInflater.inflate(containerView, R.layout.app_home_index_category_item);
                containerView.addView(itemView);
            } else {
                // 不需要创建可复用
                itemView = containerView.getChildAt(i);
            }

            VideoEntity entity = category.list.get(i);
            TextView txtTitle = itemView.findViewById(R.id.index_category_item_txtView);
            ImageLoader.load((SimpleDraweeView) itemView.findViewById(R.id.index_category_item_imageViewGIF), entity.pic);
            txtTitle.setText(entity.title);
            // The counter is copied into a final local so the click lambda captures this slot's
            // number.
            final int index = i;
            itemView.setOnClickListener(v -> openCategory(index, entity, v));
        }
        // Example: 5 children from an earlier bind and a list of 3 give removeViews(3, 2), which
        // keeps children 0 to 2.
        if (containerView.getChildCount() > category.list.size()) {
            containerView.removeViews(category.list.size(), containerView.getChildCount() - category.list.size());
        }

        containerHolder.itemView.setTag("button");
    }

    private static void openCategory(int index, VideoEntity entity, View v) {
        // Here the analytics call runs before the event is posted, the opposite order to the
        // cartoon and scene rows.
        AnalyticsFacade.logBbkButton(AppContext.getContext(), String.valueOf(index));
        RxBus.post(new ItemClickEvent(entity));
    }
}
