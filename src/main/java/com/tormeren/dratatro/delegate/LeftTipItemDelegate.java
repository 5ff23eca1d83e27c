/*
 * Binds search-result rows on top of HomeSpecialRecommendDelegate. It shows a top-left tip image
 * only when videoType is "1", and posts a SearchItemClickEvent for the row's VideoEntity when the
 * row is tapped.
 */
package com.tormeren.dratatro.delegate;

import android.view.View;
import android.widget.ImageView;

import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.bus.RxBus;
import com.tormeren.dratatro.footer.VideoEntity;
import com.tormeren.dratatro.footer.event.SearchItemClickEvent;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

/**
 * 左上角有提示的搜索结果列表单元
 */

public final class LeftTipItemDelegate extends HomeSpecialRecommendDelegate {
    @Override
    protected void bindItem(final VideoEntity item, ItemViewHolder holder, List<Object> payloads) {
        super.bindItem(item, holder, payloads);

        holder.itemView.setOnClickListener(v -> onItemClick(item,v));

        ImageView ivLeftTip = (ImageView) holder.itemView.findViewById(R.id.ivLeftTip);
        // Only the exact string "1" shows the tip, and null or any other value hides it. Both
        // branches set visibility because rows are recycled: a row that once showed the tip would
        // keep it otherwise. GONE also frees the space the tip would take.
        if ("1".equals(item.videoType)) {
            ivLeftTip.setVisibility(View.VISIBLE);
            ivLeftTip.setImageResource(R.drawable.app_eg_top_left_tip);
        } else {
            ivLeftTip.setVisibility(View.GONE);
        }
    }


    private static void onItemClick(VideoEntity item, View v) {
        RxBus.post(new SearchItemClickEvent(item));
    }
}
