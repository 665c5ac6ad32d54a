// Stands in for the game engine's API: the mass and speed of a being.
package quametix.bi;

public class BeingParams {
    public final float M;
    public final float S;

    public BeingParams(float mass, float speed) {
        M = mass;
        S = speed;
    }

    @Override
    public String toString() {
        return "mass " + M + " speed " + S;
    }
}
