/*
 * Renders a fixed "more" footer row for any CommonMoreDataEntity. The layout supplies all of the
 * content, so binding touches no data and no click handling is attached here.
 */
package com.tormeren.dratatro.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.CachedViewHolder;
import com.dratatro.common.model.SerializableModel;
import com.tormeren.dratatro.model.CommonMoreDataEntity;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public final class SpecialFavoriteMoreDelegate extends AbsListItemAdapterDelegate {

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		return new CachedViewHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.app_special_favorite_more, parent, false));
	}

	@Override
	public final boolean isForViewType(Object viewType, List items, int position) {
		// Matches on type alone, so every CommonMoreDataEntity in the list gets this row.
		return (SerializableModel) viewType instanceof CommonMoreDataEntity;
	}

	@Override
	public final void onBindViewHolder(Object model, RecyclerView.ViewHolder holder, List payloads) {
		CachedViewHolder viewHolder = (CachedViewHolder) holder;
		// Only looks up the title view; nothing is bound to it
		viewHolder.findView(R.id.tvTitle);
	}
}
