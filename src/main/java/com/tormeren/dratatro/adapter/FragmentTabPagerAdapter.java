/*
 * Supplies a tab pager with fragments and tab titles taken from two parallel lists, where index i
 * of each list describes the same page.
 */
package com.tormeren.dratatro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tormeren.dratatro.ui.fragment.Mp3ListFragment;

import java.util.List;

public final class FragmentTabPagerAdapter extends FragmentPagerAdapter {
    private List<Mp3ListFragment> fragments;
    private List<String>          titles;

    public FragmentTabPagerAdapter(FragmentManager fragmentManager, List<Mp3ListFragment> fragmentList, List<String> titleList) {
        super(fragmentManager);
        fragments = fragmentList;
        titles = titleList;
    }

    @Override
    public final Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public final int getCount() {
        // The page count comes from the titles, so the fragment list needs at least as many
        // entries or getItem throws.
        return titles.size();
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        return titles.get(i);
    }
}
