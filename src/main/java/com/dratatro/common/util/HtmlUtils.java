/*
 * Parses an HTML string into styled text.
 */
package com.dratatro.common.util;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public final class HtmlUtils {
	public static Spanned toSpanned(String str) {
		// From API 24 compact mode is used, which separates block elements with single line
		// breaks; older releases use the single-argument parser.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
			return Html.fromHtml(str, Html.FROM_HTML_MODE_COMPACT);
		}
		return Html.fromHtml(str);
	}

	public static Spanned fromHtml(String str) {
		return toSpanned(str);
	}
}
