/*
 * Renders a footer row for CommonMoreDataEntity items. No item data is bound, so every such item
 * looks the same. Only the feedback text is clickable: it opens FeedBackActivity and records a
 * search-view analytics event.
 */
package com.tormeren.dratatro.delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.dratatro.common.AppContext;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.footer.CommonMoreDataEntity;
import com.tormeren.dratatro.ui.activity.FeedBackActivity;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public final class SearchFeedDelegate extends AbsListItemAdapterDelegate {

    @Override
    public void onBindViewHolder(Object o, RecyclerView.ViewHolder holder, List payloads) {
        ItemViewHolder vh = (ItemViewHolder) holder;
        TextView tvToFeed = (TextView) vh.getView(R.id.tvToFeedBack);
        // The listener is reattached on every bind and captures the holder, so the click uses the
        // row's current view context.
        tvToFeed.setOnClickListener(v -> openFeedBack(vh,v));
    }

    private static void openFeedBack(ItemViewHolder vh, View v) {
        // The activity is started from the row's view context, while the analytics call uses the
        // application-wide AppContext.get().
        Navigator.launchActivity(vh.itemView.getContext(), FeedBackActivity.class);
        //反馈页面跳转统计
        AnalyticsFacade.trackSearchView(AppContext.get());
    }

    @Override
    public boolean isForViewType(Object o, List items, int position) {
        final ListItem item = (ListItem) o;
        // Matching is by class alone, so every CommonMoreDataEntity in the list is drawn as this
        // footer.
        return item instanceof CommonMoreDataEntity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        final Context context = viewGroup.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.app_search_feed_layout, viewGroup, false);
        return new ItemViewHolder(view);
    }
}
