/*
 * Tallies scout and forager behaviors as they are added and removed, in shared static fields,
 * along with a running float sum of growth rates and a tick count; callers report events through
 * the record and add methods, and reset clears everything except ticks.
 */
package quametix.beings.apanchenko.util;

import quametix.beings.apanchenko.Behavior;
import quametix.beings.apanchenko.ScoutBehavior;
import quametix.beings.apanchenko.Forager;

public final class Statistics {

    static int addedScouts;
    static int addedForagers;
    static int removedScouts;
    static int removedForagers;
    /**
     * Live counts rise on each add and fall on each removal, so each equals added minus removed
     * since the last reset.
     */
    static int liveScouts;
    static int liveForagers;
    static float total;
    static int ticks;

    public static void reset() {
        addedScouts = 0;
        addedForagers = 0;
        removedScouts = 0;
        removedForagers = 0;
        liveScouts = 0;
        liveForagers = 0;
        total = 0;
    }

    public static void tick() {
        ticks++;
    }

    /**
     * A behavior that is neither a scout nor a forager is counted nowhere.
     */
    public static void recordAdded(final Behavior behavior) {
        if (behavior instanceof ScoutBehavior) {
            addedScouts++;
            liveScouts++;
        } else if (behavior instanceof Forager) {
            addedForagers++;
            liveForagers++;
        }
    }

    public static void recordRemoved(final Behavior behavior) {
        if (behavior instanceof ScoutBehavior) {
            liveScouts--;
            removedScouts++;
        } else if (behavior instanceof Forager) {
            liveForagers--;
            removedForagers++;
        }
    }

    public static void addTotal(final float growthRate) {
        total += growthRate;
    }

    public static float getTotal() {
        return total;
    }
}
