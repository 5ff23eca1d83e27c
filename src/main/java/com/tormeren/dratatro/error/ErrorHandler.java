/*
 * Default callbacks: onError prints the stack trace; wrapUrl returns the URL unchanged.
 */
package com.tormeren.dratatro.error;

import okhttp3.HttpUrl;

public interface ErrorHandler {

    default void onError(Throwable throwable) {
        throwable.printStackTrace();
    }

    default HttpUrl wrapUrl(HttpUrl url) {
        return url;
    }
}
