/*
 * Supplies one fragment page and one tab title for each position. The page count comes from
 * titles, so fragments must hold at least as many entries as titles, or getItem fails with an
 * index error. FragmentPagerAdapter keeps the fragments it creates in the FragmentManager and
 * calls getItem only for pages it has not created yet.
 */
package com.tormeren.dratatro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tormeren.dratatro.ui.fragment.MusicTopicFragment;

import java.util.List;

public final class PagerAdapter extends FragmentPagerAdapter {
    private List<MusicTopicFragment> fragments;
    private List<String> titles;

    public PagerAdapter(FragmentManager fm, List<MusicTopicFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
