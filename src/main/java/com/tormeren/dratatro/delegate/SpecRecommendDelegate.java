/*
 * Binds topic recommendation rows through the VideoSpecDelegate base. It adds a click that posts
 * an ItemClickEvent with the entity on RxBus and reports it to StatsReporter under
 * "look_home_spec_recommend".
 */
package com.tormeren.dratatro.delegate;

import android.text.TextUtils;
import android.view.View;

import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.RxBus;
import com.tormeren.dratatro.b.a.StatsReporter;
import com.tormeren.dratatro.footer.VideoEntity;
import com.tormeren.dratatro.footer.event.ItemClickEvent;

import java.util.List;

/**
 * 专题推荐item
 */
public final class SpecRecommendDelegate extends VideoSpecDelegate {

    @Override
    protected final boolean matchesType(ListItem item) {
        // Matches only VideoEntity rows with showType "list_list", a null or empty url, and a type
        // other than "jump" or "jump_dhc". A "list_list" row that has a url set, or whose type is
        // "jump", is rejected here.
        return item instanceof VideoEntity &&
                "list_list".equals(((VideoEntity) item).showType) &&
                TextUtils.isEmpty(((VideoEntity) item).url) &&
                !"jump".equals(((VideoEntity) item).getType()) &&
                !"jump_dhc".equals(((VideoEntity) item).getType());
    }

    @Override
    protected final void bindItem(VideoEntity data, ItemViewHolder holder, List<Object> payloads) {
        super.bindItem(data, holder, payloads);
        // The listener is attached after the base bind, so it is the one left on itemView.
        holder.itemView.setOnClickListener(v -> onSpecRecommendClick(data, v));
    }

    private static void onSpecRecommendClick(VideoEntity data, View v) {
        RxBus.post(new ItemClickEvent(data));
        StatsReporter.report(data.originType, data.title, data.getItemId(), "look_home_spec_recommend");
    }
}
