/*
 * Reads strings and drawables from the app context's resources and formats strings with the
 * default locale. The string aliases all end in getString(resId) or getFormattedString.
 */
package com.dratatro.common.util;

import android.graphics.drawable.Drawable;
import android.os.Build;

import com.dratatro.common.AppContext;

import java.util.Locale;

public final class ResourceUtils {
	public static String getString(int resId) {
		// An unknown id makes Resources throw Resources.NotFoundException.
		return AppContext.getContext().getResources().getString(resId);
	}

	public static String getString(int resId, Object... formatArgs) {
		return getFormattedString(resId, formatArgs);
	}

	public static String getFormattedString(int resId, Object... formatArgs) {
		return AppContext.getContext().getResources().getString(resId, formatArgs);
	}

	// The callers read strings under these names as well; getString2 formats when given
	// arguments.
	public static String getString2(int resId, Object... formatArgs) {
		return getFormattedString(resId, formatArgs);
	}

	public static String getString3(int resId) {
		return getString(resId);
	}

	public static String format(String fmt, Object... args) {
		// Uses the device's default locale, so digits and decimal separators follow the user's
		// language settings.
		return String.format(Locale.getDefault(), fmt, args);
	}

	public static Drawable getDrawable(int id) {
		// From API 21 the theme is passed, so theme attributes referenced by the drawable resolve
		// against the app theme; older releases use the call without a theme.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			return AppContext.getContext().getResources().getDrawable(id, AppContext.getContext().getTheme());
		return AppContext.getContext().getResources().getDrawable(id);
	}
}
