package unnamed;

import java.lang.reflect.Field;
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.sensiblemobiles.DhoomThife.DhoomThife;
import com.sensiblemobiles.DhoomThife.LevelMenu;
import com.sensiblemobiles.DhoomThife.MainMenu;

/**
 * Runs the MIDlet headless in MicroEmulator, once for all tests, and plays it with the real key
 * and tick calls; MicroEmulator paints on each repaint, and the tests wait for it. A game's own
 * timer is stopped so that the tests tick it.
 */
final class Emulator {

	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	/** The states that GameCanvas keeps private. */
	static final int INTRO = 0, GAME_OVER = 2, COMPLETE = 5, PAUSED = 6;

	static void start() throws Exception {
		if (DhoomThife.midlet == null) {
			// Runs once per JVM, with RMS in memory, so an unlock lasts only for the run. All
			// tests share this MIDlet.
			Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", DhoomThife.class.getName() });
			waitFor(MainMenu.class);
		}
	}

	static Object current() {
		return Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
	}

	/** Waits until the display shows a screen of that class. */
	static Object waitFor(Class<?> screen) throws Exception {
		// Waits up to about five seconds (500 x 10 ms).
		for (int i = 0; i < 500 && !screen.isInstance(current()); i++) {
			Thread.sleep(10);
		}
		if (!screen.isInstance(current())) {
			throw new AssertionError("no " + screen.getSimpleName() + " shown");
		}
		return current();
	}

	/** From the main menu: Play, through the ad slot, to a new game's help panel. */
	static GameCanvas newGame() throws Exception {
		start();
		GameCanvas.gameState = INTRO; // as every way back to the main menu leaves it
		DhoomThife.midlet.callMainCanvas();
		waitFor(MainMenu.class);
		// A new MainMenu starts on Play, so Fire picks it.
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(FIRE);
		GameCanvas game = (GameCanvas) waitFor(GameCanvas.class);
		// Read by reflection, so the name must match GameCanvas's private field.
		Field timer = GameCanvas.class.getDeclaredField("gameTimer");
		timer.setAccessible(true);
		((Timer) timer.get(game)).cancel();
		game.serviceRepaints();
		return game;
	}

	/** A new game at the level menu, with the levels up to unlocked open. */
	static GameCanvas levelMenu(int unlocked) throws Exception {
		start();
		// Stored before the game starts, so the level menu reads this unlock.
		LevelMenu.setUnlockedLevel(unlocked);
		GameCanvas game = newGame();
		key(game, FIRE);
		return game;
	}

	/** A game running level 1, then the level given, loaded as the level menu loads one. */
	static GameCanvas running(int[][] level) throws Exception {
		GameCanvas game = levelMenu(1);
		// Fire starts level 1 under the cursor; loadLevel then swaps in the given map.
		key(game, FIRE);
		game.loadLevel(level);
		return game;
	}

	static void key(GameCanvas game, int key) {
		game.keyPressed(key);
		game.keyReleased(key);
		game.serviceRepaints();
	}

	/** Ticks of the game's timer, each with the repaint that it asks for. */
	static void tick(GameCanvas game, int ticks) {
		for (int i = 0; i < ticks; i++) {
			// Runs the timer's task directly, in place of the cancelled timer.
			new GameTickTask(game).run();
			game.serviceRepaints();
		}
	}

	/** Holds key down for ticks ticks; a move of one cell takes three. */
	static void hold(GameCanvas game, int key, int ticks) {
		game.keyPressed(key);
		game.serviceRepaints();
		tick(game, ticks);
		game.keyReleased(key);
	}

	/** Paints the game once more on an image of the screen's size. */
	static Image screen(GameCanvas game) {
		Image screen = Image.createImage(game.getWidth(), game.getHeight());
		game.paint(screen.getGraphics());
		return screen;
	}

	/** An 18 x 18 level, empty but for the rows given: # steel, B brick, s sand, S stone, o ball, b bomb, E enemy, k key, D door, P player, H hole. */
	static int[][] level(String... rows) {
		// Rows and columns that are not given stay 0, an empty cell.
		int[][] level = new int[18][18];
		for (int i = 0; i < rows.length; i++) {
			for (int j = 0; j < rows[i].length(); j++) {
				// The index is the tile code. indexOf finds the first '.', so code 10 cannot be
				// written. A character not listed gives -1.
				level[i][j] = ".B#sSobEkD.PH".indexOf(rows[i].charAt(j));
			}
		}
		return level;
	}
}
