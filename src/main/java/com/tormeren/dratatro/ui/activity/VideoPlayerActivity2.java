/*
 * A full-screen video base that turns off skinning and orientation locking. It stops any audio
 * from the shared player on create, and lets vertical swipes set the media volume on the right
 * half and window brightness on the left. A swipe is taken up only if it starts near the vertical
 * middle of the gesture view. Once started, it keeps adjusting until the finger lifts. Both levels
 * are fractions from 0 to 1, shown in a popup and saved to preferences.
 */
package com.tormeren.dratatro.ui.activity;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.dratatro.common.util.ScreenUtils;
import com.dratatro.music.service.AudioPlayService2;
import com.dratatro.music.service.MusicNotifier;
import com.tormeren.dratatro.listener.TouchGestureListener;
import com.tormeren.dratatro.persistence.preferences.AppPreferences;
import com.tormeren.dratatro.ui.widget.popupwindow.VolumePopup;
import com.xmyj_4399.nursery_rhyme.R;

/**
 * 增加全屏、增加手势控制音量、屏幕亮度
 */
public abstract class VideoPlayerActivity2 extends DecorViewActivity implements TouchGestureListener {
	/**
	 * Skinning is disabled for this screen.
	 */
	@Override protected final boolean isSkinEnabled() {
		// Because this is false, SkinActivity neither creates a skin inflater nor registers with
		// SkinManager.
		return false;
	}

	/**
	 * Does not lock the orientation.
	 */
	@Override protected final void lockPortrait() {

	}

	protected GestureDetector gestureDetector;
	protected View loadingLayout;
	/**
	 * Returns the view whose size and halves define the gesture zones. If it returns null, scrolls
	 * are ignored.
	 */
	protected abstract View getGestureView();
	/**
	 * Set when background audio was stopped on entry.
	 */
	private boolean pausedMusic;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenUtils.applyImmersive(getWindow());
		gestureDetector = new GestureDetector(this, this);
		volumePopup = new VolumePopup(this);

		// Music playback is stopped and its notification cancelled so audio does not play over the
		// video.
		if (AudioPlayService2.AudioPlayServiceHolder.getInstance().isPrepared() || AudioPlayService2.AudioPlayServiceHolder.getInstance().isPlaying()) {
			AudioPlayService2.AudioPlayServiceHolder.getInstance().stop();
			MusicNotifier.MusicNotifierHolder.getInstance().cancel();
			pausedMusic = true;
		}
		loadingLayout = findViewById(R.id.loadingLayout);
		audioManager = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Turns the stream level into a fraction. For example, 7 of a maximum of 15 gives about
		// 0.467.
		volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVolume;//默认值
		// A negative value such as BRIGHTNESS_OVERRIDE_NONE means the window follows the system
		// brightness. A saved "video_brightness" value replaces it.
		brightness = getWindow().getAttributes().screenBrightness; // 系统默认亮度
		brightness = AppPreferences.getFloat("video_brightness", brightness); // 自定义亮度
		applyBrightness();
	}

	@Override public void onResume() {
		super.onResume();
		ensureImmersive();
	}

	protected final void ensureImmersive() {
		int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
		// Immersive mode is reapplied on resume only if the hidden-navigation flag has been
		// cleared.
		if ((systemUiVisibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
			ScreenUtils.applyImmersive(getWindow());
		}
	}


	private boolean adjustingVolume;
	private boolean adjustingBrightness;
	private float volume;
	private int maxVolume;
	private float brightness;
	private AudioManager audioManager;
	private VolumePopup volumePopup;

	@Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		View gestureView = getGestureView();
		if (gestureView == null) return false;
		// Mostly horizontal scrolls are ignored. The method always returns false, so it never
		// consumes the gesture.
		if (Math.abs(distanceX) > Math.abs(distanceY)) return false;
		float dy = e1.getY() - e2.getY();
		int gvHeight = gestureView.getHeight();
		// A swipe must start in the middle 70% of the height and travel more than 10 px. For a
		// height of 1000, a start at y=400 gives |400-500|/1000 = 0.1, which qualifies.
		boolean vertical = Math.abs(e1.getY() - gvHeight / 2) / gvHeight <= 0.35 &&
				Math.abs(dy) > 10;
		// The side is chosen from e1, the down event, so it stays the same for a whole gesture.
		// The flags keep an adjustment going after the finger leaves the band.
		if (adjustingBrightness || adjustingVolume || vertical) {
			boolean isRight = e1.getX() > gestureView.getWidth() / 2;
			if (isRight) {
				adjustingVolume = true;
				// distanceY is positive when the finger moves up. A 100 px upward scroll on a 1000
				// px view raises the volume from 0.5 to 0.7.
				volume = clampAdjust(volume, 2 * distanceY / gvHeight);
				VolumePopup popup = volumePopup.setLevel(volume);
				popup.iconView.setImageResource(R.drawable.play_sound);
				popup.showAt(gestureView);
				if (audioManager != null) {
					// The level is truncated to a stream step. With a maximum of 15, 0.7 gives 10.
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (volume *
							maxVolume), 0);
				}
				AppPreferences.putFloat("video_volume", volume);
			} else {
				adjustingBrightness = true;
				// With no override in place, the current system brightness (0–255, default 255) is
				// read and turned into a fraction.
				if (brightness < 0) brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255) / 255F;
				// Brightness changes by distanceY/255 per event, whatever the view height. A 51 px
				// upward scroll adds 0.2.
				brightness = clampAdjust(brightness, distanceY / 255F);
				VolumePopup popup = volumePopup.setLevel(brightness);
				popup.iconView.setImageResource(R.drawable.ic_brightness);
				popup.showAt(gestureView);
				applyBrightness();
				AppPreferences.putFloat("video_brightness", brightness);
			}
		}
		return false;
	}

	/**
	 * Adds adjust to f and keeps the result within [0, 1].
	 */
	private static float clampAdjust(float f, float adjust) {
		return Math.max(0, Math.min(1, f + adjust));
	}

	private void applyBrightness() {
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.screenBrightness = brightness;
		getWindow().setAttributes(layoutParams);
	}

	/**
	 * When the finger lifts or the gesture is cancelled, both flags are cleared, so the next swipe
	 * must qualify on its own. The popup is hidden and the event is still passed on.
	 */
	@Override public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				adjustingVolume = false;
				adjustingBrightness = false;
				volumePopup.dismiss();
				break;
		}
		return super.dispatchTouchEvent(event);
	}

	@Override public void onDestroy() {
		super.onDestroy();
	}
}
