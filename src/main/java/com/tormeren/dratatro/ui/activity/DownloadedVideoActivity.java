/*
 * Lists downloaded videos in three category pages of a view pager, kept in step with a radio group
 * and a count label under each radio. FavoriteLoader supplies the counts for type codes 1, 2 and
 * 3, which are stored in three int fields. AudioCountEvent either reloads those counts or lowers
 * one of them. After every count change the toolbar's right icon is shown or hidden for the
 * visible page. That icon switches edit mode on the visible page's fragment.
 */
package com.tormeren.dratatro.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dratatro.common.bus.ViewUtils;
import com.dratatro.common.widget.tablayout.FixedViewPager;
import com.dratatro.common.widget.tablayout.TabLayoutBuilder;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.footer.event.AudioCountEvent;
import com.tormeren.dratatro.repository.FavoriteLoader;
import com.tormeren.dratatro.ui.fragment.DownloadedVideoFragment;
import com.tormeren.dratatro.ui.widget.NrToolbar;
import com.xmyj_4399.nursery_rhyme.R;

/**
 * 已下载的视频列表主页面
 */

public class DownloadedVideoActivity extends MvpActivity {
    FavoriteLoader presenter = new FavoriteLoader(this);
    @BindView(R.id.toolbarTitleText)
    TextView toolbarTitleText;
    @BindView(R.id.toolbarBackImage)
    ImageView toolbarBackImage;

    @BindView(R.id.ivRight)
    ImageView ivRight;

    @BindView(R.id.viewpager)
    FixedViewPager viewpager;

    @BindView(R.id.radioRhyme)
    RadioButton radioRhyme;
    @BindView(R.id.radioStory)
    RadioButton radioStory;
    @BindView(R.id.radioPoem)
    RadioButton radioPoem;
    @BindView(R.id.txtRhymeCount)
    TextView txtRhymeCount;
    @BindView(R.id.txtStoryCount)
    TextView txtStoryCount;
    @BindView(R.id.txtPoemCount)
    TextView txtPoemCount;

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    @BindView(R.id.toolbar)
    NrToolbar toolbar;

    /**
     * Fragment of the visible page; it starts as page 0, onPageSelected replaces it, and
     * onLoadingClick toggles its edit mode.
     */
    DownloadedVideoFragment currentFragment;

    TabLayoutBuilder pagerAdapter;

    /**
     * Item counts for pages 0, 1 and 2; they are set by loader callbacks, lowered by type 4
     * events, and read by getEditVisibility.
     */
    private int rhymeCount;
    private int storyCount;
    private int poemCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_downloaded_video_activity);
        // Asks the loader for all three type counts; each result updates one field, the labels and
        // the icon.
        registerCountListeners();
        pagerAdapter = new TabLayoutBuilder(getSupportFragmentManager());

        // Page order gives the mapping used everywhere here: page 0 is type 1, page 1 is type 2
        // and page 2 is type 3.
        pagerAdapter.addFragment(DownloadedVideoFragment.newInstance(1), "儿歌");
        pagerAdapter.addFragment(DownloadedVideoFragment.newInstance(2), "故事");
        pagerAdapter.addFragment(DownloadedVideoFragment.newInstance(3), "学堂");

        viewpager.setAdapter(pagerAdapter);
        currentFragment = (DownloadedVideoFragment) pagerAdapter.getItem(0);
        // Setting the limit to the page count keeps all three fragments in memory while paging.
        viewpager.setOffscreenPageLimit(pagerAdapter.getCount());

        // Reload and removal notifications are handled in onVideoDownloadEvent.
        subscribeEvent(AudioCountEvent.class, this::onVideoDownloadEvent);
        toolbar.setBackgroundResource(R.drawable.app_comm_title_cy_bg);
        ivRight.setImageResource(R.drawable.app_my_cache_edit);
        toolbarTitleText.setText("视频分类查看");
        radioGroup.setOnCheckedChangeListener(this::onRadioChecked);
        // Swiping checks the radio for the new page, while radio taps move the pager, so the two
        // controls agree.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageSelected(int position) {
                ivRight.setImageResource(R.drawable.app_my_cache_edit);
                // Edit mode is switched off on the page being left before currentFragment points
                // at the new one.
                if (currentFragment != null) currentFragment.setEditMode(false);
                currentFragment = (DownloadedVideoFragment) pagerAdapter.getItem(position);
                switch (position) {
                    case 2: {
                        // Uses the new page's count; for example, page 2 with poemCount 0 gives
                        // GONE.
                        ivRight.setVisibility(getEditVisibility());
                        radioPoem.setChecked(true);
                    }
                    break;
                    case 1: {
                        ivRight.setVisibility(getEditVisibility());
                        radioStory.setChecked(true);
                    }
                    break;
                    case 0: {
                        ivRight.setVisibility(getEditVisibility());
                        radioRhyme.setChecked(true);
                    }
                    break;
                }
            }

            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public final void onPageScrollStateChanged(int state) {
            }
        });
        ViewUtils.setOnClickListener(this::onBackClicked, toolbarBackImage);
        ViewUtils.setOnClickListener(this::onLoadingClick, ivRight);

        // The screen opens on page 0 with the first radio checked.
        radioRhyme.setChecked(true);
        viewpager.setCurrentItem(0);
    }

    /**
     * Type 2 reloads every count. Type 4 removes one item from the category in event.video.type,
     * where "3" and "4" both count against the third page; for example, "4" with poemCount 2
     * leaves 1. Unknown types change no count but still refresh the labels and icon.
     */
    private void onVideoDownloadEvent(AudioCountEvent event) throws Exception {
        if (event.type == 2) {
            registerCountListeners();
        } else if ((event.type == 4)) {
            switch (event.video.type) {
                case "1": {
                    rhymeCount--;
                }
                break;
                case "2": {
                    storyCount--;
                }
                break;
                case "3":
                case "4": {
                    poemCount--;
                }
                break;
            }
            ivRight.setVisibility(getEditVisibility());
            refreshCountTexts();
        }
    }

    /**
     * Issues one count request per type code, each wired to the callback for its field.
     */
    private void registerCountListeners() {
        FavoriteLoader.loadCountByType(1, this::updateRhymeCount);
        FavoriteLoader.loadCountByType(2, this::updateStoryCount);
        FavoriteLoader.loadCountByType(3, this::updatePoemCount);
    }

    /**
     * Stores the count for page 0, then re-checks the icon and rewrites every label.
     */
    private void updateRhymeCount(Integer count) {
        this.rhymeCount = count;
        ivRight.setVisibility(getEditVisibility());
        refreshCountTexts();
    }

    private void updateStoryCount(Integer count) {
        this.storyCount = count;
        ivRight.setVisibility(getEditVisibility());
        refreshCountTexts();
    }

    private void updatePoemCount(Integer count) {
        this.poemCount = count;
        ivRight.setVisibility(getEditVisibility());
        refreshCountTexts();
    }

    /**
     * Formats each count into the shared number_of_video string.
     */
    private void refreshCountTexts() {
        txtRhymeCount.setText(getString(R.string.number_of_video, rhymeCount));
        txtStoryCount.setText(getString(R.string.number_of_video, storyCount));
        txtPoemCount.setText(getString(R.string.number_of_video, poemCount));
    }

    /**
     * Returns VISIBLE only when the visible page's count is not zero; for example, page 0 with
     * rhymeCount 4 gives VISIBLE. Positions outside 0 to 2 give GONE.
     */
    public final int getEditVisibility() {
        int position = viewpager.getCurrentItem();
        switch (position) {
            case 0:
                return rhymeCount == 0 ? View.GONE : View.VISIBLE;
            case 1:
                return storyCount == 0 ? View.GONE : View.VISIBLE;
            case 2:
                return poemCount == 0 ? View.GONE : View.VISIBLE;
        }
        return View.GONE;
    }

    /**
     * Moves the pager to the tapped radio's page with smooth scrolling and records the tab for
     * analytics.
     */
    private void onRadioChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radioPoem:
                viewpager.setCurrentItem(2, true);
                AnalyticsFacade.logMydownloadVideoTag(this, "学堂");
                break;
            case R.id.radioStory:
                viewpager.setCurrentItem(1, true);
                AnalyticsFacade.logMydownloadVideoTag(this, "故事");
                break;
            case R.id.radioRhyme:
                AnalyticsFacade.logMydownloadVideoTag(this, "儿歌");
                viewpager.setCurrentItem(0, true);
                break;
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Switches the visible fragment's edit mode. The icon shows app_my_cache_edited while editing
     * and app_my_cache_edit otherwise.
     */
    private void onLoadingClick(View view) {
        boolean editMode = currentFragment.isEditMode();
        currentFragment.setEditMode(!editMode);
        if (editMode) {
            ivRight.setImageResource(R.drawable.app_my_cache_edit);
        } else {
            ivRight.setImageResource(R.drawable.app_my_cache_edited);
        }
    }
}
