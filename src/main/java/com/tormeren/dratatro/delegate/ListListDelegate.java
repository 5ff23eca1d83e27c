/*
 * Narrows VideoSpecDelegate to VideoEntity rows whose showType is "list_list". It reuses the base
 * binding of image, title and count, and adds a click that posts a ClassRecommendClickEvent for
 * the item on RxBus. Unlike the base, it matches on the showType field rather than on getType().
 */
package com.tormeren.dratatro.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.RxBus;
import com.tormeren.dratatro.footer.VideoEntity;
import com.tormeren.dratatro.footer.event.ClassRecommendClickEvent;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public final class ListListDelegate extends VideoSpecDelegate {
    @Override
    protected final boolean matchesType(ListItem item) {
        return item instanceof VideoEntity && "list_list".equals(((VideoEntity) item).showType);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    @Override
    protected final ItemViewHolder createHolder(ViewGroup parent) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_special_list_item, parent, false));
    }

    @Override
    protected final void bindItem(final VideoEntity item, ItemViewHolder holder, List<Object> payloads) {
        super.bindItem(item, holder, payloads);
        // The listener is replaced on every bind, so a recycled holder posts the event for its
        // current item, not for an earlier one.
        holder.itemView.setOnClickListener(v -> onItemClick(item, v));
    }

    private static void onItemClick(VideoEntity item, View v) {
        RxBus.post(new ClassRecommendClickEvent(item));
    }
}
