/*
 * Full-screen touch overlay that turns drags into seek, brightness or volume changes on an
 * NrVideoPlayer, and leaves the display to subclass hooks. ACTION_DOWN records the start point,
 * and the first move past 80 px locks one mode for the gesture: a horizontal drag seeks, a
 * vertical drag on the left half sets brightness, and one on the right half sets volume. Releasing
 * the touch applies the seek and calls the matching end hook. A one-second timer drives onTick; a
 * seek stops it and restarts it on release. setVideoPlayer must be called before any touch,
 * because onTouch reads videoPlayer straight away.
 */
package com.dratatro.video.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dratatro.video.util.VideoUtils;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ViewConstructor")
public abstract class GestureOverlay extends FrameLayout implements View.OnTouchListener {

	private Context context;
	private Timer timer;
	private TimerTask timerTask;
	protected NrVideoPlayer videoPlayer;

	public GestureOverlay(Context context) {
		super(context, null, 0);
		this.context = context;
		setOnTouchListener(this);
	}

	public void setVideoPlayer(NrVideoPlayer videoPlayer) {
		this.videoPlayer = videoPlayer;
	}

	protected final void startTimer() {
		// stopTimer cancels both objects and sets them to null, so each call builds a new Timer
		// and TimerTask; a cancelled one cannot be scheduled again.
		stopTimer();
		if (timer == null) timer = new Timer();
		if (timerTask == null) {
			timerTask = new TimerTask() {
				public void run() {
					// TimerTask runs on the Timer's own thread, and post moves onTick onto the
					// view's UI thread.
					post(() -> onTick());
				}
			};
		}
		// The first tick fires at once, then one follows every 1000 ms.
		timer.schedule(timerTask, 0, 1000);
	}

	protected final void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	protected abstract void onTick();

	protected abstract void showSeekProgress(long length, int seek);

	protected abstract void showSeekTime(int duration);

	protected abstract void showBrightness(int brightnessProgress);

	protected abstract void showVolume(int percentage);

	public abstract void setImage(int image);

	public abstract void setTitle(String title);

	public abstract void setLength(long duration);

	protected abstract void hideOverlay();

	protected abstract void onSeekEnd();

	protected abstract void onBrightnessEnd();

	protected abstract void onVolumeEnd();

	protected abstract void onAdjust(int percent);

	private float downX, downY;
	private boolean horizontalSeek, brightnessSeek, volumeSeek;
	private long seekStart, seekTarget;
	private float brightnessStart;
	private int volumeStart;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!videoPlayer.isFullScreen()) {
			return false;
		}
		// In these player states any gesture in progress is ended through all three end hooks, and
		// the event is not consumed.
		if (videoPlayer.isIdle() || videoPlayer.state == -1 || videoPlayer.state == 1 ||
				videoPlayer.state == 2 || videoPlayer.isCompleted()) {
			onSeekEnd();
			onBrightnessEnd();
			onVolumeEnd();
			return false;
		}
		float currentX = event.getX();
		float currentY = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				horizontalSeek = false;
				brightnessSeek = false;
				volumeSeek = false;
				downX = currentX;
				downY = currentY;
				break;
			case MotionEvent.ACTION_MOVE:
				float deltaX = currentX - downX;
				float deltaY = currentY - downY;
				float absX = Math.abs(deltaX);
				float absY = Math.abs(deltaY);
				// Once a mode is chosen it holds until release. The horizontal check comes first,
				// so a diagonal drag past 80 px on both axes seeks.
				if (!horizontalSeek && !volumeSeek && !brightnessSeek) {
					if (absX >= 80) { // Horizontal - Seek
						stopTimer();
						horizontalSeek = true;
						seekStart = videoPlayer.getCurrentPosition();
					} else if (absY >= 80) {
						if (downX < getWidth() * 0.5f) { // Left side - Brightness
							brightnessSeek = true;
							brightnessStart = VideoUtils.findActivity(context).getWindow().getAttributes().screenBrightness;
							// A negative window brightness means there is no override, so the
							// system setting (0–255, default 255) is scaled to 0–1.
							if (brightnessStart < 0) {
								brightnessStart = Settings.System.getInt(context.getContentResolver(),
										Settings.System.SCREEN_BRIGHTNESS, 255) / 255f;
							}
						} else { // Right Side - Volume
							volumeSeek = true;
							volumeStart = videoPlayer.getVolume();
						}
					}
				}
				if (horizontalSeek) {
					long length = videoPlayer.getDuration();
					// Dragging the full width moves through the whole duration, measured from the
					// down point. Example: width 1000, length 600000 ms, deltaX 250 gives +150000
					// ms, clamped to [0, length].
					seekTarget = Math.max(0, Math.min(length, (long) (seekStart + deltaX * (float) length / getWidth())));
					showSeekProgress(length, (int) ((float) seekTarget * 100f / length));
				}
				if (brightnessSeek) {
					// Dragging a third of the height up moves brightness through its full range.
					// Example: height 900, up 150 gives +0.5.
					float change = -deltaY * 3 / getHeight();
					float brightness = Math.max(0f, Math.min(brightnessStart + change, 1f));
					WindowManager.LayoutParams attr = VideoUtils.findActivity(context).getWindow().getAttributes();
					attr.screenBrightness = brightness;
					VideoUtils.findActivity(context).getWindow().setAttributes(attr);
					showBrightness((int) (brightness * 100f));
				}
				if (volumeSeek) {
					int maxVolume = videoPlayer.getMaxVolume();
					// Uses the same scale as brightness, and the int cast truncates toward zero.
					// Example: maxVolume 15, height 900, up 300 gives +15.
					int change = (int) (-deltaY * maxVolume * 3 / getHeight());
					int volume = Math.max(0, Math.min(maxVolume, volumeStart + change));
					videoPlayer.setVolume(volume);
					showVolume((int) (volume * 100f / maxVolume));
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// The event is consumed only if a mode was chosen; a short tap falls through and
				// returns false.
				if (horizontalSeek) {
					videoPlayer.seekTo(seekTarget);
					onSeekEnd();
					startTimer();
					return true;
				} else if (brightnessSeek) {
					onBrightnessEnd();
					return true;
				} else if (volumeSeek) {
					onVolumeEnd();
					return true;
				}
				break;
		}
		return false;
	}
}
