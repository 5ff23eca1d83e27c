/*
 * Sends URL wrapping and error reports to one handler, which the static initializer creates once.
 * Reporting is always reported as disabled.
 */
package com.tormeren.dratatro.error;

import okhttp3.HttpUrl;

public final class ErrorReporter {

	private static final ErrorHandler handler;

	public static HttpUrl wrapRequest(final HttpUrl request) {
		return handler.wrapUrl(request);
	}

	public static void reportError(final Throwable t) {
		handler.onError(t);
	}

	public static boolean isReportEnabled() {
		return false;
	}

	static {
		handler = new TimeoutErrorHandler();
	}

}
