/*
 * Static map from a board point to its ZoneState, filled by scouts and read by foragers and
 * scouts. reset must run before any other call. Each new point is stored as Free and its growth
 * rate is added to the Statistics total once. findNearestFree lets a forager pick its target.
 */
package quametix.beings.apanchenko.mind;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import quametix.beings.apanchenko.util.Statistics;
import quametix.bi.BeingInterface;
import quametix.bi.Location;

public final class LocationRegistry {
    private static Map<Location, ZoneState> registry;
    
    
    public static void reset() {
        registry = new HashMap<>();
    }
    
    public static void register(Location loc, float growthRate) {
        if (!registry.containsKey(loc)) {
            registry.put(loc, new ZoneState(ZoneStatus.Free, growthRate));
            
            Statistics.addTotal(growthRate);
        }
    }
    
    public static ZoneState get(Location loc) {
        return registry.get(loc);
    }
 
    /**
     * Returns the nearest Free zone. If none exists, it returns the nearest zone of any other
     * status. An empty registry gives null. The occupied distance only matters while no free zone
     * has been seen, since any free zone found replaces it in the result.
     */
    public static Location findNearestFree(BeingInterface bi, Location loc) {
        Set<Location> set = registry.keySet();
        
        float minOccupiedDistance = Float.MAX_VALUE;
        float minFreeDistance = Float.MAX_VALUE;
        Location minOccupied = null;
        Location minFree = null;
        
        for (Iterator<Location> iter = set.iterator(); iter.hasNext();) {
            Location zone = iter.next();
            
            float distance = bi.distance(loc, zone);
            if (registry.get(zone).isFree() && (distance < minFreeDistance)) {
                minFreeDistance = distance;
                minFree = zone;
            } else if ((Float.MAX_VALUE == minFreeDistance) && (distance < minOccupiedDistance)) {
                minOccupiedDistance = distance;
                minOccupied = zone;
            }
        }
        
        return (null != minFree) ? minFree : minOccupied;
    }

    public static void markKeep(Location target) {
        // The target must be in the registry; findNearestFree only returns keys of it.
        registry.get(target).markKeep();
    }
}
