/*
 * Reuses SpecialListRecommendDelegate's binding for VideoEntity rows of type "class_recommend". It
 * adds a row click that posts a ClassRecommendClickEvent on RxBus and then reports the click
 * through StatsReporter.
 */
package com.tormeren.dratatro.delegate;

import android.view.View;

import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.RxBus;
import com.tormeren.dratatro.footer.VideoEntity;
import com.tormeren.dratatro.footer.event.ClassRecommendClickEvent;
import com.tormeren.dratatro.b.a.StatsReporter;

import java.util.List;

/**
 * 课程推荐
 */

public final class ClassRecommendDelegate extends SpecialListRecommendDelegate {
    @Override
    public boolean isForViewType(Object o, List items, int position) {
        final ListItem item = (ListItem) o;
        if ( !(item instanceof VideoEntity) ) {
            return false;
        }
        return "class_recommend".equals(((VideoEntity) item).type);
    }

    @Override
    protected void bind(final VideoEntity item, ItemViewHolder holder, List<Object> payloads) {
        // The base bind runs first, so the shared layout is filled before the tag and click
        // listener are attached.
        super.bind(item, holder, payloads);

        holder.itemView.setTag(item.type);
        holder.itemView.setOnClickListener(v -> onItemClick(item,v));
    }

    private static void onItemClick(VideoEntity item, View v) {
        RxBus.post(new ClassRecommendClickEvent(item));
        // The event is posted before the stats report. RecommendDelegate uses the same report
        // label.
        StatsReporter.reportClick(item.id, item.title, item.extra, "look_circle_spec_recommend");

    }


}
