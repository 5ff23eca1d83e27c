/*
 * Parses an HTML string into a styled Spanned.
 */
package com.dratatro.common.util2;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public final class HtmlUtils {
    public static Spanned fromHtml(String text) {
        Spanned spanned;
        // API 24 added the flags overload; compact mode puts single line breaks between block
        // elements. Older releases fall back to the one-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            spanned = Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT);
        } else {
            spanned = Html.fromHtml(text);
        }

        return spanned;
    }
}
