/*
 * Binds search-history header rows from HeaderItem objects, with the rest of the header handling
 * inherited from HeaderDelegate. A header of type 1 shows a clear-history icon whose click invokes
 * the Callback supplied at construction. Headers of other types hide the icon.
 */
package com.tormeren.dratatro.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.function.callback.Callback;
import com.tormeren.dratatro.footer.HeaderItem;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

/**
 * 搜索历史列表头的Delegate
 */

public final class SearchHistoryDelegate2 extends HeaderDelegate {

    /**
     * Supplied through the constructor and called with a null argument each time the clear icon is
     * tapped.
     */
    private Callback<Object> historyManager;

    @Override
    public void onBindViewHolder(Object o, RecyclerView.ViewHolder holder, List payloads) {
        bind((HeaderItem) o, (ItemViewHolder) holder);
    }

    public SearchHistoryDelegate2(Callback<Object> historyManager) {
        this.historyManager = historyManager;
    }

    @Override
    protected void bind(HeaderItem item, ItemViewHolder vh) {
        final ImageView ivMore = (ImageView) vh.getView(R.id.ivMore);
        final TextView tvTitle = (TextView) vh.getView(R.id.tvTitle);
        tvTitle.setText(item.title);
        // Only type 1 shows the icon. All other types set it to GONE, which also resets a recycled
        // row that showed it before.
        if (item.type == 1) {
            ivMore.setVisibility(View.VISIBLE);
            ivMore.setImageResource(R.drawable.app_clean_search_history_ic);
            ivMore.setOnClickListener(this::onClearHistoryClick);
        } else {
            ivMore.setVisibility(View.GONE);
        }
    }

    private void onClearHistoryClick(View v) {
        // Called through the static Callback.call helper with null, since the click carries no
        // data.
        Callback.call(historyManager, null);
    }


}
