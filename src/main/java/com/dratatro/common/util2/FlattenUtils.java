/*
 * Recursively turns nested arrays (primitive ones too, boxed through reflection) and Iterables
 * into one flat list of leaf values in encounter order, dropping nulls at any depth: {1, [2, null,
 * [3]]} yields [1, 2, 3].
 */
package com.dratatro.common.util2;

import java.lang.reflect.Array;
import java.util.ArrayList;

public final class FlattenUtils {

    public static ArrayList<Object> flatten(Object obj) {
        ArrayList<Object> result = new ArrayList<Object>();
        if (obj == null) {
            return (result);
        }
        if (obj.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(obj); i++) {
                result.addAll(flatten(Array.get(obj, i)));
            }

        } else if (obj instanceof Iterable) {
            for (Object child : (Iterable<?>) obj) {
                result.addAll(flatten(child));
            }
        } else {
            result.add(obj);
        }
        return (result);
    }
}
