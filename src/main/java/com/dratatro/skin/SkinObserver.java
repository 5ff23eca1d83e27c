/*
 * Callback a component implements to redraw itself after a skin load.
 */
package com.dratatro.skin;

public interface SkinObserver{
	void onSkinChanged();
}
