package unnamed;

/** A stone (tile 4): it kills the enemy it falls on, and sets off a bomb it lands on. */
public final class StoneWalker extends FallingWalker {

	/** The last two parameters are not used. */
	public StoneWalker(int x, int y, int row, int col, ActionListener a, int screenWidth, int screenHeight) {
		// Tile 4 is what FallingWalker tests when a stone lands on a bomb.
		super(x, y, row, col, a, 4);
	}
}
