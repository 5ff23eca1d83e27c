/*
 * Shows a CommonMoreDataEntity as a static "more" row inflated from its own layout. Binding only
 * looks up the title view and sets no data, so the row displays what the layout defines.
 */
package com.tormeren.dratatro.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.ItemViewHolder;
import com.dratatro.common.model.ListItem;
import com.tormeren.dratatro.footer.CommonMoreDataEntity;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public final class FavoriteMoreDelegate extends AbsListItemAdapterDelegate {

    @Override
    public final void onBindViewHolder(Object obj, RecyclerView.ViewHolder viewHolder, List list) {
        ((ItemViewHolder) viewHolder).findView(R.id.tvTitle);
    }

    @Override
    public final boolean isForViewType(Object obj, List items, int position) {
        // Any CommonMoreDataEntity matches, and no type field is checked.
        return ((ListItem) obj) instanceof CommonMoreDataEntity;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_special_favorite_more, viewGroup, false));
    }
}
