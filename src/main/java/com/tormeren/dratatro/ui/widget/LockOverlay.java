/*
 * Covers the player with a full-screen view that swallows every touch. A tap on it flips an unlock
 * button on and off, and the button hides itself again after 5000 ms. Two taps on the button
 * within 2000 ms remove the overlay and run the unlock listener. A single Handler message, what 0,
 * carries every show and hide, and reset clears it when the overlay is reused.
 */
package com.tormeren.dratatro.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xmyj_4399.nursery_rhyme.R;

/**
 * Lock overlay view.
 */

public final class LockOverlay extends FrameLayout {

	/**
	 * The unlock button, shown and hidden by the toggle message.
	 */
	public View hintView;
	/**
	 * Created on the thread that builds the view and used only for message 0.
	 */
	public Handler handler;

	/**
	 * Bit 0 is set on ACTION_DOWN and cleared by the ACTION_UP that fires the click, so an UP
	 * without a DOWN seen here never clicks.
	 */
	private int touchState;

	/**
	 * Set through setOnUnlocked and may stay null.
	 */
	private Runnable unlockListener;


	/**
	 * Inflates the lock layout into itself and fills the parent so the overlay covers everything
	 * under it.
	 */
	public LockOverlay(Context context) {
		super(context);

		LayoutInflater.from(context).inflate(R.layout.app_videoplayer_lock_window, this, true);
		setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		hintView = findViewById(R.id.video_btnUnlock);
		hintView.setOnClickListener(new OnClickListener() {
			// Belongs to the listener, so it survives removing and re-adding the overlay; reset
			// does not clear it.
			private long lastClickTime = 0;

			@Override
			public void onClick(final View v) {
				final long now = System.currentTimeMillis();
				// Unlocking needs two taps within 2000 ms. Taps at 0 and 1500 ms unlock; taps at 0
				// and 2500 ms do not, and the second tap becomes the new first tap.
				if ((now - lastClickTime) > 2000) {
					lastClickTime = now;
					return;
				}

				unlock();
			}
		});

		// Taps on the container arrive through the performClick in onTouchEvent below.
		setOnClickListener(this::onContainerClick);

        // All toggling goes through message 0 on this handler, so the show and the auto-hide share
        // one queue slot.
        handler = new Handler(this::onToggleMessage);
	}

	private void onContainerClick(View v) {
		// Drops any pending auto-hide first, so a tap is not followed soon after by a second
		// toggle from an older delayed message.
		handler.removeMessages(0);
		handler.sendEmptyMessage(0);
	}

	/**
	 * Flips the unlock button. Only when it becomes visible is a hide queued 5000 ms later; hiding
	 * queues nothing.
	 */
	private boolean onToggleMessage(Message msg) {
		int visibility = hintView.getVisibility();
		// The toggle reads the current state, so a show and its auto-hide alternate: a tap shows
		// the button, and the message queued for 5000 ms later hides it.
		hintView.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
		if (visibility != View.VISIBLE) {
			handler.sendEmptyMessageDelayed(0, 5000);
		}
		return true;
	}

	/**
	 * Does nothing while detached. The listener runs only after the overlay has been removed from
	 * a ViewGroup parent, so it never runs for a detached overlay.
	 */
	public void unlock() {
		if (getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).removeView(this);
			if (unlockListener != null) {
				unlockListener.run();
			}
		}
	}

	/**
	 * Drops a pending toggle and any half-seen tap, so the overlay starts clean each time it is
	 * added again.
	 */
	public void reset() {
		handler.removeMessages(0);
		touchState = 0;
	}

	public void setOnUnlocked(Runnable that) {
		unlockListener = that;
	}

	/**
	 * Returns true for every event, so touches never reach views under the overlay; only a DOWN
	 * followed by an UP counts as a click.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// OR keeps any other bits, and only bit 0 is used.
			touchState |= 1;
			break;
		case MotionEvent.ACTION_UP:
			if ((touchState & 1) != 0) {
				touchState = 0;
				performClick();
			}
			break;
		}
		return true;
	}
}
