package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A ball, stone or bomb: pushed one cell by the player, and falling while the cell below is empty.
 * A ball also falls into the exit hole (12) without writing over it, so that its own cell then
 * reads 12.
 */
class FallingWalker extends TiledSprite {

	private int tile;
	private boolean fell;
	/** Set when a bomb lands after a fall, or a stone lands on a bomb: GameCanvas blasts. */
	boolean triggered;

	FallingWalker(int x, int y, int row, int col, ActionListener a, int tile) {
		super(x, y, row, col, a);
		this.tile = tile;
	}

	/**
	 * Moves one cell left (-3) or right (-4) into the empty cell that the pusher found; the pusher
	 * has already taken the old cell.
	 */
	public final void advance(int dir) {
		// The target cell is written at once, so nothing else enters it during the move. row and
		// col follow when the move ends.
		getTiles().setCell(getCol() + (dir == -3 ? -1 : 1), getRow(), tile);
		startMove(dir);
	}

	public final void paint(Graphics g) {
		super.paint(g);
		if (isMoving()) {
			return;
		}
		// Off the map this reads -1, so the bottom edge stops a fall.
		int below = getNeighborCells(-2).elementAt(0).getValue();
		// A ball over the hole clears its own cell but leaves the 12 below, then moves onto it.
		if (below == 0 || (tile == 5 && below == 12)) {
			getTiles().setCell(getCol(), getRow(), 0);
			if (below == 0) {
				getTiles().setCell(getCol(), getRow() + 1, tile);
			}
			startMove(-2);
			fell = true;
		} else if (fell) {
			if (tile == 6 || (tile == 4 && below == 6)) {
				triggered = true;
			}
			fell = false;
		}
	}
}
