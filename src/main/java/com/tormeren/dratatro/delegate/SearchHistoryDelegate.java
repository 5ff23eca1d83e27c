/*
 * Shows the search history as a wrapping row of word chips, one TextView per WordEntity inside a
 * FlowLayout. Every chip shares the single layout params object held by the delegate. That object
 * is centred once in the constructor and given its margins on each bind. Tapping a chip posts a
 * SearchItemClickEvent with that word on RxBus and records a search-history analytics event.
 */
package com.tormeren.dratatro.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.dratatro.common.AppContext;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.RxBus;
import com.dratatro.common.widget.FlowLayout;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.xm4399.lib_choosepic.util.DensityUtils;
import com.tormeren.dratatro.footer.WordEntity;
import com.tormeren.dratatro.footer.WordListEntity;
import com.tormeren.dratatro.footer.event.SearchItemClickEvent;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

/**
 * 搜索历史
 */
public final class SearchHistoryDelegate extends AbsListItemAdapterDelegate {

    // 用于处理搜索历史item
    FlowLayout.FlowLayoutParams lp = new FlowLayout.FlowLayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);

    public SearchHistoryDelegate() {
        // Gravity is set only once because the same params object is reused for every chip.
        lp.gravity = Gravity.CENTER;
    }

    @Override
    public final boolean isForViewType(Object item, List items, int position) {
        return (ListItem) item instanceof WordListEntity;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.app_search_history_layout, parent, false));
    }

    @Override
    public final void onBindViewHolder(Object item, RecyclerView.ViewHolder holder, List payloads) {
        WordListEntity data = (WordListEntity) item;
        ItemViewHolder vh = (ItemViewHolder) holder;
        FlowLayout mFlowLayout = (FlowLayout) vh.getView(R.id.fl);

        // Bottom margin 15 and right margin 10 are run through DensityUtils.dip2px with the row's
        // context and written onto the shared params before any chip is added.
        lp.bottomMargin = DensityUtils.dip2px(holder.itemView.getContext(), 15.0F);
        lp.rightMargin = DensityUtils.dip2px(holder.itemView.getContext(), 10.0F);
        // Holders are recycled, so without this clear the chips from the previously bound list
        // would stay and the new words would be appended after them.
        mFlowLayout.removeAllViews();
        for (WordEntity wordEntity : data.words) {
            // The chip is inflated with a null parent, so its size and margins come from lp when
            // it is added, not from the layout file's root attributes.
            TextView tv = (TextView) LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.view_search_history_item, null);
            tv.setText(wordEntity.word);
            mFlowLayout.addView(tv, lp);
            // Each listener captures its own wordEntity, so a tap reports the word shown on that
            // chip.
            tv.setOnClickListener(v -> onHistoryItemClick(wordEntity, v));
        }
    }

    private static void onHistoryItemClick(WordEntity data, View v) {
        RxBus.post(new SearchItemClickEvent(data));
        AnalyticsFacade.trackSearchHistory(AppContext.getContext());
    }
}
