/*
 * Null-tolerant emptiness checks, where a null collection or char sequence counts as empty.
 */
package com.dratatro.common.util2;

import java.util.Collection;

public final class EmptyUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

}
