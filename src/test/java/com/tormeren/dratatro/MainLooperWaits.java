/*
 * Polls a condition between 50 ms turns of the main looper until it holds or 20 s of wall time
 * pass. waitFor turns a timeout into an AssertionError, and nextStarted uses waitFor to wait until
 * some activity has been launched.
 */
package com.tormeren.dratatro;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import java.util.concurrent.Callable;
import org.robolectric.RuntimeEnvironment;

/** Other threads post to the main looper: tests run it until what they do has happened, 20 s at most. */
public final class MainLooperWaits {

    private MainLooperWaits() {
    }

    /** Runs the main looper until the condition holds, 20 s at most; whether it held. */
    public static boolean holds(Callable<Boolean> condition) throws Exception {
        // The deadline is wall time, not the looper's clock, because the work being waited for
        // runs on real threads.
        long deadline = System.currentTimeMillis() + 20000;
        // The condition is checked before each turn, so one that already holds returns true
        // without running the looper at all.
        while (!condition.call()) {
            if (System.currentTimeMillis() >= deadline) {
                return false;
            }
            // the looper's clock keeps pace, so messages posted with a delay come due
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The real sleep gives the other threads time to post before the next check.
            Thread.sleep(50);
        }
        return true;
    }

    /** Runs the main looper until the condition holds; fails after 20 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        if (!holds(condition)) {
            throw new AssertionError("waited in vain");
        }
    }

    /** The application's next started activity, once one has started; fails after 20 s. */
    public static Intent nextStarted() throws Exception {
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent that made it true.
        // getNextStartedActivity takes the intent off the list, so it is read only once.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
