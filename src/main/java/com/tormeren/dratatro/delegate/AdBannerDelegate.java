/*
 * Shows an advertising banner image for AppInfoEntity items whose showType is "ad2". On bind it
 * picks the image URL and attaches a click listener. A tap records the click with StatisticsApi
 * and UmengAnalytics, then dispatches a HomeFindEvent carrying the entity through LifecycleBinder.
 */
package com.tormeren.dratatro.delegate;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;
import com.dratatro.common.AppContext;
import com.dratatro.common.adapter.CachedViewHolder;
import com.dratatro.common.rx.LifecycleBinder;
import com.dratatro.common.image.ImageLoader;
import com.dratatro.common.model.SerializableModel;
import com.dratatro.umeng.analytics.UmengAnalytics;
import com.tormeren.dratatro.model.AppInfoEntity;
import com.tormeren.dratatro.event.HomeFindEvent;
import com.tormeren.dratatro.api.StatisticsApi;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public final class AdBannerDelegate extends AbsListItemAdapterDelegate {
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		return new CachedViewHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.app_home_find_adv_item, parent, false));
	}

	@Override
	public final boolean isForViewType(Object viewType, List items, int position) {
		SerializableModel actual = (SerializableModel) viewType;
		return actual instanceof AppInfoEntity
				&& "ad2".equals(((AppInfoEntity) actual).showType);
	}

	@Override
	public final void onBindViewHolder(Object model, RecyclerView.ViewHolder holder, List payloads) {
		AppInfoEntity appInfoEntity = (AppInfoEntity) model;
		CachedViewHolder viewHolder = (CachedViewHolder) holder;
		viewHolder.itemView.setTag(appInfoEntity.showType);
		SimpleDraweeView sdvAdvImg = viewHolder.findView(R.id.sdvAdvImg);
		// cover is used when present. When cover is null or empty, TextUtils.isEmpty sends the pic
		// URL instead.
		String avatarUrl = TextUtils.isEmpty(appInfoEntity.cover) ? appInfoEntity.pic : appInfoEntity.cover;
		ImageLoader.load(sdvAdvImg, avatarUrl);
		// The listener is replaced on every bind, so a recycled view always reports the entity it
		// currently shows.
		viewHolder.itemView.setOnClickListener((v) -> onAdClick(appInfoEntity, v));
	}

	private static void onAdClick(final AppInfoEntity appInfo, View src) {
		// The id is turned into a string by concatenation. "yizhi_home_ad" is the position key,
		// passed along with the origin type and title.
		StatisticsApi.logClickWithPosition(appInfo.originType, appInfo.title, appInfo.id + "", "yizhi_home_ad");
		UmengAnalytics.logAdBannerClick(AppContext.getContext(), "1|2");
		LifecycleBinder.dispatchEvent(new HomeFindEvent(appInfo));
	}
}
