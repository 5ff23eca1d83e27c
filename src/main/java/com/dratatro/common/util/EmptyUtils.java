package com.dratatro.common.util;

import java.util.Collection;

public final class EmptyUtils {
	/**
	 * Returns {@code true} if this character sequence is {@code null} or empty.
	 *
	 * @param cs the character sequence to check
	 */
	public static boolean isEmpty(CharSequence cs) {
		// A null sequence counts as empty, so callers need no separate null check.
		return cs == null || cs.length() == 0;
	}

	public static boolean isEmpty(Collection<?> c) {
		// Null and zero-size collections both count as empty.
		return c == null || c.isEmpty();
	}
}
