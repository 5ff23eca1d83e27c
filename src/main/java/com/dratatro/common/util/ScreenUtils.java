/*
 * Controls immersive full-screen mode through a window's system UI visibility flags, and reads the
 * display size including system bars. applyImmersive and toggleImmersive share the one public
 * static flag set, so changing it changes both.
 */
package com.dratatro.common.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class ScreenUtils {
	/**
	 * Hides the status and navigation bars and lays content out beneath them; sticky mode lets a
	 * swipe show the bars briefly. Below API 19 the set is 0.
	 */
	@SuppressLint("InlinedApi")
	public static int systemUiFlags = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? 0 :
			View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
			View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static void applyImmersive(final Window window) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
			return;
		// Replaces all current visibility flags with the set, clearing any others the view had.
		window.getDecorView().setSystemUiVisibility(systemUiFlags);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static void toggleImmersive(final Window window) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
			return;
		// XOR flips every flag in the set: if all are on they all go off; if only the layout flags
		// are on, toggling turns the hiding flags on and the layout flags off.
		window.getDecorView().setSystemUiVisibility(
				window.getDecorView().getSystemUiVisibility() ^ systemUiFlags);
	}

	public static DisplayMetrics getRealDisplayMetrics(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
			return context.getResources().getDisplayMetrics();

		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// getRealMetrics measures the full display, including areas used by system bars, unlike
		// the resource metrics returned before API 17.
		windowManager.getDefaultDisplay().getRealMetrics(metrics);
		return metrics;
	}
}
