/*
 * Shows the music home screen: a header grid and two header buttons filled from the presenter's
 * Mp3Index, three tabbed list fragments in a ViewPager, and a small player bar tied to the audio
 * service. onCreate binds AudioPlayService and asks the header presenter for data. When the
 * service connects, the bar's listener is registered with the AudioPlayService2 holder. onDestroy
 * removes that listener, unbinds, stops playback and cancels the music notification. Clicks that
 * lead to network content check connectivity first and show a shared network dialog when offline.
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
import com.dratatro.common.bus.ViewUtils;
import com.dratatro.common.util.NetworkUtils;
import com.dratatro.common.util.ResourceUtils;
import com.dratatro.common.widget.tablayout.SlidingTabLayout;
import com.dratatro.music.service.AudioPlayService;
import com.dratatro.music.service.AudioPlayService2;
import com.dratatro.music.service.MusicNotifier;
import com.dratatro.music.service.PlayerListener;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.tormeren.dratatro.adapter.FragmentTabPagerAdapter;
import com.tormeren.dratatro.adapter.HeaderGridAdapter;
import com.tormeren.dratatro.model.mp3.Mp3Index;
import com.tormeren.dratatro.model.mp3.Mp3Index.HeaderItem;
import com.tormeren.dratatro.model.mp3.Mp3Index.HeaderSubItem;
import com.tormeren.dratatro.helper.ListUtils;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.listener.AudioPlayerPlaybackListenerSmall;
import com.tormeren.dratatro.mvp.presenter.impl.Mp3HeaderPresenterImpl;
import com.tormeren.dratatro.mvp.view.MvpView;
import com.tormeren.dratatro.b.a.StatsReporter;
import com.tormeren.dratatro.ui.fragment.Mp3ListFragment;
import com.tormeren.dratatro.ui.widget.dialog.DialogFactory;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Mp3Activity extends DecorViewActivity implements ServiceConnection, PlayerListener,
		MvpView {

	/**
	 * Created on the first non-empty grid result and reused afterwards, so later refreshes swap
	 * its items and notify instead of building a new adapter.
	 */
	private HeaderGridAdapter headerAdapter;// 首页Gridview的adapter
	private AudioPlayerPlaybackListenerSmall audioPlayerListener;
	/**
	 * Holds the three tab pages built in setupViews; its size also sets the pager's offscreen page
	 * limit.
	 */
	private List<Mp3ListFragment> topicFragments = new ArrayList<>();
	public Mp3ListFragment topicFragment;
	public Mp3HeaderPresenterImpl headerPresenter;

	@BindView(R.id.tab)
	SlidingTabLayout tab;
	@BindView(R.id.pager)
	ViewPager pager;
	@BindView(R.id.music_player)
	ViewGroup musicPlayer;
	@BindView(R.id.mp3_headerGridView)
	ScrollableGridView mHeaderGridView;
	@BindView(R.id.btn_left)
	LinearLayout mBtnLeft;
	@BindView(R.id.btn_left_img)
	SimpleDraweeView mBtnLeftImg;
	@BindView(R.id.left_text)
	TextView mLeftText;
	@BindView(R.id.btn_right)
	LinearLayout mBtnRight;
	@BindView(R.id.right_img)
	SimpleDraweeView mRightImg;
	@BindView(R.id.right_text)
	TextView mRightText;

	@BindView(R.id.toolbar_back)
	ImageView toolbarBack;
	@BindView(R.id.toolbar_title)
	TextView toolbarTitle;
	@BindView(R.id.toolbar_right_image)
	ImageView toolbarRightImage;
	/**
	 * Starts true and is cleared once a non-empty grid list arrives in onDataLoaded; nothing in
	 * this class sets it back to true.
	 */
	public boolean headerLoaded = true;

	@Override
	public final int getContentLayoutId() {
		return R.layout.app_activity_music_home;
	}

	@Override
	public final int getTitleBarLayoutId() {
		return R.layout.app_mp3_titlebar_layout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// musicPlayer must already be bound here, so this line has to stay after super.onCreate;
		// the listener is only registered for playback events once the service connects.
		audioPlayerListener = new AudioPlayerPlaybackListenerSmall(musicPlayer);

		Intent intent = new Intent(this, AudioPlayService.class);
		// BIND_AUTO_CREATE creates the service if it is not running; this activity receives the
		// connection callbacks, and onDestroy unbinds the same connection.
		bindService(intent, this, Context.BIND_AUTO_CREATE);

		ViewUtils.setOnClick(v -> onBackClick(v), toolbarBack);

		toolbarTitle.setText("听儿歌");
		ViewUtils.setOnClick(v -> onRightButtonClick(v), toolbarRightImage);

		// 首页头部菜单格子
		headerPresenter = new Mp3HeaderPresenterImpl();
		// The presenter needs its view before refresh asks for the header data, so attach must
		// come first.
		headerPresenter.attach(this);
		headerPresenter.refresh();
	}

	private void onBackClick(View v) {
		finish();
	}

	private void onRightButtonClick(View v) {
		AnalyticsFacade.trackYmSsAnniu(this);

		// Search needs the network, so offline taps only show the dialog and never open the search
		// screen.
		if (!NetworkUtils.isConnected()) {
			showNetworkError();
		} else {
			Navigator.openSearch(this, 2);
		}
	}

	@Override
	public final void onDataLoaded(boolean refresh, Object data) {
    /*
     * 更新首页顶部格子数据
     */
		Mp3Index mp3Index = (Mp3Index) data;
		// A null result leaves the header unchanged; the three blocks below each check their own
		// list, so partial data updates only the parts it contains.
		if (mp3Index != null) {
			if (ListUtils.isNotEmpty(mp3Index.gridItems)) {
				headerLoaded = false;
				// 首页主要菜单格子
				if (headerAdapter == null) {
					headerAdapter = new HeaderGridAdapter(this, mp3Index.gridItems);
				} else {
					headerAdapter.items = mp3Index.gridItems;
					headerAdapter.notifyDataSetChanged();
				}
				// The click listener captures this Mp3Index, so a tapped position indexes the same
				// gridItems list the adapter was just given.
				mHeaderGridView.setAdapter(headerAdapter);
				mHeaderGridView.setOnItemClickListener((parent, view, position, id) -> onHeaderItemClick(
						mp3Index, parent, view, position, id));
			}
			// The first button always opens play history, whatever its title or icon; its
			// HeaderItem is used only for the label, icon and stats.
			if (ListUtils.isNotEmpty(mp3Index.buttons)) {
				HeaderItem headerItem = mp3Index.buttons.get(0);
				ImageLoader.display(mBtnLeftImg, headerItem.iconUrl);
				mLeftText.setText(headerItem.title);
				ViewUtils.setOnClick(v -> onLeftButtonClick(headerItem, v), mBtnLeft);
			}
			// The right button needs a second entry: with one button in the list only the left
			// side is filled and the right keeps its previous state.
			if (mp3Index.buttons != null && mp3Index.buttons.size() > 1) {
				HeaderItem headerItem = mp3Index.buttons.get(1);
				ImageLoader.display(mRightImg, headerItem.iconUrl);
				mRightText.setText(headerItem.title);
				ViewUtils.setOnClick(v -> onTopicButtonClick(headerItem, v), mBtnRight);
			}
		}
	}

	private void onHeaderItemClick(Mp3Index mp3Index, AdapterView<?> parent, View view, int position,
								   long id) {
		if (!NetworkUtils.isConnected()) {
			showNetworkError();
		} else {
			// The position is looked up in the gridItems of the captured Mp3Index, which is the
			// list the adapter displays.
			HeaderSubItem subItem = mp3Index.gridItems.get(position);
			Navigator.openMp3PlayerByType(this, subItem.key, subItem.title);
			StatsReporter.reportPlay(subItem.title, subItem.id);
		}
	}

	private void onLeftButtonClick(HeaderItem subject, View view) {
		Navigator.openPlayHistory(this, "Mp3Activity");
		StatsReporter.reportClick(subject.title, subject.id);
	}

	/**
	 * The target screen is fixed; the HeaderItem only supplies the title and id for the click
	 * report.
	 */
	private void onTopicButtonClick(HeaderItem headerItem, View view) {
		if (!NetworkUtils.isConnected()) {
			showNetworkError();
		} else {
			Navigator.launchActivity(this, Mp3MoreTopicActivity.class);
			StatsReporter.reportClick(headerItem.title, headerItem.id);
		}
	}

	@Override
	public final void onLoadFailed() {
	}

	public final void initData() {

	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// Showing the current track before adding the listener makes the bar correct right away,
		// without waiting for the next playback event.
		audioPlayerListener.showCurrentMusic();
		AudioPlayService2.AudioPlayServiceHolder.getInstance().addListener(audioPlayerListener);
	}

	@Override
	public final void setupViews(View titleBar, View contentView) {
		// The keys here and the titles below are matched by index, so the two lists must keep the
		// same order and length.
		topicFragments.add(Mp3ListFragment.newInstance("erge"));
		topicFragments.add(Mp3ListFragment.newInstance("gushi"));
		topicFragments.add(Mp3ListFragment.newInstance("gushideng"));

		List<String> titles = Arrays.asList("儿歌", "故事", "古诗等");

		pager.setAdapter(new FragmentTabPagerAdapter(getSupportFragmentManager(), topicFragments, titles));
		tab.setIndicatorColor(getResources().getColor(R.color.color_FEA15E));
		tab.setTextSelectColor(getResources().getColor(R.color.black));
		tab.setTextUnselectColor(getResources().getColor(R.color.black));
		tab.setTextsize(16.0F);
		tab.setDividerColor(getResources().getColor(R.color.color_e7e7e7));
		tab.setDividerWidth(1.0F);
		tab.setDividerPadding(0.0F);
		tab.setTabSpaceEqual(true);
		tab.setViewPager(pager);

		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public final void onPageSelected(int position) {

			}
		});
		// A limit equal to the page count keeps all three fragments alive while the user swipes
		// between tabs.
		pager.setOffscreenPageLimit(topicFragments.size());
		musicPlayer.setOnClickListener(this::onLoadingClick);
	}

	private void onLoadingClick(View view) {
		Navigator.openMp3Player(this);
		AnalyticsFacade.trackMp3Bftxqy(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The listener is removed before unbinding; playback is then stopped and the notification
		// cancelled, so leaving this screen always ends playback.
		AudioPlayService2.AudioPlayServiceHolder.getInstance().removeListener(audioPlayerListener);
		unbindService(this);

		AudioPlayService2.AudioPlayServiceHolder.getInstance().stop();
		MusicNotifier.MusicNotifierHolder.getInstance().cancel();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {

	}

	private void showNetworkError() {
		DialogFactory.showNetworkDialog(getSupportFragmentManager(), ResourceUtils.getString(R.string.network_unconnected),
				ResourceUtils.getString(R.string.i_see));
	}
}
