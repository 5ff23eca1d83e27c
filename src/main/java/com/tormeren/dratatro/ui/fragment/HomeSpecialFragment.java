/*
 * Shows a special-topics screen with a toolbar, an auto-rotating image banner fed by the
 * presenter, and four tabs of SpecialListFragment, each keyed by a category code. The presenter is
 * injected in onAttach and attached to this view in onAttach, onViewCreated and onResume.
 * onViewCreated starts the first load, and each ReadyEvent loads again. A banner click opens a
 * playlist: type "1" opens the playable list at the clicked item, and other types open that single
 * item. The toolbar image opens search only while the network is up.
 */
package com.tormeren.dratatro.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dratatro.common.bus.ViewUtils;
import com.dratatro.common.util.NetworkUtils;
import com.dratatro.common.util.ResourceUtils;
import com.dratatro.common.widget.banner.Banner;
import com.dratatro.common.widget.banner.BannerTransformer;
import com.dratatro.common.widget.banner.BannerViewHolder;
import com.dratatro.common.widget.tablayout.TabLayoutBuilder;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.footer.event.ReadyEvent;
import com.tormeren.dratatro.footer.data.VideoEntity;
import com.tormeren.dratatro.helper.JumpHelper;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.helper.VideoListHelper;
import com.tormeren.dratatro.model.home.data.AlbumEntity;
import com.tormeren.dratatro.mvp.contract.HomeSpecialContract;
import com.tormeren.dratatro.ui.widget.dialog.DialogFactory;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.ArrayList;
import java.util.List;

public class HomeSpecialFragment extends BaseFragment implements HomeSpecialContract.HomeSpecialView {
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.toolbar_right_image)
    ImageView toolbarRightImage;
    @BindView(R.id.toolbar_title_text)
    TextView toolbarTitle;
    /**
     * Set by getActivityComponent().inject in onAttach; it stays null until then, which is why
     * onRefreshEvent checks it.
     */
    HomeSpecialContract.HomeSpecialPresenter presenter;
    public HomeSpecialFragment() {
    }


    @Override
    protected final int getLayoutId() {
        return R.layout.app_home_special_layout;
    }

    @Override
    protected final int getHeadLayoutId() {
        return R.layout.app_home_special_titlebar_layout;
    }

    @Override
    protected final void setupTabs(TabLayoutBuilder tabs) {
        // The first argument is the category code handed to the list fragment, and the second is
        // its title; the tab label repeats that title.
        tabs.addTab(SpecialListFragment.newInstance("jczt", "精彩专题"), "精彩专题");
        tabs.addTab(SpecialListFragment.newInstance("erge", "儿歌"), "儿歌");
        tabs.addTab(SpecialListFragment.newInstance("gushi", "故事"), "故事");
        tabs.addTab(SpecialListFragment.newInstance("gushideng", "古诗等"), "古诗等");
    }

    @Override
    public final void showSpecials(List<VideoEntity> videoEntities) {
        // URLs are added in entity order, so a banner position indexes straight back into
        // videoEntities inside playItem; an empty list gives an empty banner.
        List<String> url = new ArrayList<>();
        for (int i = 0; i < videoEntities.size(); i++) {
            url.add(videoEntities.get(i).pic);
        }

        // Pages rotate every 2000 ms; the click lambda captures this call's list, so each
        // showSpecials call replaces the click target along with the images.
        mBanner.setImages(url)
                .setPageTransformer(new BannerTransformer())
                .setDelayTime(2000)
                .setViewHolder(BannerViewHolder.class)
                .setOnItemClickListener(position -> playItem(videoEntities, position))
                .start()
        ;
        mBanner.refresh();
    }

    private void playItem(List<VideoEntity> videoEntities, int position) {
        // For type "1" every entity is converted, the list is filtered to playable items, and the
        // clicked entity is found by videoId in that filtered list, so the playlist opens at the
        // same video.
        if("1".equals(videoEntities.get(position).type)){
            List<AlbumEntity> albumEntities = VideoListHelper.convertAllToItems(videoEntities);
            final List<AlbumEntity> video = VideoListHelper.filterPlayableItems(albumEntities);
            final int ix = VideoListHelper.indexOfById(video, videoEntities.get(position).videoId);
            JumpHelper.openPlaylist(this, "1", video, video.get(ix));
        }else {
            // Other types pass their own type and no list, so only the clicked entity, converted
            // to a list item, is opened.
            JumpHelper.openPlaylist(this, videoEntities.get(position).type, null, VideoListHelper.toListItem(videoEntities.get(position)));
        }

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Injection must come before attachView because presenter is null until inject fills it.
        getActivityComponent().inject(this);
        // attachView is also called in onResume() and onViewCreated, so the presenter is bound again at
        // each of these lifecycle steps.
        presenter.attachView(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        presenter.attachView(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.attachView(this);
        // The first data load runs here, once each time the view is created.
        presenter.loadData();
        toolbarTitle.setText("专题");
        ViewUtils.setClickListener(this::onDownloadClick, toolbarRightImage);
        // A ReadyEvent reloads the banner data through the presenter.
        subscribeEvent(ReadyEvent.class, this::onRefreshEvent);
    }


    private void onDownloadClick(View v) {
        // When offline, a dialog is shown and the method returns, so search is not opened and the
        // analytics event is not logged.
        if (!NetworkUtils.isNetworkAvailable()) {
            DialogFactory.showNetworkDialog(getFragmentManager(), ResourceUtils.getString(R.string.network_unconnected),ResourceUtils.getString(R.string.i_see));
            return;
        }
        Navigator.openSearch(this.getActivity(), 1);
        AnalyticsFacade.trackYmSsAnniu(getActivity());
    }

    private void onRefreshEvent(ReadyEvent event) throws Exception {
        // Guards against an event arriving while presenter is still null.
        if (presenter != null)
            presenter.loadData();
    }
}
