/*
 * Binds AudioEntity rows whose showType is "list_list" using the SpecialListDelegate2 base layout,
 * then makes the whole row post a HomeListenItemClickEvent with its entity on RxBus.
 */
package com.tormeren.dratatro.delegate;

import android.view.View;

import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.RxBus;
import com.tormeren.dratatro.footer.AudioEntity;
import com.tormeren.dratatro.footer.event.HomeListenItemClickEvent;

import java.util.List;

public final class ListItemDelegate extends SpecialListDelegate2 {
    @Override
    public final boolean isForViewType(Object data, List items, int position) {
        ListItem item = (ListItem) data;
        return item instanceof AudioEntity &&
                "list_list".equals(((AudioEntity) item).showType);
    }

    @Override
    protected final void bindItem(AudioEntity data, ItemViewHolder holder, List<Object> payloads) {
        // The base bind runs first, so the listener set afterwards replaces any listener the base
        // put on itemView.
        super.bindItem(data, holder, payloads);
        holder.itemView.setOnClickListener(v -> onListItemClick(data, v));
    }

    private static void onListItemClick(AudioEntity data, View v) {
        RxBus.post(new HomeListenItemClickEvent(data));
    }
}
