/*
 * Runs a grid-based action puzzle on one full-screen canvas, switching between an intro and level
 * menu, play, level-start, level-up, game-over, complete and paused screens by the static
 * gameState code. loadLevel reads an 18x18 grid of tile codes and turns player, ball, stone, bomb
 * and enemy codes into sprites placed at pixel positions counted from the map's home corner. In
 * the running state, paint draws the map, sprites and HUD and then calls updateGame, so the rules
 * advance once per repaint. Every level change, pause and lost life first sets nextState and
 * enters the level-start state, where a full-screen ad is shown; onAdDismissed then reads
 * nextState to choose the following screen. Key presses and taps end in keyPressed, and on-screen
 * buttons are mapped to key codes, so both kinds of input share one state path.
 */
package unnamed;

import com.sensiblemobiles.DhoomThife.DhoomThife;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements GameListener, CommandListener, smapps.AdListener, ActionListener {

    /**
     * Screen codes compared with gameState: 0 intro or level menu, 1 running, 2 game over, 3 level
     * start with a full-screen ad, 4 level up, 5 complete, 6 paused.
     */
    private int stateIntro = 0;
    int stateRunning = 1;
    private int stateGameOver = 2;
    int stateLevelStart = 3;
    int stateLevelUp = 4;
    private int stateComplete = 5;
    private int statePaused = 6;
    /**
     * When 1, the running screen is covered by the life-lost image; onAdDismissed sets it after a
     * lost life, and only the -7 path back to the main menu sets it to 0 again.
     */
    int lifeLost;
    // tile codes read from the level files
    private int tileStone = 4;
    /**
     * Each of these codes is compared against the raw level grid, not against the live tile layer.
     */
    private int tileBall = 5;
    private int tileBomb = 6;
    private int tileEnemy = 7;
    /**
     * Cells holding this code in levelMap are set to 0 in the tile layer once the player has
     * collected, which opens the way out.
     */
    private int tileDoor = 9;
    /**
     * Blasts from bombs and stones skip cells holding this code, so they never clear the player's
     * cell.
     */
    private int tilePlayer = 11;
    private boolean showIntro;
    private com.sensiblemobiles.DhoomThife.InfoPanel infoPanel = null;
    private int score;
    private com.sensiblemobiles.DhoomThife.LevelMenu levelMenu;


    
    /**
     * Static, so one screen code is shared by this class and by any code that reads it through the
     * class.
     */
    public static int gameState;
    private int mapRows;
    private int mapCols;
    private Timer gameTimer;
    public LevelMap tileMap;
    private Image backgroundImage;
    private Image backButtonImage;
    private Image pausedImage;
    private Image resumeImage;
    private int screenWidth;
    private int screenHeight;
    Walker player;
    private Image spriteSheet;
    private Image gameOverImage;
    private Image lifeOverImage;
    private Image levelUpImage;
    private Image gameCompleteImage;
    

    private Image menuBackImage;

    /**
     * Drops by one for each lost life handled in onAdDismissed; the -7 path to the main menu
     * resets it to 3.
     */
    int lives = 3;
    
    private com.sensiblemobiles.DhoomThife.LevelLoader levelLoader;
    
    /**
     * Indexed by currentLevel - 1; its ten entries match maxLevels, so level 10 loads index 9.
     */
    private String[] levelPaths = {
        "/res/level/level_1.txt",
        "/res/level/level_2.txt",
        "/res/level/level_3.txt",
        "/res/level/level_4.txt",
        "/res/level/level_5.txt",
        "/res/level/level_6.txt",
        "/res/level/level_7.txt",
        "/res/level/level_8.txt",
        "/res/level/level_9.txt",
        "/res/level/level_10.txt",
    };

    /**
     * Highest level the player may choose; read from LevelMenu, raised by one and stored back when
     * the last unlocked level is finished.
     */
    private int unlockedLevels = 1;
    private int currentLevel = 1;
    /**
     * Raw grid of the current level, kept so a lost life or a restart can rebuild the same level
     * and so door cells can be found again.
     */
    private int[][] levelMap;
    private int maxLevels = 10;

    
    private smapps.AdManager adManager;
    private DhoomThife midlet;
    int levelUpCount;
    int explosionCount;
    int lifeLostCount;
    private int menuIndex;
    /**
     * Static heights of the top and bottom ad bars, used to place the info panel and the touch
     * buttons clear of the ads.
     */
    private static int topBarHeight;
    private static int bottomBarHeight;
    public static GameCanvas instance;
    int lastKeyCode;
    private Image[] buttonImages;
    /**
     * Balls, stones and bombs live in fixed-size arrays; a null slot is empty and any code may
     * free a slot by setting it to null. The bombs array uses maxStones as its size.
     */
    int maxBalls = 20;
    BallWalker[] balls;
    StoneWalker[] stones;
    int maxStones = 20;
    boolean showExplosion;
    private int ballCount;
    boolean levelCleared;
    private PatrolSprite enemy;
    BombWalker[] bombs;
    private BlastEffect explosion;
    /**
     * Time granted to a level; updateGame sets it from the level number, and timeLeft is set back
     * to it whenever a level restarts or ends.
     */
    private int levelTime = 35;
    int timeLeft = this.levelTime;
    /**
     * Code for the screen to show once the full-screen ad closes: 1 paused, 2 level up, 3 game
     * over, 4 reload after a lost life; onAdDismissed sets it to -1 after use.
     */
    int nextState;
    private Command backCommand;
    /**
     * Counts bombs as they are placed and gives each new bomb its number; only a new canvas resets
     * it.
     */
    private int bombCounter;
    int clockTicks;
   
    /**
     * Builds the ad bars, info panel and level menu, loads and scales every shared image to the
     * screen size, builds the tile map and starts the game timer. Sprite arrays are allocated at
     * the end of the same try block.
     */
    public GameCanvas(DhoomThife midlet) 
{
  
        // Full-screen mode is switched on before the width and height are read, so the sizes below
        // cover the whole display.
        this.setFullScreenMode(true);
        GameCanvas.instance = this;
        this.screenWidth = this.getWidth();
        this.screenHeight = this.getHeight();
         
        this.midlet = midlet;
        // Every level grid is 18 columns by 18 rows; loadLevel and the blast loops walk these
        // bounds.
        this.mapCols = 18;
        this.mapRows = 18;
        infoPanel = new com.sensiblemobiles.DhoomThife.InfoPanel();
			// The canvas is passed twice as a listener, so ad events come back to this class, for
			// example onAdDismissed.
			adManager = smapps.AdManager.create(this.midlet, screenWidth, screenHeight, this, this, DhoomThife.isRFWP);
        topBarHeight = adManager.getTopHeight();
        bottomBarHeight = adManager.getBottomHeight();
        // Height left between the two ad bars, e.g. a 320 px screen with bars of 40 and 30 px
        // leaves 250 px; the info panel uses this minus 10.
        int availHeight = this.screenHeight- (topBarHeight+bottomBarHeight);

        // 96% width placed at 2% from the left leaves an equal 2% margin on each side, e.g. 230 px
        // wide at x 4 on a 240 px screen.
        infoPanel.setSize(ImageUtil.percent(screenWidth, 96), availHeight-10);
        
        infoPanel.setPosition(ImageUtil.percent(screenWidth, 2), topBarHeight+6);

       
        infoPanel.setContent(com.sensiblemobiles.DhoomThife.Constants.infoContent);

        levelMenu = new com.sensiblemobiles.DhoomThife.LevelMenu(screenWidth,screenHeight, mapRows, mapCols,maxLevels);
        levelMenu.setLevelCount(maxLevels);
        this.showIntro = true;
        unlockedLevels = com.sensiblemobiles.DhoomThife.LevelMenu.getUnlockedLevel();
        
        try {
            this.spriteSheet = Image.createImage("/res/game/sprite1.png");
            this.gameOverImage = Image.createImage("/res/game/gameover.png");
            // Overlay images are scaled to 60% by 20% of the screen and button images to 20% by
            // 12%; on 240x320 that gives 144x64 and 48x38, since integer division drops the
            // fraction.
            this.gameOverImage = ImageUtil.resize(this.gameOverImage, (this.screenWidth * 60) / 100, (this.screenHeight * 20) / 100);
             this.lifeOverImage = Image.createImage("/res/game/lifeOver.png");
            this.lifeOverImage = ImageUtil.resize(this.lifeOverImage, (this.screenWidth * 60) / 100, (this.screenHeight * 20) / 100);
            this.levelUpImage = Image.createImage("/res/game/levelUp.png");
            this.levelUpImage = ImageUtil.resize(this.levelUpImage, (this.screenWidth * 60) / 100, (this.screenHeight * 20) / 100);
            this.menuBackImage = Image.createImage("/res/menu/back.png");
            this.menuBackImage = ImageUtil.resize(this.menuBackImage, (this.screenWidth * 20) / 100, (this.screenHeight * 12) / 100);
            this.backgroundImage = Image.createImage("/res/game/background.png");
            this.backgroundImage = ImageUtil.resize(this.backgroundImage, this.screenWidth, this.screenHeight);
            this.backButtonImage = Image.createImage("/res/game/back.png");
            this.backButtonImage = ImageUtil.resize(this.backButtonImage, (this.screenWidth * 20) / 100, (this.screenHeight * 12) / 100);
            this.pausedImage = Image.createImage("/res/game/paused.png");
            this.pausedImage = ImageUtil.resize(this.pausedImage, (this.screenWidth * 60) / 100, (this.screenHeight * 20) / 100);
            this.resumeImage = Image.createImage("/res/game/Sresume.png");
            this.resumeImage = ImageUtil.resize(this.resumeImage, (this.screenWidth * 20) / 100, (this.screenHeight * 12) / 100);
            this.gameCompleteImage = Image.createImage("/res/game/gamecomp.png");
            this.gameCompleteImage = ImageUtil.resize(this.gameCompleteImage, (this.screenWidth * 60) / 100, (this.screenHeight * 20) / 100);

  Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
       
  
  
// On a 320x240 landscape screen the map gets a square area as wide as the screen is high; every
// other screen gives it the full width and the height above the bottom ad bar.
if(screenWidth == 320 && screenHeight == 240)
  {
        this.tileMap = new LevelMap(getHeight(), getHeight(), this.mapCols, this.mapRows, 18, this, this.spriteSheet, 12);
  
  }
  else
  {
        this.tileMap = new LevelMap(getWidth(), getHeight() - adManager.getBottomHeight(), this.mapCols, this.mapRows, 18, this, this.spriteSheet, 12);
  }
        this.tileMap.setMode(LevelMap.MODE_BOTTOM);
        // The timer starts here, before any level is loaded; startTimer does nothing if a timer is
        // already running.
        this.startTimer();

        
        levelLoader = new com.sensiblemobiles.DhoomThife.LevelLoader(); 

        // The array must exist before loadImages fills it.
        buttonImages = new Image[4];
        loadImages();
        balls = new BallWalker[maxBalls];
        stones = new StoneWalker[maxStones];
        bombs = new BombWalker[maxStones];

        }catch (IOException ioe) {
            ioe.printStackTrace();
        }
        // On the device picked by this check, a BACK command replaces the on-screen back image
        // that paint otherwise draws bottom right.
        if (DhoomThife.isNokiaAsha501()) {
          backCommand = new Command("BACK", Command.BACK, 1);
          this.addCommand(backCommand);
          this.setCommandListener(this);
}

    }

    /**
     * Loads the four touch buttons 1.png to 4.png into slots 0 to 3 and scales each to 13% by 10%
     * of the screen; a failed file leaves only its own slot null and the others still load.
     */
    private void loadImages() {
        for (int i = 0; i < 4; i++) {
            try {
                buttonImages[i] = Image.createImage("/res/game/" + (i + 1) + ".png");
                buttonImages[i] = ImageUtil.resize(buttonImages[i], (screenWidth * 13) / 100, (screenHeight * 10) / 100);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    
/**
 * Empties every sprite slot, then walks the grid row by row: player, ball, stone and bomb codes
 * become sprites at their cell's pixel position and their cells are zeroed; a second pass places
 * the first enemy found. The same grid then goes to the tile map, and player and enemy cells are
 * zeroed again.
 */
public final void loadLevel(int[][] level) {
      
        this.levelMap = level;
        {
            for (int ballIndex = 0; ballIndex < this.maxBalls; ++ballIndex) {
                if (this.balls[ballIndex] == null) {
                    continue;
                }
                this.balls[ballIndex] = null;
            }
        }
        for (int stoneIndex = 0; stoneIndex < this.maxStones; ++stoneIndex) {
            if (this.stones[stoneIndex] == null) {
                continue;
            }
            this.stones[stoneIndex] = null;
        }
        {
            for (int bombIndex = 0; bombIndex < this.maxStones; ++bombIndex) {
                if (this.bombs[bombIndex] == null) {
                    continue;
                }
                this.bombs[bombIndex] = null;
            }
        }
       
        this.enemy = null;
        // The home corner is reset before it is read, so the pixel positions below start from the
        // map origin on every load.
        this.tileMap.restoreHome();

        // Pixel position of the cell being scanned: dx moves one tile width per column and returns
        // to home at each new row, dy moves one tile height per row. With home (0, 40) and 13 px
        // tiles, row 2 column 3 sits at (39, 66).
        int dx = this.tileMap.getHomeX();
        int dy = this.tileMap.getHomeY();
        int tileHeight = this.tileMap.getTileHeight();
        
        int tileWidth = this.tileMap.getTileWidth();

        for (int i = 0; i < mapRows; i++) {
            for (int j = 0; j < this.mapCols; j++) {
                // i is the row and j the column; setCell takes (column, row) while the sprite
                // constructors take (row, column).
                if (level[i][j] == tilePlayer) {
                    try {
                        this.tileMap.setCell(j, i, 0);
                        this.player = new Walker(dx, dy, i, j, this, screenWidth, screenHeight);
                        this.player.setTiles(this.tileMap.getLayer());
                        this.player.setMapCols(this.mapCols);
                        this.player.setCellsDown(1);
                        this.player.setCellsAcross(1);
                        this.player.setSpacing(this.tileMap.getTileHeight());
                        this.player.setMapRows(this.mapRows);
                        Image image = Image.createImage("/res/game/player.png");
                        // The player sheet is 12 frames side by side, so the image is scaled to 12
                        // tile widths by one tile height, e.g. 156x13 for 13 px tiles, and cut
                        // into 12 frames.
                        image = ImageUtil.resize(image, this.player.getCellsAcross() * this.tileMap.getTileWidth() * 12, this.player.getCellsDown() * this.tileMap.getTileHeight());
                        this.player.setImage(image, 12, 1);
                        // Speed is tile width divided by the map step with integer division, e.g.
                        // 13 / 4 gives 3; the step is also the move limit.
                        this.player.setSpeed(this.tileMap.getTileWidth() / this.tileMap.getStep());
                        this.player.setMoveLimit(this.tileMap.getStep());
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                } else if (level[i][j] == tileBall) {
                    // A ball takes the first free slot and the loop stops there; if all 20 slots
                    // are full, the ball is skipped and its cell is not zeroed.
                    for (int ballIndex = 0; ballIndex < this.maxBalls; ++ballIndex) {
                        if (this.balls[ballIndex] != null) {
                            continue;
                        }
                        try {
                            this.tileMap.setCell(j, i, 0);

                            this.balls[ballIndex] =
                                new BallWalker(dx, dy, i, j, this, this.screenWidth, this.screenHeight);
                            this.balls[ballIndex].setTiles(this.tileMap.getLayer());
                            this.balls[ballIndex].setMapCols(this.mapCols);
                            this.balls[ballIndex].setCellsDown(1);
                            this.balls[ballIndex].setCellsAcross(1);
                            this.balls[ballIndex].setSpacing(this.tileMap.getTileHeight());
                            this.balls[ballIndex].setMapRows(this.mapRows);
                         Image image = Image.createImage("/res/game/ball.png");
                        // The ball sheet holds two frames side by side, so it is scaled to two
                        // tile widths.
                        image = ImageUtil.resize(image, this.balls[ballIndex].getCellsAcross() * this.tileMap.getTileWidth() * 2, this.balls[ballIndex].getCellsDown() * this.tileMap.getTileHeight());
                        this.balls[ballIndex].setImage(image, 2, 1);
                            this.balls[ballIndex].setSpeed(this.tileMap.getTileWidth() / this.tileMap.getStep());
                            this.balls[ballIndex].setMoveLimit(this.tileMap.getStep());
                            // Counted only after the ball's image has loaded.
                            ++this.ballCount;
                            break;
                            
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                } else if (level[i][j] == tileStone) {
                    // Stones fill the first free slot the same way as balls, with one single-frame
                    // image.
                    for(int j1 = 0; j1 < this.maxStones; ++j1) {
            if (this.stones[j1] != null) {
               continue;
            }

                    try {

                        this.tileMap.setCell(j, i, 0);

                        this.stones[j1] = new StoneWalker(dx, dy, i, j, this, this.screenWidth, this.screenHeight);
                        
                        this.stones[j1].setTiles(this.tileMap.getLayer());
                        this.stones[j1].setMapCols(this.mapCols);
                        this.stones[j1].setCellsDown(1);
                        this.stones[j1].setCellsAcross(1);
                        this.stones[j1].setSpacing(this.tileMap.getTileHeight());
                        this.stones[j1].setMapRows(this.mapRows);
                        Image image = Image.createImage("/res/game/stone.png");
                        image = ImageUtil.resize(image, this.stones[j1].getCellsAcross() * this.tileMap.getTileWidth() , this.stones[j1].getCellsDown() * this.tileMap.getTileHeight());
                        this.stones[j1].setImage(image, 1, 1);
                        this.stones[j1].setSpeed(this.tileMap.getTileWidth() / this.tileMap.getStep());
                        this.stones[j1].setMoveLimit(this.tileMap.getStep());
                        break;
                    } catch (IOException ioe) {
                        ioe.printStackTrace();

            }
                    }

                } else if (level[i][j] == tileBomb) {
                  for (int k = 0; k < this.maxStones; ++k) {
            if (this.bombs[k] != null) {
               continue;
            }

                        // The counter rises before the image is loaded, so a bomb whose image
                        // fails still takes a number.
                        this.bombCounter++;

            try {

                        this.tileMap.setCell(j, i, 0);

               this.bombs[k] = new BombWalker(dx, dy, i, j, this, this.screenWidth, this.screenHeight, this.bombCounter);
                        this.bombs[k].setTiles(this.tileMap.getLayer());
                        this.bombs[k].setMapCols(this.mapCols);
                        this.bombs[k].setCellsDown(1);
                        this.bombs[k].setCellsAcross(1);
                        this.bombs[k].setSpacing(this.tileMap.getTileHeight());
                        this.bombs[k].setMapRows(this.mapRows);
                        Image image = Image.createImage("/res/game/bomb.png");
                        image = ImageUtil.resize(image, this.bombs[k].getCellsAcross() * this.tileMap.getTileWidth() , this.bombs[k].getCellsDown() * this.tileMap.getTileHeight());
                        this.bombs[k].setImage(image, 1, 1);
                        this.bombs[k].setSpeed(this.tileMap.getTileWidth() / this.tileMap.getStep());
                        this.bombs[k].setMoveLimit(this.tileMap.getStep());
                        break;
                        
            } catch (IOException ioe) {
               ioe.printStackTrace();
                    
            }
                    }
                }
                // Advances for every cell, whatever its code, so positions stay in step with the
                // column index.
                dx += tileWidth;
                
            }
            dy += tileHeight;
            dx = this.tileMap.getHomeX();
            
        }
        dx = this.tileMap.getHomeX();
        dy = this.tileMap.getHomeY();
        // Second pass so that the enemy is built after the player; its image size below is read
        // from the player. Only the first enemy cell in reading order becomes a sprite, and the
        // rest are zeroed by removeSpawnTiles.
        for (int k = 0; k < this.mapRows; ++k) {
            for (int i1 = 0; i1 < this.mapCols; ++i1) {
                if (level[k][i1] == this.tileEnemy && this.enemy == null) {
                    try {
                        this.tileMap.setCell(i1, k, 0);
                        this.enemy = new PatrolSprite(dx, dy, k, i1);
                        this.enemy.resetRowSpan(1);
                        this.enemy.resetColSpan(1);
                        // The enemy starts moving in direction 3 and is confined to the whole
                        // canvas.
                        this.enemy.direction = 3;
                        this.enemy.setTiles(this.tileMap.getLayer());
                        this.enemy.setColumns(this.mapCols);
                        this.enemy.setRows(this.mapRows);
                        this.enemy.setBounds(this.getWidth(), this.getHeight());
                        this.enemy.start(true);

                        // the enemy image is sized like the player
                        Image image = Image.createImage("/res/game/enemy.png");
                        image = ImageUtil.resize(image, this.player.getCellsAcross() * this.tileMap.getTileWidth(), this.player.getCellsDown() * this.tileMap.getTileHeight());
                        this.enemy.loadImage(image, 1, 1);
                        // Same speed formula as the other sprites, tile width divided by step.
                        this.enemy.setSpeed(this.tileMap.getTileWidth() / this.tileMap.getStep());
                        break;
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                dx += tileWidth;
            }
            dy += tileHeight;
            dx = this.tileMap.getHomeX();
        }
        // removeSpawnTiles runs after setLevel so player and enemy cells hold 0 in the tile layer
        // whatever setLevel wrote.
        this.tileMap.setLevel(level);
        removeSpawnTiles(level);
    }
/**
 * Applies the game rules once per running repaint: drops finished balls, opens doors, moves to the
 * next level at the exit, and resolves bomb blasts, stone blasts and enemy contact. A level change
 * or a lost life sets gameState and returns or stops further changes, so paint shows the new state
 * on its next call.
 */
private void updateGame() {

        
        // A ball whose current cell reads 12 is removed from play.
        for(int i = 0; i < maxBalls; i++) {
            if(balls[i] != null && balls[i].getCurrentCell() == 12) {
                balls[i] = null;
            }
        }
        // The count is checked inside the loop, so it can only equal maxBalls on the last pass,
        // when all 20 slots are empty.
        int emptyCount = 0;
        for(int i = 0; i < maxBalls; i++) {
            if(balls[i] == null) {
                emptyCount++;
            }
            if(emptyCount == maxBalls) {
                levelCleared = true;
            }
        }
        // Time per level: level 1 gets 35, levels 2 to 5 get 40, levels 6 to 10 get 60; the value
        // is used the next time timeLeft is reset.
        if(currentLevel == 1) {
            levelTime = 35;
        } else if(currentLevel > 1 && currentLevel <= 5) {
            levelTime = 40;
        } else if(currentLevel >= 6 && currentLevel <= 10) {
            levelTime = 60;
        }
        // On levels 3 and 4 the cleared flag is set on every frame, whatever the ball count.
        if(currentLevel == 4 || currentLevel == 3) {
            levelCleared = true;
        }

        
        // Runs once per collection: every door cell in the raw grid is zeroed in the tile layer,
        // then the flag is cleared.
        if(player.collected) {
            for(int k = 0; k < mapRows; k++) 
            {
                for(int k1 = 0; k1 < mapCols; k1++) 
                {
                    if(levelMap[k][k1] == tileDoor) 
                    {
                        tileMap.setCell(k1, k, 0);
                    }
                }
            }
            player.collected = false;
        }



 
        // Finishing a level unlocks the next one only when the finished level is the highest
        // unlocked. Example: unlocked 3, current 3 gives unlocked 4, current 4, and 4 is stored.
        // Replaying level 1 with 3 unlocked just moves to level 2. Finishing level 10 takes the
        // else branch, current becomes 11 and the game is complete.
        if(player.atExit) 
        {
               unlockedLevels = com.sensiblemobiles.DhoomThife.LevelMenu.getUnlockedLevel();

                levelMenu = new com.sensiblemobiles.DhoomThife.LevelMenu(screenWidth,
            screenHeight, mapRows, mapCols, maxLevels);
            if (unlockedLevels < maxLevels && currentLevel == unlockedLevels) 
                {
                unlockedLevels += 1;

                currentLevel = currentLevel + 1;
                com.sensiblemobiles.DhoomThife.LevelMenu.setUnlockedLevel(
                    unlockedLevels);
            } 
                else 
                {
                currentLevel = currentLevel + 1;
                if (currentLevel > maxLevels) {
                    gameState = stateComplete;
                    return;
                }
            }

            // currentLevel is at most 10 here, so the path index stays within the ten entries.
            levelMap = levelLoader.load(levelPaths[currentLevel - 1], mapCols,
            mapRows);
            loadLevel(levelMap);
            removeSpawnTiles(levelMap);

             // Goes through the ad screen; nextState 2 then shows level up and resets timeLeft.
             gameState = stateLevelStart;
            nextState = 2;
            // Time left is added to the score before onAdDismissed resets it, e.g. finishing with
            // 12 left adds 12.
            score += timeLeft;
                levelCleared = false;
            return;
        }

        
     // a triggered bomb clears the 3x3 cells around it
     for(int k = 0; k < maxStones; k++) 
     {
            if(bombs[k] != null && bombs[k].triggered) 
            {

                // The 3x3 area starts one row up and one column left of the bomb, e.g. a bomb at
                // row 5, column 7 clears rows 4 to 6 and columns 6 to 8; cells holding 2 or the
                // player code are kept.
                int row = bombs[k].getRow()-1;
                int col = bombs[k].getCol()-1;
        
                for(int i = 0; i < 3; i++) {
                    for(int j = 0; j < 3; j++) {
                        if(tileMap.getCell(col, row) != 2 && tileMap.getCell(col, row) != tilePlayer) {
                            tileMap.setCell(col, row, 0);
                        }
                 
                        col = col + 1;
                    }
                    row = row + 1;
                   col = bombs[k].getCol()-1;
                }
        
                // The blast image is placed one tile up and left of the bomb, at the corner of the
                // cleared area.
                explosion = new BlastEffect(bombs[k].getX()-tileMap.getTileWidth(), bombs[k].getY()-tileMap.getTileHeight());
                bombs[k].triggered = false;

                bombs[k] = null;

                showExplosion = true;
            }
        }
       
        for(int i = 0; i < maxStones; i ++) 
        {
            if(stones[i] != null) 
            {
                // A triggered stone clears an area 3 rows down by 7 columns right from its own
                // cell, e.g. row 5, column 2 clears rows 5 to 7 and columns 2 to 8, keeping cells
                // holding 2, 8 or the player code.
                if(stones[i].triggered) 
                {

                    int row = stones[i].getRow();
                    int col = stones[i].getCol();
                    
                    for(int j = 0; j < 3; j++) 
                    {
                        for(int l = 0; l < 7; l++) 
                        {
                            if(tileMap.getCell(col, row) != 2 && tileMap.getCell(col, row) != 8 && tileMap.getCell(col, row) != tilePlayer) 
                            {
                                tileMap.setCell(col, row, 0);
                            }
                          
                            col = col + 1;
                        }
                        row = row + 1;
                       col = stones[i].getCol();
                    }

                    explosion = new BlastEffect(stones[i].getX()-tileMap.getTileWidth(), stones[i].getY()-tileMap.getTileHeight());

                    stones[i].triggered = false;
                    
                    showExplosion = true;
                    
                    // Every stone slot, this one included, is emptied, and every bomb slot except
                    // index 0.
                    for(int m = 0; m < maxStones; m++) 
                    {
                        if(bombs[m] != null && m != 0) 
                        {
                            bombs[m] = null;
                        }
                        if(stones[m] != null) 
                        {
                            stones[m] = null;
                        }
                    }
                }
            
              // A stone touching the enemy clears 3x3 cells down and right of the stone, with the
              // same kept codes, then removes both the enemy and that stone.
              if(enemy != null && stones[i] != null && stones[i].getSprite().collidesWith(enemy.getSprite(), true)) 
                {
                  
                    int row = stones[i].getRow();
                    int col = stones[i].getCol();
                
                    for(int l = 0; l < 3; l++) 
                    {
                        for(int j = 0; j < 3; j++) 
                        {
                            if(tileMap.getCell(col, row) != 2 && tileMap.getCell(col, row) != 8 && tileMap.getCell(col, row) != tilePlayer) 
                            {
                                tileMap.setCell(col, row, 0);
                            }
                         
                            col = col + 1;
                        }
                        row = row + 1;
                       col = stones[i].getCol();
                    }
        
                    explosion = new BlastEffect(stones[i].getX()-tileMap.getTileWidth(), stones[i].getY()-tileMap.getTileHeight());
                    
                 
                    stones[i].triggered = false;
                    
                    showExplosion = true;
                    enemy = null;
                    stones[i] = null;
                  
                }
        
                // Runs inside the occupied-stone block, so it is checked once per occupied stone
                // slot and not when every stone slot is empty. On contact it clears 3x3 cells from
                // the player's cell, keeping codes 2 and 8, and removes the player.
                if(enemy != null && player != null && player.getSprite().collidesWith(enemy.getSprite(), true)) {
                     
                    int row = player.getRow();
                    int col = player.getCol();

                    for(int l = 0; l < 3; l++) 
                    {
                        for(int j = 0; j < 3; j++) 
                        {
                            if(tileMap.getCell(col, row) != 2 && tileMap.getCell(col, row) != 8) {
                                tileMap.setCell(col, row, 0);
                            }
                          
                            col = col + 1;
                        }
                        row = row + 1;
                       col = player.getCol();
                    }

                    explosion = new BlastEffect(player.getX()-tileMap.getTileWidth(), player.getY()-tileMap.getTileHeight());
                    

                    player = null;
                    showExplosion = true;
                    gameState = stateLevelStart;
                     // With 2 or more lives, nextState 4 reloads the level and takes one life;
                     // with 1 life left, nextState 3 ends the game.
                     if(lives > 1) 
                     {
                      nextState = 4;
                    } 
                     else 
                     {
                      nextState = 3;
                    }
                }
            }
        }
    

}

    /**
     * Draws the background and then the screen for the current gameState; in the running state it
     * also calls updateGame after drawing, so each repaint is one game step.
     */
    protected final void paint(Graphics g) {

        // Marks the full-screen ad as belonging to this canvas; onAdDismissed hands off to the
        // main menu only when this value is 1.
        DhoomThife.midlet.fulladSkipAction = 2;
        g.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);

        if (gameState == stateIntro) {

            // Starts a new timer if the -7 path cancelled the old one; otherwise it does nothing.
            startTimer();
            currentLevel = 1;
            if(showIntro)
             {
                g.drawImage(com.sensiblemobiles.DhoomThife.MainMenu.backgroundImage, screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

                infoPanel.paint(g);
                // Restores a full-screen clip after the info panel paints, so the prompt near the
                // bottom can be drawn.
                g.setClip(0, 0, screenWidth, screenHeight);
                g.drawString("Press any key / touch", screenWidth / 2, this.screenHeight - adManager.getBottomHeight() - 5, Graphics.BOTTOM | Graphics.HCENTER);

            }
            else{
                g.setColor(0xffffff);
                levelMenu.paint(g);

            }
           adManager.paint(g, 0, 0);
            adManager.setFullScreenAd(false);
            if(!DhoomThife.isNokiaAsha501())
            {
                // Back image at the bottom-right corner; pointerPressed tests the same rectangle.
                g.drawImage(menuBackImage, screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
            }

        } else if (gameState == stateRunning) {

            // Draw order is map, enemy, player, stones, balls, bombs, blast, so each later layer
            // is drawn over the earlier ones.
            startTimer();
            tileMap.draw(g);
            if (enemy != null) {
                enemy.paint(g);
            }
            if (player != null) {
                player.paint(g);
            }
            for (int i = 0; i < maxStones; i++) {
                if (stones[i] != null) {
                    stones[i].paint(g);
                }
            }
            for (int i = 0; i < maxBalls; i++) {
                if (balls[i] != null) {
                    balls[i].paint(g);
                }
            }

            for (int i = 0; i < maxStones; i++) {
                if (bombs[i] != null) {
                    bombs[i].paint(g);
                }
            }

            if (showExplosion && explosion != null) {
                explosion.paint(g);
            }

            // HUD in two rows 15 px apart just below the top ad bar: score and level on the left,
            // time and lives on the right.
            g.setColor(0xffffff);
            g.drawString("Score:" + score, 0, adManager.getTopHeight(), Graphics.TOP | Graphics.LEFT);
            g.drawString("Life:" + lives, screenWidth, adManager.getTopHeight() + 15, Graphics.TOP | Graphics.RIGHT);
            g.drawString("Level:" + currentLevel, 0, adManager.getTopHeight() + 15, Graphics.TOP | Graphics.LEFT);
            g.drawString("Time:" + timeLeft, screenWidth, adManager.getTopHeight(), Graphics.TOP | Graphics.RIGHT);
            adManager.paint(g, 0, 0);
            adManager.setFullScreenAd(false);

            if(!DhoomThife.isNokiaAsha501())
            {
                g.drawImage(menuBackImage, screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
            }

            // Button 0 sits directly above button 1 at the center bottom; buttons 2 and 3 sit left
            // and right of that column, raised by half a button height so they straddle both rows.
            // pointerPressed uses the same rectangles.
            if (com.sensiblemobiles.DhoomThife.MainMenu.touchControls) {
                bottomBarHeight = adManager.getBottomHeight();
                g.drawImage(buttonImages[0], this.screenWidth / 2, this.screenHeight - bottomBarHeight - buttonImages[0].getHeight(), Graphics.HCENTER | Graphics.BOTTOM);
                g.drawImage(buttonImages[1], this.screenWidth / 2, this.screenHeight - bottomBarHeight, Graphics.HCENTER | Graphics.BOTTOM);
                g.drawImage(buttonImages[2], (this.screenWidth / 2) - buttonImages[2].getWidth() / 2, this.screenHeight - (bottomBarHeight + buttonImages[2].getHeight() / 2), Graphics.BOTTOM | Graphics.RIGHT);
                g.drawImage(buttonImages[3], (this.screenWidth / 2) + buttonImages[3].getWidth() / 2, this.screenHeight - (bottomBarHeight + buttonImages[3].getHeight() / 2), Graphics.BOTTOM | Graphics.LEFT);

            }


            // After a lost life the whole scene is covered by the background and the life-lost
            // image, with the ad bars drawn again on top.
            if (lifeLost == 1) {
                
                g.drawImage(backgroundImage, 0, 0, Graphics.LEFT | Graphics.TOP);
                g.drawImage(lifeOverImage, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            adManager.paint(g, 0, 0);
        }

              // Runs after drawing, so rule changes made here appear on the next repaint.
              updateGame(); 
             // currentLevel beyond 10 shows the complete screen.
             if(currentLevel >= (maxLevels + 1)) {
                gameState = stateComplete;
                return;
            }

        } else if (gameState == stateLevelStart) {
           // If no full-screen ad can be painted, the dismiss handler runs at once, so the move to
           // nextState happens without an ad.
           adManager.setFullScreenAd(true);
          boolean loaded = adManager.paintFullScreenAd(g);
            if(!loaded)
            {
               onAdDismissed(smapps.AdManager.fullAdId);
            }
        } else if (gameState == stateGameOver) {
   
            g.drawImage(com.sensiblemobiles.DhoomThife.MainMenu.backgroundImage, screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            g.drawImage(gameOverImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            if(!DhoomThife.isNokiaAsha501())
            {
                // Back button placed 5 px below the overlay's height past the screen center and 10
                // px from the right edge; pointerPressed hit-tests the same spot.
                g.drawImage(backButtonImage, screenWidth - 10, screenHeight / 2 + gameOverImage.getHeight() + 5, Graphics.TOP | Graphics.RIGHT);
            }
        adManager.paint(g, 0, 0);
            adManager.setFullScreenAd(false);
        }
        else if (gameState == stateLevelUp) {
          
            g.drawImage(com.sensiblemobiles.DhoomThife.MainMenu.backgroundImage, screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            g.drawImage(levelUpImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        adManager.paint(g, 0, 0);
            adManager.setFullScreenAd(false);

        } 
        else if (gameState == stateComplete) {
           
            g.drawImage(com.sensiblemobiles.DhoomThife.MainMenu.backgroundImage, screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            g.drawImage(gameCompleteImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            if(!DhoomThife.isNokiaAsha501())
            {
                // Uses the game-over image height; both overlays are scaled to the same 60% by 20%
                // size.
                g.drawImage(backButtonImage, screenWidth - 10, screenHeight / 2 + gameOverImage.getHeight() + 5, Graphics.TOP | Graphics.RIGHT);
            }
        adManager.paint(g, 0, 0);
            adManager.setFullScreenAd(false);

        } 
        else if (gameState == statePaused) {
            
            g.drawImage(com.sensiblemobiles.DhoomThife.MainMenu.backgroundImage, screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            g.drawImage(pausedImage, this.screenWidth / 2, this.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
         adManager.paint(g, 0, 0);
            adManager.setFullScreenAd(false);

            // Resume sits at the bottom-left and back at the bottom-right, matching the paused hit
            // areas in pointerPressed.
            g.drawImage(resumeImage, 0, (screenHeight), Graphics.LEFT | Graphics.BOTTOM);
            if(!DhoomThife.isNokiaAsha501())
            {
                g.drawImage(menuBackImage, screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
            }
    }
    }

    /**
     * Handles a key per screen, then applies -7 and -6 in any screen, passes every key to the ad
     * manager and repaints. Taps reach here as the same codes.
     */
    protected final void keyPressed(int keyCode) {
        if (gameState == stateRunning) {
            lastKeyCode = keyCode;
            // In play, -1 moves ad focus to the top banner and -2 to the bottom one; -5 leaves
            // focus as it is and any other key clears it.
            player.startMove(keyCode);
            if(keyCode == -1) {
                adManager.setBannerFocus(true, false);
            }
            else if(keyCode == -2) {
                adManager.setBannerFocus(false, true);
            }
            else if(keyCode != -5) {
                adManager.setBannerFocus(false, false);
            }
        } else if (gameState == stateIntro) {
            // The first key only closes the info panel; later keys go to the level menu, whose
            // selection index plus 1 becomes the current level.
            if (showIntro) {
                showIntro = false;
            } else {

                 levelMenu.keyPressed(keyCode);
            currentLevel = levelMenu.selectedIndex + 1; 

        
            }
             int cursorIndex ;
                cursorIndex = levelMenu.getCursorIndex();
                // A menu cursor past index 8 focuses the bottom banner and one at 0 or below
                // focuses the top banner.
                if (cursorIndex > 8) {
                adManager.setBannerFocus(false, true);
                } else if (cursorIndex <= 0) {
                adManager.setBannerFocus(true, false);
                } else {
               adManager.setBannerFocus(false, false);

                }
                
        } 
        else if(gameState == stateLevelStart)
            {
                adManager.keyPressed(keyCode);
            }
        else if (gameState == stateGameOver || gameState == statePaused || gameState == stateComplete) {
            // menuIndex cycles 1 to 3 and wraps both ways: up from 1 gives 3, down from 3 gives 1.
            // Index 1 focuses the top banner, 3 the bottom banner and 2 leaves focus unchanged.
            if (keyCode == -1) {
                if (menuIndex <= 1) {
                    menuIndex = 3;
                } else {
                    menuIndex--;
                }
                if (menuIndex == 1) {
                  adManager.setBannerFocus(true, false);

                } else if (menuIndex == 2) {
                } else if (menuIndex == 3) {
                adManager.setBannerFocus(false, true);

                } else {
                adManager.setBannerFocus(false, false);
                }
            } else if (keyCode == -2) {
                if (menuIndex >= 3) {
                    menuIndex = 1;
                } else {
                    menuIndex++;
                }
                if (menuIndex == 1) {
                  adManager.setBannerFocus(true, false);

                } else if (menuIndex == 2) {
                } else if (menuIndex == 3) {
                  adManager.setBannerFocus(false, true);

                } else {
                  adManager.setBannerFocus(false, false);
                }
            }
        }
        // -7 means back: in play it goes through the ad screen to pause (nextState 1); when paused
        // it returns to the level menu at level 1 with score 0 and rebuilds the last grid;
        // anywhere else it stops the timer, resets lives, score and time, and hands control to the
        // main canvas.
        if (keyCode == -7) {
            if (gameState == stateRunning) {
                gameState = stateLevelStart;
                nextState = 1;
            } else if (gameState == statePaused) {
                gameState = stateIntro;

                score = 0;
                timeLeft = levelTime;
                currentLevel = 1;
                loadLevel(levelMap);
            }
            else {
                // stop the game and return to the main menu
                gameState = stateIntro;
                System.out.println("call logo");
                if (gameTimer != null) {
                    gameTimer.cancel();
                    gameTimer = null;
                }
                timeLeft = levelTime;
                lifeLost = 0;
                lives = 3;
                score = 0;
                explosion = null;
                DhoomThife.midlet.callMainCanvas();
            }


        } 
        else if (keyCode == -6) {
            // -6 resumes only from pause and makes sure the timer is running again.
            if (gameState == statePaused) {
                gameState = stateRunning;
                startTimer();
            }
        }
       
        adManager.keyPressed(keyCode);
        repaint();
    }

    /**
     * Clears the held key so nothing reads a key as still held after release.
     */
    protected final void keyReleased(int keyCode) {
        lastKeyCode = 0;
    }

    /**
     * Turns taps into the same key codes keyPressed uses, testing the back, resume and arrow
     * button rectangles drawn by paint; a tap on one of these returns at once, otherwise every tap
     * also reaches the ad manager and triggers a repaint.
     */
    protected final void pointerPressed(int x, int y) {
        if(gameState == stateIntro)
        {
              // In the menu screen -7 takes the else branch of keyPressed, so a tap on back
              // returns to the main canvas with a full reset.
              if (y > screenHeight - menuBackImage.getHeight() && y < screenHeight && x > screenWidth - menuBackImage.getWidth() && x < screenWidth) {
                keyPressed(-7);
                adManager.setBannerFocus(false, false);
                return;
            }
                if(showIntro)
                {
                    showIntro = false;
                }
                else
                {
                 levelMenu.pointerPressed(x, y);
                 currentLevel = levelMenu.selectedIndex + 1;

                }
        }
        // The back rectangle uses the same formula as paint: y from H/2 + overlay height + 5 down
        // by the button height, x within the button width left of screenWidth - 10.
        if (!DhoomThife.isNokiaAsha501() && (gameState == stateGameOver || gameState == stateComplete)) {
            if (y > ((screenHeight / 2 + gameOverImage.getHeight() + 5)) && y < ((screenHeight / 2 + gameOverImage.getHeight() + 5) + backButtonImage.getHeight())
                    && x < screenWidth - 10 && x > (screenWidth - 10 - backButtonImage.getWidth())) {
                keyPressed(-7);
                return;
            }
        }
        if(gameState == statePaused )
        {
            // Only taps in the bottom strip as tall as the resume image count; the left part
            // resumes and the right part goes back.
            if (y > (screenHeight-resumeImage.getHeight()) && y < (screenHeight)) 
            {
               if (x > 0 && x < resumeImage.getWidth()) 
               {
                   keyPressed(-6);
                   return;
               }
               else if (x > screenWidth - menuBackImage.getWidth() && x < screenWidth) {

                keyPressed(-7);
                return;
            }
            
        }
  
  }
        if(gameState == stateLevelStart)
        {
        adManager.pointerPressed(x, y);
        }

        if(gameState == stateRunning) 
        {



      
            // Taps in the top or bottom ad bar move focus to that banner unless they fall in the
            // back image's column; taps elsewhere clear focus.
            if (y > 0 && y < adManager.getTopHeight()) 
            {
                if (x > 0 && x < screenWidth - menuBackImage.getWidth()) 
                {
                    adManager.setBannerFocus(true, false);
                }
            } 
            else if (y > screenHeight - adManager.getBottomHeight() && y < screenHeight) 
            {
                if (x > 0 && x < screenWidth - menuBackImage.getWidth()) 
                {
                    adManager.setBannerFocus(false, true);
                }
            } 
            else 
            {
               adManager.setBannerFocus(false, false);

            }


            if (y > screenHeight - menuBackImage.getHeight() && y < screenHeight && x > screenWidth - menuBackImage.getWidth() && x < screenWidth) {
                keyPressed(-7);
                return;
            }
            // on-screen arrow buttons map to the direction keys
            if (y < (screenHeight - (bottomBarHeight + buttonImages[0].getHeight())) && y > (screenHeight - (bottomBarHeight + (buttonImages[0].getHeight() << 1))) && x < ((this.screenWidth / 2) + buttonImages[0].getWidth() / 2) && x > ((this.screenWidth / 2) - buttonImages[0].getWidth() / 2)) {
                // Example with a 320 px screen, 50 px bottom bar and 32 px buttons: y 206 to 238
                // is up (-1), 238 to 270 is down (-2), and the side buttons cover 222 to 254 for
                // -3 and -4. Borders are excluded because every test is strict.
                keyPressed(-1);
            } else if (y < (screenHeight - bottomBarHeight) && y > (screenHeight - (bottomBarHeight + buttonImages[0].getHeight())) && x < ((this.screenWidth / 2) + buttonImages[0].getWidth() / 2) && x > ((this.screenWidth / 2) - buttonImages[0].getWidth() / 2)) {
                keyPressed(-2);
            } else if (y < (screenHeight - (bottomBarHeight + (buttonImages[2].getHeight() / 2))) && y > (screenHeight - (bottomBarHeight + (buttonImages[2].getHeight() / 2) + buttonImages[2].getHeight())) && x < ((this.screenWidth / 2) - buttonImages[2].getWidth() / 2) && x > ((this.screenWidth / 2) - (buttonImages[2].getWidth() / 2) - buttonImages[2].getWidth())) {
               keyPressed(-3);
            } else if (y < (screenHeight - (bottomBarHeight + (buttonImages[2].getHeight() / 2))) && y > (screenHeight - (bottomBarHeight + (buttonImages[2].getHeight() / 2) + buttonImages[2].getHeight())) && x > ((this.screenWidth / 2) + buttonImages[3].getWidth() / 2) && x < ((this.screenWidth / 2) + buttonImages[2].getWidth() / 2 + buttonImages[3].getWidth())) {
                keyPressed(-4);

            }

        }

         adManager.pointerPressed(x, y);
         repaint();


    }

    /**
     * Clears the held key on release, but only in play.
     */
    protected final void pointerReleased(int x, int y) {
        super.pointerReleased(x, y);
        if (gameState == stateRunning) {
            lastKeyCode = 0;
        }
    }

    /**
     * Drag events are ignored.
     */
    protected final void pointerDragged(int x, int y) {
    }

    /**
     * Keeps at most one timer; the task runs at once and then every 100 ms. The -7 path cancels
     * and nulls the timer so a later call can start a fresh one.
     */
    private void startTimer() {
        if (gameTimer == null) {
            gameTimer = new Timer();
            gameTimer.schedule(new GameTickTask(this), 0, 100);
        }
    }



    /**
     * Zeroes every player and enemy cell of the given grid in the tile layer, since those are
     * drawn as sprites, not as tiles.
     */
    private void removeSpawnTiles(int[][] level) {
        for (int i = 0; i < mapRows; i++) {
            for (int j = 0; j < mapCols; j++) {
                if (level[i][j] == tilePlayer || level[i][j] == tileEnemy) {
                    tileMap.setCell(j, i, 0);
                }
            }
        }
    }


    /**
     * Finishes the move started in the level-start state once the full-screen ad closes or could
     * not be shown, picking the screen from nextState; when the ad belongs to the main menu, the
     * call is passed to that listener instead.
     */
    public final void onAdDismissed(int adId) 
   {
             if(DhoomThife.midlet.fulladSkipAction == 1)
            { 
              com.sensiblemobiles.DhoomThife.MainMenu.adListener.onAdDismissed(adId);
              return;
            } 
        if (nextState == 1) {
            gameState = statePaused;
        } else if (nextState == 2) {
            gameState = stateLevelUp;
            timeLeft = levelTime;

        } else if (nextState == 3) {
            gameState = stateGameOver;
        } else if (nextState == 4) {
            lifeLost = 1;
            timeLeft = levelTime;
            if (lives != 0) {
                lives--;
            } else {
                lives = 3;

            }
            levelCleared = false;
            loadLevel(levelMap);
            removeSpawnTiles(levelMap);
            gameState = stateRunning;
        }
        // Reset so a second dismissal changes no state and only repaints.
        nextState = -1;
      repaint();
    }

    /**
     * Lets other objects request a repaint; in play each repaint also runs one updateGame step.
     */
    public final void refresh() {
    repaint();
    }

    /**
     * The BACK command behaves exactly like key -7.
     */
    public final void commandAction(Command command, Displayable displayable) 
    {
        if(command == backCommand)
        {
        keyPressed(-7);
        }
    }

}
