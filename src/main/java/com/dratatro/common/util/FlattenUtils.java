/*
 * Recursively flattens arrays and iterables into one list of leaves, dropping nulls at any depth.
 * Primitive arrays come back as boxed values, e.g. {1, [2, [3]], null} gives [1, 2, 3].
 */
package com.dratatro.common.util;

import java.lang.reflect.Array;
import java.util.ArrayList;

public final class FlattenUtils {
	@SuppressWarnings("unchecked")
	public static ArrayList<Object> flatten(Object x) {
		ArrayList<Object> res = new ArrayList<>();
		if (x == null) {
			return res;
		}
		if (x.getClass().isArray()) {
			for (int i = 0; i < Array.getLength(x); i++) {
				res.addAll(flatten(Array.get(x, i)));
			}
		} else if (x instanceof Iterable) {
			for (Object o : (Iterable) x) {
				res.addAll(flatten(o));
			}
		} else {
			// Strings and maps are not Iterable, so each stays a single element.
			res.add(x);
		}
		return res;
	}
}
