package quametix.beings.apanchenko.util;

import quametix.bi.BeingInterface;
import quametix.beings.apanchenko.BaseBeing;

public final class TurnCounter {

    private static int turn;
    private static int trackedId;
    private static int maxTurns;

    public static void reset(final int turns) {
        turn = 0;
        // -1 means no being is tracked yet; the next tracked being sets it
        trackedId = -1;
        maxTurns = turns;
    }

    public static void track(final BeingInterface bi, final BaseBeing being) {
        final int id = being.getId();
        // After reset or untrack, the first tracked being fixes the id; turn is never cleared
        // here, so it accumulates across beings.
        if (-1 == trackedId) {
            trackedId = id;
        }
        if (id == trackedId) {
            turn++;
        }
    }

    public static int getTurn() {
        return turn;
    }

    /**
     * Only frees the slot; the next track call picks the new being.
     */
    public static void untrack(final int id) {
        if (id == trackedId) {
            trackedId = -1;
        }
    }
}
