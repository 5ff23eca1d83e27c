/*
 * Renders the row shown for an EmptyItem when a search finds nothing. Its feedback link opens
 * FeedBackActivity and records a no-result analytics event. That event is distinct from the one
 * SearchFeedDelegate sends for the same action.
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
import com.tormeren.dratatro.footer.EmptyItem;
import com.tormeren.dratatro.ui.activity.FeedBackActivity;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

/**
 * 没有搜索结果时的view
 */

public final class SearchNoDataDelegate extends AbsListItemAdapterDelegate {

    @Override
    public void onBindViewHolder(Object o, RecyclerView.ViewHolder holder, List payloads) {
        ItemViewHolder vh = (ItemViewHolder) holder;
        TextView tvToFeed = (TextView) vh.getView(R.id.tvToFeedBack);
        // The item is ignored. The listener only needs the holder, to reach the row's context when
        // clicked.
        tvToFeed.setOnClickListener(v -> openFeedBack(vh,v));
    }

    private static void openFeedBack(ItemViewHolder vh, View v) {
        // The activity is started from the row's view context before the analytics event is sent
        // with the application-wide context.
        Navigator.launchActivity(vh.itemView.getContext(), FeedBackActivity.class);
        //跳转反馈页面统计
        AnalyticsFacade.trackSearchnoView(AppContext.get());
    }

    @Override
    public boolean isForViewType(Object o, List items, int position) {
        final ListItem item = (ListItem) o;
        // Matching is by class, so every EmptyItem uses this layout.
        return item instanceof EmptyItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        final Context context = viewGroup.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.app_search_nodata_layout, viewGroup, false);
        return new ItemViewHolder(view);
    }
}
