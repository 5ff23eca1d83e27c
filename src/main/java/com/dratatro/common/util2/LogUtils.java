/*
 * Wraps android.util.Log behind the DEBUG constant; while it is false, every method here writes
 * nothing.
 */
package com.dratatro.common.util2;

import android.util.Log;

public final class LogUtils {

    /**
     * This is a compile-time constant, so the guarded Log calls are dead code until it is set to
     * true.
     */
    public static final boolean DEBUG = false;

    public static void debug(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg);
        }
    }

    public static void errorWithThrowable(String tag, String msg, Throwable t) {
        if (DEBUG) {
            Log.e(tag, msg, t);
        }
    }

    public static void errorFormat(String tag, String format, Object... args) {
        // String.format runs before the DEBUG check inside error, so a bad format string still
        // throws when logging is off.
        error(tag, String.format(format, args));
    }

    public static void info(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void printStackTrace(Throwable e) {
        // A null throwable is ignored.
        if (e == null) {
            return;
        }

        if (DEBUG) {
            e.printStackTrace();
        }
    }
}
