package com.dratatro.common.util;

import android.widget.Toast;

import com.dratatro.common.AppContext;

public final class ToastUtils {
	public static Toast toast;

	public static void showFormatted(String content, Object... formatArgs) {
		showToast(String.format(content, formatArgs), Toast.LENGTH_LONG);
	}

	public static void showToast(CharSequence content, int duration) {
		// Cancelling the previous toast stops toasts from queuing, so only the latest message
		// shows.
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(AppContext.getContext(), content, duration);
		toast.show();
	}

	public static void showToast(int resId, int duration) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(AppContext.getContext(), resId, duration);
		toast.show();
	}
}
