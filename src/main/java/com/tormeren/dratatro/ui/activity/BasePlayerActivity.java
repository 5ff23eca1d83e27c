package com.tormeren.dratatro.ui.activity;

/**
 * Base of the video player screen. The full-screen, gesture (volume and brightness) and immersive
 * handling, the {@code gestureDetector}, {@code loadingLayout} and {@code getGestureView()} it
 * rests on come from {@link VideoPlayerActivity2}, the base of the other player screens.
 */
public abstract class BasePlayerActivity extends VideoPlayerActivity2 {
}
