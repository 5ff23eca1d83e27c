/*
 * Audio home screen: a title bar, a header grid and two buttons filled from recommendation data,
 * three tabbed topic fragments, and a mini player bar. onCreate binds to AudioPlayService, wires
 * the title-bar clicks and asks Mp3HeaderPresenterImpl for the header, which comes back through
 * showHeader. setupTabs builds the pager and tabs. The small playback listener joins the shared
 * MusicPlayer only in onServiceConnected. onDestroy removes it, unbinds, and stops the shared
 * player and its notification. Clicks that lead to network pages check connectivity first and show
 * a dialog when offline.
 */
package com.tormeren.dratatro.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mob.tools.gui.ScrollableGridView;
import com.dratatro.common.image.ImageLoader;
import com.dratatro.common.rx.ViewClicks;
import com.dratatro.common.util2.NetworkUtils;
import com.dratatro.common.util2.ResourceUtils;
import com.dratatro.common.widget.tablayout.SlidingTabLayout;
import com.dratatro.music.service.AudioPlayService;
import com.dratatro.music.service.MusicPlayer;
import com.dratatro.music.service.NotificationController;
import com.dratatro.music.service.PlaybackListener;
import com.dratatro.umeng.analytics.UmengAnalytics;
import com.tormeren.dratatro.adapter.GridAdapter;
import com.tormeren.dratatro.adapter.TabPagerAdapter;
import com.tormeren.dratatro.listener.AudioPlayerPlaybackListenerSmall;
import com.tormeren.dratatro.recommend.ColumnRecommendResponse;
import com.tormeren.dratatro.mvp.presenter.impl.Mp3HeaderPresenterImpl;
import com.tormeren.dratatro.mvp.view.GenericDataView;
import com.tormeren.dratatro.api.StatisticsApi;
import com.tormeren.dratatro.ui.fragment.MusicTopicFragment;
import com.tormeren.dratatro.ui.widget.dialog.DialogFactory;
import com.tormeren.dratatro.util.ListUtil;
import com.tormeren.dratatro.util.PageRouter;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Mp3Activity extends TitleBarActivity implements ServiceConnection,
                                                             PlaybackListener,
                                                             GenericDataView
{
    @BindView(R.id.toolbar_back_image)
    ImageView toolbarBack;

    @BindView(R.id.toolbar_title_text)
    TextView toolbarTitle;

    @BindView(R.id.toolbar_right_image)
    ImageView toolbarRightImage;

    @BindView(R.id.mp3_index_activity_btnLeftImg)
    SimpleDraweeView mBtnLeftImg;

    @BindView(R.id.mp3_index_activity_btnLeftText)
    TextView mLeftText;

    @BindView(R.id.mp3_index_activity_btnLeft)
    LinearLayout mBtnLeft;

    @BindView(R.id.mp3_index_activity_btnRightImg)
    SimpleDraweeView mRightImg;

    @BindView(R.id.mp3_index_activity_btnRightText)
    TextView mRightText;

    @BindView(R.id.mp3_index_activity_btnRight)
    LinearLayout mBtnRight;

    @BindView(R.id.pager)
    ViewPager pager;

    @BindView(R.id.tab)
    SlidingTabLayout tab;

    @BindView(R.id.music_player)
    ViewGroup musicPlayer;

    @BindView(R.id.mp3_music_home_header_gridView)
    ScrollableGridView mHeaderGridView;

    /**
     * Stays null until the first header that has columns, then is reused for every later header.
     */
    private GridAdapter headerAdapter;

    public MusicTopicFragment musicFragment;

    private AudioPlayerPlaybackListenerSmall playerListener;

    public Mp3HeaderPresenterImpl presenter;

    private List<MusicTopicFragment> fragments = new ArrayList<>();

    /**
     * Starts true and is set to false only when showHeader receives a non-empty column list;
     * nothing in this class sets it back.
     */
    public boolean isHeaderEmpty = true;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The bound views, such as musicPlayer and toolbarTitle, are dereferenced right below, so
        // they must already be set when super.onCreate returns.
        super.onCreate(savedInstanceState);
        // Built here but registered with the player only once the service connects.
        playerListener = new AudioPlayerPlaybackListenerSmall(musicPlayer);
        // BIND_AUTO_CREATE creates the service if it is not running; the matching unbindService
        // call is in onDestroy.
        bindService(new Intent(this, AudioPlayService.class), this, Context.BIND_AUTO_CREATE);

        ViewClicks.throttleClick(this::onBackClick, toolbarBack);

        toolbarTitle.setText("听儿歌");

        ViewClicks.throttleClick(this::onRightImageClick, toolbarRightImage);
        presenter = new Mp3HeaderPresenterImpl();
        // attachView must come before loadHeader so the presenter has a view to deliver its result
        // to through showHeader.
        presenter.attachView(this);
        presenter.loadHeader();
    }

    private void onBackClick(View view)
    {
        finish();
    }

    private void onRightImageClick(View view)
    {
        // The click is logged before the connectivity check, so it is counted even when offline.
        // Offline, the dialog is shown and the method returns.
        UmengAnalytics.logMp3RightImageClick(this);

        if (!NetworkUtils.isConnected())
        {
            showNetworkError();
            return;
        }
    }

    @Override
    public int getTitleBarLayout()
    {
        return R.layout.app_mp3_titlebar_layout;
    }

    @Override
    public int getContentLayout()
    {
        return R.layout.app_activity_music_home;
    }

    @Override
    public void initData()
    {

    }

    @Override
    public void onLoadFinished()
    {

    }

    @Override
    public void showHeader(boolean isAppend, Object data)
    {
        // The cast has no type check, so the presenter must pass a ColumnRecommendResponse or
        // null. A null response leaves the whole header unchanged.
        ColumnRecommendResponse response = (ColumnRecommendResponse) data;
        if (response != null)
        {
            if (ListUtil.isNotEmpty(response.colrecom))
            {
                isHeaderEmpty = false;
                // The first call creates the adapter; later calls replace its item list, notify
                // it, and set the same adapter on the grid again.
                if (headerAdapter == null)
                {
                    headerAdapter = new GridAdapter(this, response.colrecom);
                }
                else
                {
                    headerAdapter.items = response.colrecom;
                    headerAdapter.notifyDataSetChanged();
                }
                mHeaderGridView.setAdapter(headerAdapter);
                // The listener captures this response, so a grid position indexes into the same
                // colrecom list the adapter now shows.
                mHeaderGridView.setOnItemClickListener((parent, view, position, id) -> onHeaderItemClick(response, parent, view, position, id));
            }

            if (ListUtil.isNotEmpty(response.recombtn))
            {
                // The first button always fills the left slot. With a one-element list, only the
                // left slot is filled and the right slot is left as it was.
                ColumnRecommendResponse.RecommendButton leftButton = response.recombtn.get(0);
                ImageLoader.load(mBtnLeftImg, leftButton.pic);
                mLeftText.setText(leftButton.title);

                ViewClicks.throttleClick(view -> onLeftBannerClick(leftButton, view), mBtnLeft);
            }

            // The second entry fills the right slot; entries after index 1 are ignored.
            if (response.recombtn != null && response.recombtn.size() > 1)
            {
                ColumnRecommendResponse.RecommendButton rightButton = response.recombtn.get(1);
                ImageLoader.load(mRightImg, rightButton.pic);
                mRightText.setText(rightButton.title);

                ViewClicks.throttleClick(view -> onRightBannerClick(rightButton, view), mBtnRight);
            }
        }
    }

    private void onHeaderItemClick(ColumnRecommendResponse response, AdapterView<?> parent, View view,
            int position, long id)
    {

        if (!NetworkUtils.isConnected())
        {
            showNetworkError();
            return;
        }
        // Position comes straight from the grid and is used as an index into the captured
        // colrecom.
        ColumnRecommendResponse.RecommendColumn recommendColumn = response.colrecom.get(position);
        PageRouter.openMp3ListByType(this, recommendColumn.id, recommendColumn.title);
        StatisticsApi.logMp3HomeColumn(recommendColumn.title, recommendColumn.type);
    }

    private void onLeftBannerClick(ColumnRecommendResponse.RecommendButton banner, View view)
    {
        // Unlike the grid and the right button, this path has no connectivity check and always
        // opens the play history, tagged with "Mp3Activity". The button's data is used only for
        // the statistics call.
        PageRouter.openPlayHistory(this, "Mp3Activity");
        StatisticsApi.logMp3HomeButton(banner.title, banner.type);
    }

    private void onRightBannerClick(ColumnRecommendResponse.RecommendButton banner, View view)
    {
        if (!NetworkUtils.isConnected())
        {
            showNetworkError();
            return;
        }
        // The right button always opens Mp3MoreTopicActivity, whatever it displays; its title and
        // type only feed the log.
        PageRouter.startActivity(this, Mp3MoreTopicActivity.class);
        StatisticsApi.logMp3HomeButton(banner.title, banner.type);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
        // Registration waits for the service connection, so if the service never connects, the bar
        // receives no playback events.
        playerListener.init();
        MusicPlayer.MusicPlayerHolder.getInstance().addListener(playerListener);
    }

    @Override
    public final void setupTabs(View containerView, View decorView)
    {
        // The three titles below are listed in the same order as these three fragments, so each
        // tab is paired with the fragment at the same position.
        fragments.add(MusicTopicFragment.newInstance("erge"));
        fragments.add(MusicTopicFragment.newInstance("gushi"));
        fragments.add(MusicTopicFragment.newInstance("gushideng"));

        List<String> titles = Arrays.asList("儿歌", "故事", "古诗等");

        pager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, titles));
        tab.setIndicatorColor(getResources().getColor(R.color.color_FEA15E));
        // Selected and unselected text share one color, so only the indicator marks the current
        // tab.
        tab.setTextSelectColor(getResources().getColor(R.color.black));
        tab.setTextUnselectColor(getResources().getColor(R.color.black));
        tab.setTextsize(16f);
        tab.setDividerColor(getResources().getColor(R.color.color_e7e7e7));
        tab.setDividerWidth(1f);
        tab.setDividerPadding(0f);
        tab.setTabSpaceEqual(true);
        tab.setViewPager(pager);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
        {

            @Override
            public final void onPageSelected(int position)
            {

            }
        });

        // A limit equal to the page count, 3 here, keeps every fragment alive instead of
        // recreating off-screen pages.
        pager.setOffscreenPageLimit(fragments.size());
        // Tapping the mini player bar opens the full player and logs the tap.
        musicPlayer.setOnClickListener(this::onMusicPlayerClick);
    }

    private void onMusicPlayerClick(View view)
    {
        PageRouter.openMp3Player(this);
        UmengAnalytics.logMp3PlayerBarClick(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The listener is removed and the service unbound before the shared player is stopped and
        // its notification cancelled, so leaving this screen ends playback.
        MusicPlayer.MusicPlayerHolder.getInstance().removeListener(playerListener);
        unbindService(this);
        MusicPlayer.MusicPlayerHolder.getInstance().stop();
        NotificationController.NotificationControllerHolder.getInstance().cancelNotification();
    }

    private void showNetworkError()
    {
        // Both dialog strings come from resources; the dialog is shown through the support
        // fragment manager.
        DialogFactory.showNetworkDialog(getSupportFragmentManager(), ResourceUtils.getString2(R.string.network_unconnected), ResourceUtils.getString2(R.string.i_see));
    }
}
