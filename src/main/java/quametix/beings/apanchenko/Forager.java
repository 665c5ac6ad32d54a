/*
 * Strategy that eats when energy is low and the ground holds enough, attacks any being in the same
 * point with a different owner, and splits when energy is high. Otherwise it claims the nearest
 * free zone from LocationRegistry, marks it Keep, walks there with moveTowardTarget, and then
 * stays idle.
 */
package quametix.beings.apanchenko;

import quametix.beings.apanchenko.mind.LocationRegistry;
import quametix.bi.BeingInterface;
import quametix.bi.Event;
import quametix.bi.EventKind;
import quametix.bi.Location;
import quametix.bi.PointInfo;

public final class Forager extends Behavior {
    /**
     * Buffer handed back to getEntities each turn so it can be reused; it starts out null.
     */
    private Integer[] nearbyEntities = null;
    private boolean arrived = false;
    
    public Forager() {
        super();
    }
    
    
    // Behavior class
    @Override
    public final Event decide(BeingInterface bi, BaseBeing being) {
        PointInfo meInfo = bi.getPointInfo(being);
        
        float mass = bi.getMass(being, being.getId());
        float energy = bi.getEnergy(being);
        float growth = meInfo.getCount(being);
        // Example: mass 7 eats when energy is below 6.3 and the point holds at least 0.7. The
        // amount asked for is the whole mass.
        if ((energy < 0.90f * mass) && (growth >= 0.10f * mass)) {
            return new Event(EventKind.ACTION_EAT, mass);
        }
        
        nearbyEntities = meInfo.getEntities(being, nearbyEntities);
        // A null entry marks the end of the filled part of the buffer.
        for (Integer id : nearbyEntities) {
            if (null != id) {
                // Compares by reference against the owner shared by all beings of this player.
                if (BaseBeing.getOwner() != bi.getOwner(being, id)) {
                    return new Event(EventKind.ACTION_ATTACK, id);
                }
            } else {
                break;
            }
        }
        
        // The test is strictly greater, so energy of exactly 0.9 × mass neither eats here nor
        // splits.
        if (energy > 0.90f * mass) {
            return new Event(EventKind.ACTION_BORN, being.getParams());
        }
        
        if (arrived) {
            return null;
        }
        
        Location target = getTarget();
        if (null == target) {
            target = LocationRegistry.findNearestFree(bi, meInfo.getLocation());
            // No zone is known yet: wait and look again next turn.
            if (null == target) {
                return null;
            }
            // Keep removes the zone from the free candidates, so other foragers prefer a different
            // zone.
            LocationRegistry.markKeep(target);
            setTarget(target);
        }
        
        if (target.equals(meInfo.getLocation())) {
            // arrived is never reset, so from here on the forager only eats, attacks or splits.
            arrived = true;
            return null;
        }
            
        return moveTowardTarget(bi, being);
    }

}
