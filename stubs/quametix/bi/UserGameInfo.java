// Stands in for the game engine's API: what a being is told at a game's start.
package quametix.bi;

public class UserGameInfo {
    public final GameKind kind;
    public final int maxTurns;

    public UserGameInfo(GameKind kind, int maxTurns) {
        this.kind = kind;
        this.maxTurns = maxTurns;
    }
}
