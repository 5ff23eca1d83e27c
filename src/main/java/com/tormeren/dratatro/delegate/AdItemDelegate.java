/*
 * Binds an audio row through the AudioListDelegate base and makes the whole row post a
 * HomeListenItemClickEvent carrying that row's entity on RxBus; type matching is inherited
 * unchanged.
 */
package com.tormeren.dratatro.delegate;

import android.view.View;

import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.bus.RxBus;
import com.tormeren.dratatro.footer.AudioEntity;
import com.tormeren.dratatro.footer.event.HomeListenItemClickEvent;

import java.util.List;

public final class AdItemDelegate extends AudioListDelegate{
    @Override
    protected final void bindItem(AudioEntity data, ItemViewHolder holder, List<Object> payloads) {
        // The base binding runs first, so if it set a listener on itemView, the one set next
        // replaces it.
        super.bindItem(data, holder, payloads);
        holder.itemView.setOnClickListener(v -> onAdItemClick(data, v));
    }

    private static void onAdItemClick(AudioEntity data, View v) {
        RxBus.post(new HomeListenItemClickEvent(data));
    }
}
