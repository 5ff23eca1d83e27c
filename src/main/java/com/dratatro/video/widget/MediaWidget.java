/*
 * Holds one AudioManager and one lazily built focus request. requestFocus and abandonFocus must be
 * called as a pair on the same instance, because API 26+ releases the stored request and older
 * versions release by this listener object. Focus changes from the system go through
 * onAudioFocusChange to the public listener.
 */
package com.dratatro.video.widget;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

/**
 * Requests media audio focus with the platform's newer or older API and forwards focus changes to
 * listener.
 */
public final class MediaWidget implements AudioManager.OnAudioFocusChangeListener {

	/**
	 * Built on the first request and kept for later ones.
	 */
	private AudioAttributes attributes;

	public interface OnAudioFocusListener {
		void onAudioFocusChange(int focus);
	}

	private AudioManager audioManager;
	private AudioFocusRequest focusRequest;
	/**
	 * May be left null; focus changes are then dropped.
	 */
	public OnAudioFocusListener listener;

	public MediaWidget(Context context) {
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	public final void requestFocus() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// The request is built once and reused, so abandonFocus releases the same object.
			if (focusRequest == null) {
				if (attributes == null) {
					attributes = new AudioAttributes.Builder()
							.setUsage(AudioAttributes.USAGE_MEDIA)
							.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
							.build();
				}
				// With pausing on duck, the system does not lower the volume itself; a duck
				// arrives as a transient-loss change for the listener to handle.
				focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
						.setAudioAttributes(attributes)
						.setWillPauseWhenDucked(true)
						.setOnAudioFocusChangeListener(this)
						.build();
			}
			audioManager.requestAudioFocus(focusRequest);
		} else {
			audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		}
	}

	@Override
	public final void onAudioFocusChange(int focusChange) {
		if (listener != null) listener.onAudioFocusChange(focusChange);
	}

	public final void abandonFocus() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Needs focusRequest, which exists only once requestFocus has run.
			if (focusRequest != null) audioManager.abandonAudioFocusRequest(focusRequest);
		} else {
			audioManager.abandonAudioFocus(this);
		}
	}
}
