/*
 * Lets a platform MediaController drive a PlayerWrapper: transport calls and position queries pass
 * straight to the delegate, and buffering is read through the caller's supplier. Pausing is
 * allowed only while the delegate reports one of the states in a fixed mask, and both skip-seek
 * flags always report unavailable.
 */
package com.dratatro.video.widget;

import android.media.MediaPlayer;
import android.widget.MediaController;

import com.dratatro.PlayerWrapper;
import com.dratatro.common.util.Objects;
import com.dratatro.common.util.function.Supplier;

/**
 * Adapts PlayerWrapper to MediaPlayerControl, with the buffer percentage supplied
 * separately.
 */
final class PlayerAdapter implements MediaController.MediaPlayerControl {

	private PlayerWrapper delegate;
	/**
	 * May be null; it is polled on every getBufferPercentage call, whose value MediaController
	 * expects in the 0 to 100 range.
	 */
	private Supplier<Integer> bufferSupplier;
	private int audioSessionId;

	public PlayerAdapter(PlayerWrapper delegate, Supplier<Integer> bufferSupplier) {
		// Fails at construction on a null delegate.
		this.delegate = Objects.requireNonNull(delegate, "MediaPlayerDelegate is null!");
		this.bufferSupplier = bufferSupplier;
	}

	@Override
	public final void start() {
		delegate.start();
	}

	@Override
	public final void pause() {
		delegate.pause();
	}

	@Override
	public final int getDuration() {
		return delegate.getDuration();
	}

	@Override
	public final int getCurrentPosition() {
		return delegate.getCurrentPosition();
	}

	@Override
	public final void seekTo(int pos) {
		delegate.seekTo(pos);
	}

	@Override
	public final boolean isPlaying() {
		return delegate.isPlaying();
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
	public final boolean canPause() {
		// mask of delegate states in which pausing is possible
		return delegate.isInState(176);
	}

	@Override
	public final int getAudioSessionId() {
		// The session id comes from a throwaway player, not the delegate, and is cached once
		// non-zero.
		if (audioSessionId == 0) {
			MediaPlayer player = new MediaPlayer();
			audioSessionId = player.getAudioSessionId();
			// Released straight away; only the id is kept and reused on later calls.
			player.release();
		}
		return audioSessionId;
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
