/*
 * Text view that centres its text together with its compound drawables by turning the leftover
 * space into equal padding on opposite sides during layout. Horizontal content is the measured
 * text plus left and right drawables and their gaps; vertical content is the text lines plus top
 * and bottom drawables and their gaps. With no drawables it falls back to the normal layout.
 */
package com.tormeren.dratatro.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class DrawableCenterTextView extends AppCompatTextView {
    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable left_drawable = drawables[0];
        Drawable top_Drawable = drawables[1];
        Drawable right_Drawable = drawables[2];
        Drawable bottom_Drawable = drawables[3];

        if (left_drawable == null && top_Drawable == null && right_Drawable == null && bottom_Drawable == null) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }

        int drawable_padding = 0;

        int left_dWidth = 0;
        int top_Height = 0;
        int top_padding = 0;
        float contentWidth = 0;
        double contentHeight = 0;

        String s = getText().toString();
        // The whole text is measured as one line, so multi-line text counts its full length, not
        // its widest line.
        float text_w = getPaint().measureText(s, 0, s.length());
        // Text height is line height times line count, before drawables above or below are added.
        contentHeight = getLineHeight() * getLineCount();

        if (left_drawable != null) {
            left_dWidth += left_drawable.getIntrinsicWidth();
            drawable_padding += getCompoundDrawablePadding();
        }

        if (right_Drawable != null) {
            left_dWidth += right_Drawable.getIntrinsicWidth();
            drawable_padding += getCompoundDrawablePadding();
        }

        // Example: view width 300, text 100, left drawable 40 and padding 8 give content 148, so
        // center_left = (300 - 148) / 2 = 76.
        contentWidth = text_w + left_dWidth + drawable_padding;
        int center_left = (int) (getWidth() - contentWidth) / 2;

        if (top_Drawable != null) {
            top_Height += top_Drawable.getIntrinsicHeight();
            top_padding += getCompoundDrawablePadding();
        }

        if (bottom_Drawable != null) {
            top_Height += bottom_Drawable.getIntrinsicHeight();
            top_padding += getCompoundDrawablePadding();
        }

        contentHeight += top_Height + top_padding;
        // Example: view height 120, two lines of 20 and a top drawable 24 with padding 8 give
        // content 72, so center_top = (120 - 72) / 2 = 24.
        int center_top = (int) (getHeight() - contentHeight) / 2;

        // The same left value is used on the right and the same top value at the bottom, which
        // keeps the content centred.
        setPadding(center_left, center_top, center_left, center_top);
    }
}
