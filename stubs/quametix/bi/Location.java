// Stands in for the game engine's API: a point of the world, equal by its coordinates.
package quametix.bi;

public record Location(int x, int y) {
    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    @Override
    public String toString() {
        return "(" + x + "," + y + ")";
    }
}
