/*
 * Looks up strings and drawables through AppContext's application context, and formats strings in
 * the device's default locale.
 */
package com.dratatro.common.util2;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.dratatro.common.AppContext;

import java.util.Locale;

public final class ResourceUtils {

    public static String getString2(@StringRes int resourceId) {
        return AppContext.getContext().getResources().getString(resourceId);
    }

    public static String getStringWithArgs(@StringRes int stringId, Object... objects) {
        // The arguments fill the resource's format specifiers; "%1$d items" with 3 gives "3
        // items".
        return AppContext.getContext().getResources().getString(stringId, objects);
    }

    public static String format(String pattern, Object... args) {
        // Uses the default locale, so digits and decimal separators follow the device setting.
        return String.format(Locale.getDefault(), pattern, args);
    }

    public static Drawable getDrawable2(@DrawableRes int resourceId) {
        Drawable drawable;
        // API 21 added the theme-aware overload, which resolves theme attributes against the
        // application context's theme. Earlier releases use the single-argument form.
        if (Build.VERSION.SDK_INT >= 21) {
            drawable = AppContext.getContext().getResources()
                    .getDrawable(resourceId, AppContext.getContext().getTheme());
        } else {
            drawable = AppContext.getContext().getResources().getDrawable(resourceId);
        }
        return drawable;
    }

}
