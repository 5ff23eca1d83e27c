/*
 * Scales and fades each page by its distance from the centre. The distance is clamped at one page,
 * so pages further out keep the minimum size and opacity.
 */
package com.dratatro.common.widget.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformer of the banner: pages shrink and fade as they move away from the centre, down to
 * {@link #MIN_SCALE} and {@link #MIN_ALPHA} one page away.
 */
public class BannerTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85F;
    private static final float MIN_ALPHA = 0.5F;

    @Override
    public void transformPage(View page, float position) {
        // position is -1 for the page left of the current one, 0 for the current, 1 for the right
        float distance = Math.min(Math.abs(position), 1.0F);
        // Linear between 1 and MIN_SCALE: at position -0.4 the scale is 1 - 0.15 * 0.4 = 0.94 and
        // the alpha is 0.8.
        float scale = 1.0F - (1.0F - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1.0F - (1.0F - MIN_ALPHA) * distance);
    }
}
