/*
 * Narrows Callback to the loaders' result type; deliver forwards to Callback.call, so a null
 * callback is skipped and no loader needs its own check.
 */
package com.dratatro.common.callback.data;

import com.dratatro.common.function.callback.Callback;

/**
 * The callback the download loaders hand their query results to.
 */
@FunctionalInterface
public interface DataCallback<T> extends Callback<T> {
    /**
     * Delivers t unless the callback is null.
     */
    static <T> void deliver(DataCallback<T> callback, T t) {
        Callback.call(callback, t);
    }
}
