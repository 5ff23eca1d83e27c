/*
 * Claims VideoEntity rows of type "recommend" and binds them through SpecialListRecommendDelegate.
 * A tap reports the click to StatsReporter and then posts a SingleVideoListClickEvent on RxBus.
 */
package com.tormeren.dratatro.delegate;

import android.view.View;

import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.RxBus;
import com.tormeren.dratatro.footer.VideoEntity;
import com.tormeren.dratatro.footer.event.SingleVideoListClickEvent;
import com.tormeren.dratatro.b.a.StatsReporter;

import java.util.List;

/**
 * 推荐列表单元
 */

public final class RecommendDelegate extends SpecialListRecommendDelegate {
    @Override
    public boolean isForViewType(Object o, List items, int position) {
        final ListItem item = (ListItem) o;
        if ( !(item instanceof VideoEntity) ) {
            return false;
        }
        // Only the exact type "recommend" matches, and a null type is rejected without throwing.
        return "recommend".equals(((VideoEntity) item).type);
    }

    @Override
    protected void bind(final VideoEntity item, ItemViewHolder holder, List<Object> payloads) {
        super.bind(item, holder, payloads);
        holder.itemView.setOnClickListener(v -> onItemClick(item, v));
    }

    private static void onItemClick(VideoEntity item, View v) {
        // The order here is report first, then post. That is the reverse of
        // ClassRecommendDelegate, although both send the same report label.
        StatsReporter.reportClick(item.id, item.title, item.extra, "look_circle_spec_recommend");
        RxBus.post(new SingleVideoListClickEvent(item));
    }
}
