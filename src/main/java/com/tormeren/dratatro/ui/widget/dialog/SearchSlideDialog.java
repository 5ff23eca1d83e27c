/*
 * Transparent guide overlay that swings an image back and forth and closes itself after 2.5
 * seconds. onActivityCreated starts the looping rotation and schedules hideRunnable on a Handler
 * created on the calling thread. It then installs onGuideDismiss, which removes the pending
 * runnable and cancels the animation when the dialog closes.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import butterknife.BindView;

import com.xmyj_4399.nursery_rhyme.R;

public class SearchSlideDialog extends BaseDialogFragment {
    @BindView(R.id.ivGuide) ImageView ivGuide;

    private Handler handler;
    /**
     * dismissAllowingStateLoss lets the delayed close run even if the host has already saved its
     * instance state, where a plain dismiss would throw.
     */
    private Runnable hideRunnable = this::dismissAllowingStateLoss;
    private RotateAnimation rotateAnimation;

    public static SearchSlideDialog newInstance() {
        return new SearchSlideDialog();
    }

    @Override protected final boolean isCancelableOnTouchOutside() {
        return false;
    }

    @Override protected final boolean isTransparentBackground() {
        return true;
    }

    @Override protected final int getLayoutId() {
        return R.layout.app_dialog_search_guide;
    }

    @Override public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handler = new Handler();
        // Swings between -35 and 35 degrees around a pivot at 30% of the image's width and at its
        // bottom edge.
        rotateAnimation = new RotateAnimation(-35, 35, Animation.RELATIVE_TO_SELF, 0.3f, Animation.RELATIVE_TO_SELF, 1f);
        ivGuide.setAnimation(rotateAnimation);
        // These settings take effect because startNow is called after them. With REVERSE and
        // INFINITE, each 800 ms pass swings the other way, giving about three passes before the
        // 2500 ms close.
        rotateAnimation.setDuration(800L);
        rotateAnimation.setRepeatMode(Animation.REVERSE); // 反向重复
        rotateAnimation.setRepeatCount(Animation.INFINITE); // 无限重复
        rotateAnimation.startNow();

        handler.postDelayed(hideRunnable, 2500);
        // Installed after the delayed close is scheduled, so cleanup covers both the timed dismiss
        // and any earlier one.
        dismissListener = this::onGuideDismiss;
    }

    /**
     * Removing the pending runnable stops dismiss() from running on a dialog that is already
     * closed. The nulled fields make a repeat call a no-op.
     */
    private void onGuideDismiss(DialogInterface dialog) {
        if (handler != null) {
            handler.removeCallbacks(hideRunnable);
            handler = null;
            hideRunnable = null;
        }

        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            rotateAnimation = null;
        }
    }
}
