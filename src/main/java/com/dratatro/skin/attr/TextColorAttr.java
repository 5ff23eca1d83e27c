/*
 * Recolors a TextView's text from the skin; views that aren't TextViews are skipped.
 */
package com.dratatro.skin.attr;

import android.view.View;
import android.widget.TextView;

import com.dratatro.skin.SkinManager;

/**
 * 文字
 */
public class TextColorAttr  extends SkinAttr {

	@Override
	public final void applyTo(View view) {
		if (!(view instanceof TextView)) {
			return;
		}

		// A drawable-typed value is read as a color state list, searched under color first, then
		// drawable.
		if ("color".equals(typeName)) {
			((TextView) view).setTextColor(SkinManager.getInstance().getColor(resId));
		} else if ("drawable".equals(typeName)) {
			((TextView) view).setTextColor(SkinManager.getInstance().getColorStateList(resId));
		}
	}
  
}
