/*
 * Shows toasts through one shared static Toast. Each call cancels the previous toast before
 * showing the new one, so a burst of calls leaves only the last message on screen.
 */
package com.dratatro.common.util;

import android.widget.Toast;

import com.dratatro.common.AppContext;

public final class ToastUtils {
	public static Toast toast;

	public static void showFormatted(String content, Object... formatArgs) {
		// Formatted messages always use the long duration.
		showToast(String.format(content, formatArgs), Toast.LENGTH_LONG);
	}

	public static void showToast(CharSequence content, int duration) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(AppContext.getContext(), content, duration);
		toast.show();
	}

	// The callers show toasts under these names as well.
	public static void show(CharSequence content, int duration) {
		showToast(content, duration);
	}

	public static void show(int resId, int duration) {
		// An int argument selects the resource-id overload, so a number meant as text must be
		// passed as a CharSequence.
		showToast(resId, duration);
	}

	public static void showMessage(CharSequence content, int duration) {
		showToast(content, duration);
	}

	public static void showToastRes(int resId, int duration) {
		showToast(resId, duration);
	}

	public static void showResId(int resId, int duration) {
		showToast(resId, duration);
	}

	public static void showToast(int resId, int duration) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(AppContext.getContext(), resId, duration);
		toast.show();
	}
}
