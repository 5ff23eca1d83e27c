/*
 * Shows a full-screen rest overlay with a five-minute countdown in a text view, and removes itself
 * when the countdown ends or when the dialog opened from the close icon reports a true result. The
 * constructor inflates the layout and builds the timer but never starts it, so callers must call
 * countDownTimer.start(). The dialog and the close-icon click are set up only in
 * onAttachedToWindow, so the close icon does nothing before attachment. Both exit paths run
 * through dismissRest, which stops the timer and loading view, notifies goneListener, detaches the
 * view and is the only place this class touches sleeping.
 */
package com.tormeren.dratatro.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratatro.common.util.function.Consumer;
import com.tormeren.dratatro.listener.TimeFormatter;
import com.tormeren.dratatro.ui.activity.VideoPlayerActivity;
import com.tormeren.dratatro.ui.widget.dialog.ImageVerDialog;
import com.xmyj_4399.nursery_rhyme.R;

public final class SleepRestView extends RelativeLayout {

	TextView timeTextView;
	ImageView closeView;

	public boolean sleeping;
    public LoadingView loadingView;
    public CountDownTimer countDownTimer;
    public OnGoneListener goneListener;
    ImageVerDialog dialog;

	private Consumer<Boolean> hideCallback;

	/**
	 * The byte parameter is ignored; the public constructor passes 0 only to reach this one.
	 */
	private SleepRestView(Context context, byte unused) {
		super(context, null);

		hideCallback = this::onHide;

		// A total of 5 * 60 * 1000 = 300000 ms, ticking every 1000 ms, so the label counts down
		// from about 299000 ms; that value fits easily in the int cast.
		countDownTimer = new CountDownTimer(5 * 60 * 1000, 1000) {
			public void onTick(long millisUntilFinished) {
				timeTextView.setText(TimeFormatter.format((int)millisUntilFinished));
			}

			public void onFinish() {
				dismissRest();
			}
		};

		LayoutInflater.from(context).inflate(R.layout.app_dialog_video_restsleep, this, true);
		// FrameLayout params with MATCH_PARENT make the overlay cover a FrameLayout parent
		// completely.
		setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		loadingView = (LoadingView) findViewById(R.id.fvSleeping);
		timeTextView = (TextView) findViewById(R.id.tvSleepTime);
		closeView = (ImageView) findViewById(R.id.ivCloseRest);
	}

	private void onHide(Boolean o) {
		setVisibility(View.GONE);
	}

	public SleepRestView(Context context) {
		this(context, (byte)0);
	}

	/**
	 * Safe to reach from both onFinish and onResult; cancelling an already finished timer has no
	 * effect.
	 */
	public void dismissRest() {
		countDownTimer.cancel();
		loadingView.stop();
		loadingView.setVisibility(View.GONE);
		if (goneListener != null) {
			goneListener.onGone();
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
		// The view is removed and sleeping is reset only when the parent is a ViewGroup, so on an
		// unattached view sleeping keeps its value.
		if (getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).removeView(this);
			sleeping = false;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A new dialog is built on every attach, replacing any earlier one.
		dialog = new ImageVerDialog(getContext());
		dialog.resultCallback = hideCallback;
		dialog.setCancelable(false);
		closeView.setOnClickListener(this::showDialog);
		dialog.resultCallback = this::onResult;
	}

	private void showDialog(View v) {
		dialog.show();
	}

	/**
	 * A null or false result leaves the overlay up; true calls onRestUnlocked first when hosted in
	 * VideoPlayerActivity, then tears down.
	 */
	private void onResult(Boolean result) {
		if (result != null && result) {
			if (getContext() instanceof VideoPlayerActivity) {
				((VideoPlayerActivity) getContext()).onRestUnlocked();
			}
			dismissRest();
		}
	}

	public interface OnGoneListener {
		void onGone();
	}
}
