/*
 * Holds the one static check callers use in place of their own null and size tests.
 */
package com.tormeren.dratatro.helper;

import java.util.List;

/**
 * List checks for Mp3Activity.
 */
public final class ListUtils {
    public static boolean isNotEmpty(List list) {
        // True only for a non-null list with at least one element.
        return list != null && list.size() > 0;
    }
}
