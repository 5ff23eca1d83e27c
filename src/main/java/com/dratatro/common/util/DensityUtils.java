/*
 * Converts between dp and pixels using the app context's density, rounding to the nearest integer.
 */
package com.dratatro.common.util;

import android.content.res.Resources;

import com.dratatro.common.AppContext;

public final class DensityUtils {
	public static final float SYSTEM_DENSITY = Resources.getSystem().getDisplayMetrics().density;
	private static Boolean cachedFlag = null;

	private static float getScreenDensity() {
		return AppContext.getContext().getResources().getDisplayMetrics().density;
	}

	public static int dpToPx(int dp) {
		// Adding 0.5 before truncating rounds the result: density 2.75 and 10 dp give 27.5 + 0.5,
		// which is 28.
		return (int) (getScreenDensity() * dp + 0.5);
	}

	public static int pxToDp(int px) {
		return (int) (px / getScreenDensity() + 0.5);
	}
}
