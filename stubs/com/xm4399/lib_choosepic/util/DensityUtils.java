package com.xm4399.lib_choosepic.util;

import android.content.Context;

/**
 * Stand-in for lib_choosepic's DensityUtils (the image picker's size helper): converts dp to
 * pixels with the screen's density, under the three names that the app uses, and gives the
 * screen's width in pixels.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    /** dp to pixels, rounded to the nearest pixel. */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /** Same as dp2px. */
    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** Same as dp2px. */
    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
