package com.evrinia.app.oa.core.utils.common;

import java.util.Random;

public class RandomUtils {

    private static final Random RANDOM = new Random();

    /**
     * Returns a random int in [0, max). A max of 0 or less returns 0.
     */
    public static int getRandom(int max) {
        if (max <= 0) {
            return 0;
        }
        return RANDOM.nextInt(max);
    }
}
