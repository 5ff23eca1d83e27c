/*
 * Runs the consumer on each element in iteration order; a null iterable throws
 * NullPointerException.
 */
package com.dratatro.common.util;

import com.dratatro.common.util.function.Consumer;

public final class IterableUtils {
    public static <T> void forEach(Iterable<T> iterable, Consumer<T> consumer) {
        for (T t : iterable) {
            consumer.accept(t);
        }
    }
}
