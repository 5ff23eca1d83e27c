/*
 * Shows one group of adapter-supplied child views at a time, scattered at random positions over a
 * grid, and switches groups on a horizontal fling with paired scale-and-fade animations. Two
 * stacked PageView pages trade roles on every switch. The front page reloads the new current group
 * and animates in, while the back page still holds the old group's views and animates out. Touch
 * events reach a GestureDetector both while being intercepted and through the layout's own touch
 * listener. setAdapter sets the group count and the child sources that switching reads, so it must
 * come before show or any fling.
 */
package com.tormeren.dratatro.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class StellarMapLayout extends FrameLayout implements GestureDetector.OnGestureListener, View.OnTouchListener, Animation.AnimationListener  {

    /**
     * The two fields swap their PageView objects on every switch, so neither always refers to the
     * same child view; backPage was added first and starts out GONE.
     */
    PageView backPage;
    PageView frontPage;
    StellarAdapter adapter;
    private ChildSource currentSource;
    private ChildSource previousSource;
    /**
     * Cached by setAdapter; switchToGroup rejects any index outside 0 to groupCount - 1, so it
     * stays 0 and blocks every switch until an adapter with groups is set.
     */
    private int groupCount = 0;
    /**
     * Both start at INVALID_POSITION. The ChildSource objects read these fields on every call, so
     * changing them changes which group a page loads on its next refill.
     */
    int previousGroup = android.widget.AdapterView.INVALID_POSITION;
    int currentGroup = android.widget.AdapterView.INVALID_POSITION;
    /**
     * Each animation is an 800 ms set of a fade and a scale about the view centre. This layout is
     * the listener of the four built in the constructor, so onAnimationEnd can hide the back page
     * after an outgoing one.
     */
    private Animation expandAnimation;
    private Animation appearAnimation;
    private Animation shrinkInAnimation;
    private Animation vanishAnimation;
    private Animation hideAnimation;
    private GestureDetector gestureDetector;
    private StellarListener stellarListener;

    public StellarMapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        backPage = new PageView(getContext());
        addView(backPage, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        backPage.setVisibility(View.GONE);
        frontPage = new PageView(getContext());
        addView(frontPage, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gestureDetector = new GestureDetector(this);
        this.setOnTouchListener(this);
        // AnimationSet(false) lets each child animation keep its own interpolator. This is the
        // incoming "appear" set: fade 0 to 1 while growing from 0 to full size.
        AnimationSet set = new AnimationSet(false);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(800);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        set.addAnimation(alphaAnimation);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(800);
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        set.addAnimation(scaleAnimation);
        this.appearAnimation = set;
        this.appearAnimation.setAnimationListener(this);
        // Outgoing partner of appear: fades out while growing to three times its size.
        set = new AnimationSet(false);
        alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(800);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        set.addAnimation(alphaAnimation);
        scaleAnimation = new ScaleAnimation(1.0f, 3.0f, 1.0f, 3.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(800);
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        set.addAnimation(scaleAnimation);
        this.expandAnimation = set;
        this.expandAnimation.setAnimationListener(this);
        // Incoming mirror of expand: fades in while shrinking from three times its size to normal.
        set = new AnimationSet(false);
        alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(800);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        set.addAnimation(alphaAnimation);
        scaleAnimation = new ScaleAnimation(3.0f, 1.0f, 3.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(800);
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        set.addAnimation(scaleAnimation);
        this.shrinkInAnimation = set;
        this.shrinkInAnimation.setAnimationListener(this);
        // Outgoing partner of shrinkIn: fades out while shrinking to nothing.
        set = new AnimationSet(false);
        alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(800);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        set.addAnimation(alphaAnimation);
        scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(800);
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        set.addAnimation(scaleAnimation);
        this.vanishAnimation = set;
        this.vanishAnimation.setAnimationListener(this);
    }

    /**
     * Feeds every event to the detector but returns false, so children still get the events and a
     * fling that starts over a child is still detected.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return false;
    }

    public void setStellarListener(StellarListener stellarListener) {
        this.stellarListener = stellarListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only toggles whether ancestors may intercept during the gesture. The dispatch itself and
        // its result come from FrameLayout unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 此view消耗事件 (表示不让父类拦截)
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                 // 放开，父类可以拦截了
                 getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                // 让父容器恢复可以拦截
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Sets the number of columns; the row count is fixed at 3. For example, regularity 4 gives a 4
     * x 3 grid of 12 cells. setGridSize reallocates the cell counters, and each page uses the new
     * grid on its next layout.
     */
    public final void setRegularity(int regularity) {
        this.backPage.setGridSize(regularity, 3);
        this.frontPage.setGridSize(regularity, 3);
    }

    public void setAdapter(StellarAdapter adapter) {
        this.adapter = adapter;
        // A null adapter gives groupCount 0 and returns before any source is built, so the pages
        // keep whatever sources they had. With no groups, currentGroup keeps its old value.
        this.groupCount = adapter != null ? adapter.getGroupCount() : 0;
        if (this.groupCount > 0) {
            this.currentGroup = 0;
        }
        if (this.adapter == null) {
            return;
        }
        // The anonymous sources read previousGroup and currentGroup at call time rather than
        // capturing them, so one pair of objects serves every switch.
        this.previousSource = new ChildSource() {
            public final View getChildView(int index) {
                return StellarMapLayout.this.adapter.getView(previousGroup, index);
            }
            public final int getChildCount() {
                return StellarMapLayout.this.adapter.getChildCount(previousGroup);
            }
        };
        this.backPage.source = this.previousSource;
        this.currentSource = new ChildSource() {
            public final View getChildView(int index) {
                return StellarMapLayout.this.adapter.getView(currentGroup, index);
            }
            public final int getChildCount() {
                return StellarMapLayout.this.adapter.getChildCount(currentGroup);
            }
        };
        this.frontPage.source = this.currentSource;
    }

    public final void show() {
        // When groupCount is 0 this does nothing. Otherwise group 0 appears while the page that
        // was in front expands away.
        switchToGroup(0, this.appearAnimation, this.expandAnimation);
    }

    public int getCurrentGroup() {
        return currentGroup;
    }

    /**
     * The indices are updated before the swap so that relayout below already loads the new current
     * group. The swapped-out page keeps its children from the old group and plays the outgoing
     * animation.
     */
    private void switchToGroup(int i, Animation in, Animation out) {
        if (i < 0 || i >= this.groupCount) {
            return;
        }
        this.previousGroup = this.currentGroup;
        this.currentGroup = i;
        //swap front and back page view
        PageView pageView = this.frontPage;
        this.frontPage = this.backPage;
        this.backPage = pageView;
        this.frontPage.source = this.currentSource;
        this.backPage.source = this.previousSource;

        // relayout refills the children and only requests a layout. Positions are assigned later
        // in PageView.onLayout, and the listener runs before that happens.
        this.frontPage.relayout();
        this.frontPage.setVisibility(View.VISIBLE);
        if (this.stellarListener != null) {
            this.stellarListener.switchGroupListener();
        }
        // A page that has never been laid out skips the incoming animation here; this layout's
        // onLayout starts appearAnimation for it once its first layout sets laidOut.
        if (this.frontPage.laidOut) {
            this.frontPage.startAnimation(in);
        }
        this.backPage.startAnimation(out);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the outgoing animations hide the back page. appear and shrinkIn end with visibility
        // unchanged.
        if (animation == this.expandAnimation || animation == this.vanishAnimation || animation == this.hideAnimation) {
            this.backPage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The flag is read before super.onLayout because laying out the children runs
        // PageView.onLayout, which sets it. Comparing before and after detects the front page's
        // first layout.
        boolean wasLaidOut = this.frontPage.laidOut;
        super.onLayout(changed, left, top, right, bottom);
        if (!wasLaidOut && this.frontPage.laidOut) {
            this.frontPage.startAnimation(this.appearAnimation);
        } else {
            this.frontPage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {}

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * Only the direction of travel matters. For example, x1 = 100 and x2 = 300 is a rightward
     * fling and uses shrinkIn/vanish; any other fling uses appear/expand. Both move to the group
     * that getNextGroup returns, and switchToGroup ignores an index outside the range.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int x1 = (int) e1.getX();
        int x2 = (int) e2.getX();
        if(x2 > x1){
            switchToGroup(adapter.getNextGroup(this.currentGroup), this.shrinkInAnimation, this.vanishAnimation);
        } else {
            switchToGroup(adapter.getNextGroup(this.currentGroup), this.appearAnimation, this.expandAnimation);
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * getNextGroup picks the fling target, and getView is called once per child each time a page
     * is refilled.
     */
    public interface StellarAdapter {
        int getChildCount(int groupIndex);

        int getGroupCount();

        int getNextGroup(int currentGroup);

        View getView(int groupIndex, int childIndex);
    }

    /**
     * Called on each accepted switch, after the front page has been refilled and before any
     * animation starts; getCurrentGroup already returns the new index by then.
     */
    public interface StellarListener {
        void switchGroupListener();
    }

    /**
     * Lets a page fetch children for whichever group index the owning layout holds when the page
     * refills.
     */
    interface ChildSource {
        int getChildCount();

        View getChildView(int index);
    }

    /**
     * Places children at random spots inside grid cells, caps how many go into one cell, and
     * rejects spots that overlap a child already placed.
     */
    final class PageView extends ViewGroup {
        /**
         * Set at the end of every onLayout; no method shown here clears it.
         */
        boolean laidOut;
        ChildSource source;
        /**
         * Indexed [row][column]; counts the children placed in each cell. clearGrid zeroes it and
         * setGridSize replaces it.
         */
        private int[][] occupied;
        /**
         * Pixels added on every side of both rectangles in the overlap test.
         */
        private int spacing = 2;
        private int rows;
        private int columns;
        private int cellCount;
        /** 保存所有已布局的子元素 */
        private Set<View> placedViews;
        /** 回收的子元素 */
        private List<View> recycledViews;

        /**
         * Unseeded, so positions differ on each layout pass.
         */
        private Random random = new Random();

        public PageView(Context context) {
            super(context);
            this.laidOut = false;
            this.setGridSize(1, 1);
            this.placedViews = new HashSet<>();
            this.recycledViews = new LinkedList<>();
        }

        public final void setGridSize(int columns, int rows) {
            // Values below 2, including zero and negatives, become 1, so cellCount is never 0 and
            // the division by cellCount in onLayout is safe.
            if (columns > 1) {
                this.columns = columns;
            } else {
                this.columns = 1;
            }
            if (rows > 1) {
                this.rows = rows;
            } else {
                this.rows = 1;
            }
            this.cellCount = this.columns * this.rows;
            this.occupied = new int[this.rows][this.columns];
        }

        /** 清空网格后以便重新布局 */
        private void clearGrid() {
            // Emptying placedViews makes every child eligible for placement again; onLayout skips
            // any view still in the set.
            this.placedViews.clear();
            for (int i = 0; i < this.rows; i++) {
                for (int j = 0; j < this.columns; j++) {
                    this.occupied[i][j] = 0;
                }
            }
        }

        /** 将子元素添加到recycledViews中 */
        private void recycleView(View view) {
            if (view != null) {
                // Inserts at the head and ignores null.
                this.recycledViews.add(0, view);
            }
        }

        private void refillChildren() {
            if (this.source == null) {
                return;
            }
            // Views left from earlier refills are dropped, then all current children go to the
            // recycle list. Each view taken back off the list is returned to it unless the source
            // handed out that same view.
            this.recycledViews.clear();
            // Walking from the last child down while inserting at the head keeps the list in child
            // order. For example, children A, B, C give the list [A, B, C], so refill step 0
            // compares A with the source's first view.
            for (int i = super.getChildCount() - 1; i >= 0; i--) {
                this.recycleView(super.getChildAt(i));
            }
            // Removes the children without requesting a layout; relayout requests one afterwards.
            super.removeAllViewsInLayout();
            int childCount = this.source.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view;
                if (this.recycledViews.size() > 0) {
                    view = this.recycledViews.remove(0);
                } else {
                    // Once the old children run out, there is nothing to compare with, so no view
                    // goes back to the list.
                    view = null;
                }
                View childView = this.source.getChildView(i);
                if (childView != view) {
                    this.recycleView(view);
                }
                // A fresh PageLayoutParams discards any position the view held before.
                super.addView(childView, new PageLayoutParams());
            }
        }

        public final void relayout() {
            // The grid must be cleared before refilling: a reused view still in placedViews would
            // otherwise be skipped by onLayout and never positioned.
            this.clearGrid();
            this.refillChildren();
            this.requestLayout();
        }

        @Override
        public final void removeAllViews() {
            // Also clears the grid, so removed views no longer count as placed or occupy cells.
            super.removeAllViews();
            this.clearGrid();
        }

        @Override
        public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
            int childCount = this.getChildCount();
            int width = right - left - this.getPaddingLeft() - this.getPaddingRight();
            int height = bottom - top - this.getPaddingTop() - this.getPaddingBottom();
            int right2 = right - this.getPaddingRight();
            int bottom2 = bottom - this.getPaddingBottom();
            // Cell indices are row-major. With 4 columns, index 6 gives x = 6 % 4 = 2 and y = 6 /
            // 4 = 1. The list is shared by all children in this pass, and a cell removed from it
            // is not tried again until the next layout.
            List<Integer> cellList = new ArrayList<Integer>(this.cellCount);
            for (int i = 0; i < this.cellCount; i++) {
                cellList.add(i);
            }
            //最多包含的子元素数目
            int maxChildInCell = (childCount + 1) / this.cellCount + 1;
            for (int i = 0; i < childCount; i++) {
                View childAt = getChildAt(i);
                //过滤不可见的view
                if (childAt.getVisibility() != GONE && !this.placedViews.contains(childAt)) {
                    PageLayoutParams pageLayoutParams = (PageLayoutParams) childAt.getLayoutParams();
                    // Measured AT_MOST the page's own measured size, so a child can be no larger
                    // than the page.
                    childAt.measure(MeasureSpec.makeMeasureSpec(this.getMeasuredWidth(), MeasureSpec.AT_MOST),
                            MeasureSpec.makeMeasureSpec(this.getMeasuredHeight(), MeasureSpec.AT_MOST));
                    int measuredWidth = childAt.getMeasuredWidth();
                    int measuredHeight = childAt.getMeasuredHeight();
                    float cellWidth = (float) width / this.columns;
                    float cellHeight = (float) height / this.rows;
                    while (cellList.size() > 0) {
                        //在所有可用的网格内随机选取适合的布局位置
                        int j = this.random.nextInt(cellList.size());
                        int x = cellList.get(j) % this.columns;
                        int y = cellList.get(j) / this.columns;
                        //此网格内元素已满
                        if (this.occupied[y][x] >= maxChildInCell) {
                            cellList.remove(j);
                            continue;
                        }
                        //子元素的可移动距离不能小于1
                        int dx = (int) cellWidth - measuredWidth;
                        if (dx <= 0) {
                            dx = 1;
                        }
                        int dy = (int) cellHeight - measuredHeight;
                        if (dy <= 0) {
                            dy = 1;
                        }

                        // Left edge is padding + a fixed 10 px + the cell's left edge + the
                        // offset, then pulled back so the right edge stays within right2. For
                        // example, cellWidth 100, x = 2 and offset 15 give paddingLeft + 225.
                        pageLayoutParams.left = getPaddingLeft() + 10 + (int) (x * cellWidth + this.random.nextInt(dx));
                        if (pageLayoutParams.left > right2 - measuredWidth) {
                            pageLayoutParams.left = right2 - measuredWidth;
                        }
                        pageLayoutParams.right = pageLayoutParams.left + measuredWidth;
                        // Same as the left edge but with no extra 10 px; it is clamped so the
                        // bottom edge stays within bottom2.
                        pageLayoutParams.top = getPaddingTop() + (int) (y * cellHeight + this.random.nextInt(dy));
                        if (pageLayoutParams.top > bottom2 - measuredHeight) {
                            pageLayoutParams.top = bottom2 - measuredHeight;
                        }
                        pageLayoutParams.bottom = pageLayoutParams.top + measuredHeight;
                        // On success the cell count is incremented and the child is laid out and
                        // recorded. On overlap the whole cell is dropped for the rest of this pass
                        // rather than retried.
                        if (!this.overlapsPlacedView(pageLayoutParams)) {
                            this.occupied[y][x]++;
                            childAt.layout(pageLayoutParams.left, pageLayoutParams.top, pageLayoutParams.right, pageLayoutParams.bottom);
                            this.placedViews.add(childAt);
                            break;
                        } else {
                            cellList.remove(j);
                        }
                    }
                }
            }
            // Set even if some children found no cell.
            this.laidOut = true;
        }

        /** 检测新布局的元素是否与已布局元素重叠 */
        private boolean overlapsPlacedView(PageLayoutParams layoutParams) {
            // Pad the child rectangle so that children can't butt up
            // against one another
            int left = layoutParams.left - this.spacing;
            int top = layoutParams.top - this.spacing;
            int right = layoutParams.right + this.spacing;
            int bottom = layoutParams.bottom + this.spacing;

            Rect intersectionRectangle = new Rect();

            for (View placedView : this.placedViews) {
                int x1 = placedView.getLeft() - this.spacing;
                int y1 = placedView.getTop() - this.spacing;
                int x2 = placedView.getRight() + this.spacing;
                int y2 = placedView.getBottom() + this.spacing;
                intersectionRectangle.left = Math.max(left, x1);
                intersectionRectangle.top = Math.max(top, y1);
                intersectionRectangle.right = Math.min(right, x2);
                intersectionRectangle.bottom = Math.min(bottom, y2);
                boolean overlaps = intersectionRectangle.right >= intersectionRectangle.left
                        && intersectionRectangle.bottom >= intersectionRectangle.top;
                if (overlaps) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Sizes are WRAP_CONTENT. left, top, right and bottom hold the candidate spot that
         * onLayout computes and overlapsPlacedView tests.
         */
        public final class PageLayoutParams extends ViewGroup.LayoutParams {
            /** 元素布局的位置 */
            private int left, top, right, bottom;

            public PageLayoutParams() {
                super(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }
}
