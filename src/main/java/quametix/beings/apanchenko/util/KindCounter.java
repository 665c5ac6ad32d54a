package quametix.beings.apanchenko.util;

import quametix.bi.BeingInterface;
import quametix.beings.apanchenko.BaseBeing;

public final class KindCounter {

    private static int count;
    private static int trackedKind;
    private static int initialKind;

    public static void reset(final int kind) {
        count = 0;
        // -1 means no kind is tracked yet; the next tracked being sets it
        trackedKind = -1;
        initialKind = kind;
    }

    public static void track(final BeingInterface bi, final BaseBeing being) {
        final int kind = being.getId();
        // After reset or untrack, the first tracked being fixes the kind; count is never cleared
        // here, so it accumulates across kinds.
        if (-1 == trackedKind) {
            trackedKind = kind;
        }
        if (kind == trackedKind) {
            count++;
        }
    }

    public static int getCount() {
        return count;
    }

    /**
     * Only frees the slot; the next track call picks the new kind.
     */
    public static void untrack(final int kind) {
        if (kind == trackedKind) {
            trackedKind = -1;
        }
    }
}
