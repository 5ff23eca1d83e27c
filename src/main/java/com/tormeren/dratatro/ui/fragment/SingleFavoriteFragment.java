/*
 * Hosts three favorite-list pages in a FixedViewPager and keeps them in step with a RadioGroup of
 * three buttons. Checking a button moves the pager to its page, and selecting a page checks the
 * matching button. Page i pairs with radioButtons[i], so tab order, array order and the ids in
 * onRadioChecked must stay aligned.
 */
package com.tormeren.dratatro.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratatro.common.widget.tablayout.FixedViewPager;
import com.dratatro.common.widget.tablayout.TabLayoutBuilder;
import com.xmyj_4399.nursery_rhyme.R;

public class SingleFavoriteFragment extends BaseRxFragment {

    @BindView(R.id.myfavorite_video_radioGroup_erge)
    RadioButton radioButtonErge;
    @BindView(R.id.myfavorite_video_radioGroup_gushi)
    RadioButton radioButtonStory;
    @BindView(R.id.myfavorite_video_radioGroup_gushi_deng)
    RadioButton radioButtonGuShiDeng;
    @BindView(R.id.myfavorite_video_radioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.viewpager)
    FixedViewPager mContentViewPager;
    private RadioButton[] radioButtons;
    private TabLayoutBuilder tabLayoutBuilder;


    @Override
    protected void loadData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.app_fragment_single_favorite_layout, container, false);
        setUnbinder(ButterKnife.bind(this, view));

        //初始化
        radioButtons = new RadioButton[3];
        radioButtons[0] = radioButtonErge;
        radioButtons[1] = radioButtonStory;
        radioButtons[2] = radioButtonGuShiDeng;

        tabLayoutBuilder = new TabLayoutBuilder(getChildFragmentManager());
        //种类(1,2,4)分别代表(儿歌,故事,古诗)的id
        tabLayoutBuilder.addTab(SingleFavoriteTypeFragment.newInstance("1"), "儿歌");
        tabLayoutBuilder.addTab(SingleFavoriteTypeFragment.newInstance("2"), "故事");
        tabLayoutBuilder.addTab(SingleFavoriteTypeFragment.newInstance("4"), "古诗等");
        mContentViewPager.setAdapter(tabLayoutBuilder);
        // A limit equal to the page count, 3, keeps all three pages alive while switching, so each
        // type page is not torn down and rebuilt.
        mContentViewPager.setOffscreenPageLimit(tabLayoutBuilder.getCount());

        mRadioGroup.setOnCheckedChangeListener((RadioGroup radioGroup, int checkdId) -> {
            onRadioChecked(radioGroup, checkdId);
        });

        mContentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                radioButtons[position].setChecked(true);
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        return view;
    }

    /**
     * Maps each button id to its fixed page and scrolls there with animation; ids outside the
     * three buttons are ignored.
     */
    private void onRadioChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.myfavorite_video_radioGroup_erge:
                mContentViewPager.setCurrentItem(0, true);
                break;
            case R.id.myfavorite_video_radioGroup_gushi:
                mContentViewPager.setCurrentItem(1, true);
                break;
            case R.id.myfavorite_video_radioGroup_gushi_deng:
                mContentViewPager.setCurrentItem(2, true);
                break;
            default:
                break;
        }

    }
}
