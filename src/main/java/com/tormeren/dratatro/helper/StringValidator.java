/*
 * Tests whether a string holds any text.
 */
package com.tormeren.dratatro.helper;

import android.text.TextUtils;

/**
 * String checks, e.g. whether a stored play-history path is set.
 */
public final class StringValidator {

    /**
     * True for a non-null, non-empty string.
     */
    public static boolean isValid(String value) {
        // A string of spaces is not empty, so " " counts as valid.
        return !TextUtils.isEmpty(value);
    }
}
