/*
 * Callback taking one value; acceptIfNonNull does nothing when the consumer, not the value, is
 * null.
 */
package com.dratatro.common.util.function;

import android.support.annotation.Nullable;

@FunctionalInterface
public interface Consumer<T> {
    void accept(T t);

    static <T> void acceptIfNonNull(@Nullable Consumer<T> consumer, T t) {
        if (consumer != null)
            consumer.accept(t);
    }
}
