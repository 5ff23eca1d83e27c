/*
 * Checks Banner's auto paging against the main looper's clock. setUp gives it three images, a 2000
 * ms delay and a listener that records each page shown, then starts it. Time is advanced with
 * idleFor, so page changes land at exact times.
 */
package com.dratatro.common.widget.banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The banner pages on by itself, wraps to the first page, and holds while touched. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {
  private Banner banner;
  private final List<Integer> pages = new ArrayList<>();

  @Before
  public void setUp() {
    banner = new Banner(RuntimeEnvironment.getApplication(), null);
    banner.pageChangeListener = pages::add;
    banner.setImages(Arrays.asList(android.R.drawable.ic_menu_add, android.R.drawable.ic_menu_delete,
            android.R.drawable.ic_menu_edit))
        .setPageTransformer(new BannerTransformer())
        .setDelayTime(2000)
        .setViewHolder(BannerViewHolder.class)
        .start();
  }

  private static void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  @Test
  public void pagesOnEveryIntervalAndWrapsAfterTheLastPage() {
    assertEquals(0, banner.getCurrentItem());
    // One millisecond short of the delay nothing has moved; the next millisecond pages to 1.
    idle(1999);
    assertEquals(0, banner.getCurrentItem());
    idle(1);
    assertEquals(1, banner.getCurrentItem());
    // Two more delays page to 2 and then wrap to 0.
    idle(4000);
    assertEquals(0, banner.getCurrentItem());
    assertEquals(Arrays.asList(1, 2, 0), pages);
  }

  @Test
  public void aTouchHoldsThePagingUntilLiftedAndManualBannersNeverPage() {
    long now = SystemClock.uptimeMillis();
    // A finger held down stops paging for any length of time.
    banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    idle(5000);
    assertEquals(0, banner.getCurrentItem());
    // After the finger lifts, paging resumes one full delay later.
    banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    idle(2000);
    assertEquals(1, banner.getCurrentItem());

    banner.autoPlay = false;
    // start with autoPlay off returns to page 0 and then never pages.
    banner.start();
    idle(10000);
    assertEquals(0, banner.getCurrentItem());
  }
}
