// Stands in for the game engine's API: its random numbers.
package quametix.util;

import java.util.Random;

public final class Util {
    private static final Random RANDOM = new Random();

    /** A random number from 0 to n - 1. */
    public static int rnd(int n) {
        return RANDOM.nextInt(n);
    }
}
