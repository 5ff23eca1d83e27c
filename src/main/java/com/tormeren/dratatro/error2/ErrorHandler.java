package com.tormeren.dratatro.error2;

import okhttp3.HttpUrl;

/**
 * The defaults log the error and leave the URL unchanged, so an implementation overrides only what
 * it needs.
 */
public interface ErrorHandler {

    default void handle(Throwable throwable) {
        throwable.printStackTrace();
    }

    default HttpUrl prepareRequest(HttpUrl prepareRequest) {
        return prepareRequest;
    }
}
