/*
 * Renders "v_spec_video" ItemEntity rows with a title, an optional total count and an optional
 * corner badge. Matching runs through the overridable matchesSpecialVideo and binding through
 * bindItem. The layout is fixed by the final onCreateViewHolder.
 */
package com.tormeren.dratatro.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.CachedViewHolder;
import com.dratatro.common.model.SerializableModel;
import com.dratatro.common.util2.ResourceUtils;
import com.tormeren.dratatro.model.ItemEntity;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public abstract class AbstractSpecialRecommendVideoDelegate extends AbsListItemAdapterDelegate {

	@Override
	public boolean isForViewType(Object viewType, List items, int position) {
		return matchesSpecialVideo((SerializableModel) viewType);
	}

	protected boolean matchesSpecialVideo(SerializableModel viewType) {
		return viewType instanceof ItemEntity
				&& ("v_spec_video".equals(((ItemEntity) viewType).type));
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		return new CachedViewHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.app_home_special_recommend_list_item, parent, false));
	}

	@Override
	public void onBindViewHolder(Object model, RecyclerView.ViewHolder holder, List payloads) {
		bindItem((ItemEntity) model, (CachedViewHolder) holder, payloads);
	}

	protected void bindItem(ItemEntity spec, CachedViewHolder holder, List<Object> payloads) {
		holder.itemView.setTag(spec.showType);
		TextView tvTitle = holder.findView(R.id.tvTitle);
		TextView tvCount = holder.findView(R.id.tvCount);
		ImageView imgTip = holder.findView(R.id.ivTip);
		tvTitle.setText(spec.title);
		// Reset before the check so a recycled row keeps no stale count. For example, count 5
		// shows total_num formatted with 5.
		tvCount.setVisibility(View.GONE);
		if (spec.count > 0) {
			tvCount.setVisibility(View.VISIBLE);
			tvCount.setText(ResourceUtils.getStringWithArgs(R.string.total_num, spec.count));
		}
		// The badge is hidden first for the same recycling reason. The early return on null is
		// needed because a switch on a null String throws NullPointerException.
		imgTip.setVisibility(View.GONE);
		if (spec.specIcon == null) {
			return;
		}
		// Only "hot" and "new" pick a drawable and make the badge visible. Any other value leaves
		// it hidden.
		switch (spec.specIcon) {
			case "hot":
				imgTip.setVisibility(View.VISIBLE);
				imgTip.setImageResource(R.drawable.app_hotplay_r_right);
				break;
			case "new":
				imgTip.setVisibility(View.VISIBLE);
				imgTip.setImageResource(R.drawable.app_newesr_r_right);
				break;
		}
	}
}
