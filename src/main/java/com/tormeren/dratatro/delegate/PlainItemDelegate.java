/*
 * Binds rows exactly as VideoSpecDelegate does. It then makes the whole row post a
 * SearchItemClickEvent for its VideoEntity when tapped, replacing the previous listener on each
 * bind.
 */
package com.tormeren.dratatro.delegate;

import android.view.View;

import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.bus.RxBus;
import com.tormeren.dratatro.footer.VideoEntity;
import com.tormeren.dratatro.footer.event.SearchItemClickEvent;

import java.util.List;

public final class PlainItemDelegate extends VideoSpecDelegate {
    @Override
    protected void bindItem(final VideoEntity item, ItemViewHolder holder, List<Object> payloads) {
        super.bindItem(item, holder, payloads);
        holder.itemView.setOnClickListener(v -> onItemClick(item,v));
    }

    private static void onItemClick(VideoEntity item, View v) {
        RxBus.post(new SearchItemClickEvent(item));
    }
}
