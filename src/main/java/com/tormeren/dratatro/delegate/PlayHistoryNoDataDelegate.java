/*
 * Supplies the empty-state row for play history, matching EmptyItem entries and inflating a
 * placeholder whose button leads back to the index. The button posts an IndexHolder event on the
 * bus and then finishes the hosting screen, so the stored context must be an Activity.
 */
package com.tormeren.dratatro.delegate;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratatro.common.adapter.AbsListItemAdapterDelegate;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.RxBus;
import com.tormeren.dratatro.footer.EmptyItem;
import com.tormeren.dratatro.footer.event.IndexHolder;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public class PlayHistoryNoDataDelegate extends AbsListItemAdapterDelegate {
    private Context context;

    public PlayHistoryNoDataDelegate(Context context) {
        this.context = context;
    }

    @Override
    public final boolean isForViewType(Object items) {
        // Null gives false; a non-ListItem object throws ClassCastException.
        ListItem item = (ListItem) items;
        if (item instanceof EmptyItem) {
            return true;
        }

        return false;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new com.dratatro.common.adapter.ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.mine_history_nodata, parent, false));
    }

    @Override
    public final void onBindViewHolder(Object items, RecyclerView.ViewHolder holder, List payloads, int position) {
        com.dratatro.common.adapter.ItemViewHolder viewHolder = (com.dratatro.common.adapter.ItemViewHolder) holder;
        viewHolder.findView(R.id.btnGoIndex).setOnClickListener(v -> {
            onGoIndexClick(v);
        });
    }

    private void onGoIndexClick(View v) {
        // The event is posted before finish() is called, so it is sent while this screen's
        // activity is still alive.
        RxBus.post(new IndexHolder());
        ((Activity)context).finish();
    }

}
