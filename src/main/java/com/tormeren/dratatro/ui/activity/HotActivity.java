/*
 * Two-page screen that switches between a weekly-hot fragment and a popularity fragment in a
 * ViewPager, kept in step with a two-button radio group. Checking a button moves the pager.
 * Selecting a page checks the button at the same index in tabButtons, so the button array and the
 * tab order must match. The "is_weekly_hot" extra, true by default, chooses the starting page.
 * Skin attributes are registered only when a skin inflater is present.
 */
package com.tormeren.dratatro.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratatro.common.bus.ViewUtils;
import com.dratatro.common.widget.tablayout.FixedViewPager;
import com.dratatro.common.widget.tablayout.TabLayoutBuilder;
import com.tormeren.dratatro.ui.fragment.PopularityListFragment;
import com.tormeren.dratatro.ui.fragment.WeeklyHotFragment;
import com.xmyj_4399.nursery_rhyme.R;

public class HotActivity extends MvpActivity {

    @BindView(R.id.category_popular_all)
    RadioButton categoryPopularAll;
    @BindView(R.id.category_popular_week)
    RadioButton categoryPopularWeek;
    @BindView(R.id.category_popular_radioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.toolbar_back_image)
    ImageView toolbarBackImage;
    @BindView(R.id.viewpager)
    FixedViewPager viewpager;
    private TabLayoutBuilder tabAdapter;
    private RadioButton[] tabButtons;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_hot_layout);
        ButterKnife.bind(this);
        // The index of each button must equal its page index: 0 is the weekly tab (added first
        // below) and 1 is the popularity tab.
        tabButtons = new RadioButton[2];
        tabButtons[0] = categoryPopularWeek;
        tabButtons[1] = categoryPopularAll;
        tabAdapter = new TabLayoutBuilder(getSupportFragmentManager());
        tabAdapter.addTab(WeeklyHotFragment.newInstance(), "每周热播");
        tabAdapter.addTab(PopularityListFragment.newInstance(), "人气榜单");
        viewpager.setAdapter(tabAdapter);
        // The offscreen limit equals the tab count (2), so both fragments stay alive and keep
        // their state while the user swipes between them.
        viewpager.setOffscreenPageLimit(tabAdapter.getCount());
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) ->
                onCategoryChecked(group, checkedId));
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageSelected(int state) {
                // Checking the button fires onCategoryChecked, which calls setCurrentItem with the
                // page already shown, so swiping and tapping stay in step without a loop.
                tabButtons[state].setChecked(true);
            }

            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public final void onPageScrollStateChanged(int state) {
            }
        });
        ViewUtils.setClickListener(view -> onLoadingClick(view), toolbarBackImage);
        if (mSkinLayoutInflater != null) {
            mSkinLayoutInflater.addSkinAttr(mRadioGroup, "background", R.drawable.weekly_hot_group_bg);
            mSkinLayoutInflater.addSkinAttr(categoryPopularWeek, "background", R.drawable.weekly_hot_left_tab_bg_selector)
                    .addSkinAttr(categoryPopularWeek, "textColor", R.drawable.weekly_hot_tab_textcolor_selector);
            mSkinLayoutInflater.addSkinAttr(categoryPopularAll, "background", R.drawable.weekly_hot_right_tab_bg_selector)
                    .addSkinAttr(categoryPopularAll, "textColor", R.drawable.weekly_hot_tab_textcolor_selector);
        }
        // A missing extra counts as true and leaves the pager on page 0; false moves it to page 1,
        // and onPageSelected then checks categoryPopularAll.
        boolean weekly_hot = getIntent().getBooleanExtra("is_weekly_hot", true);
        if (!weekly_hot) {
            viewpager.setCurrentItem(1);
        }
    }

    private void onLoadingClick(View source) {
        finish();
    }

    /**
     * Maps each radio id to its page index; any other id is ignored.
     */
    private void onCategoryChecked(RadioGroup group, int checkId) {
        switch (checkId) {
            case R.id.category_popular_all:
                viewpager.setCurrentItem(1);
                return;
            case R.id.category_popular_week:
                viewpager.setCurrentItem(0);
                return;
            default:
        }
    }
}
