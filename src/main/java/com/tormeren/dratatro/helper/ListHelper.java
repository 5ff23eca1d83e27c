/*
 * Forwards to ListUtils.isNotEmpty, so both give the same result for null and empty lists.
 */
package com.tormeren.dratatro.helper;

import java.util.List;

/**
 * The name Mp3PlayerListFragment uses for ListUtils.
 */
public final class ListHelper {

    public static boolean isNotEmpty(List list) {
        return ListUtils.isNotEmpty(list);
    }
}
