/*
 * Hosts three ListenSpecialListFragment tabs and opens the one named by the "type" argument,
 * logging which one was chosen. setupTabs builds the tabs in a fixed order, and onViewCreated
 * relies on that order to select a tab by index. The right toolbar icon opens search, but only
 * when a network connection is available.
 */
package com.tormeren.dratatro.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.dratatro.common.bus.ViewUtils;
import com.dratatro.common.util.NetworkUtils;
import com.dratatro.common.util.ToastUtils;
import com.dratatro.common.widget.tablayout.TabLayoutBuilder;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.ui.widget.NrToolbar;
import com.xmyj_4399.nursery_rhyme.R;

/**
 * 宝宝听专题
 *
 */
public class BabyListenSpecialFragment extends BaseFragment {
    @BindView(R.id.toolbar)
    NrToolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;

    @Override
    protected int getHeadLayoutId() {
        return R.layout.app_common_head_layout;
    }

    @Override
    protected void setupTabs(TabLayoutBuilder builder) {
        // Tab order fixes the indices 0, 1 and 2 that onViewCreated passes to setCurrentTab, so
        // reordering these lines means changing that switch too.
        builder.addTab(ListenSpecialListFragment.newInstance("listen_song"), "儿歌");
        builder.addTab(ListenSpecialListFragment.newInstance("listen_story"), "故事");
        builder.addTab(ListenSpecialListFragment.newInstance("listen_class"), "学堂");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_baby_listen_special_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvTitle.setText("专题");
        toolbar.setBackgroundResource(R.drawable.app_comm_title_cy_bg);

        // Arguments must have been set, because a null getArguments() would throw here. A missing
        // type reads as "" and, like any unmatched value, falls through every case: the default
        // tab stays selected and nothing is logged.
        switch (getArguments().getString("type", "")) {
            case "song_a_spec_list":
                tabLayout.setCurrentTab(0);
                AnalyticsFacade.logBbtAlbumTag(getContext(), "儿歌");
                break;
            case "story_a_spec_list":
                tabLayout.setCurrentTab(1);
                AnalyticsFacade.logBbtAlbumTag(getContext(), "故事");
                break;
            case "class_a_spec_list":
                tabLayout.setCurrentTab(2);
                AnalyticsFacade.logBbtAlbumTag(getContext(), "学堂");
                break;
        }

        ivRight.setVisibility(View.VISIBLE);
        ViewUtils.setClickListener(this::onRightClick, ivRight);
    }

    /**
     * When offline, a tap only shows a toast; otherwise the search is logged under this page's
     * name and the search screen opens.
     */
    private void onRightClick(View view) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast(R.string.network_unconnected_check, 0);
            return;
        }
        AnalyticsFacade.logSearch(getActivity(), "宝宝听专题");
        Navigator.openSearchNew(getActivity());
    }
}
