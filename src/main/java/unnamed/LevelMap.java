package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

public final class LevelMap 
{	private int rows 			= 200; 		//Number of tile rows
	private int columns 		= 10;	//Tiles per Row.
	private int tileHeight;	//Pixel height of each tile 
	private int tileSize 		= 15;//tile across size
	private int tileWidth;
	private TiledLayer layer;
	private Image tileImage;
	private int viewWidth;		//Width of level view
	private int viewHeight;		//Height of level view
	private int mapPixelWidth	= 0;//columns*tileWidth
	private int mapPixelHeight 	= 0;//rows*tileHeight
	private int offsetX;		//Left-Corner of Level on Screen
	private int offsetY;
	private int topMargin;
	private int bottomMargin;
	private int step 			= 3;
	private int tilesInImage = 0;//Number of tiles in the tileset image
	private int padding 		= 0;
	private int mode 			= 0;
	private static int modeOne			= 1;
	private static int modeTwo			= 2;
	public static int MODE_BOTTOM		= 3;
	private static int modeEleven = 11;
	private GameListener listener;
	private boolean visible		 = false;
	private boolean scrolled	 = false;
	
	public LevelMap(int x, int y, int w, int h)
	{	viewHeight		= w;
		viewWidth		= h;
		columns			= x ;//Number of tiles across
		rows 			= y ;
		
	}
	
	public LevelMap(int width, int height, int x, int y, int limit, 
			GameListener listener, Image image, int p)
	{	viewHeight		= height;
		viewWidth		= width;
		columns			= x ;//Number of tiles across
		rows 			= y ;
		tileSize 		= 18;
		this.listener	= listener; 
		tileImage 		= image ;
		tilesInImage=12;
		// These margins are overwritten by layout(), which always sets both to 10% of viewHeight.
		if (this.viewWidth < 240 && this.viewHeight <320){
			 this.topMargin = (this.viewHeight * 15) / 100;
		}
		else{
			 this.topMargin = (this.viewHeight * 10) / 100;
		}//else
		 if (this.viewWidth < this.viewHeight){
			this.bottomMargin = (this.viewHeight * 10) /100;
		}
		  layout();
	} 
	 /**
	  * Sizes tiles to fit rows into the height left after the margins, rounded down to a multiple
	  * of step, then shrunk to fit the width.
	  */
	 private void layout(){
		 	this.bottomMargin = (this.topMargin = ImageUtil.percent(this.viewHeight, 10));
		    // In landscape the bottom margin is dropped to give the map more height.
		    if (this.viewWidth > this.viewHeight) this.bottomMargin = 0; 
		    this.tileHeight =  (this.viewHeight - (this.bottomMargin + this.topMargin)) / this.rows;
		    // E.g. 400px height, 20px margins each, 20 rows gives 18, already a multiple of 3; 17
		    // would round down to 15.
		    if (this.tileHeight % this.step != 0) for (int i = this.tileHeight; i > 0; i--) { if (i % this.step != 0) continue; this.tileHeight = i; break; }
		    // If columns of that size overflow the width, the size falls back to viewWidth /
		    // tileSize and is re-rounded to a step multiple.
		    if (this.tileHeight * this.columns > this.viewWidth) this.tileHeight = this.viewWidth / this.tileSize;
		    if (this.tileHeight % this.step != 0) { for (int i = this.tileHeight; i > 0; i--) { if (i % this.step != 0) continue; this.tileHeight = i; break; }
		      
		      }
		      // Tiles are square: width equals the computed height.
		      this.tileWidth = this.tileHeight;
		      this.mapPixelWidth = (this.tileWidth * this.columns );
		      this.mapPixelHeight = (this.tileHeight * this.rows );

		      // Center the map horizontally and place it above the margins
		      this.homeY = this.offsetY = (viewHeight -(topMargin + bottomMargin + tileHeight*tileSize));
		      this.homeX = this.offsetX = (viewWidth -tileWidth*tileSize) / 2;
		      
		      try {
		      // The tileset image is rescaled to tilesInImage tiles in one row, so it must
		      // match the source tileset layout.
		      this.tileImage = ImageUtil.resize(this.tileImage, this.tileWidth * tilesInImage, this.tileHeight);
		   
		      	
		        // Any failure here leaves layer null, so later calls to setCell or draw would
		        // throw.
		        this.layer = new TiledLayer(this.columns, this.rows, this.tileImage, this.tileWidth, this.tileHeight);
		      }
		      catch (Exception e) {
		      	System.out.println("Exception in layout "+e);
		      }
		    
		  }
	public final void setLevel(int[][] level)
	{	try
		{	for(int i = 0; i < rows; i++)
			{	for(int j = 0; j < columns; j++)
				{	layer.setCell(j, i, level[i][j]);
				}
			}
			}
			catch (Exception e) {
				System.out.println("Exception in setLevel "+e);
			}//catch
			
	}//set cell
	
	public final void setCell(int col, int row, int index)
	{
		 layer.getCell(col, row); 
		 layer.setCell(col, row, index);
	}
	
	/**
	 * Returns -1 outside the map or on any error; callers treat negative values as off-map.
	 */
	public final int getCell(int col, int row){
		try{
			if ((row < 0) || (row >= rows) ||
					(col < 0) || (col >= columns))  {
						return -1;
					}
				return layer.getCell(col, row);
		}
		catch(Exception e){
			return -1;
			}
		}
	
	public final int getTileHeight()
	{	return tileHeight; 
	}
	
	public final int getTileWidth()
	{	return tileWidth; 
	}
	public final void draw(Graphics g)
	{	layer.setPosition(offsetX, offsetY);
		layer.paint(g); 
	}//Draw
	  public final void setMode(int mode)
	  {
	    this.mode = mode;
	    // MODE_BOTTOM scrolls to the map's bottom: the offset is negative by how far the map
	    // exceeds the view height, and becomes the new home.
	    if (this.mode == MODE_BOTTOM) {
	      this.offsetY =  (-(mapPixelHeight  - viewHeight));
	      this.homeY = offsetY;
	    }
	  }

	  public final int getStep() {
	    return this.step;
	  }
		//Restore the map position to the Home
	public final void restoreHome()
	{	offsetX = homeX;
		offsetY = homeY;
	}
		
		public final TiledLayer getLayer(){return layer;}
		public final int getHomeY(){return homeY;}
		public final int getHomeX(){return homeX;}
	
	private int homeX;
	private int homeY;
	   
}
