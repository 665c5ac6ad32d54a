/*
 * Exploring strategy. Each turn it records growing points seen here and around it in
 * LocationRegistry, then splits on high energy. Otherwise it eats here or moves to a neighbour
 * that has enough food, reserving the amount through ZoneState so other beings see less in the
 * same turn. Failing that, it walks to an unknown 3×3 cell chosen by TerrainGrid and marks the
 * cell explored on arrival. When TerrainGrid offers no target, it hands the being to a new
 * Forager.
 */
package quametix.beings.apanchenko;

import java.util.List;

import quametix.beings.apanchenko.mind.LocationRegistry;
import quametix.beings.apanchenko.mind.TerrainGrid;
import quametix.beings.apanchenko.mind.ZoneState;
import quametix.bi.BeingInterface;
import quametix.bi.Event;
import quametix.bi.EventKind;
import quametix.bi.Location;
import quametix.bi.PointInfo;

public final class ScoutBehavior extends Behavior {
    
    // Behavior class
    @Override 
    public final Event decide(BeingInterface bi, BaseBeing being) {

        PointInfo pointInfo = bi.getPointInfo(being);
        // Registration comes first so that LocationRegistry.get below can already find a point
        // seen for the first time this turn.
        updateGrowth(being, pointInfo);
        List<PointInfo> neighbours = bi.getNeighbourInfo(being);
        for (PointInfo neighbour : neighbours) {
            updateGrowth(being, neighbour);
        }
        
        float mass = bi.getMass(being, being.getId());
        float energy = bi.getEnergy(being);
        
        // split
        if (energy > 0.90f * mass) {
            return new Event(EventKind.ACTION_BORN, being.getParams());
        }

        Location here = pointInfo.getLocation(); 
        
        // eat in place, if possible
        ZoneState zone = LocationRegistry.get(here);
        if (null != zone) {
            // getAvailable loads the point's count only on the first call in a turn; later calls
            // in that turn return what is left after consume.
            float available = zone.getAvailable(pointInfo.getCount(being));
            
            // Eating here needs 6% of mass, while moving to a neighbour needs 8%. Example: mass 7,
            // energy 5, available 1 eats min(2, 1) = 1.
            if ((energy < 0.90f * mass) && (available >= 0.060000002f * mass)) {
                float delta = Math.min(mass - energy, available);
                zone.consume(delta);
                return new Event(EventKind.ACTION_EAT, delta);
            }
        }
        
        // move to better location
        for (PointInfo neighbour : neighbours) {
            Location point = neighbour.getLocation();
            
            zone = LocationRegistry.get(point);
            if (null != zone) {
                float available = zone.getAvailable(neighbour.getCount(being));
                
                if ((energy < 0.90f * mass) && (available >= 0.080000006f * mass)) {
                    float delta = Math.min(mass - energy, available);
                    // The food is reserved at the neighbour before moving, so another scout
                    // deciding in the same turn does not count on it.
                    zone.consume(delta);
                    return new Event(EventKind.ACTION_MOVE_TO, point);
                }
            }
        }
        
        // keep moving to old destination
        Location target = getTarget();
        // A new exploration target is needed when there is none or when the current one has been
        // reached.
        if ((null == target) || target.equals(here)) {
            if (null != target) {
                // Marking happens only when a target existed, which means the scout has arrived at
                // it.
                TerrainGrid.markExplored(here);
            }
            
            target = TerrainGrid.findExplorationTarget(bi, here);
            if (null == target) {
                // switch to other strategy
                being.setStrategy(new Forager());
                // makeTurn is synchronized, and Java monitors are reentrant, so this nested call
                // on the same thread does not block. It reruns the whole turn, including
                // TurnCounter.track, with the new Forager.
                return being.makeTurn(bi);
            }
            
            setTarget(target);
        }
        
        return moveTowardTarget(bi, being);
    }


    @Override
    final void onDead(BeingInterface bi, BaseBeing being) {
        if (null == getTarget()) {
            return;
        }
        
        // Returns the target's cell to Unknown so that another scout can pick it.
        TerrainGrid.markUnknown(getTarget());
    }
    
    // private methods
    private static void updateGrowth(BaseBeing being, PointInfo neighbour) {
        float pointCount = neighbour.getCount(being);
        if (0 < pointCount) {
            float growthRate = neighbour.getGrowthRate(being);
            if (0 < growthRate) {
                LocationRegistry.register(neighbour.getLocation(), growthRate);
            }
        }
    }   
}
