/*
 * Bridges the skin-change callback to refreshSkin, so implementers write only refreshSkin.
 */
package com.dratatro.skin;

/**
 * 支持换肤的页面：经 SkinManager.register 登记，每次皮肤加载后重新着色。
 */
public interface SkinSupportable extends SkinObserver {

	void refreshSkin();

	@Override
	default void onSkinChanged() {
		refreshSkin();
	}
}
