/*
 * Builds a LockOverlay in a bare activity and drives it through the main looper. It is reset,
 * attached to a layout, and shown by a message posted to its handler. Five seconds of looper time
 * then hide the unlock hint. Two clicks on the hint are needed to unlock: the first leaves the
 * overlay attached, and the second removes it from its parent and runs the unlock callback once.
 */
package com.tormeren.dratatro.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The player's screen lock, added the way VideoPlayerActivity adds it: the unlock button shows for
 * five seconds, and two taps on it within two seconds unlock.
 */
@RunWith(RobolectricTestRunner.class)
public class LockOverlayTest {

    @Test
    public void theHintShowsForFiveSecondsAndASecondQuickTapUnlocks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);
        LockOverlay lock = new LockOverlay(activity);
        AtomicInteger unlocked = new AtomicInteger();
        lock.setOnUnlocked(unlocked::incrementAndGet);

        lock.reset();
        screen.addView(lock);
        // The hint is hidden first, so the later VISIBLE check proves that the handler message
        // showed it.
        lock.hintView.setVisibility(View.GONE);
        // The message is only queued, so the looper must idle before its effect can be checked.
        lock.handler.sendEmptyMessage(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, lock.hintView.getVisibility());
        // idleFor advances the looper clock by five seconds, which runs the delayed hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, lock.hintView.getVisibility());

        // The first tap only arms the unlock, even though the hint is already gone: the overlay
        // stays in screen and the callback has not run.
        lock.hintView.performClick();
        assertSame(screen, lock.getParent());
        assertEquals(0, unlocked.get());

        lock.hintView.performClick();
        assertNull(lock.getParent());
        assertEquals(1, unlocked.get());
    }
}
