/*
 * Moves a single-frame sprite back and forth over a tiled map, one speed-sized step per paint
 * call. It reverses at screen borders and at blocked tiles, and when moving sideways it also
 * reverses at gaps in the floor ahead. Pixel position and tile position are tracked separately:
 * the tile row and column change only once every stepsPerTile steps, and only then do the border
 * and tile tests run. paint draws nothing until an image is loaded, and moves nothing until start
 * is called and direction is set to 1 to 4.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

public class PatrolSprite {

	private int posX, posY;
	private int tileRow, tileCol;
	/**
	 * Zero, the starting value, matches no branch in paint, so the sprite is drawn but never moves
	 * or turns until a caller sets one of the four codes.
	 */
	public int direction = 0; //1:Right, 2:Left, 3:Up, 4:Down
	private int speed;
	private int width, height,imageState=0, frame=0;
	private Sprite sprite;
	private boolean looping = false, start;
	private int colSpan = 1, rowSpan = 1;
	/**
	 * stepCount counts paint calls while started; with stepsPerTile 3 the tile index advances on
	 * counts 3, 6, 9 and so on, so one tile corresponds to three steps of speed pixels.
	 */
	private int stepCount=0, stepsPerTile=3;
	private int mapCols, mapRows;
	private TiledLayer land;
	/**
	 * Pixel limits for the right and bottom edges; the left and top limits are fixed at 0.
	 */
	private int borderX, borderY;

	/**
	 * The pixel position and tile cell are set independently; nothing here checks that they
	 * describe the same place.
	 */
	public PatrolSprite(int posX, int posY, int row, int col) {
		this.posX = posX;
		this.posY = posY;
		this.tileRow = row;
		this.tileCol = col;
	}

	public final void setBounds(int borderX, int borderY) {
		this.borderX = borderX;
		this.borderY = borderY;
	}

	public final void paint(Graphics g) {
		if (sprite != null) {
			// With the default reference pixel at the frame's top-left, this places the image's
			// top-left at posX, posY; movement happens after drawing, so the new position shows on
			// the next call.
			sprite.setRefPixelPosition(posX, posY);
			sprite.paint(g);
			
			if (start) {
				if (direction == 4)
					posY += speed;
				else if (direction == 2)
					posX -= speed;
				else if (direction == 1)
					posX += speed;
				else if (direction == 3)
					posY -= speed;

				stepCount++;
				// The tile index, border and obstacle tests all run only on these ticks, so
				// between ticks the sprite moves without any checks.
				if (stepCount % stepsPerTile == 0) {

					if (direction == 1) {							
						// The tile index is clamped to the map, so at the last column it stays put
						// while pixel motion continues.
						if (tileCol < (mapCols - 1))
							tileCol += 1;
					} else if (direction == 3) {
						if (tileRow > 0)
							tileRow -= 1;
					} else if (direction == 4) {
						if (tileRow < (mapRows - 1))
							tileRow += 1;
					} else if (direction == 2) {
						if (tileCol > 0)
							tileCol -= 1;
					}
					
					// Hitting a screen edge reverses direction without any tile check.
					if (((this.posX <= 0) && (direction == 2))
							|| ((this.posX + width >= borderX) && (direction == 1))
							|| ((this.posY <= 0) && (direction == 3))
							|| ((this.posY + height >= borderY) && (direction == 4))) {
						// Example: with width 16 and borderX 240, moving right with posX 224 gives
						// 224 + 16 = 240, which meets the limit and flips direction 1 to 2.
						if (direction == 1)
							direction = 2;

						else if (direction == 2)
							direction = 1;

						else if (direction == 3)

							direction = 4;

						else if (direction == 4)

							direction = 3;
					} else {
						// Each direction maps to the faceDir code getNextCellValue uses for that
						// side: right -4, up -1, down -2, left -3.
						if (direction == 1) {								
							turnAtObstacle(-4);
						}

						else if (direction == 3) {

							turnAtObstacle(-1);
						}

						else if (direction == 4) {

							turnAtObstacle(-2);
						}

						else if (direction == 2) {
							turnAtObstacle(-3);
						}
					}
				}

			}
		}

	}

	
	
	// Reverses the direction when the next cells are blocked; when moving
	// horizontally, also reverses if an empty cell lies ahead below.
	private void turnAtObstacle(int faceDir) {
		boolean isObstacle = false;
		
		Vector<TileCell> cells = getNextCellValue(faceDir, false);
		if(cells == null)
			return;
		for (int i = 0; i < cells.size(); i++) {
			TileCell cell = cells.elementAt(i);
			// Tile values 0 and 11 are passable; anything else, including the -1 used for
			// positions off the map, counts as blocked, and one blocked cell in a multi-cell span
			// is enough.
			if (cell.getValue() != 0 && cell.getValue() != 11)
				isObstacle = true;
		}
		
		
		if (isObstacle) {
			if (direction == 2)
				direction = 1;

			else if (direction == 1)
				direction = 2;

			else if (direction == 3)
				direction = 4;

			else if (direction == 4)
				direction = 3;
		} 
		else if (direction == 2 || direction == 1) {					
			boolean isMovable=false;
			// Reads the row just under the sprite, one column ahead in the travel direction.
			cells = getNextCellValue(-2,true);
			if(cells== null)
				return;
			for (int i = 0; i < cells.size(); i++) {
				TileCell cell = cells.elementAt(i);
				if (cell.getValue() == 0)
					isMovable = true;
			}
			// Any empty cell in that row means there is no floor ahead, so a horizontal mover
			// turns back instead of moving over the gap.
			if(isMovable)
			if (direction == 2)
				direction = 1;

			else if (direction == 1)
				direction = 2;
		}	
	}
	
	/**
	 * When ahead is false the neighbour of the current cell is read; a position outside the map
	 * yields a single cell of value -1. A null return means an exception occurred and the caller
	 * leaves direction unchanged.
	 */
	private Vector<TileCell> getNextCellValue(int faceDir, boolean ahead) {
		try {
			int row = 0;
			int col = 0;
			Vector<TileCell> cells = new Vector<TileCell>();

			switch (faceDir) {
			case -1:
				// With ahead true row stays 0, so the top row is read regardless of tileRow.
				if (!ahead)
					row = tileRow - 1;

				// With ahead false and tileRow 0, row becomes -1 and the off-map marker is
				// returned instead of a map read.
				if (row >= 0)
					cells = readCells(3, row, tileCol);
				else {
					TileCell c = new TileCell();
					c.setValue(-1);
					cells.addElement(c);
				}
				break;
			case -2:
				if (!ahead) {
					row = tileRow + rowSpan;
					col = tileCol;
				} else {
					// With ahead true and direction vertical, row and col stay 0 and cell (0,0)
					// is read.
					if (direction == 1) {
						row = tileRow + rowSpan ;
						col = tileCol + 1;
					} else if (direction == 2) {
						row = tileRow + rowSpan;
						col = tileCol - 1;
					}
				}

				// Only the bottom limit is tested here; a negative col from the left-ahead case
				// makes TiledLayer.getCell throw inside readCells, which then returns no cells.
				if (row < mapRows)
					cells = readCells(4, row, col);
				else {
					TileCell c = new TileCell();
					c.setValue(-1);
					cells.addElement(c);
				}
				break;
			case -3:
				col = tileCol - 1;
				if (col >= 0)
					cells = readCells(2, tileRow, col);
				else {
					TileCell c = new TileCell();
					c.setValue(-1);
					cells.addElement(c);
				}
				break;
			case -4:
				col = tileCol + colSpan;
				if (col < mapCols)
					cells = readCells(1, tileRow, col);
				else {
					TileCell c = new TileCell();
					c.setValue(-1);
					cells.addElement(c);
				}
				break;
			}

			return cells;

		} catch (Exception ex) {
			System.out.println("Exception in getNextCellValue " + ex);
			return null;
		}
	}
	
	
private Vector<TileCell> readCells(int direction, int row, int col) {
		
		int i = 0, direcRow =row, direcCol = col;
		Vector<TileCell> vector = new Vector<TileCell>();
		try {
			// Codes 3 and 4 read a horizontal run of colSpan cells starting at col; codes 1 and 2
			// read a vertical run of rowSpan cells starting at row.
			if (direction == 4 || direction == 3) {
				for (i = 0; i < colSpan; i++) {
					TileCell cell = new TileCell();
					int value = -1;
					// Only upper bounds are checked; cells past the right or bottom edge get -1,
					// which the caller treats as blocked.
					if (direcCol < mapCols && row < mapRows)
						value = land.getCell(direcCol, row);
					cell.setValue(value);
					vector.addElement(cell);
					direcCol++;
				}
			} else {
				for (i = 0; i < rowSpan; i++) {
					TileCell cell = new TileCell();
					int value = -1;
					if (col < mapCols && direcRow < mapRows)
						value = land.getCell(col, direcRow);
					cell.setValue(value);
					vector.addElement(cell);
					direcRow++;
				}
			}
		} catch (Exception ex) {
		}
		// An exception from getCell is swallowed, so the vector may hold fewer cells than the
		// span, or none, which callers read as neither blocked nor empty.
		return vector;
	}

	public final boolean loadImage(Image image, int row, int col) {
		boolean value = false;

		try {
			width = image.getWidth();
			height = image.getHeight();
			imageState = 1;

			// The frame size equals the whole image, so the sprite has exactly one frame.
			sprite = new Sprite(image, width, height);

			value = true;
		} catch (Exception e) {
			value = false;
		}
		return value;
	}	
	public final void resetColSpan(int span) {
		// The span is set to 1 here, so each neighbour probe reads a single cell.
		colSpan = 1;
	}

	public final void resetRowSpan(int span) {
		rowSpan = 1;
	}
	
	public final void setSpeed(int speed) {
		this.speed = speed;
	}

	public final void start(boolean looping) {
		// Sets only the flag that lets paint move the sprite.
		start = true;
	}
	public final void setTiles(TiledLayer land){
		this.land=land;
	}
	
	public final void setColumns(int column){
		// mapCols and mapRows clamp the tile index and bound the cell reads; left at 0, they make
		// every probe report an off-map, blocked cell.
		this.mapCols = column;
	}
	public final void setRows(int row){
		this.mapRows = row;
	}
	
	public final Sprite getSprite(){
		return sprite;
	}
}
