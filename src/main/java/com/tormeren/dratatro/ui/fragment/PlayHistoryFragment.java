/*
 * Hosts the video and audio play-history tabs under a title bar whose right-hand icon offers to
 * clear history. The two child fragments are created in setupTabs. Only the selected tab's
 * fragment is handed countCallback, so that tab alone decides whether the clear icon shows.
 * Tapping the icon opens a reused confirmation dialog. Confirming logs an analytics event, calls a
 * method on the current tab's fragment and hides the icon.
 */
package com.tormeren.dratatro.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dratatro.common.bus.ViewUtils;
import com.dratatro.common.function.callback.Callback;
import com.dratatro.common.widget.tablayout.TabLayoutBuilder;
import com.dratatro.umeng.analytics.UmengAnalytics;
import com.tormeren.dratatro.footer.EmptyItem;
import com.tormeren.dratatro.ui.widget.NrToolbar;
import com.tormeren.dratatro.ui.widget.dialog.CommonDialog;
import com.xmyj_4399.nursery_rhyme.R;

/**
 * 播放历史
 */

public class PlayHistoryFragment extends BaseFragment {


    /**
     * Created in setupTabs and used without null checks in onViewCreated and the page listener, so
     * setupTabs must run before onViewCreated.
     */
    VideoPlayHistoryFragment videoFragment;
    AudioPlayHistoryFragment audioFragment;
    /**
     * Built once in onViewCreated and reused for every clear prompt; the ivRight click handler
     * assumes it already exists.
     */
    CommonDialog confirmDialog;

    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.ivRight) ImageView ivRight;
    @BindView(R.id.toolbar) NrToolbar toolbar;
    private String tabType;

    @Override protected int getLayoutId() {
        return R.layout.app_play_history_layout;
    }

    /**
     * 根据历史数量更改actionbar右边图标的显示
     */
    Callback<Integer> countCallback = integer -> updateRightVisibility(integer);

    @Override protected int getHeadLayoutId() {
        return R.layout.app_common_head_layout;
    }

    /**
     * A null count or a count of zero or less hides the clear icon, and any positive count shows
     * it: 3 gives VISIBLE, 0 gives GONE.
     */
    private void updateRightVisibility(Integer integer) {
        if (integer != null && integer > 0) {
            ivRight.setVisibility(View.VISIBLE);
        } else {
            ivRight.setVisibility(View.GONE);
        }
    }

    @Override protected void setupTabs(TabLayoutBuilder adapter) {
        videoFragment = VideoPlayHistoryFragment.newInstance();
        audioFragment = AudioPlayHistoryFragment.newInstance();
        videoFragment.sizeCounter = countCallback;
        adapter.addFragment(videoFragment, "视频");
        adapter.addFragment(audioFragment, "音频");
    }

    @Override protected void onContentViewInflated(View rootView, View indicatorView) {
        super.onContentViewInflated(rootView, indicatorView);

        // The clear icon's click goes to onBackClick, which opens the confirmation dialog rather
        // than navigating back.
        ViewUtils.setClickListener(this::onBackClick, ivRight);

    }

    private void onBackClick(View view) {
        // The title follows the tab that is current at click time: index 0 asks about video
        // history, and any other index asks about audio history.
        CommonDialog dialog = confirmDialog.setTitle(getCurrentTab() == 0 ? "是否要清除视频播放历史?" : "是否要清除音频播放历史?");
        dialog.setCancelable(false);
        CommonDialog shownDialog = dialog.setPositiveButton("确定", this::onConfirmClear)
                .setNegativeButton("取消", PlayHistoryFragment::onCancelClicked);
        shownDialog.backCallback = PlayHistoryFragment::onDialogDismissed;
        shownDialog.show();

    }

    /**
     * Reads the tab index again, so the analytics label and the child method called match the tab
     * the prompt named. The icon is then hidden without waiting for a new count.
     */
    private void onConfirmClear(CommonDialog dialog) {
        UmengAnalytics.onClearPlayHistory(getContext(), getCurrentTab() == 0 ? "视频" : "音频");
        dialog.dismiss();
        if (getCurrentTab() == 0) {
            videoFragment.observeChanges();
        } else {
            audioFragment.observeHistory();
        }
        ivRight.setVisibility(View.GONE);
    }

    private static void onCancelClicked(CommonDialog dialog) {
        dialog.dismiss();
    }

    private static void onDialogDismissed(CommonDialog d) {
        d.dismiss();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        confirmDialog = new CommonDialog(getContext());
        tvTitle.setText("播放历史");
        ivRight.setImageResource(R.drawable.app_clear_history);
        Bundle bundle = getArguments();
        // A missing bundle gives "" and a missing key gives null. Neither matches "type_audio", so
        // both open the video tab.
        tabType = bundle == null ? "" : bundle.getString("type");
        if ("type_audio".equals(tabType)) {
            viewPager.setCurrentItem(1);
            // The callback is taken off the video fragment so that count reports from the hidden
            // tab cannot change the icon.
            videoFragment.sizeCounter = null;
            audioFragment.countCallback = countCallback;
        } else {
            videoFragment.sizeCounter = countCallback;
            viewPager.setCurrentItem(0);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageSelected(int i) {
                // Both fields are cleared first so that the previous tab stops reporting before
                // the newly selected one is given the callback.
                videoFragment.sizeCounter = null;
                audioFragment.countCallback = null;
                if (i == 0) {
                    videoFragment.sizeCounter = countCallback;
                    // A list holding only an EmptyItem counts as empty: [EmptyItem] gives GONE, []
                    // gives GONE, and three entries give VISIBLE.
                    ivRight.setVisibility(videoFragment.items.size() == 1 && videoFragment.items.get(0) instanceof EmptyItem ? View.GONE : videoFragment.items.size() > 0 ? View.VISIBLE : View.GONE);
                } else {
                    audioFragment.countCallback = countCallback;
                    ivRight.setVisibility(audioFragment.items.size() == 1 && audioFragment.items.get(0) instanceof EmptyItem ? View.GONE : audioFragment.items.size() > 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override public void onPageScrolled(int i, float v, int i1) {

            }

            @Override public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
