/*
 * RecyclerView that intercepts a touch only once the active pointer has moved past the touch slop
 * along an axis the layout manager can scroll, leaving other drags to child views such as a
 * sideways-scrolling row inside a vertical list. downX and downY hold where the active pointer
 * went down, and touchSlop follows setScrollingTouchSlop.
 */
package com.dratatro.common.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class BetterRecyclerView extends RecyclerView {

  private int downX;
  private int downY;
  private int touchSlop;
  private int activePointerId = MotionEvent.INVALID_POINTER_ID;

  private BetterRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    setOverScrollMode(OVER_SCROLL_NEVER);
  }

  public BetterRecyclerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  @Override public void setScrollingTouchSlop(int slopConstant) {
    super.setScrollingTouchSlop(slopConstant);
    final ViewConfiguration vc = ViewConfiguration.get(getContext());
    // Any other constant leaves touchSlop unchanged.
    switch (slopConstant) {
      case TOUCH_SLOP_DEFAULT:
        touchSlop = vc.getScaledTouchSlop();
        break;
      case TOUCH_SLOP_PAGING:
        touchSlop = vc.getScaledPagingTouchSlop();
        break;
    }
  }

  @Override public boolean onInterceptTouchEvent(MotionEvent e) {

    final int action = e.getActionMasked();
    final int actionIndex = e.getActionIndex();

    switch (action) {
      case MotionEvent.ACTION_DOWN:
        activePointerId = e.getPointerId(0);
        downX = (int) (e.getX() + 0.5f);
        downY = (int) (e.getY() + 0.5f);
        return super.onInterceptTouchEvent(e);

      case MotionEvent.ACTION_POINTER_DOWN:
        // A second finger becomes the active pointer and the start point moves to it, so later
        // moves are measured from there.
        activePointerId = e.getPointerId(actionIndex);
        downX = (int) (e.getX(actionIndex) + 0.5f);
        downY = (int) (e.getY(actionIndex) + 0.5f);
        return super.onInterceptTouchEvent(e);

      case MotionEvent.ACTION_MOVE: {
        // Find index of active pointer and check it.
        final int index = e.findPointerIndex(activePointerId);
        // If the active pointer is no longer in the event, the move is not intercepted.
        if (index < 0) {
          return false;
        }

        final int x = (int) (e.getX(index) + 0.5f);
        final int y = (int) (e.getY(index) + 0.5f);
        int dx;
        int dy;

        if (getScrollState() != SCROLL_STATE_DRAGGING) {

          dx = x - downX;
          dy = y - downY;
        } else {

          // Once a drag is under way the superclass decides alone.
          return super.onInterceptTouchEvent(e);
        }
        boolean startScroll = false;
        final boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
        final boolean canScrollVertically = getLayoutManager().canScrollVertically();

        // Example with touchSlop 8 in a vertical-only list: dx 20, dy 5 fails both checks; dx 20,
        // dy 12 passes the slop but |dy| < |dx| and no horizontal scroll is possible, so a mostly
        // sideways drag is never taken. A list scrolling both ways takes any drag past the slop.
        if (canScrollHorizontally && Math.abs(dx) > touchSlop &&
            (Math.abs(dx) >= Math.abs(dy) || canScrollVertically)) {
          startScroll = true;
        }
        if (canScrollVertically && Math.abs(dy) > touchSlop &&
            (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally)) {
          startScroll = true;
        }
        // Passing the slop only permits interception; the superclass still has the final say.
        return startScroll && super.onInterceptTouchEvent(e);
      }
    }
    return super.onInterceptTouchEvent(e);
  }
}
