/*
 * Renders favourited VideoBriefEntity items as a cover, a title and an optional count, with a
 * delete button that appears only in edit mode. The public editMode flag and deleteCallback are
 * set from outside and read on each bind or tap, so toggling edit mode needs a rebind to show or
 * hide the buttons. A delete tap hands the entity to deleteCallback.
 */
package com.tormeren.dratatro.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.CachedViewHolder;
import com.dratatro.common.rx.ViewClicks;
import com.dratatro.common.image.ImageLoader;
import com.dratatro.common.model.SerializableModel;
import com.dratatro.common.util.function.Consumer;
import com.dratatro.common.util2.ResourceUtils;
import com.tormeren.dratatro.entity.VideoBriefEntity;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public final class SpecialFavoriteDelegate2 extends AbsListItemAdapterDelegate {
	public boolean editMode;
	/**
	 * Receives the VideoBriefEntity whose delete button was tapped.
	 */
	public Consumer<SerializableModel> deleteCallback;

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		return new CachedViewHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.app_special_favorite_list_item, parent, false));
	}

	@Override
	public final boolean isForViewType(Object viewType, List items, int position) {
		return (SerializableModel) viewType instanceof VideoBriefEntity;
	}

	@Override
	public final void onBindViewHolder(Object model, RecyclerView.ViewHolder holder, List payloads) {
		VideoBriefEntity videoBriefEntity = (VideoBriefEntity) model;
		CachedViewHolder viewHolder = (CachedViewHolder) holder;
		SimpleDraweeView sdvImg = viewHolder.findView(R.id.sdvImg);
		View ivCacheDelete = viewHolder.findView(R.id.ivCacheDelete);
		ImageLoader.load(sdvImg, videoBriefEntity.coverUrl);
		TextView tvTitle = viewHolder.findView(R.id.tvTitle);
		TextView tvCount = viewHolder.findView(R.id.tvCount);
		tvTitle.setText(videoBriefEntity.title);
		tvCount.setVisibility(View.GONE);
		// The entity's position field supplies the count. For example, position 8 shows total_num
		// formatted with 8, while 0 keeps the view hidden after the reset above.
		if (videoBriefEntity.position > 0) {
			tvCount.setVisibility(View.VISIBLE);
			tvCount.setText(ResourceUtils.getStringWithArgs(R.string.total_num, videoBriefEntity.position));
		}
		ivCacheDelete.setVisibility(editMode ? View.VISIBLE : View.GONE);
		// The click handler is attached even when the button is hidden. 500 is passed as the
		// throttle interval.
		ViewClicks.throttleClickInterval(v -> onDeleteClick(videoBriefEntity, v), ivCacheDelete, 500);
	}

	private void onDeleteClick(VideoBriefEntity videoBriefEntity, View v) {
		Consumer.acceptIfNonNull(deleteCallback, videoBriefEntity);
	}
}
