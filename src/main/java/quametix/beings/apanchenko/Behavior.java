/*
 * Base for the strategies: it holds one target location, leaves decide to subclasses, and offers
 * moveTowardTarget. moveTowardTarget builds one move toward the target on a board that wraps at
 * both edges, taking the shorter way around on each axis. onDead is a hook that does nothing
 * unless overridden.
 */
package quametix.beings.apanchenko;

import quametix.beings.apanchenko.mind.TerrainGrid;
import quametix.bi.BeingInterface;
import quametix.bi.Event;
import quametix.bi.EventKind;
import quametix.bi.Location;

public abstract class Behavior {
    private Location target;

    public Behavior() {
        target = null;
    }
    
    
    protected final Location getTarget() {
        return target;
    }

    protected final void setTarget(Location p) {
        target = p;
    }

    public abstract Event decide(BeingInterface bi, BaseBeing being);

    void onDead(BeingInterface bi, BaseBeing being) {
        // default implementation does nothing
    }

    /**
     * Requires a non-null target. Example: width 10, myX 1, targetX 9 gives distX 8 and dx +1.
     * Because 8 > 10 - 8, the way across the edge is shorter, so distX becomes 2 and dx becomes
     * -1. With speed 3, moveX = 1 - 2 = -1, which wraps to 9.
     */
    public final Event moveTowardTarget(BeingInterface bi, BaseBeing being) {
        // compute distance and direction along both axes
        int targetX = target.getX();
        int targetY = target.getY();
        Location meLoc = bi.getPointInfo(being).getLocation();
        int myX = meLoc.getX();
        int myY = meLoc.getY();
        
        int dx = 1;
        int distX = targetX - myX;
        if (distX < 0) {
            distX = -distX;
            dx = -dx;
        }
        int dy = 1;
        int distY = targetY - myY;
        if (distY < 0) {
            distY = -distY;
            dy = -dy;
        }
        
        // check for distances over boundaries
        if (distX > TerrainGrid.width - distX) {
            distX = TerrainGrid.width - distX;
            dx = -dx;
        }
        if (distY > TerrainGrid.height - distY) {
            distY = TerrainGrid.height - distY;
            dy = -dy;
        }
        
        // step along each axis by at most the speed
        int speed = (int)(being.getParams().S);
        int moveX = myX + dx * Math.min(distX, speed);
        int moveY = myY + dy * Math.min(distY, speed);
        
        // The step is at most half the board from a coordinate inside the board, so one correction
        // is enough to bring the result back into range.
        if (moveX >= TerrainGrid.width) {
            moveX -= TerrainGrid.width;
        } else if (moveX < 0) {
            moveX += TerrainGrid.width;
        }
        if (moveY >= TerrainGrid.height) {
            moveY -= TerrainGrid.height;
        } else if (moveY < 0) {
            moveY += TerrainGrid.height;
        }
        
        Location goal = bi.createLocation(new Object[]{moveX, moveY});
        return new Event(EventKind.ACTION_MOVE_TO, goal);
    }
}
