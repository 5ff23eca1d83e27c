/*
 * Full-screen rest overlay that is sized and made immersive on show and on resume, the same way as
 * VideoRestVerifyDialog. While shown it runs a LoadingView animation and an optional timer, and
 * its close icon opens verifyDialog instead of dismissing it. On dismiss it stops the timer, hides
 * the animation and forwards the event to dismissListener if one is set.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.app.Dialog;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dratatro.common.util.ScreenUtils;
import com.tormeren.dratatro.ui.widget.LoadingView;
import com.xmyj_4399.nursery_rhyme.R;

public class VideoRestingDialog extends Dialog implements LifecycleObserver, DialogInterface.OnDismissListener, DialogInterface.OnShowListener {

    @BindView(R.id.fvSleeping)
    LoadingView fvSleeping;
    @BindView(R.id.tvSleepTime)
    TextView tvSleepTime;
    @BindView(R.id.ivCloseRest)
    ImageView ivCloseRest;
    /**
     * Must be non-null by the time the close icon is tapped; nothing in this class assigns it.
     */
    ImageVerifyDialog verifyDialog;
    private CountDownTimer sleepTimer;
    private OnDismissListener dismissListener;

    protected VideoRestingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ivCloseRest.setOnClickListener(this::onCloseClick);
    }

    /**
     * Opens the verification dialog; this dialog stays shown until something dismisses it.
     */
    private void onCloseClick(View view) {
        verifyDialog.show();
    }

    private void applyFullScreen() {
        ScreenUtils.applyImmersive(getWindow());
        WindowManager.LayoutParams params = getWindow().getAttributes();
        DisplayMetrics metrics = ScreenUtils.getRealDisplayMetrics(getContext());
        params.width = metrics.widthPixels;
        params.height = metrics.heightPixels;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void activityOnResume() {
        if (!isShowing()) {
            return;
        }
        applyFullScreen();
    }

    @Override
    public void show() {
        applyFullScreen();
        super.show();
    }

    /**
     * Receives show events only if it is registered as its own listener; sleepTimer is never
     * assigned in this class, so it may be null here.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        fvSleeping.setVisibility(View.VISIBLE);
        fvSleeping.start();
        if (sleepTimer != null) {
            sleepTimer.start();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Like onShow, this runs only if the dialog is registered as its own dismiss listener.
        if (sleepTimer != null) {
            sleepTimer.cancel();
        }
        fvSleeping.setVisibility(View.GONE);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
