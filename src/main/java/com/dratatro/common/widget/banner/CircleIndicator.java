/*
 * Reuses DefaultIndicator's row and selection logic, and only narrows each dot and makes it oval.
 */
package com.dratatro.common.widget.banner;

import android.graphics.drawable.GradientDrawable;

/**
 * A {@link DefaultIndicator} drawn as round dots.
 */
public class CircleIndicator extends DefaultIndicator {

    @Override
    protected int getDotWidth(float density) {
        // Equal to the 6dp dot height set in DefaultIndicator, so the oval comes out as a circle.
        return (int) (6 * density);
    }

    @Override
    protected GradientDrawable createDot(int color) {
        GradientDrawable dot = super.createDot(color);
        dot.setShape(GradientDrawable.OVAL);
        return dot;
    }
}
