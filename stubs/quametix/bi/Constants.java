// Stands in for the game engine's API: the size of the world, set by the engine when a game starts.
package quametix.bi;

public final class Constants {
    static int width;
    static int height;

    public static int getWidth() {
        return width;
    }

    public static int getHeight() {
        return height;
    }
}
