/*
 * Wraps a target so that an action on it runs later on the main thread, through one shared Handler
 * bound to the main Looper. Each call to on makes a new wrapper, and run only posts, so the action
 * runs after run returns even when run is called on the main thread.
 */
package com.dratatro.common.helper;

import android.os.Handler;
import android.os.Looper;

import com.dratatro.common.util.function.Consumer;

/**
 * Hands a call on a target from a worker thread to the main thread, e.g.
 * {@code ThreadHelper.on(listener).run(Listener::onStart)}.
 */
public final class ThreadHelper<T> {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final T target;

    private ThreadHelper(T target) {
        this.target = target;
    }

    public static <T> ThreadHelper<T> on(T target) {
        return new ThreadHelper<>(target);
    }

    /**
     * Posts the action to the main thread; with no target (e.g. no listener set) nothing runs.
     */
    public final void run(Consumer<T> action) {
        mainHandler.post(() -> {
            if (target != null) {
                action.accept(target);
            }
        });
    }
}
