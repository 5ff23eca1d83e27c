/*
 * A linear layout manager whose smooth scrolls end with the target item's start edge at the start
 * of the list, rather than the smallest scroll that just brings it into view.
 */
package com.tormeren.dratatro.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class ScrollTopLayoutManager extends LinearLayoutManager {

    public ScrollTopLayoutManager(Context context) {
        super(context);
    }

    public ScrollTopLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public ScrollTopLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new TopSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    static final class TopSmoothScroller extends LinearSmoothScroller {
        public TopSmoothScroller(Context context) {
            super(context);
        }

        //滚动时让目标项与列表顶部对齐
        @Override
        public final int calculateDtToFit(
                int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // The item's start is moved onto the box start whatever snapPreference and the end
            // edges are; for example viewStart 300 and boxStart 40 (top padding) give -260,
            // shifting the item up 260 pixels.
            return (boxStart - viewStart);
        }
    }
}
