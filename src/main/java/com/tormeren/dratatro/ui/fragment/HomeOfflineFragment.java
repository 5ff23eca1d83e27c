/*
 * Shows cached videos in a two-page pager: index 0 is downloaded and index 1 is downloading,
 * switched by a radio group and synced both ways. A toolbar button toggles edit mode on the
 * current page and its label follows that state; getEditVisibility decides whether the button
 * shows, from editState or from the downloading list. Event subscriptions and lifecycle callbacks
 * call tryLazyLoad to end editing on both pages. tryLazyLoad, the page listener and the edit click
 * all use the child fragments created in onCreateView, so they need that method to have run first.
 */
package com.tormeren.dratatro.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratatro.common.bus.ViewUtils;
import com.dratatro.common.util.NetworkUtils;
import com.dratatro.common.util.ResourceUtils;
import com.dratatro.common.widget.tablayout.FixedViewPager;
import com.dratatro.common.widget.tablayout.TabLayoutBuilder;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.repository.FavoriteLoader;
import com.tormeren.dratatro.helper.JumpHelper;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.footer.EmptyItem;
import com.tormeren.dratatro.footer.event.AudioCountEvent;
import com.tormeren.dratatro.footer.event.ScreenEvent;
import com.tormeren.dratatro.model.home.data.AlbumEntity;
import com.tormeren.dratatro.ui.widget.dialog.DialogFactory;
import com.xmyj_4399.nursery_rhyme.R;

/**
 * 缓存
 */

public class HomeOfflineFragment extends BaseRxFragment {
    @BindView(R.id.viewpager)
    FixedViewPager viewpager;
    @BindView(R.id.rbDownLoaded)
    RadioButton rbDownLoaded;
    @BindView(R.id.rbDownLoading)
    RadioButton rbDownLoading;
    @BindView(R.id.rgSwitch)
    RadioGroup rgSwitch;
    @BindView(R.id.dvCacheBanner)
    SimpleDraweeView dvCacheBanner;
    @BindView(R.id.rlCacheBanner)
    RelativeLayout rlCacheBanner;
    @BindView(R.id.tvCacheInfo)
    TextView tvCacheInfo;
    @BindView(R.id.ivCacheBannerDissMiss)
    ImageView ivCacheBannerDissMiss;
    @BindView(R.id.toolbarLeftImage)
    ImageView toolbarLeftImage;
    @BindView(R.id.toolbarEditText)
    TextView toolbarEditText;
    /**
     * Child pages created in onCreateView; the page listener, edit handling and tryLazyLoad all
     * reach into them.
     */
    DownloadedVideoFragment downloadedFragment;
    DownloadingVideoFragment downloadingFragment;
    @BindView(R.id.tvCacheCategray)
    TextView tvCacheCategray;

    /**
     * Target of the banner tap; only read there, and a null value makes the tap do nothing.
     */
    private AlbumEntity videoInfo;
    private TabLayoutBuilder pagerAdapter;
    private FavoriteLoader cacheManager;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saved) {
        View view = inflater.inflate(R.layout.app_home_cache_layout, container, false);
        Unbinder unbinder = ButterKnife.bind(this, view);
        // Hands the binding to the base class, which keeps it as its unbinder.
        setUnbinder(unbinder);
        cacheManager = new FavoriteLoader(getContext());
        rbDownLoaded.setText("已下载");
        rbDownLoading.setText("正在下载");
        // The order of the addFragment calls fixes the page indices that every position switch in
        // this class relies on.
        pagerAdapter = new TabLayoutBuilder(getChildFragmentManager());
        downloadedFragment = DownloadedVideoFragment.newInstance(0);
        downloadingFragment = DownloadingVideoFragment.newInstance();
        pagerAdapter.addFragment(downloadedFragment, "");
        pagerAdapter.addFragment(downloadingFragment, "");
        viewpager.setAdapter(pagerAdapter);
        // Both pages stay alive, so the items and edit-mode reads below never hit a destroyed
        // page.
        viewpager.setOffscreenPageLimit(pagerAdapter.getCount());
        // Audio-count events can change whether the edit button shows; screen events end editing
        // when the screen goes off.
        subscribeEvent(AudioCountEvent.class, this::handleVideoEvent);
        subscribeEvent(ScreenEvent.class, this::handleDownloadEvent);
        // The banner starts hidden and is only hidden again by its dismiss button.
        rlCacheBanner.setVisibility(View.GONE);
        toolbarEditText.setText("编辑");
        ViewUtils.setClickListener((v) -> {
            onCacheLeftClick(v);
        }, toolbarLeftImage);
        tvCacheCategray.setOnClickListener((v) -> {
            onCategoryClick(v);
        });
        rgSwitch.setOnCheckedChangeListener((group, checkedId) -> {
            onSwitchChanged(group, checkedId);
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any page change resets the label, ends editing on the page being left and checks
                // the matching radio button, so the toggle and the pager stay in sync.
                toolbarEditText.setText("编辑");
                switch (position) {
                    case 0:
                        toolbarEditText.setVisibility(getEditVisibility());
                        downloadingFragment.setEditMode(false);
                        rbDownLoaded.setChecked(true);
                        tvCacheCategray.setVisibility(View.VISIBLE);
                        break;
                    case 1:

                        toolbarEditText.setVisibility(getEditVisibility());
                        downloadedFragment.setEditMode(false);
                        rbDownLoading.setChecked(true);
                        // The category link belongs only to the downloaded page.
                        tvCacheCategray.setVisibility(View.GONE);

                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Edit taps go through ViewUtils to onEditClick.
        ViewUtils.setClickListener((v) -> {
                    onEditClick(v);
                }, toolbarEditText,
                0);

        ivCacheBannerDissMiss.setOnClickListener((v) -> {
            onBannerDismiss(v);
        });
        ViewUtils.setClickListener((v) -> {
            onBannerClick(v);
        }, dvCacheBanner);


        // Skin attributes are registered only when a skin helper exists, so the tab backgrounds
        // and text colors follow the theme.
        if (skinHelper != null) {
            skinHelper.addSkinAttr(rgSwitch, "background", R.drawable.weekly_hot_group_bg);
            skinHelper.addSkinAttr(rbDownLoaded, "background", R.drawable.weekly_hot_left_tab_bg_selector)
                    .addSkinAttr(rbDownLoaded, "textColor", R.drawable.weekly_hot_tab_textcolor_selector);
            skinHelper.addSkinAttr(rbDownLoading, "background", R.drawable.weekly_hot_right_tab_bg_selector)
                    .addSkinAttr(rbDownLoading, "textColor", R.drawable.weekly_hot_tab_textcolor_selector);
        }
        return view;
    }


    /**
     * On the downloaded page the edit button shows only when this is non-zero.
     */
    private int editState;

    private void handleVideoEvent(AudioCountEvent event) throws Exception {
        // Type 4 is ignored; only types 8 and 16 recompute the edit button's visibility, and any
        // other type does nothing.
        if (event.type == 4) {
            return;
        }

        if (event.type == 8 ||
                event.type == 16) {
            toolbarEditText.setVisibility(getEditVisibility());
        }
    }

    private void handleDownloadEvent(ScreenEvent event) throws Exception {
        if (event.isScreenOff()) {
            // 锁屏的时候，结束编辑状态
            this.tryLazyLoad();
        }
    }

    /**
     * Under Fragment.onHiddenChanged the flag is true when hiding: on hide the whole screen leaves
     * edit mode, and on show only the downloaded page's tryLazyLoad runs.
     */
    @Override
    public final void onHiddenChanged(boolean visible) {
        super.onHiddenChanged(visible);
        if (!visible && downloadedFragment != null) {
            downloadedFragment.tryLazyLoad();
        }
        if (visible) {
            this.tryLazyLoad();
        }
    }


    /**
     * Returns the visibility for the edit button on the current page and resets its label to 编辑
     * when it is about to appear.
     */
    public final int getEditVisibility() {
        int visibility = View.GONE;
        switch (viewpager.getCurrentItem()) {
            case 0:
                visibility = editState == 0 ? View.GONE : View.VISIBLE;
                break;
            // Only real download rows count: [EmptyItem] gives 0 and GONE, while three download
            // rows give 3 and VISIBLE.
            case 1:
                // 只有一个占位项时视为没有下载任务
                visibility = (downloadingFragment.items.size() > 0
                        && !(downloadingFragment.items.get(0) instanceof EmptyItem)
                        ? downloadingFragment.items.size() : 0) == 0 ? View.GONE : View.VISIBLE;
                break;
            default:
                visibility = View.GONE;
                break;
        }
        // Reset only when going from hidden to shown, so an active 完成 label is not overwritten.
        if (visibility == View.VISIBLE && toolbarEditText.getVisibility() == View.GONE) {
            toolbarEditText.setText("编辑");
        }
        return visibility;
    }

    private void onCacheLeftClick(View v) {
        AnalyticsFacade.statCacheSearchClick(getActivity());
        // Offline shows a dialog and stays on this screen; online ends editing before opening
        // search.
        if (!NetworkUtils.isConnected())
            DialogFactory.showNetworkDialog(getFragmentManager(),
                    ResourceUtils.getString3(R.string.network_unconnected),
                    ResourceUtils.getString3(R.string.i_see));
        else {
            this.tryLazyLoad();
            Navigator.openSearch(getActivity(), 1);
        }
    }

    private void onCategoryClick(View v) {
        AnalyticsFacade.statCacheCategoryClick(getActivity());
        this.tryLazyLoad();
        Navigator.openMyCache(getActivity(), "type_video");
    }

    private void onSwitchChanged(RadioGroup group, int checkedId) {
        // The checked radio id picks the page with a smooth scroll; onPageSelected then does the
        // syncing.
        switch (checkedId) {
            case R.id.rbSwitchLeft:
                AnalyticsFacade.statDownloadedTabClick(getActivity());

                viewpager.setCurrentItem(0, true);
                break;
            case R.id.rbSwitchRight:
                AnalyticsFacade.statDownloadingTabClick(getActivity());
                viewpager.setCurrentItem(1, true);
                break;
        }
    }

    private void onEditClick(View v) {
        // isEditing is the state before the toggle: page 0 asks the child directly, while page 1
        // reads its delegate's showDelete flag once the adapter exists.
        boolean isEditing = false;
        if (viewpager.getCurrentItem() == 0) {
            isEditing = downloadedFragment.isEditMode();
            downloadedFragment.setEditMode(!isEditing);
        } else {
            isEditing = downloadingFragment.adapter != null && downloadingFragment.delegate.showDelete;
            downloadingFragment.setEditMode(!isEditing);
        }
        // Leaving edit mode restores 编辑; entering it logs a per-page event and sets the label to
        // 完成.
        if (isEditing) {
            toolbarEditText.setText("编辑");
        } else {
            if (viewpager.getCurrentItem() == 0) {
                AnalyticsFacade.statEditDownloadedClick(getActivity());
            } else {
                AnalyticsFacade.statEditDownloadingClick(getActivity());
            }
            toolbarEditText.setText("完成");
        }
    }

    private void onBannerDismiss(View v) {
        rlCacheBanner.setVisibility(View.GONE);
    }

    private void onBannerClick(View v) {
        // The tap opens the playlist using the entry's type.
        if (videoInfo != null) {
            AnalyticsFacade.statCacheBannerClick(getActivity());
            JumpHelper.openPlaylist(HomeOfflineFragment.this, videoInfo.type, null, videoInfo);
        }
    }


    /**
     * Ends editing on both pages and resets the label; it is called on screen off, on hide, and
     * before leaving for search or the category screen.
     */
    private void tryLazyLoad() {
        toolbarEditText.setText("编辑");
        downloadedFragment.setEditMode(false);
        downloadingFragment.setEditMode(false);
    }
}
