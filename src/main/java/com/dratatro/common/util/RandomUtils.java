package com.dratatro.common.util;

import java.util.Random;

public final class RandomUtils {
	// Picks three values in 0..12 that differ from each other and from the still unfilled slots
	public static int[] randomDistinctIndices() {
		int[] indices = new int[3];
		for (int i = 0; i < indices.length; i++) {
			boolean flag = false;
			while (!flag) {
				int index = (int) (Math.random() * 13.0);
				for (int j = 0; j < indices.length; j++) {
					if (index == indices[j]) {
						break;
					}
					if (j == indices.length - 1) {
						flag = true;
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
		// nextInt(3) already lies in 0..2, so the modulo by 4 has no effect.
		return new Random().nextInt(3) % 4;
	}
}
