package unnamed;

/** A bomb (tile 6): it explodes where it lands after a fall. */
public final class BombWalker extends FallingWalker {

	/** The last three parameters (screen size and the bomb's running number) are not used. */
	public BombWalker(int x, int y, int row, int col, ActionListener a, int screenWidth, int screenHeight, int number) {
		// Tile 6 is what FallingWalker tests to trigger the blast.
		super(x, y, row, col, a, 6);
	}
}
