/*
 * Claims AudioEntity rows whose type is "a_spec" and binds them through SpecialListDelegate2. A
 * tap on the row posts a SearchItemClickEvent carrying that AudioEntity.
 */
package com.tormeren.dratatro.delegate;

import android.view.View;

import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.dratatro.common.bus.RxBus;
import com.tormeren.dratatro.footer.AudioEntity;
import com.tormeren.dratatro.footer.event.SearchItemClickEvent;

import java.util.List;

/**
 * 专辑搜索结果列表
 */

public final class SpecItemDelegate extends SpecialListDelegate2 {
    @Override
    public boolean isForViewType(Object o, List items, int position) {
        final ListItem item = (ListItem) o;
        if (!(item instanceof AudioEntity)) {
            return false;
        }
        // The type is read through getType(), and a null result is rejected by the constant-first
        // equals.
        return "a_spec".equals(((AudioEntity) item).getType());
    }

    @Override
    protected void bindItem(final AudioEntity entity, ItemViewHolder holder, List<Object> payloads) {
        super.bindItem(entity, holder, payloads);
        holder.itemView.setOnClickListener(v -> onItemClick(entity,v));
    }

    private static void onItemClick(AudioEntity entity, View v) {
        RxBus.post(new SearchItemClickEvent(entity));
    }
}
