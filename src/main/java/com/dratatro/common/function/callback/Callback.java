/*
 * Defines a one-argument callback plus static helpers that call it only when it is not null. Every
 * alias ends in call, so a change to the null check there applies to all of them.
 */
package com.dratatro.common.function.callback;

/**
 * A one-argument callback, as the screens and repositories pass them around.
 */
@FunctionalInterface
public interface Callback<T> {
    void accept(T t);

    /**
     * Calls the callback with t unless the callback is null; t itself may be null.
     */
    static <T> void call(Callback<T> callback, T t) {
        // A null callback drops t without any signal, so a caller that must know whether t was
        // delivered has to check the callback itself.
        if (callback != null) {
            // Exceptions thrown by accept reach the caller unchanged.
            callback.accept(t);
        }
    }

    // The callers use the same null-safe call under these names as well.
    static <T> void invoke(Callback<T> callback, T t) {
        call(callback, t);
    }

    static <T> void dispatch(Callback<T> callback, T t) {
        call(callback, t);
    }

    static <T> void report(Callback<T> callback, T t) {
        call(callback, t);
    }

    static <T> void emit(Callback<T> callback, T t) {
        call(callback, t);
    }

    static <T> void setValue(Callback<T> callback, T t) {
        call(callback, t);
    }

    static <T> void safeCall(Callback<T> callback, T t) {
        call(callback, t);
    }

    static <T> void safeAccept(Callback<T> callback, T t) {
        call(callback, t);
    }

    static <T> void safeInvoke(Callback<T> callback, T t) {
        call(callback, t);
    }

    static <T> void acceptSafely(Callback<T> callback, T t) {
        call(callback, t);
    }

    static <T> void acceptIfNotNull(Callback<T> callback, T t) {
        call(callback, t);
    }
}
