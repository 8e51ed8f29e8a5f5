package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** 
 * Sprite that only moves on the tilemap. Detects collisions with walls that are impassable. 
 */
public final class Walker extends TiledSprite implements ActionListener  {
	
		private int facing;
		private int moveState;
		private boolean touchingBall;
		private boolean touchingStone;
		private boolean touchingBomb;
		boolean atExit;
		boolean collected;
	/** 
	 * Creates a walker on the tilemap. The last two parameters are not used.
	 * @param x x position on the tilemap at which to place the walker 
	 * @param y y position on the tilemap at which to place the walker 
	 * @param row row of the walker's cell on the tilemap 
	 * @param col column of the walker's cell on the tilemap 
	 * @param a ActionListener to be notified of the walker moving to a certain location on the tilemap 
	 */
	public Walker(int x, int y, int row, int col, ActionListener a, int screenWidth, int screenHeight) 
	{
	    super(x,y,row,col,a);
	}
	
	/**
	 * Paints the walker
	 */
	public final void paint(Graphics g) 
	{
	    super.paint(g);
	}
	/**
	 * Turns the walker towards the direction specified 
	 * @param dir key code of the direction: -3 left, -4 right, -1 up, -2 down 
	 */
	public final void startMove(int dir) 
	{
		if (dir == -3){
			this.setDirectionFrame(3);
			this.facing = 1;
		}
		else if (dir == -4){
			this.setDirectionFrame(6);
			this.facing = 2;
		}
		else if (dir == -1){
			this.setDirectionFrame(9);
			this.facing = 3;
		}
		else if (dir == -2){
			this.setDirectionFrame(0);
			this.facing = 4;
		}
	}
	
	/**
	 * Moves the walker one step in key direction dir, pushing a ball, stone or bomb in the
	 * adjacent cell when the cell ahead allows it.
	 */
	public final void advance(int dir)
	{
		Vector<TileCell> cells;
		touchingBall = touchingStone = touchingBomb = false;
		// Only the last neighbour cell decides moveState; values 0, 3 and 8 are passable, anything
		// else blocks.
		if((cells = this.getNeighborCells(dir)) != null) {
			for (int i=0; i<cells.size(); i++) {
				TileCell cell = cells.elementAt(i);
				if (cell.getValue() == 0 || cell.getValue()== 3 || cell.getValue() == 8){
					this.moveState = 1;
				}
				else {
					this.moveState = 0;
				}
			}
		}
		int new_col = this.getCol();
		int new_row = this.getRow();
		int new_col2 = this.getCol();
		int new_row2 = this.getRow();
		Vector<TileCell> neighbors = this.getNeighborCells(dir);
		int value = -1;
		
		if(neighbors != null){
			for(int i=0; i<neighbors.size(); i++){
				TileCell cell = neighbors.elementAt(i);
				if (dir == -3){
					//checking if moving left
					if (GameCanvas.instance.tileMap.getCell(this.getCol()-2, this.getRow()) >= 0){
						value = this.getTiles().getCell(this.getCol()-2, this.getRow());
					}//if
				}//dir
				else if (dir == -4){
					//checking if moving right
					if (GameCanvas.instance.tileMap.getCell(this.getCol()+2, this.getRow()) >= 0){
						value = this.getTiles().getCell(this.getCol()+2, this.getRow());
					}//if
				}//dir
				// Value 8 is a collectable: stepping onto it clears the walker's current cell and
				// sets collected.
				if (this.moveState == 1 && cell.getValue() == 8){
					GameCanvas.instance.tileMap.setCell(this.getCol(), this.getRow() , 0);
					collected = true;
				}
				
				// Values 5, 4 and 6 are pushable only when the cell beyond is 0; a push forces
				// moveState to 1 even if the first loop blocked it.
				if ((dir == -3 || dir == -4) && (cell.getValue() == 5) && (value == 0)) {
					if (dir == -3)				
					{	
						new_col--;	
					}
					else if (dir == -4)		
					{	
						new_col++;	
					}
					touchingBall = true;
					moveState = 1;
				}//Left or right
				else if ((dir == -3 || dir == -4) && (cell.getValue() == 4) && (value == 0)) {
					if (dir == -3)				
					{	
						new_col--;	
					}
					else if (dir == -4)		
					{	
						new_col++;	
					}
					touchingStone = true;
					moveState = 1;
					
				}//Left or right
				
				else if ((dir == -3 || dir == -4) && (cell.getValue() == 6) && (value == 0)) {
					if (dir == -3)				
					{	
						new_col2--;	
						touchingBomb = true;
					}
					else if (dir == -4)		
					{	
						new_col2++;	
						touchingBomb = true;
					}
				
					moveState = 1;
				}//Left or right
				else if (dir == -2){
					if (cell.getValue() == 12 && GameCanvas.instance.levelCleared){
						atExit = true;
					}
					else{
						atExit = false;
					}
				}
				else if (dir == -3 || dir == -4){
					touchingBall = false;
					touchingStone = false;
					touchingBomb = false;
				}
			}//for
		}
			// Movement uses facing set by startMove, not dir; the walker's new cell is marked 11
			// and its old cell set to 0.
			if (moveState == 1){
				if (this.facing ==1){
					super.startMove(-3);
					GameCanvas.instance.tileMap.setCell(this.getCol() - 1, this.getRow(), 11);
					GameCanvas.instance.tileMap.setCell(this.getCol(), this.getRow() ,0);
			}
			else if (this.facing ==2){
				super.startMove(-4);	
				GameCanvas.instance.tileMap.setCell(this.getCol() + 1, this.getRow(), 11);
				GameCanvas.instance.tileMap.setCell(this.getCol(), this.getRow() ,0);
			}
			else if (this.facing ==3){
				super.startMove(-1);
				GameCanvas.instance.tileMap.setCell(this.getCol(), this.getRow() , 0);
				GameCanvas.instance.tileMap.setCell(this.getCol(), this.getRow() - 1, 11);
			}
			else if (this.facing ==4){
				super.startMove(-2);
				GameCanvas.instance.tileMap.setCell(this.getCol(), this.getRow() , 0);
				GameCanvas.instance.tileMap.setCell(this.getCol(), this.getRow() + 1, 11);
			}
			
		}
		
			// new_col and new_row still equal the walker's own position unless a push adjusted
			// them, so a match here is the object being pushed.
			BallWalker ball=null;
			for(int i=0; i < GameCanvas.instance.maxBalls; i++)
			{	
				if(GameCanvas.instance.balls[i] == null) {
					continue;
				}
				if (GameCanvas.instance.balls[i].getRow() == new_row && GameCanvas.instance.balls[i].getCol() == new_col){
					ball = GameCanvas.instance.balls[i];
					break;
				}
			}	
			
		
			
			BombWalker bomb=null;
			// Bombs are scanned up to maxStones, the same bound used for stones.
			for(int j=0; j < GameCanvas.instance.maxStones; j++)
			{	if(GameCanvas.instance.bombs[j] == null){
				continue;
			}
				if (GameCanvas.instance.bombs[j].getRow() == new_row2 && GameCanvas.instance.bombs[j].getCol() == new_col2){
					bomb = GameCanvas.instance.bombs[j];
					break;
				}
			}
			
			
			StoneWalker stone=null;
			for(int i=0; i < GameCanvas.instance.maxStones; i++)
			{	if(GameCanvas.instance.stones[i] == null) {
				continue;
			}
				if (GameCanvas.instance.stones[i].getRow() == new_row && GameCanvas.instance.stones[i].getCol() == new_col){
					stone = GameCanvas.instance.stones[i];
					break;
				}
			}
			
			// The touching flags are cleared at the start of each call and set only by this push, so
			// at most one object, in this priority, is advanced.
			if (touchingBall == true){
				if (ball != null){
					ball.advance(dir);
				}
			}
			else if (touchingStone == true){
				if (stone != null){
					stone.advance(dir);
				}
			}

				else if (touchingBomb == true){
					if (bomb != null){
						
						bomb.advance(dir);
					}
				}
	
	}

	
	
}//end walker
