/*
 * Shows a grid of MP3 topics loaded by Mp3TopicPresenterImpl, opens the player for a tapped topic
 * and hosts the small player bar. setupViews binds the audio service, attaches and refreshes the
 * presenter, and wires the back button, the text button and the player-bar click. Each data result
 * builds a new TopicAdapter. On service connect, both the bar listener and this activity are
 * registered with the AudioPlayService2 holder. onDestroy unbinds and removes both listeners
 * without stopping playback.
 */
package com.tormeren.dratatro.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dratatro.music.service.AudioPlayService;
import com.dratatro.music.service.AudioPlayService2;
import com.dratatro.music.service.PlayerListener;
import com.tormeren.dratatro.adapter.TopicAdapter;
import com.tormeren.dratatro.model.mp3.Mp3Subject;
import com.tormeren.dratatro.helper.Navigator;
import com.tormeren.dratatro.listener.AudioPlayerPlaybackListenerSmall;
import com.tormeren.dratatro.mvp.presenter.impl.Mp3TopicPresenterImpl;
import com.tormeren.dratatro.mvp.view.MvpView;
import com.tormeren.dratatro.b.a.StatsReporter;
import com.xmyj_4399.nursery_rhyme.R;

import java.util.List;

public class Mp3MoreTopicActivity extends DecorViewActivity implements ServiceConnection,
		PlayerListener, MvpView {
	private TopicAdapter topicAdapter;
	Mp3TopicPresenterImpl topicPresenter;

	@BindView(R.id.back)
	ImageView back;
	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.GridView)
	GridView mGridView;
	@BindView(R.id.button)
	TextView listenRhyme;
	@BindView(R.id.music_player)
	ViewGroup musicPlayer;
	private AudioPlayerPlaybackListenerSmall playerListener;

	@Override
	public final int getContentLayoutId() {
		return R.layout.app_activity_mp3_more_topic;
	}

	@Override
	public final int getTitleBarLayoutId() {
		return R.layout.app_mp3_more_topic_titlebar;
	}

	@Override
	public final void setupViews(View titleBar, View contentView) {
		// The superclass setup runs first, before any bound view is used below.
		super.setupViews(titleBar, contentView);
		playerListener = new AudioPlayerPlaybackListenerSmall(musicPlayer);
		Intent intent = new Intent(this, AudioPlayService.class);
		bindService(intent, this, Context.BIND_AUTO_CREATE);
		topicPresenter = new Mp3TopicPresenterImpl();
		// The view must be attached before refresh requests the topic list.
		topicPresenter.attach(this);
		topicPresenter.refresh();
		back.setOnClickListener(this::onTopicBackClick);
		title.setText("MP3专题");
		listenRhyme.setText("看儿歌");
		listenRhyme.setOnClickListener(this::onListenClick);
		musicPlayer.setOnClickListener(this::onLoadingClick);
	}

	private void onTopicBackClick(View view) {
		finish();
	}

	@Override
	public final void onDataLoaded(boolean refresh, Object data) {
		List<Mp3Subject> mp3Subjects;
		// The data is cast unchecked to a list of Mp3Subject; each result replaces the adapter
		// instead of updating it.
		mp3Subjects = (List<Mp3Subject>) data;
		topicAdapter = new TopicAdapter(mp3Subjects);
		mGridView.setAdapter(topicAdapter);
		// The listener captures this result's list, so a tapped position indexes exactly the
		// subjects the grid shows.
		mGridView.setOnItemClickListener(
				(parent, view, position, id) -> onTopicItemClick(mp3Subjects, parent, view, position, id));
	}

	private void onLoadingClick(View view) {
		Navigator.openMp3Player(this);
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		playerListener.showCurrentMusic();
		AudioPlayService2.AudioPlayServiceHolder.getInstance().addListener(playerListener);
		// This activity is registered too, so it receives player events alongside the bar.
		AudioPlayService2.AudioPlayServiceHolder.getInstance().addListener(this);
	}

	@Override
	public final void onLoadFailed() {

	}

	@Override
	public void onServiceDisconnected(ComponentName name) {

	}

	private void onTopicItemClick(List<Mp3Subject> subjects, AdapterView<?> parent, View view,
								  int position, long id) {
		Mp3Subject subject = subjects.get(position);
		Navigator.openMp3PlayerByType(this, subject.key, subject.title);
		StatsReporter.reportClick(subject.key);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		unbindService(this);
		AudioPlayService2.AudioPlayServiceHolder.getInstance().removeListener(playerListener);
		AudioPlayService2.AudioPlayServiceHolder.getInstance().removeListener(this);
	}

	private void onListenClick(View view) {
		Intent intent = new Intent(this, MainActivity.class);
		// CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward, finishing the
		// activities above it, including this one, and delivers the intent to it instead of
		// creating a new instance.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);

	}

	public final void initData() {

	}


}
