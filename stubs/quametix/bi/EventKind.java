// Stands in for the game engine's API: the kinds of events and actions.
package quametix.bi;

public enum EventKind {
    BEING_BORN,
    BEING_ATTACKED,
    BEING_ENERGY_GIVEN,
    BEING_DEAD,
    ACTION_MOVE_TO,
    ACTION_EAT,
    ACTION_BORN,
    ACTION_ATTACK
}
