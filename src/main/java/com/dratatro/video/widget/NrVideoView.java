/*
 * Extends VideoView so that start() and pause() run optional callbacks after the superclass call,
 * and so that touch events go to a list of touch listeners. Dispatch drops null entries and
 * entries that are a finishing Activity or a support Fragment whose Activity is finishing, and the
 * list is emptied when the view leaves its window.
 */
package com.dratatro.video.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NrVideoView extends VideoView {
  private final List<View.OnTouchListener> touchListeners = new ArrayList<>();

  private Runnable onStartListener;
  private Runnable onPauseListener;

  public NrVideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void start() {
    super.start();
    runListener(onStartListener);
  }

  @Override
  public void pause() {
    super.pause();
    runListener(onPauseListener);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // The iterator lets entries be removed during the loop; the event is consumed, returning true
    // whether or not any listener ran.
    for (Iterator<View.OnTouchListener> iterator = touchListeners.iterator(); iterator.hasNext(); ) {
      View.OnTouchListener listener = iterator.next();
      if (listener == null) {
        iterator.remove();
      } else if (listener instanceof Activity && ((Activity) listener).isFinishing()) {
        iterator.remove();
      } else if (listener instanceof android.support.v4.app.Fragment
          && ((android.support.v4.app.Fragment) listener).getActivity().isFinishing()) {
        iterator.remove();
      } else {
        listener.onTouch(this, event);
      }
    }
    return true;
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    touchListeners.clear();
  }

  public void setOnStartListener(Runnable onStartListener) {
    this.onStartListener = onStartListener;
  }

  public void setOnPauseListener(Runnable onPauseListener) {
    this.onPauseListener = onPauseListener;
  }

  private static void runListener(Runnable listener) {
    if (listener != null) {
      listener.run();
    }
  }
}
