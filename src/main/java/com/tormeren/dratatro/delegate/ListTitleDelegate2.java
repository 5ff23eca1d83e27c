/*
 * Renders a section title row for SongEntity items whose showType is "list_title". A "more" arrow
 * is shown only when the entity has a url. Tapping the arrow logs the title to UmengAnalytics and
 * dispatches a HomeListenItemClickEvent with the entity through LifecycleBinder.
 */
package com.tormeren.dratatro.delegate;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.dratatro.common.AppContext;
import com.dratatro.common.adapter.CachedViewHolder;
import com.dratatro.common.rx.LifecycleBinder;
import com.dratatro.common.model.SerializableModel;
import com.dratatro.umeng.analytics.UmengAnalytics;
import com.tormeren.dratatro.model.SongEntity;
import com.tormeren.dratatro.event.HomeListenItemClickEvent;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public final class ListTitleDelegate2 extends AbsListItemAdapterDelegate {
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		return new CachedViewHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.app_home_index_pack_recommend_title_item, parent, false));
	}

	@Override
	public final boolean isForViewType(Object viewType, List items, int position) {
		SerializableModel actual = (SerializableModel) viewType;
		return actual instanceof SongEntity
				&& "list_title".equals(((SongEntity) actual).showType);
	}

	@Override
	public final void onBindViewHolder(Object model, RecyclerView.ViewHolder holder, List payloads) {
		final SongEntity songEntity = (SongEntity) model;
		CachedViewHolder viewHolder = (CachedViewHolder) holder;
		viewHolder.itemView.setTag(songEntity.showType);
		ImageView ivMore = viewHolder.findView(R.id.ivMore);
		TextView tvTitle = viewHolder.findView(R.id.tvTitle);
		tvTitle.setText(songEntity.title);
		// A null or empty url hides the arrow. A GONE view receives no taps, so the listener below
		// fires only when a url exists.
		ivMore.setVisibility(TextUtils.isEmpty(songEntity.url) ? View.GONE : View.VISIBLE);
		// Set again on each bind so the recycled arrow carries the current entity.
		ivMore.setOnClickListener(v -> onTitleMoreClick(songEntity, v));
	}

	private static void onTitleMoreClick(SongEntity songEntity, View src) {
		UmengAnalytics.logTitleMoreClick(AppContext.getContext(), songEntity.title);
		LifecycleBinder.dispatchEvent(new HomeListenItemClickEvent(songEntity));
	}
}
