package com.tormeren.dratatro.util;

import java.util.List;

public final class ListUtil {
    public static boolean isNotEmpty(List list) {
        // True only for a non-null list with at least one element.
        return list != null && list.size() > 0;
    }
}
