/*
 * Exploration state of one 3×3 cell: Unknown until a scout targets it, Exploring while the scout
 * travels, Known once it arrives.
 */
package quametix.beings.apanchenko.mind;

enum CellState {
    Unknown, 
    Exploring, 
    Known
}
