/*
 * Binds AudioEntity rows whose showType is "list_list" through the SpecialListDelegate2 base. The
 * row posts a HomeListenItemClickEvent on RxBus and reports origin type, title and id under
 * "listen_home_wonderful_spec".
 */
package com.tormeren.dratatro.delegate;

import android.view.View;

import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.RxBus;
import com.tormeren.dratatro.b.a.StatsReporter;
import com.tormeren.dratatro.footer.AudioEntity;
import com.tormeren.dratatro.footer.event.HomeListenItemClickEvent;

import java.util.List;

/**
 * 精彩节目
 */
public final class WonderfulListDelegate extends SpecialListDelegate2 {
    @Override
    public final boolean isForViewType(Object data, List items, int position) {
        ListItem item = (ListItem) data;
        return item instanceof AudioEntity &&
                "list_list".equals(((AudioEntity) item).showType);
    }

    @Override
    protected final void bindItem(AudioEntity data, ItemViewHolder holder, List<Object> payloads) {
        // The listener is attached after the base bind, so it replaces any listener the base set
        // on itemView.
        super.bindItem(data, holder, payloads);
        holder.itemView.setOnClickListener(v -> onWonderfulListClick(data, v));
    }

    private static void onWonderfulListClick(AudioEntity data, View v) {
        RxBus.post(new HomeListenItemClickEvent(data));
        // getItemId() is concatenated with "" so that the id is passed to the report as a String.
        StatsReporter.report(data.originType, data.title, data.getItemId() + "", "listen_home_wonderful_spec");
    }
}
