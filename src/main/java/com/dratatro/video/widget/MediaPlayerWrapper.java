/*
 * Lets a platform MediaController drive a raw MediaPlayer: transport calls go straight to the
 * player, while the audio session id comes from a separate short-lived player. Only the
 * one-argument constructor is reachable, so the buffer supplier is always null and the reported
 * buffer percentage is always 0.
 */
package com.dratatro.video.widget;

import android.media.MediaPlayer;
import android.widget.MediaController;

import com.dratatro.common.util.Objects;
import com.dratatro.common.util.function.Supplier;

/**
 * Adapts a MediaPlayer to MediaPlayerControl; every can* query reports false.
 */
final class MediaPlayerWrapper implements MediaController.MediaPlayerControl {

	/**
	 * The wrapped player is never replaced, and nothing here releases it; its lifetime stays with
	 * whoever created it.
	 */
	private MediaPlayer mediaPlayer;
	private Supplier<Integer> bufferSupplier;
	private int audioSessionId;

	public MediaPlayerWrapper(MediaPlayer mediaPlayer) {
		this(mediaPlayer, null);
	}

	private MediaPlayerWrapper(MediaPlayer mediaPlayer, Supplier<Integer> bufferSupplier) {
		// Fails at construction on a null player, not on first use.
		this.mediaPlayer = Objects.requireNonNull(mediaPlayer, "MediaPlayer is null!");
		this.bufferSupplier = bufferSupplier;
	}

	@Override
	public final void start() {
		mediaPlayer.start();
	}

	@Override
	public final void pause() {
		mediaPlayer.pause();
	}

	@Override
	public final int getDuration() {
		return mediaPlayer.getDuration();
	}

	@Override
	public final int getCurrentPosition() {
		return mediaPlayer.getCurrentPosition();
	}

	@Override
	public final void seekTo(int pos) {
		mediaPlayer.seekTo(pos);
	}

	@Override
	public final boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	@Override
	public final int getBufferPercentage() {
		if (bufferSupplier != null) {
			Integer percent = bufferSupplier.get();
			// A missing supplier or a null value reads as 0 percent.
			return percent != null ? percent : 0;
		}
		return 0;
	}

	@Override
	public final int getAudioSessionId() {
		// The session id comes from a throwaway player, not the wrapped one, and is cached once
		// non-zero.
		if (audioSessionId == 0) {
			MediaPlayer player = new MediaPlayer();
			audioSessionId = player.getAudioSessionId();
			// Released at once; only its id is kept, so later calls return the cached value
			// without creating a player.
			player.release();
		}
		return audioSessionId;
	}

	@Override
	public final boolean canPause() {
		// MediaController reads these flags to decide which of its buttons stay enabled.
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
}
