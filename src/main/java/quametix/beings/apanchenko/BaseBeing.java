/*
 * Abstract being that the game drives through makeTurn and processEvent and that hands each turn
 * to a Behavior strategy. reinit prepares a new game: it picks mass and speed from the subclass
 * hooks by game kind, clears the shared owner and strategy, and resets the static TerrainGrid,
 * LocationRegistry, TurnCounter and Statistics state. A BEING_BORN event stores the id and params,
 * captures the shared owner once, and asks TerrainGrid for a strategy. A BEING_DEAD event untracks
 * the being and lets the strategy release what it held.
 */
package quametix.beings.apanchenko;

import quametix.beings.apanchenko.mind.LocationRegistry;
import quametix.beings.apanchenko.mind.TerrainGrid;
import quametix.beings.apanchenko.util.TurnCounter;
import quametix.beings.apanchenko.util.Statistics;
import quametix.bi.Being;
import quametix.bi.BeingInterface;
import quametix.bi.BeingParams;
import quametix.bi.Event;
import quametix.bi.GameKind;
import quametix.bi.UserGameInfo;

/**
 * Base class of this player's beings; subclasses supply the initial parameters.
 */

public abstract class BaseBeing implements Being {
    /**
     * The id of this being.
     */
    private int id;
    
    /**
     * Behavior strategy to use
     */
    private Behavior strategy;
    
    /**
     * Parameters of this being.
     */
    private BeingParams params;
    
    /**
     * Owner of beings of this kind.
     */
    private static Object owner;

    
    /**
     * Tracks the turn before consulting the strategy, so counting happens even when there is no
     * strategy yet. A null strategy, before birth or after reinit, yields a null event. Any
     * exception is logged through bi and turned into a null event, so a failing strategy skips the
     * turn instead of escaping to the caller.
     */
    public synchronized Event makeTurn(BeingInterface bi) {
        try {
            TurnCounter.track(bi, this);
            if (null == strategy) {
                return null;
            }
            
            return strategy.decide(bi, this);
        } catch (Exception e) {
            bi.log(this, e.toString());
            return null;
        }
    }

    public synchronized void processEvent(BeingInterface bi, Event event) {
        switch (event.kind()) {
        case BEING_BORN: {
            // onBorn assigns the strategy first, so Statistics.recordAdded counts the being under
            // the strategy it actually got.
            onBorn(bi, (BeingParams)(event.param()));
            Statistics.recordAdded(strategy);
            break;
        }
        case BEING_ATTACKED: {
            break;
        }
        // Number of energy units given.
        case BEING_ENERGY_GIVEN: {
            bi.log(this, "got " + event.param() + " energy from " + event.sender());
            break;
        }
        case BEING_DEAD: {
            // Untracking and the statistics update come before the strategy's own cleanup.
            TurnCounter.untrack(getId());
            Statistics.recordRemoved(strategy);
            
            strategy.onDead(bi, this);
            break;
        }

        }
    }

    public void reinit(UserGameInfo info) {
        if (GameKind.SINGLE == info.kind) {
            params = new BeingParams(getSingleMass(), getSingleSpeed());
        } else {
            params = new BeingParams(getMultiMass(), getMultiSpeed());
        }

        // Clearing the static owner lets the first being born in the new game set it again.
        owner = null;
        strategy = null;
        
        TerrainGrid.init();
        LocationRegistry.reset();
        TurnCounter.reset(info.maxTurns);
        Statistics.reset();
    }

    private void onBorn(BeingInterface bi, BeingParams params) {
        id = bi.getId(this);
        
        this.params = params;
        // Set owner.
        if (null == owner) {
            owner = bi.getOwner(this, id);
        }
        
        bi.getPointInfo(this).getLocation();
        // TerrainGrid.init must already have run through reinit, because the choice reads the
        // grid.
        strategy = TerrainGrid.chooseStrategy();
    }
    
    // Getters/setters for id.
    public final int getId() {
        return this.id;
    }

    public final void setStrategy(Behavior s) {
        strategy = s;
    }

    // Being interface
    public BeingParams getParams() {
        return params;
    }

    public String getOwnerName() {
        return "sample_owner";
    }

    // own methods

    public static Object getOwner() {
        return owner;
    }

    // inheritance from this class
    
    abstract float getSingleMass();

    abstract float getSingleSpeed();

    abstract float getMultiMass();

    abstract float getMultiSpeed();

}
