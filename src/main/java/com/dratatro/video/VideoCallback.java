/*
 * One implementation can be handed to each of MediaPlayer's setOn*Listener setters and to
 * SurfaceHolder.addCallback, so buffering, completion, error, info, prepare, seek, size and
 * surface events all arrive at a single object.
 */
package com.dratatro.video;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

/**
 * Bundles every MediaPlayer and SurfaceHolder callback with no-op defaults, so implementers
 * override only what they need.
 */
public interface VideoCallback extends MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback {

  @Override
  default void onBufferingUpdate(MediaPlayer mp, int percent) {
  }

  @Override
  default void onCompletion(MediaPlayer mp) {
  }

  @Override
  default boolean onError(MediaPlayer mp, int what, int extra) {
    // Returning false leaves the error unhandled, so MediaPlayer goes on to call its completion
    // listener.
    return false;
  }

  @Override
  default boolean onInfo(MediaPlayer mp, int what, int extra) {
    // False reports the info event as not handled.
    return false;
  }

  @Override
  default void onPrepared(MediaPlayer mp) {
  }

  @Override
  default void onSeekComplete(MediaPlayer mp) {
  }

  @Override
  default void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
  }

  /**
   * The three ints are the new pixel format, width and height.
   */
  @Override
  default void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
  }

  @Override
  default void surfaceCreated(SurfaceHolder surfaceholder) {
  }

  /**
   * Once this returns the surface can no longer be used, so a player drawing to it needs detaching
   * inside the override.
   */
  @Override
  default void surfaceDestroyed(SurfaceHolder surfaceholder) {
  }
}
