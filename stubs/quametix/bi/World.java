// Stands in for the game engine: it loads a being class by name and plays a game on a map file.
package quametix.bi;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Map file: one text line a row. '.' is bare ground, a digit 1-9 a food point with that growth
 * rate, 'x' a being of another owner that takes no turns, '@' where the first being is born.
 */
public final class World implements BeingInterface {
    private static final Object PLAYER = new Object();
    private static final Object OTHER = new Object();

    /** A being on the map: one of the player's, or an 'x' one with no Being behind it. */
    private static final class Entity {
        final int id;
        final Being being;
        final float mass;
        final float speed;
        float energy;
        Location at;
        boolean alive = true;

        Entity(int id, Being being, BeingParams params, float energy, Location at) {
            this.id = id;
            this.being = being;
            this.mass = params.M;
            this.speed = params.S;
            this.energy = energy;
            this.at = at;
        }
    }

    private final int width;
    private final int height;
    private final int[][] rate;
    private final float[][] food;
    private final List<Location> others = new ArrayList<>();
    private Location start = new Location(0, 0);
    private final List<Entity> entities = new ArrayList<>();
    private final Map<Being, Entity> byBeing = new IdentityHashMap<>();
    private int turns;
    private int turn;
    private int born;
    private int died;

    public World(List<String> rows) {
        height = rows.size();
        width = rows.get(0).length();
        rate = new int[width][height];
        food = new float[width][height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                char c = rows.get(y).charAt(x);
                if (c >= '1' && c <= '9') {
                    rate[x][y] = c - '0';
                    food[x][y] = rate[x][y];
                } else if (c == 'x') {
                    others.add(new Location(x, y));
                } else if (c == '@') {
                    start = new Location(x, y);
                }
            }
        }
    }

    /** Creates the being class by name, starts the game and has the first being born; returns it. */
    public Being start(String beingClass, int turns, GameKind kind) throws ReflectiveOperationException {
        Constants.width = width;
        Constants.height = height;
        this.turns = turns;
        Being being = (Being) Class.forName(beingClass).getDeclaredConstructor().newInstance();
        being.reinit(new UserGameInfo(kind, turns));
        BeingParams params = being.getParams();
        add(being, params, params.M / 2, start);
        // The other owner's beings are like the first one, but take no turns.
        for (Location at : others) {
            add(null, params, params.M / 2, at);
        }
        being.processEvent(this, new Event(EventKind.BEING_BORN, params));
        return being;
    }

    /** Plays the turns left, or until no being of the player is left, and prints the closing line. */
    public void play() throws ReflectiveOperationException {
        while (turn < turns && born > died) {
            turn();
        }
        System.out.printf("game over after %d turns: %d alive, %d born, %d died%n", turn, born - died, born, died);
    }

    public void turn() throws ReflectiveOperationException {
        turn++;
        // Beings born during this turn act from the next one.
        for (int i = 0, n = entities.size(); i < n; i++) {
            Entity e = entities.get(i);
            if (e.alive && e.being != null) {
                act(e, e.being.makeTurn(this));
            }
        }
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                food[x][y] = Math.min(food[x][y] + rate[x][y], 10 * rate[x][y]);
            }
        }
        for (int i = 0; i < entities.size(); i++) {
            Entity e = entities.get(i);
            if (e.alive && e.being != null) {
                e.energy -= 0.05f * e.mass;
                if (e.energy <= 0) {
                    kill(e);
                }
            }
        }
    }

    private void act(Entity e, Event action) throws ReflectiveOperationException {
        String refused = "";
        if (null != action) {
            switch (action.kind()) {
            case ACTION_MOVE_TO: {
                Location to = (Location) action.param();
                if (axis(to.getX() - e.at.getX(), width) > e.speed || axis(to.getY() - e.at.getY(), height) > e.speed) {
                    refused = " refused: too far";
                } else {
                    e.at = wrap(to.getX(), to.getY());
                }
                break;
            }
            case ACTION_EAT: {
                int x = e.at.getX();
                int y = e.at.getY();
                float eaten = Math.min((Float) action.param(), Math.min(food[x][y], e.mass - e.energy));
                food[x][y] -= eaten;
                e.energy += eaten;
                break;
            }
            case ACTION_BORN: {
                BeingParams params = (BeingParams) action.param();
                Being child = e.being.getClass().getDeclaredConstructor().newInstance();
                float given = e.energy / 2;
                e.energy -= given;
                add(child, params, given, e.at);
                child.processEvent(this, new Event(EventKind.BEING_BORN, params));
                child.processEvent(this, new Event(EventKind.BEING_ENERGY_GIVEN, given, e.id));
                break;
            }
            case ACTION_ATTACK: {
                Entity target = entities.get((Integer) action.param());
                if (!target.alive || !target.at.equals(e.at)) {
                    refused = " refused: no such being here";
                    break;
                }
                float taken = Math.min(target.energy, e.mass / 2);
                target.energy -= taken;
                e.energy = Math.min(e.mass, e.energy + taken);
                if (null != target.being) {
                    target.being.processEvent(this, new Event(EventKind.BEING_ATTACKED, taken, e.id));
                }
                if (target.energy <= 0) {
                    kill(target);
                }
                break;
            }
            default:
                refused = " refused: not an action";
            }
        }
        System.out.printf("turn %d: being %d at %s mass %.2f energy %.2f: %s%s%n", turn, e.id, e.at, e.mass, e.energy,
                (null == action) ? "no action" : action.kind() + " " + text(action.param()), refused);
    }

    private static String text(Object param) {
        return (param instanceof Float) ? String.format("%.2f", param) : String.valueOf(param);
    }

    private void add(Being being, BeingParams params, float energy, Location at) {
        Entity e = new Entity(entities.size(), being, params, energy, at);
        entities.add(e);
        if (null != being) {
            byBeing.put(being, e);
            born++;
        }
    }

    private void kill(Entity e) {
        e.alive = false;
        System.out.printf("turn %d: being %d died at %s%n", turn, e.id, e.at);
        if (null != e.being) {
            died++;
            e.being.processEvent(this, new Event(EventKind.BEING_DEAD, null));
        }
    }

    private Location wrap(int x, int y) {
        return new Location(Math.floorMod(x, width), Math.floorMod(y, height));
    }

    /** The distance along one axis of the wrapping world. */
    private static int axis(int delta, int size) {
        delta = Math.floorMod(delta, size);
        return Math.min(delta, size - delta);
    }

    // BeingInterface
    public void log(Being being, String text) {
        System.out.println("  being " + byBeing.get(being).id + " logs: " + text);
    }

    public int getId(Being being) {
        return byBeing.get(being).id;
    }

    public Object getOwner(Being being, int id) {
        return (null != entities.get(id).being) ? PLAYER : OTHER;
    }

    public PointInfo getPointInfo(Being being) {
        return new Point(byBeing.get(being).at);
    }

    public float getMass(Being being, int id) {
        return entities.get(id).mass;
    }

    public float getEnergy(Being being) {
        return byBeing.get(being).energy;
    }

    public List<PointInfo> getNeighbourInfo(Being being) {
        Location at = byBeing.get(being).at;
        List<PointInfo> neighbours = new ArrayList<>();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                if (0 != dx || 0 != dy) {
                    neighbours.add(new Point(wrap(at.getX() + dx, at.getY() + dy)));
                }
            }
        }
        return neighbours;
    }

    public Location createLocation(Object[] xy) {
        return new Location((Integer) xy[0], (Integer) xy[1]);
    }

    public float distance(Location from, Location to) {
        int dx = axis(to.getX() - from.getX(), width);
        int dy = axis(to.getY() - from.getY(), height);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private final class Point implements PointInfo {
        private final Location location;

        Point(Location location) {
            this.location = location;
        }

        public Location getLocation() {
            return location;
        }

        public float getCount(Being being) {
            return food[location.getX()][location.getY()];
        }

        public float getGrowthRate(Being being) {
            return rate[location.getX()][location.getY()];
        }

        public Integer[] getEntities(Being being, Integer[] reuse) {
            List<Integer> ids = new ArrayList<>();
            for (Entity e : entities) {
                if (e.alive && e.at.equals(location)) {
                    ids.add(e.id);
                }
            }
            // toArray fills reuse when it is large enough, and puts a null after the last id.
            return ids.toArray((null == reuse) ? new Integer[ids.size() + 1] : reuse);
        }
    }

    public static void main(String[] args) throws Exception {
        if (4 != args.length) {
            System.err.println("usage: java quametix.bi.World MAP_FILE BEING_CLASS TURNS single|multi");
            System.exit(2);
        }
        World world = new World(Files.readAllLines(Path.of(args[0])));
        world.start(args[1], Integer.parseInt(args[2]), GameKind.valueOf(args[3].toUpperCase()));
        world.play();
    }
}
