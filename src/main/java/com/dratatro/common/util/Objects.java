/*
 * Null-aware helpers: equal treats two nulls as equal and calls equals only on a non-null first
 * argument; requireNonNull throws NullPointerException, optionally with a message.
 */
package com.dratatro.common.util;

/**
 * Common methods for dealing with objects
 */
public final class Objects {
    public static boolean equal(Object item, Object another) {
        return (item == another) || (item != null && item.equals(another));
    }

    public static <T> T requireNonNull(T obj) {
        if (obj == null)
            throw new NullPointerException();
        return obj;
    }

    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null)
            throw new NullPointerException(message);
        return obj;
    }
}
