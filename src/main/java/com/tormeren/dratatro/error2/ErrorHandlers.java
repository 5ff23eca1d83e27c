/*
 * Static entry points that send every request URL and every error to one shared
 * TimeoutErrorHandler instance.
 */
package com.tormeren.dratatro.error2;

import okhttp3.HttpUrl;

public final class ErrorHandlers {

    private static final ErrorHandler handler = new TimeoutErrorHandler();

    public static HttpUrl prepareRequest(HttpUrl request) {
        return handler.prepareRequest(request);
    }

    public static void handle(Throwable throwable) {
        handler.handle(throwable);
    }
}
