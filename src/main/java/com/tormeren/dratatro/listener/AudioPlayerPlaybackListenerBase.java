/*
 * Tracks a song's position, duration and buffered position from player callbacks and keeps a
 * "position/duration" text current. A song change resets both times to zero, progress and
 * play-state callbacks each update one value and rebuild the text, and buffering turns a
 * percentage into a position using the last known duration.
 */
package com.tormeren.dratatro.listener;

import android.annotation.SuppressLint;

import com.dratatro.music.model.AudioTrack;
import com.dratatro.music.service.PlaybackListener;

public abstract class AudioPlayerPlaybackListenerBase implements PlaybackListener {

	public int duration;
	int position;
	int bufferedPosition;
	String timeText;

	@Override
	public void onSongChanged(AudioTrack track) {
		position = 0;
		duration = 0;
		timeText = formatTimeText();
	}

	@Override
	public final void onBuffering(int bufferingProgress) {
		// Percentage of the current duration, for example 40 of 200000 ms gives 80000, and 0 while
		// the duration is still 0.
		bufferedPosition = bufferingProgress * duration / 100;
	}

	@Override
	public void onProgress(int progress) {
		position = progress;
		timeText = formatTimeText();
	}

	@Override
	public void onPlayStateChanged(int duration) {
		this.duration = duration;
		timeText = formatTimeText();
	}

	@Override
	public void onPause() {
	}

	private String formatTimeText() {
		return String.format("%s/%s", formatTime(position), formatTime(duration));
	}

	@SuppressLint("DefaultLocale")
	public static String formatTime(int millis) {
		// Examples: 3725000 ms gives "1:02:05" and 65000 gives "01:05". Exactly 3600000 ms is not
		// over the limit, so minutes wrap to 0 and it shows "00:00".
		int second = (millis / 1000) % 60;
		int minute = (millis / 60000) % 60;
		if (millis > 3600000) {
			int hour = millis / 3600000;
			return String.format("%d:%02d:%02d", hour, minute, second);
		}
		return String.format("%02d:%02d", minute, second);
	}

}
