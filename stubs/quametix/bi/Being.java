// Stands in for the game engine's API: the engine's being interface, with the members this project calls.
package quametix.bi;

public interface Being {
    Event makeTurn(BeingInterface bi);

    void processEvent(BeingInterface bi, Event event);

    void reinit(UserGameInfo info);

    BeingParams getParams();

    String getName();

    String getOwnerName();
}
