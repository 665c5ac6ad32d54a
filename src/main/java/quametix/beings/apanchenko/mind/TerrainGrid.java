/*
 * Splits the wrapping board into 3×3 cells, each with a CellState. The cell origins are aligned to
 * the first position a scout searches from. findExplorationTarget searches square rings outward
 * from the caller's cell, picks one Unknown cell at random, marks it Exploring and returns its
 * origin point. markExplored and markUnknown update a cell on arrival or on the scout's death.
 * chooseStrategy samples a random cell to pick Scout or Forager. init must run before all of
 * these.
 */
package quametix.beings.apanchenko.mind;

import quametix.beings.apanchenko.Behavior;
import quametix.beings.apanchenko.Forager;
import quametix.beings.apanchenko.ScoutBehavior;
import quametix.beings.apanchenko.util.Statistics;
import quametix.bi.BeingInterface;
import quametix.bi.Constants;
import quametix.bi.Location;
import quametix.util.Util;

public final class TerrainGrid {
    public static int width;
    public static int height;
    
    public static int cellsX;
    public static int cellsY;
    
    private static CellState[][] grid;
    private static int offsetX;
    private static int offsetY;
            
    public static void init() {
        width = Constants.getWidth();
        height = Constants.getHeight();
        // Ceiling division: a width of 10 gives 3 + 1 = 4 columns.
        cellsX = width / 3 + ((0 == (width % 3)) ? 0 : 1);
        cellsY = height / 3 + ((0 == (height % 3)) ? 0 : 1);
        // -1 means the offsets have not been set yet; findExplorationTarget sets them on its first
        // call.
        offsetX = offsetY = -1;
        
        grid = new CellState[cellsX][cellsY];
        for (int x = 0; x < cellsX; x++) {
            for (int y = 0; y < cellsY; y++) {
                grid[x][y] = CellState.Unknown;
            }
        }
    }

    public static Location findExplorationTarget(BeingInterface bi, Location from) {
        // Once the growth rates recorded in Statistics add up to 8.49, exploration stops and
        // scouts turn into foragers.
        if (Statistics.getTotal() >= 8.49f) {
            return null;
        }
        
        int x = from.getX();
        int y = from.getY();
        
        if (-1 == offsetX) {
            // Example: a first position x = 7 gives offsetX 1, so cell origins lie at 1, 4, 7 and
            // so on.
            offsetX = x % 3;
            offsetY = y % 3;
        }
        
        int fromX = x / 3;
        int fromY = y / 3;
        
        int toX = fromX;
        int toY = fromY;
        int ring = Math.min(grid.length, grid[0].length);
        // Ring d holds 8d cells: two columns of 2d+1 and two rows of 2d-1 without corners. At d =
        // 1 that is 3 + 3 + 1 + 1 = 8. Rings stop below the smaller grid dimension.
        for (int distance = 1; distance < ring; distance++) {
            // count # of matches
            int count = 0;
            for (int i = -distance; i <= distance; i++) {
                if (CellState.Unknown == cellAt(fromX - distance, fromY + i)) {
                    count++;
                }
                if (CellState.Unknown == cellAt(fromX + distance, fromY + i)) {
                    count++;
                }
            }
            for (int i = -distance + 1; i <= distance - 1; i++) {
                if (CellState.Unknown == cellAt(fromX + i, fromY + distance)) {
                    count++;
                }
                if (CellState.Unknown == cellAt(fromX + i, fromY - distance)) {
                    count++;
                }
            }
            if (0 == count) {
                continue;
            }
            
            // select one of them
            int which = Util.rnd(count);
            
            // select by side
            for (int i = -distance; i <= distance; i++) {
                toX = fromX - distance;
                toY = fromY + i;
                if (CellState.Unknown == cellAt(toX, toY) && 0 > --which) {
                    break;
                }
                
                toX = fromX + distance;
                toY = fromY + i;
                if (CellState.Unknown == cellAt(toX, toY) && 0 > --which) {
                    break;
                }
            }
            // The rows are scanned only if the pick was not already found in the columns.
            if (0 <= which) {
                for (int i = -distance + 1; i <= distance - 1; i++) {
                    toX = fromX + i;
                    toY = fromY + distance;
                    if (CellState.Unknown == cellAt(toX, toY) && 0 > --which) {
                        break;
                    }
                    
                    toX = fromX + i;
                    toY = fromY - distance;
                    if (CellState.Unknown == cellAt(toX, toY) && 0 > --which) {
                        break;
                    }
                }
            }
            
            // if found free
            if (CellState.Unknown == cellAt(toX, toY)) {
                break;
            }
        }
        
        // After a break this is the picked cell. If every ring was empty, the last cell probed, or
        // the starting cell when no ring ran, decides the result.
        if (CellState.Unknown != cellAt(toX, toY)) {
            // free cell not found
            return null;
        }
        
        // Ring coordinates can be negative or past the grid, so they are wrapped into range before
        // being stored.
        toX = (toX + cellsX) % cellsX;
        toY = (toY + cellsY) % cellsY;
        grid[toX][toY] = CellState.Exploring;
        
        // Maps a cell to its origin point. Example: offsetX 1, toX 3, width 10 gives (1 + 9 + 10)
        // % 10 = 0.
        x = (offsetX + 3 *toX + width) % width;
        y = (offsetY + 3 * toY + height) % height;
        
        return bi.createLocation(new Object[]{x, y});
    }
    
    private static CellState cellAt(int toX, int toY) {
        // The wrap holds for indices above -cellsX, which the ring bound keeps.
        return grid[(toX + cellsX) % cellsX][(toY + cellsY) % cellsY];
    }

    public static void markExplored(Location p) {
        // Inverse of the mapping in findExplorationTarget. Example: x 0, offsetX 1, width 10 gives
        // (0 - 1 + 10) % 10 = 9, and 9 / 3 = 3.
        int x = ((p.getX() - offsetX + width) % width) / 3;
        int y = ((p.getY() - offsetY + height) % height) / 3;
        // Only a change from Exploring to Known ticks Statistics, so a repeated arrival at the
        // same cell is not counted twice.
        if (CellState.Exploring == grid[x][y]) {
            grid[x][y] = CellState.Known;
            
            Statistics.tick();
        }
    }

    public static void markUnknown(Location p) {
        int x = ((p.getX() - offsetX + width) % width) / 3;
        int y = ((p.getY() - offsetY + height) % height) / 3;
        grid[x][y] = CellState.Unknown;
    }

    public static Behavior chooseStrategy() {
        // The chance of getting a scout equals the share of cells that are still Unknown.
        boolean scout = (CellState.Unknown == grid[Util.rnd(grid.length)][Util.rnd(grid[0].length)]);
        return scout ? new ScoutBehavior() : new Forager();
    }
}
