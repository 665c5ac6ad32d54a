// Stands in for the game engine's API: an event sent to a being, or the action a being returns.
package quametix.bi;

/** sender is the id of the being that caused the event, or null. */
public record Event(EventKind kind, Object param, Integer sender) {
    public Event(EventKind kind, Object param) {
        this(kind, param, null);
    }
}
