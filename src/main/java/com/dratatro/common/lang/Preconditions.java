/*
 * Forwards checkNotNull to Objects.requireNonNull and returns its argument, so the check can sit
 * inline in an assignment.
 */
package com.dratatro.common.lang;

import com.dratatro.common.util.Objects;

/**
 * Argument checks that fail fast.
 */
public final class Preconditions {
    /**
     * Returns reference, or throws NullPointerException when it is null.
     */
    public static <T> T checkNotNull(T reference) {
        return Objects.requireNonNull(reference);
    }
}
