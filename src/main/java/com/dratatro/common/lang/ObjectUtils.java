/*
 * Forwards to com.dratatro.common.util.Objects: equals and isEqual both call Objects.equal, so the
 * two names always agree, and requireNonNull calls Objects.requireNonNull.
 */
package com.dratatro.common.lang;

import com.dratatro.common.util.Objects;

/**
 * Equality and null checks under the names the helpers use; see {@link Objects}.
 */
public final class ObjectUtils {
    /**
     * Two nulls count as equal.
     */
    public static boolean equals(Object a, Object b) {
        return Objects.equal(a, b);
    }

    public static boolean isEqual(Object a, Object b) {
        return Objects.equal(a, b);
    }

    public static <T> T requireNonNull(T obj) {
        return Objects.requireNonNull(obj);
    }
}
