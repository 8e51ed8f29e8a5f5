package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * Sprite that moves one cell of the tilemap at a time. x and y are the screen pixels of its cell,
 * row and col the cell; row and col change when a move ends, not when it starts.
 */
public class TiledSprite {

	private int x, y;
	private int row, col;
	private TiledLayer tiles;
	private int mapCols, mapRows;
	/**
	 * Size in cells, 1 x 1 unless set. It places the far-side neighbours looked at in
	 * getNeighborCells.
	 */
	private int cellsAcross = 1, cellsDown = 1;
	private Sprite sprite;
	private int speed;
	private int moveLimit;
	private int directionFrame;
	private int moveKey;	// key code of the move under way, 0 when none
	private int steps;

	/**
	 * @param listener the game; no move is reported to it
	 */
	public TiledSprite(int x, int y, int row, int col, ActionListener listener) {
		// The listener is not stored.
		this.x = x;
		this.y = y;
		this.row = row;
		this.col = col;
	}

	/**
	 * Draws the current frame at x, y, then takes the next step of a move under way.
	 */
	public void paint(Graphics g) {
		// Without setImage nothing is drawn, and a started move never ends.
		if (sprite == null) {
			return;
		}
		// Drawn before the step, so each frame shows the position from before this step.
		sprite.setPosition(x, y);
		sprite.paint(g);
		if (moveKey == 0) {
			return;
		}
		x += speed * across(moveKey);
		y += speed * down(moveKey);
		steps++;
		// Cycles up to three frames from directionFrame, fewer if the sheet runs out: 8 frames
		// from frame 6 cycle 2. directionFrame must be below the frame count, or the modulo
		// divides by zero.
		sprite.setFrame(directionFrame + steps % Math.min(3, sprite.getRawFrameCount() - directionFrame));
		// moveLimit must be at least 1, or the move never ends. A move covers speed x moveLimit
		// pixels, e.g. 4 x 4 = 16.
		if (steps == moveLimit) {
			// During a move, row and col still give the start cell.
			col += across(moveKey);
			row += down(moveKey);
			moveKey = 0;
		}
	}

	/**
	 * Starts a move of one cell: -3 left, -4 right, -1 up, -2 down; nothing while a move is under
	 * way.
	 */
	public void startMove(int key) {
		// Keys that are no direction, such as Fire (-5), are ignored.
		if (moveKey == 0 && (across(key) != 0 || down(key) != 0)) {
			moveKey = key;
			steps = 0;
		}
	}

	final boolean isMoving() {
		return moveKey != 0;
	}

	private static int across(int key) {
		return key == -3 ? -1 : key == -4 ? 1 : 0;
	}

	private static int down(int key) {
		return key == -1 ? -1 : key == -2 ? 1 : 0;
	}

	/** The walk cycle is frames frame, frame + 1 and frame + 2. */
	public final void setDirectionFrame(int frame) {
		directionFrame = frame;
		if (sprite != null) {
			sprite.setFrame(frame);
		}
	}

	/**
	 * Returns the cells next to the sprite in key direction, -1 for those off the map; for a key
	 * that is no direction, one cell of -1.
	 */
	public final Vector<TileCell> getNeighborCells(int key) {
		Vector<TileCell> cells = new Vector<TileCell>();
		// A single off-map cell, so callers can always read elementAt(0).
		if (across(key) == 0 && down(key) == 0) {
			cells.addElement(cell(-1, -1));
		} else if (across(key) != 0) {
			// Right and down look past the sprite's own size, at col + cellsAcross or row +
			// cellsDown.
			int c = key == -3 ? col - 1 : col + cellsAcross;
			for (int i = 0; i < cellsDown; i++) {
				cells.addElement(cell(row + i, c));
			}
		} else {
			int r = key == -1 ? row - 1 : row + cellsDown;
			for (int i = 0; i < cellsAcross; i++) {
				cells.addElement(cell(r, col + i));
			}
		}
		return cells;
	}

	private TileCell cell(int r, int c) {
		TileCell cell = new TileCell();
		// Checking the bounds first keeps TiledLayer.getCell from throwing for cells off the
		// layer.
		boolean inside = r >= 0 && r < mapRows && c >= 0 && c < mapCols;
		cell.setValue(inside ? tiles.getCell(c, r) : -1);
		return cell;
	}

	/** Returns the layer's value at the sprite's own cell. */
	public final int getCurrentCell() {
		// No bounds check here: the sprite's cell must lie inside the layer.
		return tiles.getCell(col, row);
	}

	/** A Sprite of cols x rows frames cut from image. */
	public final void setImage(Image image, int cols, int rows) {
		// The image must split evenly into cols x rows frames, or Sprite throws
		// IllegalArgumentException.
		sprite = new Sprite(image, image.getWidth() / cols, image.getHeight() / rows);
		// Keeps a direction frame that was set before the image.
		sprite.setFrame(directionFrame);
	}

	public final Sprite getSprite() {
		return sprite;
	}

	public final int getRow() {
		return row;
	}

	public final int getCol() {
		return col;
	}

	public final int getX() {
		return x;
	}

	public final int getY() {
		return y;
	}

	public final TiledLayer getTiles() {
		return tiles;
	}

	public final void setTiles(TiledLayer tiles) {
		this.tiles = tiles;
	}

	/**
	 * Must match the layer's size: cell() trusts these values, not the layer's.
	 */
	public final void setMapCols(int mapCols) {
		this.mapCols = mapCols;
	}

	public final void setMapRows(int mapRows) {
		this.mapRows = mapRows;
	}

	public final int getCellsAcross() {
		return cellsAcross;
	}

	public final void setCellsAcross(int cellsAcross) {
		this.cellsAcross = cellsAcross;
	}

	public final int getCellsDown() {
		return cellsDown;
	}

	public final void setCellsDown(int cellsDown) {
		this.cellsDown = cellsDown;
	}

	/** The pixel size of a cell: not kept, a move is speed times the move limit. */
	public final void setSpacing(int spacing) {
	}

	/** Pixels a step. */
	public final void setSpeed(int speed) {
		this.speed = speed;
	}

	/** Steps a move. */
	public final void setMoveLimit(int moveLimit) {
		this.moveLimit = moveLimit;
	}
}
