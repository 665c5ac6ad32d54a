package quametix.beings.apanchenko;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import quametix.beings.apanchenko.mind.LocationRegistry;
import quametix.beings.apanchenko.mind.TerrainGrid;
import quametix.beings.apanchenko.util.TurnCounter;
import quametix.beings.apanchenko.util.Statistics;
import quametix.bi.Being;
import quametix.bi.GameKind;
import quametix.bi.Location;
import quametix.bi.World;

/** Plays Gelephan in the stand-in engine, as its start command does, and reads what it prints. */
class GelephanTest {
    private static final String GELEPHAN = Gelephan.class.getName();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream stdout;

    @BeforeEach
    void captureOutput() {
        stdout = System.out;
        System.setOut(new PrintStream(out, true));
    }

    @AfterEach
    void restoreOutput() {
        System.setOut(stdout);
    }

    private String turns(World world, int count) throws Exception {
        out.reset();
        for (int i = 0; i < count; i++) {
            world.turn();
        }
        return out.toString();
    }

    private static Behavior strategy(Being being) throws ReflectiveOperationException {
        Field field = BaseBeing.class.getDeclaredField("strategy");
        field.setAccessible(true);
        return (Behavior) field.get(being);
    }

    private static Location at(World world, Being being) {
        return world.getPointInfo(being).getLocation();
    }

    @Test
    void startSetsTheKindsParamsAndClearsTheLastGame() throws Exception {
        World world = new World(List.of("@9.", "...", "..."));
        Being being = world.start(GELEPHAN, 5, GameKind.SINGLE);
        assertEquals(7, being.getParams().M);
        assertEquals(3, being.getParams().S);
        world.turn();
        assertEquals(9, Statistics.getTotal());

        Being next = new World(List.of("@..", "...", "...")).start(GELEPHAN, 5, GameKind.MULTI);
        assertEquals(6, next.getParams().M);
        assertEquals(3, next.getParams().S);
        assertEquals(0, Statistics.getTotal());
        assertEquals(0, TurnCounter.getTurn());
        assertNull(LocationRegistry.get(new Location(1, 0)));
    }

    @Test
    void bornScoutOnAnUnexploredMapAndForagerOnAnExploredOne() throws Exception {
        World world = new World(List.of("@9.", "...", "..."));
        Being first = world.start(GELEPHAN, 5, GameKind.SINGLE);
        assertInstanceOf(ScoutBehavior.class, strategy(first));
        // The map is one cell: explore it, then the first being moves to the food, eats and splits.
        TerrainGrid.markExplored(TerrainGrid.findExplorationTarget(world, at(world, first)));
        assertTrue(turns(world, 3).contains("turn 3: being 0 at (1,0) mass 7.00 energy 3.33: ACTION_BORN"));
        // A forager asks to eat its whole mass, where a scout asks for what fills it up.
        assertTrue(turns(world, 1).contains("being 1 at (1,0) mass 7.00 energy 7.00: ACTION_EAT 7.00"));
    }

    @Test
    void scoutMovesToFoodEatsUpToItsMassSplitsAndSharesFood() throws Exception {
        World world = new World(List.of("@2.", "...", "..."));
        world.start(GELEPHAN, 10, GameKind.SINGLE);
        assertTrue(turns(world, 1).contains("being 0 at (1,0) mass 7.00 energy 3.50: ACTION_MOVE_TO (1,0)"));
        // 4 food on the point, but 3.85 fills its energy up to its mass.
        assertTrue(turns(world, 1).contains("being 0 at (1,0) mass 7.00 energy 7.00: ACTION_EAT 3.85"));
        assertTrue(turns(world, 1).contains("being 0 at (1,0) mass 7.00 energy 3.33: ACTION_BORN"));
        // The parent takes 4.02 of the 4.15 food, so the child leaves the rest and explores.
        String shared = turns(world, 1);
        assertTrue(shared.contains("being 0 at (1,0) mass 7.00 energy 7.00: ACTION_EAT 4.02"));
        assertTrue(shared.contains("being 1 at (1,0) mass 7.00 energy 2.98: ACTION_MOVE_TO (1,0)"));
    }

    @Test
    void energyGivenIsLoggedWithTheAmountAndTheSender() throws Exception {
        World world = new World(List.of("@2.", "...", "..."));
        world.start(GELEPHAN, 10, GameKind.SINGLE);
        assertTrue(turns(world, 3).contains("being 1 logs: got 3.325 energy from 0"));
    }

    @Test
    void scoutWalksTheShorterWayAroundTheEdgeAtItsSpeed() throws Exception {
        World world = new World(List.of("...............", ".@.............", "..............."));
        Being being = world.start(GELEPHAN, 10, GameKind.SINGLE);
        // 9 to the right or 6 to the left across the edge, at most 3 a turn.
        strategy(being).setTarget(new Location(10, 1));
        world.turn();
        assertEquals(new Location(13, 1), at(world, being));
    }

    @Test
    void scoutBecomesForagerThatAttacksOthersAndSitsOnTheNearestFreeZone() throws Exception {
        World world = new World(List.of("@..x..4.....", "............", "......5....."));
        Being being = world.start(GELEPHAN, 10, GameKind.SINGLE);
        // Earlier scouts found 4 + 5, past the 8.49 that ends exploring.
        LocationRegistry.register(new Location(6, 0), 4);
        LocationRegistry.register(new Location(6, 2), 5);
        world.turn();
        assertInstanceOf(Forager.class, strategy(being));
        assertEquals(new Location(3, 0), at(world, being));

        String game = turns(world, 8);
        assertTrue(game.contains("being 0 at (3,0) mass 7.00 energy 6.65: ACTION_ATTACK 1"));
        assertTrue(game.contains("being 1 died at (3,0)"));
        // Its child, born at (3,0), becomes a forager too and takes the zone left free.
        assertTrue(game.contains("turn 4: being 2 at (6,2) mass 7.00 energy 2.80: ACTION_MOVE_TO (6,2)"));
        // Its own beings share its points from then on, and it attacks none of them.
        assertEquals(game.indexOf("ACTION_ATTACK"), game.lastIndexOf("ACTION_ATTACK"));
        assertEquals(new Location(6, 0), at(world, being));
        turns(world, 5);
        assertEquals(new Location(6, 0), at(world, being));
    }

    @Test
    void deadScoutGivesBackItsCell() throws Exception {
        World world = new World(Collections.nCopies(15, "..............."));
        Being being = world.start(GELEPHAN, 20, GameKind.SINGLE);
        world.play();
        assertTrue(out.toString().contains("0 alive, 1 born, 1 died"));
        Location claimed = strategy(being).getTarget();
        // Scouts one cell away, which never pick their own cell, take every unknown cell, the dead
        // scout's among them.
        Location from = new Location((claimed.getX() + 3) % 15, claimed.getY());
        List<Location> taken = new ArrayList<>();
        for (Location t; null != (t = TerrainGrid.findExplorationTarget(world, from));) {
            taken.add(t);
        }
        assertTrue(taken.contains(claimed));

        // On a map 10 wide, with the first target at x 2, the last column of cells wraps to x 1.
        world = new World(Collections.nCopies(9, ".........."));
        world.start(GELEPHAN, 20, GameKind.SINGLE);
        from = new Location(2, 3);
        while (null != TerrainGrid.findExplorationTarget(world, from)) {
        }
        TerrainGrid.markUnknown(new Location(1, 3));
        assertEquals(new Location(1, 3), TerrainGrid.findExplorationTarget(world, from));
    }

    @Test
    void scoutFindsAnUnknownCellThatOnlyARingsTopOrBottomRowHolds() throws Exception {
        World world = new World(Collections.nCopies(9, "........."));
        world.start(GELEPHAN, 5, GameKind.SINGLE);
        // Every cell is Known but the one below the scout's, so the random pick is 0.
        Field field = TerrainGrid.class.getDeclaredField("grid");
        field.setAccessible(true);
        Object[][] grid = (Object[][]) field.get(null);
        // Unknown, Exploring, Known
        Object[] states = grid[0][0].getClass().getEnumConstants();
        for (Object[] column : grid) {
            Arrays.fill(column, states[2]);
        }
        grid[1][0] = states[0];
        assertEquals(new Location(3, 0), TerrainGrid.findExplorationTarget(world, new Location(3, 3)));
    }

    @Test
    void foragerWithNoZoneKnownWaitsAndTakesNoAction() throws Exception {
        World world = new World(List.of("@..", "...", "..."));
        world.start(GELEPHAN, 5, GameKind.SINGLE);
        // The only cell gets explored, and a forager with no zone known has none to claim.
        String game = turns(world, 2);
        assertFalse(game.contains("logs"));
        assertTrue(game.contains("turn 2: being 0 at (0,0) mass 7.00 energy 3.15: no action"));
    }

    @Test
    void registryCountsTheGrowthOfAZoneOnce() {
        LocationRegistry.reset();
        Statistics.reset();
        LocationRegistry.register(new Location(1, 1), 2);
        LocationRegistry.register(new Location(1, 1), 2);
        assertEquals(2, Statistics.getTotal());
    }
}
