package unnamed;

/** A ball (tile 5): dropped into the exit hole, it is gone. */
public final class BallWalker extends FallingWalker {

	/** The last two parameters are not used. */
	public BallWalker(int x, int y, int row, int col, ActionListener a, int screenWidth, int screenHeight) {
		// Only tile 5 is passed up; the screen size is dropped.
		super(x, y, row, col, a, 5);
	}
}
