/*
 * Binds throttled click listeners by passing the listener and the view to ViewClicks. The
 * two-argument methods use throttleClick, and the three-argument ones use throttleClickInterval
 * with the caller's window in ms. Every alias takes one of these two paths, so a change to the
 * throttle in ViewClicks reaches all callers.
 */
package com.dratatro.common.bus;

import android.view.View;

import com.dratatro.common.rx.ViewClicks;
import com.dratatro.common.util.Objects;

/**
 * Click binding with a throttle, so a double tap opens a screen or sends a request only once.
 */
public final class ViewUtils {
    /**
     * An empty subinterface, so any lambda that fits ViewClicks.OnClickAction fits here as well.
     */
    public interface ClickListener extends ViewClicks.OnClickAction {}

    /**
     * Taps within 300 ms of the last one handled are dropped.
     */
    public static void setOnClick(ClickListener listener, View view) {
        ViewClicks.throttleClick(listener, view);
    }

    // The callers bind clicks under these names as well.
    public static void setClickListener(ClickListener listener, View view) {
        ViewClicks.throttleClick(listener, view);
    }

    public static void setOnClickListener(ClickListener listener, View view) {
        ViewClicks.throttleClick(listener, view);
    }

    public static void bindClick(ClickListener listener, View view) {
        ViewClicks.throttleClick(listener, view);
    }

    public static void onClick(ClickListener listener, View view) {
        ViewClicks.throttleClick(listener, view);
    }

    public static void setClick(ClickListener listener, View view) {
        ViewClicks.throttleClick(listener, view);
    }

    /**
     * Taps within ms of the last one handled are dropped.
     */
    public static void setOnClickListener(ClickListener listener, View view, int ms) {
        // Example: with ms set to 1000, a tap 400 ms after a handled one is dropped, and a tap
        // 1200 ms after it is handled.
        ViewClicks.throttleClickInterval(listener, view, ms);
    }

    public static void setClickListener(ClickListener listener, View view, int ms) {
        ViewClicks.throttleClickInterval(listener, view, ms);
    }

    public static void onClickWithInterval(ClickListener listener, View view, int ms) {
        ViewClicks.throttleClickInterval(listener, view, ms);
    }

    /**
     * The view holder keeps the row view it is given, which must not be null.
     */
    public static View wrap(View view) {
        // Fails at once through Objects.requireNonNull, so a missing row view is reported here
        // rather than later inside the holder.
        return Objects.requireNonNull(view);
    }
}
