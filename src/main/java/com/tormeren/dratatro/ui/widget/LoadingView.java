/*
 * An image view that plays the frame animation set as its background, starting and stopping it as
 * its visibility changes and as it joins or leaves a window. Callers can turn off the automatic
 * start on attach through setStartAniAttchWind.
 */
package com.tormeren.dratatro.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class LoadingView extends AppCompatImageView {

    public AnimationDrawable animationDrawable;
    /**
     * Defaults to true, so an attached view animates unless told otherwise; detaching stops the
     * animation whatever this flag holds.
     */
    private boolean startOnAttach = true;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Only an AnimationDrawable background is kept; with any other background, or none, the
        // field stays null and every start and stop call does nothing.
        Drawable drawable = getBackground();
        if (drawable instanceof AnimationDrawable) {
            animationDrawable = (AnimationDrawable) drawable;
        }
    }

    public void setStartAniAttchWind(boolean attchWind) {
        startOnAttach = attchWind;
    }

    public final void start() {
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    public final void stop() {
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    /**
     * Same as start(); the name the screens and list items use.
     */
    public final void startAnimation() {
        start();
    }

    /**
     * Same as stop().
     */
    public final void stopAnimation() {
        stop();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            start();
        } else {
            stop();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (startOnAttach) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        stop();
    }

}
