/*
 * Wraps an inflated loading layout and ties the animation inside it to the container's visibility,
 * starting it when shown and stopping it otherwise.
 */
package com.tormeren.dratatro.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.xmyj_4399.nursery_rhyme.R;

public class LoadingContentView extends RelativeLayout {
    private LoadingView loadingView;

    public LoadingContentView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater.from(context).inflate(R.layout.app_loading_in_window, this);
        loadingView = findViewById(R.id.animation);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // findViewById gives null when the inflated layout has no view with this id; then
        // visibility changes affect only the container.
        if (loadingView == null) {
            return;
        }

        if (visibility == VISIBLE) {
            loadingView.start();
        } else {
            loadingView.stop();
            setBackgroundColor(0);
        }
    }
}
