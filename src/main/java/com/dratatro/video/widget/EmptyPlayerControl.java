/*
 * Implements MediaController.MediaPlayerControl with inert answers: every query returns false or
 * zero, and pause, seekTo and start do nothing.
 */
package com.dratatro.video.widget;

import android.widget.MediaController;

final class EmptyPlayerControl implements MediaController.MediaPlayerControl {

	@Override
	public final boolean canPause() {
		return false;
	}

	@Override
	public final boolean canSeekBackward() {
		return false;
	}

	@Override
	public final boolean canSeekForward() {
		return false;
	}

	@Override
	public final int getAudioSessionId() {
		return 0;
	}

	@Override
	public final int getBufferPercentage() {
		return 0;
	}

	@Override
	public final int getCurrentPosition() {
		return 0;
	}

	/**
	 * With a zero duration and position, and every canPause and canSeek method returning false, a
	 * controller using this has nothing to pause or seek.
	 */
	@Override
	public final int getDuration() {
		return 0;
	}

	@Override
	public final boolean isPlaying() {
		return false;
	}

	@Override
	public final void pause() {
	}

	@Override
	public final void seekTo(int pos) {
	}

	@Override
	public final void start() {
	}
}
