/*
 * Rest overlay with a countdown. Making it visible starts a loading animation and a five-minute
 * countdown shown in the text view. Hiding it stops both and notifies onRestFinished, whether the
 * hide comes from the timer finishing, the dialog's result callback or any other non-VISIBLE
 * setVisibility call. Child views and the dialog are set up in onAttachedToWindow, so visibility
 * changes rely on the view having been attached.
 */
package com.tormeren.dratatro.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratatro.common.function.callback.Callback;
import com.tormeren.dratatro.listener.AbstractPlaybackListener;
import com.tormeren.dratatro.ui.widget.dialog.ImageVerifyDialog;
import com.xmyj_4399.nursery_rhyme.R;

/**
 * 播放器休息提示界面
 */
public class VideoPlayerRestingTip extends RelativeLayout{

    LoadingView loadingView;
    TextView timeText;
    ImageView closeButton;

    ImageVerifyDialog restDialog;
    public OnGoneListener onRestFinished;

    /**
     * Hides the overlay whatever Boolean the dialog reports.
     */
    private Callback<Boolean> visibilityCallback = result-> this.hideOnCallback(result);

    /**
     * 5 * 60 * 1000 = 300000 ms in total, ticking every 1000 ms; each tick shows the remaining
     * time through formatTime.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(5 * 60 * 1000, 1 * 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            timeText.setText(AbstractPlaybackListener.formatTime((int) millisUntilFinished));
        }

        @Override
        public void onFinish() {
            setVisibility(GONE);
        }
    };

    public VideoPlayerRestingTip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void hideOnCallback(Boolean res){
        setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new dialog is created on each attach and wired to hide this overlay when it reports a
        // result.
        restDialog = new ImageVerifyDialog(getContext());
        restDialog.resultCallback = visibilityCallback;
        loadingView = (LoadingView) findViewById(R.id.fvSleeping);
        timeText = (TextView) findViewById(R.id.tvSleepTime);
        closeButton = (ImageView) findViewById(R.id.ivCloseRest);

        closeButton.setOnClickListener(view -> {
            showRestDialog(view);
        });
    }

    private void showRestDialog(View view){
        restDialog.show();
    }

    @Override
    public void setVisibility(int visibility) {
        // Each VISIBLE call restarts the countdown from five minutes. INVISIBLE is handled like
        // GONE, and onRestFinished runs on every such call, including repeated ones.
        if(visibility == VISIBLE){
            loadingView.setVisibility(VISIBLE);
            loadingView.start();
            countDownTimer.start();
        }else {
            countDownTimer.cancel();
            loadingView.stop();
            loadingView.setVisibility(GONE);
            if(onRestFinished != null){
                onRestFinished.onGone();
            }
        }
        super.setVisibility(visibility);
    }

    public interface OnGoneListener{
        public void onGone();
    }
}
