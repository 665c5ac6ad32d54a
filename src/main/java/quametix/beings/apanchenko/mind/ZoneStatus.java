/*
 * Claim status of a registered zone: findNearestFree prefers Free zones, and Keep marks a zone a
 * forager has taken as its target.
 */
package quametix.beings.apanchenko.mind;

enum ZoneStatus {
    Free,
    Keep,
    Opponent
}
