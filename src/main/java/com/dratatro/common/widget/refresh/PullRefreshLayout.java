/*
 * Handles the pull in two touch stages. onInterceptTouchEvent waits for a downward move past the
 * touch slop while the list is at its top, then onTouchEvent turns the finger's distance into
 * targetOffset. Every offset change goes through setTargetOffset, which requests a layout, and
 * onLayout places the list and the header from that offset, so layout is the only place the views
 * move. A release either animates back to zero or starts a refresh that holds the offset at the
 * refresh limit until finishRefresh animates it back.
 */
package com.dratatro.common.widget.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh container of one list: pulled down while the list is at its top, the list moves
 * down with half the finger's distance and the header view (from {@link #createHeaderView()})
 * shows above it. Released beyond the header's height, the layout refreshes: the list stays open by
 * that height and the listener's onRefresh runs, until {@link #finishRefresh()} closes it.
 */
public class PullRefreshLayout extends ViewGroup {

    /**
     * The header view shows the pull and refresh states.
     */
    public interface RefreshHeader {
        void onRefreshStart();

        void onRefreshComplete();

        /**
         * @param offset how far the list is pulled now
         * @param refreshLimit the pull at which a release refreshes
         * @param totalDelta the finger's distance since the pull began
         */
        void onPull(int offset, int refreshLimit, int totalDelta);
    }

    /**
     * Told when a pull starts a refresh; override either method.
     */
    public interface OnPullListener {
        default void onPull() {
        }

        /**
         * The layout calls only onRefresh. The default forwards to onPull, so a listener that
         * overrides only onPull still hears the refresh.
         */
        default void onRefresh() {
            onPull();
        }
    }

    /**
     * Converts finger distance to list offset: a 200px drag moves the list 100px.
     */
    private static final float DRAG_RATE = 0.5F;
    /**
     * Used as the refresh limit only while the header's measured height is 0, as with the default
     * empty View.
     */
    private static final int DEFAULT_REFRESH_LIMIT_DP = 64;
    private static final long ANIMATION_DURATION = 300;

    private final View headerView;
    private View targetView;
    private OffsetCalculator offsetCalculator = new OffsetCalculator();
    private OnPullListener onPullListener;
    private final int touchSlop;

    /**
     * How far the list is pushed down, in pixels, where 0 means closed. onLayout reads it, and
     * only setTargetOffset writes it.
     */
    private int targetOffset;
    private boolean refreshing;
    /**
     * True once a pull is under way. It lets onTouchEvent keep handling moves even after canPull
     * would say no.
     */
    private boolean dragging;
    private float downY;
    private ValueAnimator animator;

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Called from the constructor, so a subclass override of createHeaderView runs before that
        // subclass's own fields are initialised.
        headerView = createHeaderView();
        addView(headerView);
    }

    /**
     * Makes the header view; it should implement {@link RefreshHeader} to hear of the pull.
     */
    public View createHeaderView() {
        return new View(getContext());
    }

    public void setRefreshOffsetCalculator(OffsetCalculator offsetCalculator) {
        this.offsetCalculator = offsetCalculator;
    }

    public void setOnPullListener(OnPullListener onPullListener) {
        this.onPullListener = onPullListener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    // 结束刷新，列表回到顶部
    public void finishRefresh() {
        // Only a running refresh fires onRefreshComplete. The animation back to 0 runs regardless,
        // so calling this after a cancelled pull just closes the list.
        if (refreshing) {
            refreshing = false;
            if (headerView instanceof RefreshHeader) {
                ((RefreshHeader) headerView).onRefreshComplete();
            }
        }
        animateTo(0);
    }

    /**
     * Same as {@link #finishRefresh()}.
     */
    public void stopRefresh() {
        finishRefresh();
    }

    private View getTargetView() {
        if (targetView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerView) {
                    targetView = child;
                    break;
                }
            }
        }
        return targetView;
    }

    /**
     * For example, a 120px header gives a limit of 120px of offset, which takes a 240px drag at
     * DRAG_RATE.
     */
    private int getRefreshLimit() {
        int height = headerView.getMeasuredHeight();
        return height > 0 ? height : (int) (DEFAULT_REFRESH_LIMIT_DP * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        View target = getTargetView();
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        // The header gets the full width and the height it asks for, and that height then becomes
        // the refresh limit.
        headerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View target = getTargetView();
        if (target != null) {
            target.layout(left, top + targetOffset, left + target.getMeasuredWidth(),
                    top + targetOffset + target.getMeasuredHeight());
        }
        int headerTop = top + offsetCalculator.calculateHeaderTop(targetOffset, headerView.getMeasuredHeight(), getRefreshLimit());
        headerView.layout(left, headerTop, left + headerView.getMeasuredWidth(), headerTop + headerView.getMeasuredHeight());
    }

    private boolean canPull() {
        View target = getTargetView();
        // canScrollVertically(-1) is false only when the list is at its top, so pulls begin only
        // there. A refresh in progress blocks any new pull.
        return isEnabled() && !refreshing && target != null && !target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward moves count; an upward move never intercepts, so the list keeps
                // scrolling normally.
                if (ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Returning true takes over the gesture: the list receives a cancel, and the following
        // events come to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // This method is reached after interception, or when no child consumed the down event. In
        // the second case, returning true on down is what brings the rest of the gesture here.
        if (!dragging && !canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                // The distance is measured from downY, so the offset is absolute, not accumulated:
                // 150px below the down point gives offset 75. Moving back above that point clamps
                // the offset to 0.
                int totalDelta = (int) (ev.getY() - downY);
                dragging = true;
                setTargetOffset(Math.max(0, (int) (totalDelta * DRAG_RATE)));
                if (headerView instanceof RefreshHeader) {
                    ((RefreshHeader) headerView).onPull(targetOffset, getRefreshLimit(), totalDelta);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // The test uses the offset, not the finger's distance: with a 64px limit, a
                // release needs a drag of at least 128px.
                if (targetOffset >= getRefreshLimit()) {
                    startRefresh();
                } else {
                    animateTo(0);
                }
                return true;
        }
        return false;
    }

    private void startRefresh() {
        refreshing = true;
        animateTo(getRefreshLimit());
        if (headerView instanceof RefreshHeader) {
            ((RefreshHeader) headerView).onRefreshStart();
        }
        if (onPullListener != null) {
            onPullListener.onRefresh();
        }
    }

    private void animateTo(int offset) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(targetOffset, offset);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(a -> setTargetOffset((Integer) a.getAnimatedValue()));
        animator.start();
    }

    private void setTargetOffset(int offset) {
        targetOffset = offset;
        // requestLayout rather than invalidate, because onLayout is what actually moves the list
        // and the header.
        requestLayout();
    }
}
