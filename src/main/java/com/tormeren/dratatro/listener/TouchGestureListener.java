/*
 * Joins both GestureDetector listener interfaces with do-nothing defaults, so one implementation
 * can override only the gestures it needs and serve as either listener.
 */
package com.tormeren.dratatro.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 手势监听的空默认实现{@link TouchGestureListener}
 */
public interface TouchGestureListener extends GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {

    /**
     * Every boolean default returns false, which reports the event as not handled.
     */
    @Override
    default boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    default boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    default boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    default boolean onDown(MotionEvent e) {
        // Returning false leaves the down event unconsumed, so a view that passes on
        // GestureDetector's result may not receive the rest of the gesture; override this to
        // return true when that is needed.
        return false;
    }

    @Override
    default void onShowPress(MotionEvent e) {

    }

    @Override
    default boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    default boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    default void onLongPress(MotionEvent e) {

    }

    @Override
    default boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
