/*
 * Checks three things: RxBus's type-filtered posting, main-thread delivery and unsubscription on a
 * screen's DESTROY event; ResponseMapper's transformers passing values and errors through with
 * thread switches; and ViewUtils' click throttle. Work on background schedulers is waited for by
 * polling: runMainLooper is called in loops capped at 300 rounds until the expected result
 * appears.
 */
package com.dratatro.common.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.BehaviorSubject;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Event delivery, the request thread switch and the click throttle the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class BusTest {

  /**
   * The short sleep gives background scheduler threads time to hand their work to the main looper,
   * and idle then runs what they queued.
   */
  private static void runMainLooper() throws InterruptedException {
    Thread.sleep(10);
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void postedEventsReachSubscribersOfTheirTypeOnTheMainThread() throws Exception {
    List<String> received = new ArrayList<>();
    List<Thread> threads = new ArrayList<>();
    RxBus.subscribe(String.class, s -> {
      received.add(s);
      threads.add(Thread.currentThread());
    });
    // The subscription is made on the io scheduler, so post until it is in place.
    for (int i = 0; i < 300 && received.isEmpty(); i++) {
      // The Integer is posted too, so the assertions below also show that a String subscriber
      // never sees it.
      RxBus.post(1);
      RxBus.post("refresh");
      runMainLooper();
    }
    assertEquals("refresh", received.get(0));
    for (String s : received) {
      assertEquals("refresh", s);
    }
    // Delivery happens on the main looper's thread, not on the posting thread.
    assertSame(Looper.getMainLooper().getThread(), threads.get(0));
  }

  @Test
  public void aScreenStopsReceivingOnceDestroyed() throws Exception {
    BehaviorSubject<Lifecycle.LifecycleEvent> events = BehaviorSubject.create();
    // A Lifecycle is built as a lambda returning the subject, so the test drives the screen's
    // events directly.
    Lifecycle screen = () -> events;
    List<Integer> received = new ArrayList<>();
    RxBus.subscribe(screen, Integer.class, received::add);
    events.onNext(Lifecycle.LifecycleEvent.CREATE);
    for (int i = 0; i < 300 && received.isEmpty(); i++) {
      RxBus.post(1);
      runMainLooper();
    }
    // After DESTROY, the post of 2 must not arrive.
    events.onNext(Lifecycle.LifecycleEvent.DESTROY);
    int before = received.size();
    RxBus.post(2);
    runMainLooper();
    // before > 0 proves delivery worked before DESTROY, so the unchanged count below does not just
    // come from a subscription that never started.
    assertTrue(before > 0);
    assertEquals(before, received.size());
  }

  @Test
  public void responsesAndErrorsComeBackUnchangedOnTheMainThread() throws Exception {
    Object response = new Object();
    // transform, and map below, are applied through compose; the same object and the same
    // exception must come out.
    TestObserver<Object> ok = Observable.just(response).compose(ResponseMapper::transform).test();
    IllegalStateException failure = new IllegalStateException("timeout");
    TestObserver<Object> failed =
        Observable.error(failure).compose(ResponseMapper::map).test();
    for (int i = 0; i < 300 && (ok.valueCount() == 0 || failed.errorCount() == 0); i++) {
      runMainLooper();
    }
    ok.assertValue(response).assertComplete();
    assertSame(Looper.getMainLooper().getThread(), ok.lastThread());
    failed.assertError(failure);

    // The worker variant keeps the result off the main thread.
    TestObserver<Object> worker = Observable.just(response).compose(ResponseMapper::onWorkerThread).test();
    // Blocks until done, since the worker result never goes through the main looper.
    worker.awaitTerminalEvent();
    worker.assertValue(response);
    assertNotSame(Looper.getMainLooper().getThread(), worker.lastThread());
  }

  @Test
  public void aDoubleTapIsHandledOnce() {
    View button = new View(RuntimeEnvironment.getApplication());
    int[] taps = {0};
    // Two clicks in immediate succession count once.
    ViewUtils.setOnClick(v -> taps[0]++, button);
    button.performClick();
    button.performClick();
    assertEquals(1, taps[0]);
  }
}
