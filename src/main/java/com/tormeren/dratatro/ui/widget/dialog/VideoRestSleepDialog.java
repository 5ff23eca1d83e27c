/*
 * Deprecated full-screen, transparent sleep overlay shown as a fragment dialog, which touches
 * outside do not cancel. While it is up, a LoadingView animation runs and an optional timer is
 * started; dismiss() cancels the timer and hides the animation.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.tormeren.dratatro.ui.widget.LoadingView;
import com.xmyj_4399.nursery_rhyme.R;

@Deprecated
public class VideoRestSleepDialog extends BaseDialogFragment {

    @BindView(R.id.fvSleeping)
    LoadingView fvSleeping;
    @BindView(R.id.tvSleepTime)
    TextView tvSleepTime;
    private CountDownTimer sleepTimer;

    @Override
    protected final int getLayoutId() {
        return R.layout.app_dialog_video_restsleep;
    }

    @Override
    protected final boolean isCancelableOnTouchOutside() {
        return false;
    }

    @Override
    protected final float getWidthRatio() {
        return 1.0f;
    }

    @Override
    protected final int getHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected final boolean isTransparentBackground() {
        return true;
    }

    /**
     * sleepTimer is never assigned in this class, so it may be null here.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fvSleeping.setVisibility(View.VISIBLE);
        fvSleeping.start();
        if (sleepTimer != null) {
            sleepTimer.start();
        }
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public void dismiss() {
        // super.dismiss() runs first and fvSleeping is touched afterwards, so the view must
        // already be bound.
        super.dismiss();
        if (sleepTimer != null) {
            sleepTimer.cancel();
        }
        fvSleeping.setVisibility(View.GONE);

    }

    /**
     * Returns true from the base class's back-key hook for every press.
     */
    @Override
    protected final boolean onBackKey() {
        return true;
    }
}
