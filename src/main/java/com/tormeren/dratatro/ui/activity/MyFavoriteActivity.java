/*
 * Shows three favorite lists in a swipeable pager that stays in step with a radio group of tabs,
 * and keeps a count label for each list. The counts start from four asynchronous database queries
 * that add to running totals. Bus events then move them up or down as favorites change elsewhere.
 * One toolbar edit button toggles the edit mode of whichever fragment is on screen.
 * bindEditCallback gives the shared editStateCallback to that fragment alone, so only the visible
 * page can change the button's icon or visibility. The fragments must exist before
 * bindEditCallback runs, because it writes their fields.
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

import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.bus.ViewUtils;
import com.dratatro.common.util.ResourceUtils;
import com.dratatro.common.widget.tablayout.FixedViewPager;
import com.dratatro.common.widget.tablayout.TabLayoutBuilder;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.dao.entity.VideoItem;
import com.tormeren.dratatro.dao.entity.VideoRecord;
import com.tormeren.dratatro.repository.RxDatabaseHelper;
import com.tormeren.dratatro.footer.event.FavoriteChangeEvent;
import com.tormeren.dratatro.footer.event.FavoriteChangedEvent;
import com.tormeren.dratatro.footer.event.IndexedEvent;
import com.tormeren.dratatro.footer.event.IndexedEventAlt;
import com.tormeren.dratatro.ui.fragment.AudioFavoriteFragment;
import com.tormeren.dratatro.ui.fragment.MySpecialFavoriteFragment;
import com.tormeren.dratatro.ui.fragment.VideoFavoriteFragment;
import com.tormeren.dratatro.ui.widget.NrToolbar;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.ArrayList;
import java.util.List;

public class MyFavoriteActivity extends MvpActivity {
    /**
     * Index of the page on screen. It starts at 0 to match the pager's first page and is updated
     * in onPageSelected, so onLoadingClick knows which fragment to toggle.
     */
    int currentPage;
    @BindView(R.id.viewpager) FixedViewPager viewpager;
    @BindView(R.id.radioGroup) RadioGroup mRadioGroup;
    @BindView(R.id.toolbar_back_image) ImageView toolbarBack;
    @BindView(R.id.tvTitle) TextView toolbarTitle;
    @BindView(R.id.toolbar) NrToolbar toolbar;
    @BindView(R.id.tvSpecialNum) TextView tvSpecialNum;
    @BindView(R.id.tvVideoNum) TextView tvVideoNum;
    @BindView(R.id.tvAudioNum) TextView tvAudioNum;
    @BindView(R.id.rbSpecial) RadioButton rbSpecial;
    @BindView(R.id.rbAudio) RadioButton rbAudio;
    @BindView(R.id.rbVideo) RadioButton rbVideo;
    @BindView(R.id.ivRight) ImageView ivEdit;

    private TabLayoutBuilder pagerAdapter;
    MySpecialFavoriteFragment specialFragment;
    VideoFavoriteFragment videoFragment;
    AudioFavoriteFragment audioFragment;
    private List<VideoRecord> specialItems = new ArrayList<>();
    private List<VideoItem> audioItems = new ArrayList<>();
    /**
     * Running totals. Each query callback and bus event adjusts them, and refreshCounts then
     * redraws all three labels.
     */
    private int specialCount = 0;
    private int videoCount = 0;
    private int audioCount = 0;

    private RxDatabaseHelper favoriteHelper;
    public boolean resumed;

    {
        // Created in an instance initializer, so the helper exists before onCreate issues the
        // count queries.
        favoriteHelper = new RxDatabaseHelper(this);
    }

    /**
     * Shared by the three fragments, but bindEditCallback lets only the current page's fragment
     * hold it at any time.
     */
    private Callback<Integer> editStateCallback = this::updateEditState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_favorite_layout);
        specialFragment = MySpecialFavoriteFragment.newInstance();
        videoFragment = VideoFavoriteFragment.newInstance();
        audioFragment = AudioFavoriteFragment.newInstance();

        specialFragment.emptyStateCallback = editStateCallback;

        pagerAdapter = new TabLayoutBuilder(getSupportFragmentManager());
        pagerAdapter.addTab(specialFragment, "zt");
        pagerAdapter.addTab(videoFragment, "eg");
        pagerAdapter.addTab(audioFragment, "mp3");
        viewpager.setAdapter(pagerAdapter);
        // A limit equal to the tab count keeps all three fragments alive. Their edit modes and the
        // fields written by onLoadingClick therefore survive swiping.
        viewpager.setOffscreenPageLimit(pagerAdapter.getCount());
        mRadioGroup.setOnCheckedChangeListener(this::onTabChecked);

        // Page 0 is shown first, so its fragment gets the callback and sets the edit button's
        // starting visibility.
        bindEditCallback(0);

        toolbarTitle.setText(R.string.main_mine_collection);
        toolbar.setBackgroundResource(R.drawable.app_comm_title_cy_bg);

        ViewUtils.onClick(this::onBackClick, toolbarBack);
        subscribeEvent(IndexedEventAlt.class, this::onSpecialEvent);
        subscribeEvent(FavoriteChangedEvent.class, this::onSpecialItemEvent);
        subscribeEvent(FavoriteChangeEvent.class, this::onTrackChanged);
        subscribeEvent(IndexedEvent.class, this::onVideoEvent);

        // Swipes check the matching radio button, and onTabChecked moves the pager on taps, so the
        // two stay in step. Each page change also moves the edit callback to the new fragment.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                bindEditCallback(position);
                switch (position) {
                    case 0:
                        rbSpecial.setChecked(true);
                        break;
                    case 1:
                        rbVideo.setChecked(true);
                        break;
                    case 2:
                        rbAudio.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });

        ViewUtils.onClick(this::onLoadingClick, ivEdit);

        // The special total is the sum of two queries, so both results add to specialCount. Each
        // result redraws the labels as it arrives, in whatever order the queries finish.
        favoriteHelper.countCards(this::onSpecialCountAdded);      //专题收藏
        favoriteHelper.countSettings(this::onSpecialCountChanged);   //专题收藏
        favoriteHelper.countGroups(this::onVideoCountAdded);  //视频收藏
        favoriteHelper.countItems(this::onAudioCountAdded);      //音频收藏
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Flips the edit mode of the fragment on the current page. Through that fragment's callback it
     * reports 3 on entering and 2 on leaving, and updateEditState turns that into the matching
     * icon. Analytics are logged only on entering edit mode.
     */
    private void onLoadingClick(View view) {
        switch (currentPage) {
            case 0: {
                MySpecialFavoriteFragment fragment = specialFragment;
                if (fragment.isEditMode) {
                    fragment.isEditMode = false;
                    Callback.emit(fragment.emptyStateCallback, 2);
                } else {
                    AnalyticsFacade.logCollectionEdit(fragment.getContext(), "\u4e13\u9898");
                    fragment.isEditMode = true;
                    Callback.emit(fragment.emptyStateCallback, 3);
                }
                // The delegates and adapter can still be null if the fragment's view has not been
                // built yet. In that case only the flag changes and the list is not redrawn.
                if (fragment.itemClickDelegate != null && fragment.albumDelegate != null && fragment.adapter != null) {
                    fragment.itemClickDelegate.deleteVisible = fragment.isEditMode;
                    fragment.albumDelegate.editMode = fragment.isEditMode;
                    fragment.adapter.notifyDataSetChanged();
                }
                break;
            }
            case 1: {
                VideoFavoriteFragment fragment = videoFragment;
                if (fragment.selectionMode) {
                    fragment.selectionMode = false;
                    Callback.emit(fragment.favoriteCallback, 2);
                } else {
                    AnalyticsFacade.logCollectionEdit(fragment.getContext(), "\u89c6\u9891");
                    fragment.selectionMode = true;
                    Callback.emit(fragment.favoriteCallback, 3);
                }
                if (fragment.favoriteDelegate != null && fragment.adapter != null) {
                    fragment.favoriteDelegate.editMode = fragment.selectionMode;
                    fragment.adapter.notifyDataSetChanged();
                }
                break;
            }
            case 2: {
                AudioFavoriteFragment fragment = audioFragment;
                if (fragment.editMode) {
                    fragment.editMode = false;
                    Callback.emit(fragment.emptyState, 2);
                } else {
                    AnalyticsFacade.logCollectionEdit(fragment.getContext(), "\u97f3\u9891");
                    fragment.editMode = true;
                    Callback.emit(fragment.emptyState, 3);
                }
                if (fragment.favoriteDelegate != null && fragment.adapter != null) {
                    fragment.favoriteDelegate.editMode = fragment.editMode;
                    fragment.adapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * Resets the button to the visible default icon before checking the state. A state of 1 hides
     * the button, and 3 switches the icon. Any other value, such as the 2 sent on leaving edit
     * mode, leaves the default icon showing.
     */
    private void updateEditState(Integer state) {
        ivEdit.setVisibility(View.VISIBLE);
        ivEdit.setImageResource(R.drawable.app_my_cache_edit);
        if (state == 1) {
            ivEdit.setVisibility(View.GONE);
        } else if (state == 3) { // 进入编辑状态
            ivEdit.setImageResource(R.drawable.app_my_cache_edited);
        }
    }

    private void onSpecialCountAdded(Integer integer) {
        specialCount += integer;
        refreshCounts();
    }

    private void onSpecialCountChanged(Integer integer) {
        specialCount += integer;
        refreshCounts();
    }

    private void onVideoCountAdded(Integer integer) {
        videoCount += integer;
        refreshCounts();
    }

    private void onAudioCountAdded(Integer integer) {
        audioCount += integer;
        refreshCounts();
    }

    @Override
    public void onResume() {
        // The flag is set before the superclass's onResume runs, so code reached from there
        // already sees true.
        resumed = true;
        super.onResume();
    }

    /**
     * Rewrites all three labels each time. Audio and video share one format string, and special
     * uses its own.
     */
    private void refreshCounts() {
        setCountText(tvSpecialNum, R.string.favorite_special_counts, specialCount);
        setCountText(tvAudioNum, R.string.favorite_single_counts, audioCount);
        setCountText(tvVideoNum, R.string.favorite_single_counts, videoCount);
    }

    private static void setCountText(TextView v, int resId, int count) {
        v.setText(ResourceUtils.getFormattedString(resId, new Object[]{Integer.valueOf(count)}));
    }

    /**
     * Action 1 adds one favorite, action 2 removes one, and any other action is ignored.
     * FavoriteChangedEvent feeds the same specialCount, so special favorites change through either
     * event type.
     */
    private void onSpecialEvent(IndexedEventAlt event) throws Exception {
        switch (event.action) {
            case 1:
                ++specialCount;
                refreshCounts();
                break;
            case 2:
                --specialCount;
                refreshCounts();
                break;
        }
    }

    /**
     * Same 1/2 rule as onSpecialEvent, on the same counter.
     */
    private void onSpecialItemEvent(FavoriteChangedEvent event) throws Exception {
        switch (event.action) {
            case 1:
                ++specialCount;
                refreshCounts();
                break;
            case 2:
                --specialCount;
                refreshCounts();
                break;
        }
    }

    /**
     * Applies the same 1/2 rule to audioCount.
     */
    private void onTrackChanged(FavoriteChangeEvent event) throws Exception {
        switch (event.action) {
            case 1:
                ++audioCount;
                refreshCounts();
                break;
            case 2:
                --audioCount;
                refreshCounts();
                break;
        }
    }

    /**
     * Applies the same 1/2 rule to videoCount.
     */
    private void onVideoEvent(IndexedEvent event) throws Exception {
        switch (event.action) {
            case 1:
                ++videoCount;
                refreshCounts();
                break;
            case 2:
                --videoCount;
                refreshCounts();
                break;
        }
    }

    /**
     * Maps each radio id to its page index. The order 0, 1, 2 matches the order of the addTab
     * calls in onCreate.
     */
    private void onTabChecked(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rbSpecial:
                viewpager.setCurrentItem(0);
                break;
            case R.id.rbVideo:
                viewpager.setCurrentItem(1);
                break;
            case R.id.rbAudio:
                viewpager.setCurrentItem(2);
                break;
        }
    }

    /**
     * Clears the callback on all three fragments first, so a fragment that is no longer shown
     * cannot change the edit button. The chosen fragment's getEmptyVisibility then sets the
     * button's visibility. A position outside 0 to 2 leaves every callback cleared and the
     * visibility unchanged.
     */
    public final void bindEditCallback(int pos) {
        videoFragment.favoriteCallback = null;
        audioFragment.emptyState = null;
        specialFragment.emptyStateCallback = null;

        switch (pos) {
            case 0:
                specialFragment.emptyStateCallback = editStateCallback;
                ivEdit.setVisibility(specialFragment.getEmptyVisibility());
                break;
            case 1:
                videoFragment.favoriteCallback = editStateCallback;
                ivEdit.setVisibility(videoFragment.getEmptyVisibility());
                break;
            case 2:
                audioFragment.emptyState = editStateCallback;
                ivEdit.setVisibility(audioFragment.getEmptyVisibility());
                break;
            default:
                break;
        }
    }

}
