// Stands in for the game engine's API: what the engine hands to a being on every call.
package quametix.bi;

import java.util.List;

public interface BeingInterface {
    void log(Being being, String text);

    int getId(Being being);

    Object getOwner(Being being, int id);

    PointInfo getPointInfo(Being being);

    float getMass(Being being, int id);

    float getEnergy(Being being);

    List<PointInfo> getNeighbourInfo(Being being);

    Location createLocation(Object[] xy);

    float distance(Location from, Location to);
}
