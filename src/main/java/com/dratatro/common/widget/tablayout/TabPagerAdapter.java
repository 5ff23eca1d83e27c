/*
 * Keeps two parallel lists indexed by page position: fragments for getItem and titles for
 * getPageTitle. Both grow only through addFragment.
 */
package com.dratatro.common.widget.tablayout;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter of tab pages: one fragment and one tab title per page, in the order added.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<CharSequence> titles = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    // 添加一页及其tab标题
    public void addFragment(Fragment fragment, CharSequence title) {
        // The two lists always grow together, so any position valid for one is valid for the
        // other.
        fragments.add(fragment);
        titles.add(title);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for this only when no fragment for the position is attached
        // yet. An out-of-range position throws.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
