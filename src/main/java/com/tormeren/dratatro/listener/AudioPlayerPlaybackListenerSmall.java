/*
 * Drives a compact now-playing bar: the base class tracks time and builds the time text, and these
 * overrides show title, cover and time, swap the play button between pause and start icons, and
 * hide the bar on stop. Its play and next buttons act on the AudioPlayService2 singleton, and the
 * current track is cached from track-change callbacks or, failing that, read from the service.
 */
package com.tormeren.dratatro.listener;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dratatro.NewsItem;
import com.dratatro.common.AppContext;
import com.dratatro.common.image.ImageLoader;
import com.dratatro.music.model.Audio;
import com.dratatro.music.service.AudioPlayService2;
import com.dratatro.umeng.analytics.AnalyticsFacade;
import com.xmyj_4399.nursery_rhyme.R;

public class AudioPlayerPlaybackListenerSmall extends AbstractPlaybackListener {

  @BindView(R.id.music_icon)
  public SimpleDraweeView musicIcon;
  @BindView(R.id.music_title)
  public TextView musicTitle;
  @BindView(R.id.music_progress)
  TextView musicProgress;
  @BindView(R.id.music_play)
  ImageButton musicPlay;
  @BindView(R.id.music_next)
  ImageButton musicNext;

  View root;

  public String sourceTag;

  public AudioPlayerPlaybackListenerSmall(View view) {
    root = view;

    // Views must be bound before the click listeners are set on them.
    ButterKnife.bind(this, view);

    musicPlay.setOnClickListener(AudioPlayerPlaybackListenerSmall::onPlayClick);
    musicNext.setOnClickListener(AudioPlayerPlaybackListenerSmall::onNextClick);
  }

  /**
   * Analytics use the state read after resumeOrPlay, tagged with this bar's label.
   */
  private static void onPlayClick(View view) {
    AudioPlayService2.AudioPlayServiceHolder.getInstance().resumeOrPlay();

    if (AudioPlayService2.AudioPlayServiceHolder.getInstance().isPaused()) {
      // 播放按钮的点击
      AnalyticsFacade.logBbtPlayPlay(view.getContext(), "播放条");
    } else if (AudioPlayService2.AudioPlayServiceHolder.getInstance().isPlaying()) {
      // 暂停按钮的点击
      AnalyticsFacade.logBbtPlayStop(view.getContext(), "播放条");
    }
  }

  private static void onNextClick(View view) {
    AnalyticsFacade.logBbtPlayNext(AppContext.get(), "播放条");

    AudioPlayService2 service = AudioPlayService2.AudioPlayServiceHolder.getInstance();
    service.playAt(service.currentIndex + 1);
  }


  public final void showCurrentMusic() {
    AudioPlayService2 service = AudioPlayService2.AudioPlayServiceHolder.getInstance();

    NewsItem track = getCurrentMusic();
    // Nothing is shown when no track is known or the playlist is empty.
    if (track == null || service.getPlaylistSize() <= 0)
      return;

    root.setVisibility(View.VISIBLE);

    // Duration is read from the player so later time text has a total even without a start
    // callback.
    duration = service.player.getDuration();

    musicTitle.setText(track.title);
    ImageLoader.loadUrl(musicIcon, track.pic);
  }

  @Override
  public final void onTrackChanged(Audio track) {
    super.onTrackChanged(track);

    currentMusic = track;

    // The title stays as a loading text until onStart2 writes the real one.
    musicTitle.setText("正在加载中...");
    ImageLoader.loadUrl(musicIcon, track.pic);
  }

  @Override
  public final void onProgress(int progress) {
    super.onProgress(progress);

    musicProgress.setText(timeText);
  }

  @Override
  public void onStop2() {
    root.setVisibility(View.GONE);
  }

  @Override
  public void onPause2() {
    musicPlay.setBackgroundResource(R.drawable.play_start);
  }

  @Override
  public final void onStart2(int duration) {
    super.onStart2(duration);

    // The bar is not made visible when sourceTag equals "Mp3PlayerListFragment"; a null sourceTag
    // makes it visible.
    if (!"Mp3PlayerListFragment".equals(sourceTag))
    root.setVisibility(View.VISIBLE);
    musicTitle.setText(getCurrentMusic().title);
    musicProgress.setText(timeText);
    musicPlay.setBackgroundResource(R.drawable.play_pause);
  }

  private Audio currentMusic;

  public final Audio getCurrentMusic() {
    // Falls back to the service's current audio only until a track change sets the field.
    if (currentMusic == null) {
      currentMusic = AudioPlayService2.AudioPlayServiceHolder.getInstance().getCurrentAudio();
    }
    return currentMusic;
  }
}
