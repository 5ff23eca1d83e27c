/*
 * Keeps one process-wide Context in a static field: init writes it and all four getters return it
 * as is, so each of them returns null until init has run.
 */
package com.dratatro.common;

import android.content.Context;

/**
 * Holds the application context for the library code, so utilities can reach resources and
 * system services without being handed a context. Set once by {@link CommonLib#init}.
 */
public final class AppContext {
    /**
     * Neither volatile nor guarded; a later init call simply replaces the stored context.
     */
    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }

    // The callers reach the same context under these names as well.
    public static Context get() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static Context getInstance() {
        return context;
    }
}
