/*
 * Converts between dp and pixels using the app context's display density, and reads the default
 * display's width in pixels.
 */
package com.dratatro.common.util2;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.dratatro.common.AppContext;

public final class DensityUtils {

    /**
     * Read once from system resources at class load, unlike getDensity, which queries the app
     * context on every call.
     */
    public static final float density = Resources.getSystem().getDisplayMetrics().density;

    private static Boolean cachedFlag = null;

    private static float getDensity() {
        return AppContext.getContext().getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth() {
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        ((WindowManager) AppContext.getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(localDisplayMetrics);
        // The width comes from the display's current metrics, so it follows the current
        // orientation.
        return localDisplayMetrics.widthPixels;
    }

    public static int dpToPx(int dpValue) {
        // Adds 0.5 and truncates, which rounds non-negative values half up. At density 2.75, 10 dp
        // is 27.5 and becomes 28 px.
        return (int) ((double) (getDensity() * dpValue) + 0.5D);
    }

    public static int pxToDp(int pxValue) {
        // Same rounding in reverse: 28 px at density 2.75 is about 10.18 and becomes 10 dp.
        return (int) (pxValue / getDensity() + 0.5D);
    }
}
