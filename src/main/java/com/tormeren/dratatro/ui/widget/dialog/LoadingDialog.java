/*
 * Full-window loading dialog whose dismiss stops the LoadingView animation before closing the
 * window.
 */
package com.tormeren.dratatro.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.tormeren.dratatro.ui.widget.LoadingView;
import com.xmyj_4399.nursery_rhyme.R;

public final class LoadingDialog extends Dialog {
    private LoadingView loadingView;

    public LoadingDialog(Context context) {
        super(context, R.style.NrTransDialog);
        setContentView(R.layout.app_loading_in_window);
        loadingView = (LoadingView) findViewById(R.id.animation);
    }

    @Override
    public void dismiss() {
        // Guards a layout that lacks the animation view, and stops the animation before the window
        // goes away.
        if (loadingView != null) {
            loadingView.stop();
        }
        super.dismiss();
    }
}
