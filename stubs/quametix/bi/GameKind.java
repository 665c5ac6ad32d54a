// Stands in for the game engine's API: a game with one player, or with several.
package quametix.bi;

public enum GameKind {
    SINGLE,
    MULTI
}
