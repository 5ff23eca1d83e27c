/*
 * Keeps a LinearLayout of TextView tabs inside a horizontal scroller and draws the dividers and
 * the indicator itself in onDraw, over that row. It registers as the pager's page-change listener.
 * onPageScrolled feeds the current tab and the scroll fraction to the indicator and the scroll
 * position, and onPageSelected restyles the titles. notifyDataSetChanged rebuilds the tabs
 * wholesale from the adapter's count and titles, and setTabSpaceEqual also triggers it.
 * setViewPager must run before any method that touches viewPager.
 */
package com.dratatro.common.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A strip of tab titles over a ViewPager: one tab per page of the pager's adapter, the current tab
 * marked by an indicator line below it that slides with the paging, and optional dividers between
 * the tabs. Tapping a tab pages the pager to it.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;

    /**
     * The tab the indicator starts from. During a drag it is the left page of the pair, so it can
     * differ from the pager's selected page.
     */
    private int currentTab;
    /**
     * The fraction, from 0 to 1, of the way from currentTab to the next tab, as the pager reports
     * it.
     */
    private float currentPositionOffset;

    private int indicatorColor = Color.WHITE;
    private float indicatorHeight;
    private int textSelectColor = Color.WHITE;
    private int textUnselectColor = 0xAAFFFFFF;
    /** sp */
    private float textsize = 14;
    private int dividerColor = Color.WHITE;
    private float dividerWidth;
    private float dividerPadding;
    private boolean tabSpaceEqual;
    private float tabPadding;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the row to the scroller's width when the tabs take less room, which lets
        // equal-weight tabs share the full width.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = dp2px(2);
        tabPadding = dp2px(20);
        dividerPadding = dp2px(12);
    }

    /**
     * Builds one tab per page of the pager's adapter, which must be set before, and follows the
     * pager from then on.
     */
    public void setViewPager(ViewPager vp) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = vp;
        viewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getPageTitle(i));
            // Copied into an effectively final local for the click lambda, so each tab pages to
            // its own index.
            final int position = i;
            tab.setOnClickListener(v -> setCurrentTab(position));
            // Equal mode uses width 0 with weight 1, so the row splits its width evenly and no
            // padding is applied. Otherwise each tab is as wide as its text plus tabPadding on
            // both sides.
            LinearLayout.LayoutParams lp = tabSpaceEqual
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            if (!tabSpaceEqual) {
                tab.setPadding((int) tabPadding, 0, (int) tabPadding, 0);
            }
            tabsContainer.addView(tab, lp);
        }
        currentTab = viewPager.getCurrentItem();
        updateTabStyles();
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public TextView getTitleView(int position) {
        return (TextView) tabsContainer.getChildAt(position);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    // 选中指定tab，ViewPager随之翻页
    public void setCurrentTab(int position) {
        currentTab = position;
        // Restyling waits for the pager's onPageSelected callback, which setCurrentItem triggers
        // only when the page actually changes.
        viewPager.setCurrentItem(position);
    }

    /**
     * Styles one tab title; called for every tab whenever the selection changes. Subclasses may add
     * icons and the like on top.
     */
    public void updateTabStyle(int position, boolean selected, TextView textView) {
        textView.setTextColor(selected ? textSelectColor : textUnselectColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textsize);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // Every tab is restyled, not just the two that changed, so a subclass override always
            // sees a full pass.
            updateTabStyle(i, i == currentTab, getTitleView(i));
        }
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe from page 2 to page 3 this stays 2 while positionOffset grows from 0 to
        // 1.
        currentTab = position;
        currentPositionOffset = positionOffset;
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Keeps the tab being left near the start of the strip.
            smoothScrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - (int) tabPadding, 0);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabStyles();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (isInEditMode() || count <= 0) {
            return;
        }
        int height = getHeight();
        int paddingLeft = getPaddingLeft();

        if (dividerWidth > 0) {
            paint.setColor(dividerColor);
            paint.setStrokeWidth(dividerWidth);
            // Draws count - 1 dividers, one at the right edge of every tab except the last.
            for (int i = 0; i < count - 1; i++) {
                View tab = tabsContainer.getChildAt(i);
                // Tab edges are relative to the tab row, which starts after the left padding.
                canvas.drawLine(paddingLeft + tab.getRight(), dividerPadding,
                        paddingLeft + tab.getRight(), height - dividerPadding, paint);
            }
        }

        // The indicator sits under the current tab and moves towards the next one while paging.
        View current = tabsContainer.getChildAt(Math.min(currentTab, count - 1));
        float left = current.getLeft();
        float right = current.getRight();
        if (currentPositionOffset > 0 && currentTab < count - 1) {
            View next = tabsContainer.getChildAt(currentTab + 1);
            // Both edges blend linearly: half way from a tab spanning 0..100 to one spanning
            // 100..260, the indicator spans 50..180.
            left += currentPositionOffset * (next.getLeft() - left);
            right += currentPositionOffset * (next.getRight() - right);
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(paddingLeft + left, height - indicatorHeight, paddingLeft + right, height, paint);
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setTextSelectColor(int textSelectColor) {
        this.textSelectColor = textSelectColor;
        updateTabStyles();
    }

    public void setTextUnselectColor(int textUnselectColor) {
        this.textUnselectColor = textUnselectColor;
        updateTabStyles();
    }

    /**
     * @param textsize in sp
     */
    public void setTextsize(float textsize) {
        this.textsize = textsize;
        updateTabStyles();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    /**
     * @param dividerWidth in dp; 0 draws no dividers
     */
    public void setDividerWidth(float dividerWidth) {
        this.dividerWidth = dp2px(dividerWidth);
        invalidate();
    }

    /**
     * @param dividerPadding in dp, kept free above and below each divider
     */
    public void setDividerPadding(float dividerPadding) {
        this.dividerPadding = dp2px(dividerPadding);
        invalidate();
    }

    /**
     * With true the tabs share the strip's width equally; takes effect when the tabs are built.
     */
    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        // Without a pager the flag waits for setViewPager, which builds the tabs.
        this.tabSpaceEqual = tabSpaceEqual;
        if (viewPager != null) {
            notifyDataSetChanged();
        }
    }

    private float dp2px(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }
}
