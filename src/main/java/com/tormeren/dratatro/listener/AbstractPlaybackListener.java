/*
 * Keeps playback position, duration and buffered amount from player callbacks, and rebuilds a
 * "position/duration" text on each start and progress callback for subclasses to show; times are
 * treated as milliseconds.
 */
package com.tormeren.dratatro.listener;

import android.annotation.SuppressLint;

import com.dratatro.music.model.Audio;
import com.dratatro.music.service.PlayerListener;

/**
 * 音频播放的监听
 */
public abstract class AbstractPlaybackListener implements PlayerListener {
  int position;
  public int duration;
  int bufferedDuration;
  String timeText;


  @Override
  public void onTrackChanged(Audio track) {
    position = 0;
  }

  @Override
  public final void onBufferingUpdate2(int percent) {
    // Percent of duration, e.g. 50 with a duration of 200000 gives 100000.
    bufferedDuration = percent * duration / 100;
  }

  @Override
  public void onProgress(int progress) {
    position = progress;

    timeText = formatTimeText();
  }

  @Override
  public void onPause2() {

  }

  @Override
  public void onStart2(int duration) {
    this.duration = duration;

    timeText = formatTimeText();
  }

  private String formatTimeText() {
    return String.format("%s/%s", formatTime(position), formatTime(duration));
  }

  @SuppressLint("DefaultLocale")
  public static String formatTime(int time) {
    // E.g. 3725000 ms: 3725 s leaves 5 s, 62 min leaves 2 min, and the hour branch gives
    // "1:02:05".
    int s = secondsPart(time / 1000); // 秒
    int m = secondsPart(time / 60000); // 分钟

    String showtime = time >= 3600000 ?
        String.format("%d:%02d:%02d", time / 3600000, m, s)
        : String.format("%02d:%02d", m, s);
    return showtime;
  }

  /**
   * Remainder after division by 60 for non-negative input, e.g. 125 gives 5.
   */
  private static int secondsPart(int time) {
    return time - (time / 60) * 60;
  }
}
