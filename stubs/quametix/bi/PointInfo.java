// Stands in for the game engine's API: what a being sees of one point of the world.
package quametix.bi;

public interface PointInfo {
    Location getLocation();

    /** The food on the point. */
    float getCount(Being being);

    float getGrowthRate(Being being);

    /** The ids of the beings on the point, in reuse when it is large enough; a null follows the last id. */
    Integer[] getEntities(Being being, Integer[] reuse);
}
