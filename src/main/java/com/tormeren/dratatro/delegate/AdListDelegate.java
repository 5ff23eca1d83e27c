/*
 * Accepts every AppInfoEntity, both in isForViewType and in the matchesItem hook. Layout and
 * binding are left to BaseAdDelegate.
 */
package com.tormeren.dratatro.delegate;

import android.content.Context;

import com.dratatro.common.model.SerializableModel;
import com.tormeren.dratatro.model.AppInfoEntity;

public final class AdListDelegate extends BaseAdDelegate {

	@Override
	public final boolean isForViewType(Object viewType, java.util.List items, int position) {
		return (SerializableModel) viewType instanceof AppInfoEntity;
	}

	public AdListDelegate(Context context) {
		// The 1 and the context are passed unchanged to BaseAdDelegate.
		super(1, context);
	}

	@Override
	protected final boolean matchesItem(SerializableModel item) {
		return item instanceof AppInfoEntity;
	}
}
