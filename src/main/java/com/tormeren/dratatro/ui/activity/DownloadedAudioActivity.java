/*
 * Shows downloaded audio in three category pages inside a view pager, with a radio group that
 * mirrors the pager and a count label under each radio. The counts for category codes 1, 2 and 3
 * come from CategoryLoader callbacks and live in three int fields. AudioDownloadEvent either
 * reloads all three counts or lowers one of them. Every count change re-checks whether the
 * toolbar's right icon shows for the visible page. That icon toggles edit mode on the visible
 * page's fragment, and changing pages takes the previous fragment out of edit mode.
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
import com.tormeren.dratatro.footer.event.AudioDownloadEvent;
import com.tormeren.dratatro.repository.CategoryLoader;
import com.tormeren.dratatro.ui.fragment.DownloadedAudioFragment;
import com.tormeren.dratatro.ui.widget.NrToolbar;
import com.xmyj_4399.nursery_rhyme.R;

public class DownloadedAudioActivity extends MvpActivity {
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
     * Fragment of the visible page, taken from pagerAdapter.getItem; it starts as page 0, is
     * replaced in onPageSelected, and is the one onLoadingClick toggles.
     */
    DownloadedAudioFragment currentFragment;

    TabLayoutBuilder pagerAdapter;

    private CategoryLoader presenter = new CategoryLoader(this);

    /**
     * Per-page item counts for pages 0, 1 and 2; loader callbacks set them, type 3 events lower
     * them, and getEditVisibility reads them to show or hide the edit icon.
     */
    private int rhymeCount;
    private int storyCount;
    private int poemCount;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_downloaded_video_activity);
        // Requests all three category counts; each result lands in its update*Count callback,
        // which stores it and refreshes the labels and the icon.
        registerCountListeners();
        pagerAdapter = new TabLayoutBuilder(getSupportFragmentManager());

        // The add order fixes the mapping used throughout: page 0 is category 1, page 1 is
        // category 2 and page 2 is category 3.
        pagerAdapter.addFragment(DownloadedAudioFragment.newInstance(1), "儿歌");
        pagerAdapter.addFragment(DownloadedAudioFragment.newInstance(2), "故事");
        pagerAdapter.addFragment(DownloadedAudioFragment.newInstance(3), "课堂");

        viewpager.setAdapter(pagerAdapter);
        currentFragment = (DownloadedAudioFragment) pagerAdapter.getItem(0);
        // A limit equal to the page count keeps every page's fragment alive, so switching tabs
        // does not recreate them.
        viewpager.setOffscreenPageLimit(pagerAdapter.getCount());

        // Count reloads and single-item removals arrive through this subscription.
        subscribeEvent(AudioDownloadEvent.class, this::onAudioDownloadEvent);
        toolbar.setBackgroundResource(R.drawable.app_comm_title_cy_bg);
        ivRight.setImageResource(R.drawable.app_my_cache_edit);
        toolbarTitleText.setText("音频分类查看");
        radioGroup.setOnCheckedChangeListener(this::onRadioChecked);
        // Swipes check the matching radio, and taps on a radio move the pager in onRadioChecked,
        // so both inputs end on the same page.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageSelected(int position) {
                // The icon goes back to the non-edit image because the newly shown page starts out
                // of edit mode.
                ivRight.setImageResource(R.drawable.app_my_cache_edit);
                // The old page leaves edit mode before currentFragment moves, so no hidden page
                // stays in edit mode.
                if (currentFragment != null) currentFragment.setEditMode(false);
                currentFragment = (DownloadedAudioFragment) pagerAdapter.getItem(position);
                switch (position) {
                    case 2: {
                        // Visibility follows the new page's count; for example, moving to page 2
                        // with poemCount 0 hides the icon.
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

        // The screen opens on the first tab with its radio already checked.
        radioRhyme.setChecked(true);
        viewpager.setCurrentItem(0);
    }

    /**
     * Type 2 reloads all counts from the loader. Type 3 removes one item from the category named
     * in event.music.coverUrl; for example, "2" with storyCount 5 leaves 4. Other types do
     * nothing, and a category string that matches no case changes no count but still refreshes the
     * labels.
     */
    private void onAudioDownloadEvent(AudioDownloadEvent event) throws Exception {
        if (event.type == 2) {
            registerCountListeners();
        } else if ((event.type == 3)) {
            // the category may be stored as a numeric code or as its display name
            switch (event.music.coverUrl) {
                case "1":
                case "儿歌": {
                    rhymeCount--;
                }
                break;
                case "2":
                case "故事": {
                    storyCount--;
                }
                break;
                case "3":
                case "古诗等": {
                    poemCount--;
                }
                break;
            }
            ivRight.setVisibility(getEditVisibility());
            refreshCountTexts();
        }
    }

    /**
     * Each call asks for the count of one category code and hands the result to its callback;
     * calling this again, as type 2 events do, reloads all three.
     */
    private void registerCountListeners() {
        CategoryLoader.loadCategoryCount(1, this::updateRhymeCount);
        CategoryLoader.loadCategoryCount(2, this::updateStoryCount);
        CategoryLoader.loadCategoryCount(3, this::updatePoemCount);
    }

    /**
     * Stores the loaded count, re-checks the icon in case page 0 is visible, then rewrites all
     * three labels.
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
     * All three labels use the same number_of_video format string, each with its own count.
     */
    private void refreshCountTexts() {
        txtRhymeCount.setText(getString(R.string.number_of_video, rhymeCount));
        txtStoryCount.setText(getString(R.string.number_of_video, storyCount));
        txtPoemCount.setText(getString(R.string.number_of_video, poemCount));
    }

    /**
     * Shows the edit icon only when the visible page has items: page 1 with storyCount 3 gives
     * VISIBLE and with 0 gives GONE. Any position outside 0 to 2 also gives GONE.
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
     * Logs the chosen tab for analytics, then smooth-scrolls to its page; onPageSelected then
     * updates currentFragment and the icon.
     */
    private void onRadioChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radioPoem:
                AnalyticsFacade.logMydownloadAudioTag(this, "学堂");
                viewpager.setCurrentItem(2, true);
                break;
            case R.id.radioStory:
                AnalyticsFacade.logMydownloadAudioTag(this, "故事");
                viewpager.setCurrentItem(1, true);
                break;
            case R.id.radioRhyme:
                AnalyticsFacade.logMydownloadAudioTag(this, "儿歌");
                viewpager.setCurrentItem(0, true);
                break;
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Flips edit mode on the visible fragment, and the icon shows the edited image while editing;
     * for example, false becomes true and the icon switches to app_my_cache_edited.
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
