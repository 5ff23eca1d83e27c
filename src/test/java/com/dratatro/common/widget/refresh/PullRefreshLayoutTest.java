/*
 * Drives PullRefreshLayout with synthetic touches around one child view. A drag of 400 pixels
 * followed by a release must call onPull once and enter the refreshing state. finishRefresh plus
 * half a second of main-looper time must then bring the child back to the top. layOut is called
 * after each stage because the child's position is only read from a fresh layout.
 */
package com.dratatro.common.widget.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A pull past the header's height refreshes once; finishing closes the list again. */
@RunWith(RobolectricTestRunner.class)
public class PullRefreshLayoutTest {

  /**
   * Fixed at 480 by 800 pixels, so child positions come out the same on every run.
   */
  private static void layOut(View v) {
    v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    v.layout(0, 0, 480, 800);
  }

  @Test
  public void aLongPullRefreshesOnceAndFinishingClosesTheList() {
    PullRefreshLayout layout = new PullRefreshLayout(RuntimeEnvironment.getApplication(), null);
    View list = new View(RuntimeEnvironment.getApplication());
    layout.addView(list);
    layOut(layout);
    AtomicInteger refreshes = new AtomicInteger();
    layout.setOnPullListener(new PullRefreshLayout.OnPullListener() {
      @Override public void onPull() {
        refreshes.incrementAndGet();
      }
    });

    layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
    // Twenty moves of 20 pixels each, from y 100 to 500.
    for (int y = 120; y <= 500; y += 20) {
      layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, y, 0));
    }
    layOut(layout);
    // The pull has pushed the list down.
    assertTrue(list.getTop() > 0);
    layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 500, 0));
    assertEquals(1, refreshes.get());
    assertTrue(layout.isRefreshing());

    layout.finishRefresh();
    // Half a second of main-looper time lets the closing run to its end.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    layOut(layout);
    assertFalse(layout.isRefreshing());
    assertEquals(0, list.getTop());
  }
}
