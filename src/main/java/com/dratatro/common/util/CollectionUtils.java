/*
 * Answers emptiness checks that treat null as empty, for collections and for arrays, and forwards
 * iteration to IterableUtils.forEach; isEmptyArray, isNotEmpty and forEachItem just restate the
 * others.
 */
package com.dratatro.common.util;

import com.dratatro.common.util.function.Consumer;

import java.util.Collection;

/**
 * Emptiness checks (null counts as empty) and iteration over collections and arrays.
 */
public final class CollectionUtils {
    /**
     * A null collection counts as empty.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <T> boolean isEmpty(T[] array) {
        // Example: null and new String[0] both give true, while an array that holds only nulls has
        // a nonzero length and gives false.
        return array == null || array.length == 0;
    }

    public static <T> boolean isEmptyArray(T[] array) {
        return isEmpty(array);
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static <T> void forEach(Iterable<T> iterable, Consumer<T> consumer) {
        IterableUtils.forEach(iterable, consumer);
    }

    public static <T> void forEachItem(Iterable<T> iterable, Consumer<T> consumer) {
        forEach(iterable, consumer);
    }
}
