/*
 * Claims every AppInfoEntity regardless of showType, so it also accepts the "ad2" items that
 * AdBannerDelegate matches. All other behaviour comes from BaseDelegate.
 */
package com.tormeren.dratatro.delegate;

import com.dratatro.common.model.SerializableModel;
import com.tormeren.dratatro.model.AppInfoEntity;

public final class AdDelegate extends BaseDelegate {

	@Override
	public final boolean isForViewType(Object viewType, java.util.List items, int position) {
		return (SerializableModel) viewType instanceof AppInfoEntity;
	}

	@Override
	protected final boolean matchesItem(SerializableModel item) {
		return item instanceof AppInfoEntity;
	}
}
