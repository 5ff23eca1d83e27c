/*
 * Builds a horizontal row of small views, one per page, and recolours all of them on every
 * selection by giving each a fresh rounded background. Subclasses change only the dot width and
 * the drawable's shape, through the two protected hooks.
 */
package com.dratatro.common.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Page indicator of the banner: a row of short bars, one per page, centred at the bottom; the bar
 * of the current page is opaque white, the others translucent.
 */
public class DefaultIndicator {
    private static final int SELECTED_COLOR = Color.WHITE;
    private static final int NORMAL_COLOR = 0x80FFFFFF;

    /**
     * Set by createView and read by onPageSelected and createDot, so neither may be called before
     * createView.
     */
    protected LinearLayout container;

    /**
     * Makes the indicator view for count pages, the first one selected.
     */
    public View createView(Context context, int count) {
        container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        int margin = (int) (3 * density);
        container.setPadding(0, 0, 0, (int) (8 * density));
        for (int i = 0; i < count; i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getDotWidth(density), (int) (6 * density));
            lp.setMargins(margin, 0, margin, 0);
            container.addView(dot, lp);
        }
        // Colours every dot right away; without this the dots would have no background until the
        // first page change.
        onPageSelected(0);
        return container;
    }

    public void onPageSelected(int position) {
        for (int i = 0; i < container.getChildCount(); i++) {
            // Each dot gets a new drawable on every call, so no two dots share drawable state. A
            // position out of range leaves every dot in the normal colour.
            container.getChildAt(i).setBackground(createDot(i == position ? SELECTED_COLOR : NORMAL_COLOR));
        }
    }

    protected int getDotWidth(float density) {
        return (int) (12 * density);
    }

    protected GradientDrawable createDot(int color) {
        GradientDrawable dot = new GradientDrawable();
        dot.setColor(color);
        dot.setCornerRadius(3 * container.getResources().getDisplayMetrics().density);
        return dot;
    }
}
