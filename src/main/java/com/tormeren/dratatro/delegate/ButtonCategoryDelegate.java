/*
 * Renders a VideoListEntity whose showType2 is "button" as a strip of category buttons, one per
 * video, each with a picture and a title. Binding reuses the child views already in the container,
 * inflates any that are missing and drops leftovers, so a recycled row ends with exactly as many
 * buttons as the entity has videos. Tapping a button posts that video's click event and logs the
 * button's position.
 */
package com.tormeren.dratatro.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.dratatro.common.AppContext;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.image.ImageLoader;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.RxBus;
import com.dratatro.common.util.ViewInflater;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.footer.ShortVideoEntity;
import com.tormeren.dratatro.footer.VideoListEntity;
import com.tormeren.dratatro.model.event.ShortVideoClickEvent;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public final class ButtonCategoryDelegate extends AbsListItemAdapterDelegate {

    @Override
    public final void onBindViewHolder(Object obj, RecyclerView.ViewHolder viewHolder, List list) {
        VideoListEntity data = (VideoListEntity) obj;
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        LinearLayout gifPic = (LinearLayout) holder.findView(R.id.llContainer);
        View categoryView;
        SimpleDraweeView gifImageView;
        TextView nameTextView;
        for (int i = 0; i < data.videos.size(); i++) {
            // A container with fewer than i+1 children has no view at position i yet, so one is
            // inflated and appended; otherwise the existing child is rebound.
            if (gifPic.getChildCount() < i + 1) {
                categoryView = ViewInflater.inflate(gifPic, R.layout.app_home_find_category_item);
                gifPic.addView(categoryView);
            } else {
                categoryView = gifPic.getChildAt(i);
            }
            ShortVideoEntity video = data.videos.get(i);
            nameTextView = (TextView) categoryView.findViewById(R.id.index_category_item_txtView);
            gifImageView = (SimpleDraweeView) categoryView.findViewById(R.id.index_category_item_imageViewGIF);
            ImageLoader.load(gifImageView, video.pic);
            nameTextView.setText(video.title);
            // The lambda needs an effectively final copy of the loop index.
            final int finalI = i;
            categoryView.setOnClickListener(v -> onCategoryClick(video, finalI, v));
        }
        // Trims children past the list size: with 5 children and 3 videos it removes 2 views
        // starting at index 3. When the sizes match it removes zero.
        gifPic.removeViews(data.videos.size(), gifPic.getChildCount() - data.videos.size());
        // The tag is "button", the same value isForViewType matched on showType2.
        holder.itemView.setTag("button");
    }

    @Override
    public final boolean isForViewType(Object obj, List items, int position) {
        ListItem data = (ListItem) obj;
        return (data instanceof VideoListEntity) &&
                "button".equals(((VideoListEntity) data).showType2);
    }

    private static void onCategoryClick(ShortVideoEntity video, int finalI, View v) {
        RxBus.post(new ShortVideoClickEvent(video));
        // The position is logged as its decimal string, so the third button logs "2".
        AnalyticsFacade.logYzlyButton(AppContext.getContext(), String.valueOf(finalI));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_home_find_lin_item, viewGroup, false));
    }
}
