/*
 * Adds only a chaining addTab on top of TabPagerAdapter, so one object both collects the tabs and
 * serves as the adapter.
 */
package com.dratatro.common.widget.tablayout;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Collects the tabs of a tabbed page (fragment and title each) and serves them as the pager's
 * adapter; a {@link SlidingTabLayout} reads its tab titles from it.
 */
public class TabLayoutBuilder extends TabPagerAdapter {

    public TabLayoutBuilder(FragmentManager fm) {
        super(fm);
    }

    // 添加一个tab，可链式调用
    public TabLayoutBuilder addTab(Fragment fragment, CharSequence title) {
        // Each call also tells the adapter's observers that the data changed.
        addFragment(fragment, title);
        return this;
    }
}
