/*
 * Pull-to-refresh layout whose header is a PullRefreshHeader, with the platform over-scroll effect
 * turned off.
 */
package com.tormeren.dratatro.ui.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dratatro.common.widget.refresh.OffsetCalculator;
import com.dratatro.common.widget.refresh.PullRefreshLayout;

/**
 * App下拉刷新控件
 */

public class NrPullRefreshLayout extends PullRefreshLayout {

    private PullRefreshHeader refreshHeader;

    public NrPullRefreshLayout(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    @Override
    public final View createHeaderView() {
        // Installs a new OffsetCalculator each time a header is created. The method is final, so
        // subclasses can't swap the header.
        setRefreshOffsetCalculator(new OffsetCalculator());
        refreshHeader = new PullRefreshHeader(getContext());
        // Disable the native over-scroll effect
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        return refreshHeader;
    }
}
