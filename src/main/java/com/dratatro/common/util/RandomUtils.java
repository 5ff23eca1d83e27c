/*
 * Random index helpers, one of them drawing distinct values by rejection.
 */
package com.dratatro.common.util;

import java.util.Random;

public final class RandomUtils {
	// Picks three values in 0..12 that differ from each other
	public static int[] randomDistinctIndices() {
		int[] indices = new int[3];
		for (int i = 0; i < indices.length; i++) {
			boolean flag = false;
			while (!flag) {
				// Math.random() lies in [0, 1), so multiplying by 13 and truncating gives 0 to 12.
				int index = (int) (Math.random() * 13.0);
				flag = true;
				// A value equal to an earlier pick is rejected and redrawn, so the loop ends once
				// three distinct values are drawn.
				for (int j = 0; j < i; j++) {
					if (index == indices[j]) {
						flag = false;
						break;
					}
				}
				if (flag) {
					indices[i] = index;
				}
			}
		}
		return indices;
	}

	public static int randomIndex() {
		// nextInt(3) yields 0, 1 or 2 with equal chance.
		return new Random().nextInt(3) % 4;
	}
}
