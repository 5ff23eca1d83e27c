/*
 * Forwards to android.util.Log only while DEBUG is true; with DEBUG false as set here, every
 * method returns without logging.
 */
package com.dratatro.common.util;

import android.util.Log;

public final class LogUtils {
	public static final boolean DEBUG = false;

	public static void debug(String tag, String content) {
		if (DEBUG) {
			Log.d(tag, content);
		}
	}

	public static void info(String tag, String content) {
		if (DEBUG) {
			Log.i(tag, content);
		}
	}

	public static void errorFormat(String tag, String content, Object... args) {
		// The format runs before the DEBUG check, so a format string that doesn't match its
		// arguments throws even when nothing is logged.
		error(tag, String.format(content, args));
	}

	public static void error(String tag, String content) {
		if (DEBUG) {
			Log.e(tag, content);
		}
	}

	public static void error(String tag, String content, Throwable tr) {
		if (DEBUG) {
			Log.e(tag, content, tr);
		}
	}

	public static void errorWithThrowable(String tag, String content, Throwable tr) {
		error(tag, content, tr);
	}

	public static void printStackTrace(Throwable tr) {
		if (tr == null) return;
		if (DEBUG) {
			tr.printStackTrace();
		}
	}
}
