/*
 * Narrows the parent recommend delegate to AudioEntity items of type "recommend" and adds a tap
 * handler on top of the parent's binding. A tap posts a HomeListenItemClickEvent with the item and
 * reports stats under a fixed page key.
 */
package com.tormeren.dratatro.delegate;

import android.view.View;

import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.RxBus;
import com.tormeren.dratatro.footer.AudioEntity;
import com.tormeren.dratatro.footer.event.HomeListenItemClickEvent;
import com.tormeren.dratatro.b.a.StatsReporter;

import java.util.List;

public final class RecommendDelegate2 extends SpecialRecommendDelegate {

    @Override
    public final boolean isForViewType(Object obj, List items, int position) {
        final ListItem item = (ListItem) obj;
        return (item instanceof AudioEntity)
                && "recommend".equals(((AudioEntity) item).type);
    }

    @Override
    protected final void bindItem(final AudioEntity item, ItemViewHolder holder, List<Object> list) {
        // The parent binding runs first, and the row listener set afterwards replaces any listener
        // the parent set.
        super.bindItem(item, holder, list);
        holder.itemView.setOnClickListener(v -> onRecommendClick(item, v));

    }

    private static void onRecommendClick(AudioEntity item, View v) {
        RxBus.post(new HomeListenItemClickEvent(item, (byte) 0));
        // Concatenating with "" turns the item id into its decimal string.
        StatsReporter.report(item.originType, item.title, item.getItemId() + "", "listen_home_ad");
    }
}
