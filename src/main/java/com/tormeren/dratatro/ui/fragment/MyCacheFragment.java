/*
 * Hosts two tabs, local videos and local audios, each a child fragment, and keeps one shared edit
 * icon and one count-and-storage line in step with the current tab. The "type" argument picks the
 * first tab. editStateCallback is given only to the visible child, so that child's reports set the
 * icon: 1 hides it, 2 shows the edit image, 3 shows the edited image. Counts arrive from
 * FavoriteLoader and CategoryLoader callbacks and are also raised or lowered by bus events.
 * updateMemoryInfo renders them with SD card info. Edit clicks toggle edit mode in the current
 * child.
 */
package com.tormeren.dratatro.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.bus.ViewUtils;
import com.dratatro.common.util.CollectionUtils;
import com.dratatro.common.util.DeviceUtils;
import com.dratatro.common.util.HtmlUtils;
import com.dratatro.common.widget.tablayout.TabLayoutBuilder;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.footer.EmptyItem;
import com.tormeren.dratatro.footer.DownloadingItem;
import com.tormeren.dratatro.footer.event.AudioCountEvent;
import com.tormeren.dratatro.footer.event.AudioDownloadEvent;
import com.tormeren.dratatro.footer.event.IndexHolder;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.repository.CategoryLoader;
import com.tormeren.dratatro.repository.FavoriteLoader;
import com.tormeren.dratatro.ui.activity.DownloadedAudioActivity;
import com.tormeren.dratatro.ui.activity.DownloadedVideoActivity;
import com.xmyj_4399.nursery_rhyme.R;

/**
 * 视频 音频 共同的碎片（服务Tabpage中的碎片）
 */
public class MyCacheFragment extends BaseFragment {
    @BindView(R.id.linToCategory)
    View linToCategory;
    @BindView(R.id.tvCacheCategray)
    TextView tvCacheCategray;
    @BindView(R.id.tvMemoryInfo)
    TextView tvMemoryInfo;
    /**
     * 编辑按钮
     */
    @BindView(R.id.ivRight)
    ImageView ivEdit;
    /**
     * 视频列表P
     */
    FavoriteLoader videoPresenter = new FavoriteLoader(this);
    /**
     * 音频列表P
     */
    CategoryLoader audioPresenter = new CategoryLoader(this);
    /**
     * 视频碎片
     */
    VideoCacheFragment videoFragment = VideoCacheFragment.newInstance();
    /**
     * 音频碎片
     */
    AudioCacheFragment audioFragment = AudioCacheFragment.newInstance();
    /**
     * 视频数量
     */
    int videoCount;
    /**
     * 音频数量
     */
    int audioCount;
    /**
     * 缓存类型
     */
    private String cacheType;

    public MyCacheFragment() {
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.app_my_cache_layout;
    }

    @Override
    protected final void setupTabs(TabLayoutBuilder tabs) {
        // Fresh child instances replace the ones created with the fields; at first only the video
        // child gets the callback, and onViewCreated rewires it for the chosen tab.
        videoFragment = VideoCacheFragment.newInstance();
        audioFragment = AudioCacheFragment.newInstance();
        videoFragment.visibilityListener = editStateCallback;
        tabs.addTab(videoFragment, "本地视频");
        tabs.addTab(audioFragment, "本地音频");
    }

    /**
     * 编辑按钮联动事件
     */
    Callback<Integer> editStateCallback = this::updateEditIcon;

    /**
     * 更新编辑按钮状态
     *
     * @param state -- 状态
     */
    private void updateEditIcon(Integer state) {
        // The icon is made visible before the switch, so states 2 and 3 show it again after a 1
        // hid it; any other value leaves it visible with its current image.
        ivEdit.setVisibility(View.VISIBLE);
        switch (state) {
            case 1:
                ivEdit.setVisibility(View.GONE);
                break;
            case 2:
                ivEdit.setImageResource(R.drawable.app_my_cache_edit);
                break;
            case 3:
                ivEdit.setImageResource(R.drawable.app_my_cache_edited);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle args = getArguments();
        // Missing arguments give "", and a missing key gives null; neither equals "type_audio", so
        // both open the video tab.
        cacheType = args == null ? "" : args.getString("type");
        // The audio tab is index 1; the video child's listener is cleared so only the audio child
        // drives the icon.
        if ("type_audio".equals(cacheType)) {
            viewPager.setCurrentItem(1);
            videoFragment.visibilityListener = null;
            audioFragment.emptyState = editStateCallback;
        } else {
            videoFragment.visibilityListener = editStateCallback;
            viewPager.setCurrentItem(0);
        }
        ViewUtils.setClickListener(this::openCacheList, tvCacheCategray);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is the video tab; every other position is handled as audio.
                if (position == 0) {
                    // The callback is detached from the hidden child before being attached to the
                    // shown one, so only one child updates the icon at a time.
                    audioFragment.emptyState = null;
                    videoFragment.visibilityListener = editStateCallback;
                    // 列表为空或只有占位项时隐藏编辑按钮
                    int visibility = View.GONE;
                    if (!CollectionUtils.isEmpty(videoFragment.listHolder.items)
                            && !(videoFragment.listHolder.items.get(0) instanceof EmptyItem)) {
                        // The video child's clickDisabled flag selects state 3 (edited image),
                        // otherwise state 2 (edit image).
                        if (videoFragment.clickDisabled) {
                            Callback.safeCall(videoFragment.visibilityListener, 3);
                        } else {
                            Callback.safeCall(videoFragment.visibilityListener, 2);
                        }
                        visibility = View.VISIBLE;
                    }
                    ivEdit.setVisibility(visibility);

                    // The count is the list size unless the list is empty or starts with an
                    // EmptyItem or DownloadingItem; for example, 5 items led by a normal entry
                    // give 5, while a DownloadingItem first gives 0.
                    videoCount = !CollectionUtils.isEmpty(videoFragment.listHolder.items)
                            && !(videoFragment.listHolder.items.get(0) instanceof EmptyItem)
                            && !(videoFragment.listHolder.items.get(0) instanceof DownloadingItem)
                            ? videoFragment.listHolder.items.size() : 0;
                }else {
                    audioFragment.emptyState = editStateCallback;
                    videoFragment.visibilityListener = null;
                    int visibility = View.GONE;
                    if (!CollectionUtils.isEmpty(audioFragment.holder.items)
                            && !(audioFragment.holder.items.get(0) instanceof EmptyItem)) {
                        // The audio child's editMode flag chooses state 3 over state 2, as on the
                        // video side.
                        if (audioFragment.editMode) {
                            Callback.safeCall(audioFragment.emptyState, 3);
                        } else {
                            Callback.safeCall(audioFragment.emptyState, 2);
                        }
                        visibility = View.VISIBLE;
                    }
                    ivEdit.setVisibility(visibility);

                    audioCount = !CollectionUtils.isEmpty(audioFragment.holder.items)
                            && !(audioFragment.holder.items.get(0) instanceof EmptyItem)
                            && !(audioFragment.holder.items.get(0) instanceof DownloadingItem)
                            ? audioFragment.holder.items.size() : 0;
                }
                // The loader count then overwrites this estimate once its callback runs.
                loadCacheCounts();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // AudioDownloadEvent goes to onVideoCountEvent and AudioCountEvent to onAudioCountEvent;
        // see those handlers for which count each one changes.
        subscribeEvent(AudioDownloadEvent.class, this::onVideoCountEvent);
        subscribeEvent(AudioCountEvent.class, this::onAudioCountEvent);
        subscribeEvent(IndexHolder.class, this::onFinishEvent);
        ViewUtils.setClickListener(this::onEditClick, ivEdit);
        // Loads the count for the first tab so the storage line appears before any page change.
        loadCacheCounts();
    }

    /**
     * The category link is shown first and hidden only when the current tab's count is zero or
     * below; if the current tab is neither 0 nor 1, the text is left as it was and the link stays
     * visible.
     */
    private void updateMemoryInfo() {
        linToCategory.setVisibility(View.VISIBLE);
        if (getCurrentTab() == 0) {
            tvMemoryInfo.setText(HtmlUtils.toSpanned(getString(R.string.download_sdcardinfo, videoCount, DeviceUtils.getSdcardInfo())));
            if (videoCount <= 0) {
                linToCategory.setVisibility(View.GONE);
            }
        }
        if (getCurrentTab() == 1) {
            tvMemoryInfo.setText(HtmlUtils.toSpanned(getString(R.string.download_sdcardinfo, audioCount, DeviceUtils.getSdcardInfo())));
            if (audioCount <= 0) {
                linToCategory.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 加载当前页数量
     */
    final void loadCacheCounts() {
        // Only the current tab's loader is queried; its callback stores the count and redraws the
        // storage line.
        if (getCurrentTab() == 0) {
            videoPresenter.loadRecordCount(this::onVideoCountChanged);
        }
        if (getCurrentTab() == 1) {
            audioPresenter.loadCountOne(this::onAudioCountChanged);
        }
    }

    /**
     * 更新视频列表数量(刷新数据时)
     *
     * @param num -- count
     */
    private void onVideoCountChanged(Integer num) {
        videoCount = num;
        updateMemoryInfo();
    }

    /**
     * 更新音频列表数量
     *
     * @param num -- count
     */
    private void onAudioCountChanged(Integer num) {
        audioCount = num;
        updateMemoryInfo();
    }

    /**
     * 打开缓存列表页面(点击数量跳转)
     */
    private void openCacheList(View v) {
        // Any tab other than 0 opens the audio list.
        if (getCurrentTab() == 0) {
            AnalyticsFacade.logMydownloadClassify(getContext(), "本地视频");
            Navigator.launchActivity(this.getActivity(), DownloadedVideoActivity.class);
        } else {
            AnalyticsFacade.logMydownloadClassify(getContext(), "本地音频");
            Navigator.launchActivity(this.getActivity(), DownloadedAudioActivity.class);
        }
    }

    /**
     * 碎片传递事件
     *
     * @param event -- event
     */
    private void onVideoCountEvent(AudioDownloadEvent event) throws Exception {
        // Type 2 adds one to audioCount and type 3 takes one away; other types only redraw with
        // the current counts.
        if (event.type == 2) {
            audioCount++;
        }
        if (event.type == 3) {
            audioCount--;
        }
        updateMemoryInfo();
    }

    private void onAudioCountEvent(AudioCountEvent event) throws Exception {
        if (event.type == 2) {
            videoCount++;
        }

        // Type 2 adds one to videoCount and type 4 takes one away.
        if (event.type == 4) {
            videoCount--;
        }
        updateMemoryInfo();
    }

    private void onFinishEvent(IndexHolder event) throws Exception {
        // The check stops finish from being called again on an activity that is already closing.
        if (!getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    /**
     * 编辑按钮设置编辑模式
     */
    private void onEditClick(View v) {
        // Edit mode is toggled only on the child of the current tab; any tab other than 0 goes to
        // audio.
        if (getCurrentTab() == 0) {
            videoFragment.setEditMode();
        } else {
            audioFragment.setEditMode();
        }
    }
}
