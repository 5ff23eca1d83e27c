/*
 * Plain dialog sized to the full real display with immersive window flags, reapplied on every
 * show() and, while showing, on lifecycle resume.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.app.Dialog;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.dratatro.common.util.ScreenUtils;

public class VideoRestVerifyDialog extends Dialog implements LifecycleObserver {

    protected VideoRestVerifyDialog(Context context) {
        super(context);
    }

    /**
     * Edits the window's attribute object in place, setting width and height to the real display
     * size (for example 1080 by 2340 pixels); it does not call setAttributes itself.
     */
    private void applyFullScreen() {
        ScreenUtils.applyImmersive(getWindow());
        WindowManager.LayoutParams params = getWindow().getAttributes();
        DisplayMetrics metrics = ScreenUtils.getRealDisplayMetrics(getContext());
        params.width = metrics.widthPixels;
        params.height = metrics.heightPixels;
    }

    @Override
    public void show() {
        applyFullScreen();
        super.show();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void activityOnResume() {
        if (!isShowing()) {
            return;
        }
        applyFullScreen();
    }
}
