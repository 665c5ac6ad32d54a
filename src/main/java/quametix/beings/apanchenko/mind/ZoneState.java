/*
 * Record of one food zone: a claim status used by foragers plus a food budget for the current
 * turn. The first getAvailable call in a turn loads the count on the board, and consume lowers it
 * so that later beings in the same turn see only what is left.
 */
package quametix.beings.apanchenko.mind;

import quametix.beings.apanchenko.util.TurnCounter;

public final class ZoneState {
    private ZoneStatus state;
    private float amount;
    private int lastTurn;
    
    
    ZoneState(ZoneStatus status, float amount) {
        // -1 is never a current turn, so the first getAvailable call always loads the amount.
        lastTurn = -1;
        state = status;
    }
    
    final void markKeep() {
        state = ZoneStatus.Keep;
    }
    
    final boolean isFree() {
        return (ZoneStatus.Free == state);
    }
    
    public final float getAvailable(float leftOnZone) {
        int turn = TurnCounter.getTurn();
        if (turn != lastTurn) {
            lastTurn = turn;
            amount = leftOnZone;
        }
        
        return amount;
    }
    
    public final void consume(float value) {
        amount -= value;
    }
}
