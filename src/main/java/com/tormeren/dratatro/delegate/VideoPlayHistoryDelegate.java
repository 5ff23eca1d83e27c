/*
 * Shows one video play history row for each HistoryEntity: its cover, its title and how long ago
 * it was last opened compared with the current time. The delegate is built on the common library's
 * base class, which uses isForItem to pick items and onBind to fill rows.
 */
package com.tormeren.dratatro.delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dratatro.common.adapter.AbsListItemAdapterDelegate;
import com.dratatro.common.adapter.CachedViewHolder;
import com.tormeren.dratatro.dao.entity.HistoryEntity;
import com.tormeren.dratatro.helper.TimeUtils;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public class VideoPlayHistoryDelegate extends AbsListItemAdapterDelegate {
	private Context context;
	
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		// The layout is inflated with the Context passed to the constructor, not the parent's
		// context, so a Context must be supplied.
		return new CachedViewHolder(LayoutInflater.from(context).inflate(R.layout.video_playt_history_item, parent, false));
	}
	
	@Override
	public final boolean isForItem(Object item) {
		return item instanceof HistoryEntity;
	}
	
	
	public VideoPlayHistoryDelegate(Context context) {
		this.context = context;
	}
	
	@Override
	public final void onBind(Object item, RecyclerView.ViewHolder holder, List payloads, int position) {
		HistoryEntity bean = (HistoryEntity) item;
		CachedViewHolder viewHolder = (CachedViewHolder) holder;
		viewHolder.bindImage(R.id.dvImage, bean.coverUrl);
		viewHolder.bindText(R.id.tvName, bean.title);
		// lastOpenTime and now() both go through parseDateTime, so the relative time compares two
		// values parsed the same way.
		viewHolder.bindText(R.id.tvTime, TimeUtils.formatRelativeTime(TimeUtils.parseDateTime(bean.lastOpenTime),
				TimeUtils.parseDateTime(TimeUtils.now())));
	}
	
}
