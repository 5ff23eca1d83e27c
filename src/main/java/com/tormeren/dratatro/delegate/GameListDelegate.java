/*
 * Narrows the parent game delegate to ShortVideoEntity entries of type "game_list" and adds a tap
 * handler on top of the parent's binding. A tap reports stats under a fixed page key and posts a
 * ShortVideoClickEvent on the app bus.
 */
package com.tormeren.dratatro.delegate;

import android.view.View;

import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.RxBus;
import com.tormeren.dratatro.footer.ShortVideoEntity;
import com.tormeren.dratatro.model.event.ShortVideoClickEvent;
import com.tormeren.dratatro.b.a.StatsReporter;

import java.util.List;

public class GameListDelegate extends FindGameDelegate {

    @Override
    protected boolean matchesType(ListItem listItem) {
        return (listItem instanceof ShortVideoEntity)
                && "game_list".equals(((ShortVideoEntity) listItem).type);
    }

    @Override
    protected final void bindItem(final ShortVideoEntity item, ItemViewHolder viewHolder, List<Object> list) {
        // The parent binds the content first, and the listener set afterwards replaces any row
        // listener the parent set.
        super.bindItem(item, viewHolder, list);
        viewHolder.itemView.setOnClickListener(view -> onGameClick(item, view));
    }

    private static void onGameClick(ShortVideoEntity item, View v) {
        StatsReporter.report(item.originType, item.title, item.getId() + "", "yizhi_game_url");
        RxBus.post(new ShortVideoClickEvent(item));
    }
}
