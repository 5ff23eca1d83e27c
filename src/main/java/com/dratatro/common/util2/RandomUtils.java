package com.dratatro.common.util2;

import java.util.Random;

public final class RandomUtils {

    /**
     * The result is three distinct values from 0 to 12. Only the values already chosen
     * count as taken, so 0 can appear.
     */
    public static int[] randomDistinctIndices() {
        int[] result = new int[3];
        int i = 0;
        while (i < 3) {
            int r = (int) (Math.random() * 13.0) + 0;
            boolean flag = true;
            for (int j = 0; j < i; j++) {
                if (r == result[j]) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                result[i] = r;
                i++;
            }
        }
        return result;
    }

    public static int randomIndex() {
        Random random = new Random();
        // nextInt(3) is already 0 to 2, so the modulo 4 changes nothing.
        int num = random.nextInt(3) % (3 - 0 + 1) + 0;
        return num;
    }
}
