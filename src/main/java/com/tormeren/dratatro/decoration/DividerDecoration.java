/*
 * Gives tagged list items extra top space and paints a light grey horizontal strip under every
 * visible child. getItemOffsets picks the space from the item view's String tag, while onDraw runs
 * before the children are drawn, so the items paint over it. One GradientDrawable, built in the
 * constructor, is reused for every strip; each child only moves its bounds before drawing.
 */
package com.tormeren.dratatro.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.xm4399.lib_choosepic.util.DensityUtils;

public final class DividerDecoration extends RecyclerView.ItemDecoration {
    private Context context;
    private GradientDrawable divider;

    public DividerDecoration(Context context) {
        this.context = context;
        this.divider = new GradientDrawable();
        this.divider.setColor(Color.parseColor("#EEEEEE"));
        // setSize fixes the intrinsic height that onDraw reads back, so every strip is 12 dp tall;
        // the width of 1 is replaced by the bounds set in onDraw.
        this.divider.setSize(1, dpToPx(12));
    }

    private int dpToPx(int dp) {
        return DensityUtils.dp2px(this.context, dp);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A null tag becomes the empty string because a switch on a null String throws; any
        // non-String tag fails this cast. Empty or unknown tags keep the rect the super call
        // zeroed.
        String view_tag = (view.getTag() == null ? "" : (String) view.getTag());

        RecyclerView.LayoutManager manager = parent.getLayoutManager();

        switch (view_tag) {
            case "list_list":
                outRect.top = dpToPx(12);
                break;
            case "recommend":
                outRect.top = dpToPx(20);
                break;
        }
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        // Strips span from the parent's left padding to its full width, so right padding is not
        // honoured.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (child.getTag() != null) {
                child.getTag();
            }
            // The strip starts just below the child plus its bottom margin; for example, a child
            // bottom of 300 px, no margin and an intrinsic height of 36 px give a strip from 300
            // to 336.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

}
