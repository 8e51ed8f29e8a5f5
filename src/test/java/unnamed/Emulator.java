package unnamed;

import java.lang.reflect.Field;
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.sensiblemobiles.DhoomThife.DhoomThife;
import com.sensiblemobiles.DhoomThife.MainMenu;

/**
 * Runs the MIDlet headless in MicroEmulator, once for all tests, and plays its screens with the
 * real key, tick and paint calls. A game's own timer is stopped so that the tests tick it.
 */
final class Emulator {

	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	/** The screen that the tests paint on. */
	static Image screen;
	static Graphics graphics;

	static DisplayAccess display() throws Exception {
		if (DhoomThife.midlet == null) {
			Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", DhoomThife.class.getName() });
			screen = Image.createImage(176, 220);
			graphics = screen.getGraphics();
			waitFor(MainMenu.class);
		}
		return MIDletBridge.getMIDletAccess(DhoomThife.midlet).getDisplayAccess();
	}

	/** Waits until the display shows a screen of that class, painting it meanwhile. */
	static Object waitFor(Class<?> screen) throws Exception {
		for (int i = 0; i < 500; i++) {
			Object current = Display.getDisplay(DhoomThife.midlet == null ? MIDletBridge.getCurrentMIDlet() : DhoomThife.midlet).getCurrent();
			if (screen.isInstance(current)) {
				return current;
			}
			if (current != null) {
				MIDletBridge.getMIDletAccess().getDisplayAccess().paint(graphics);
			}
			Thread.sleep(10);
		}
		throw new AssertionError("no " + screen.getSimpleName() + " shown");
	}

	/** Plays from the main menu: Play, through the ad slot, to a new game's intro. */
	static GameCanvas newGame() throws Exception {
		display();
		DhoomThife.midlet.callMainCanvas();
		waitFor(MainMenu.class);
		display().keyPressed(FIRE);
		GameCanvas game = (GameCanvas) waitFor(GameCanvas.class);
		Field timer = GameCanvas.class.getDeclaredField("gameTimer");
		timer.setAccessible(true);
		((Timer) timer.get(game)).cancel();
		return game;
	}

	/** A new game at the level menu, with levels up to unlocked open. */
	static GameCanvas levelMenu(int unlocked) throws Exception {
		com.sensiblemobiles.DhoomThife.LevelMenu.setUnlockedLevel(unlocked);
		GameCanvas game = newGame();
		game.paint(graphics);
		game.keyPressed(FIRE);
		return game;
	}

	/** A game running level 1, then the level given, loaded as the level menu loads one. */
	static GameCanvas running(int[][] level) throws Exception {
		GameCanvas game = levelMenu(1);
		game.keyPressed(FIRE);
		game.loadLevel(level);
		return game;
	}

	/** One tick of the game's timer, then the repaint that it asks for. */
	static void tick(GameCanvas game, int ticks) {
		for (int i = 0; i < ticks; i++) {
			new GameTickTask(game).run();
			game.paint(graphics);
		}
	}

	/** Holds key down for ticks ticks; a move of one cell takes three. */
	static void hold(GameCanvas game, int key, int ticks) {
		game.keyPressed(key);
		tick(game, ticks);
		game.keyReleased(key);
	}

	/** An 18 x 18 level, empty but for the rows given: # steel, B brick, s sand, S stone, o ball, b bomb, E enemy, k key, D door, P player, H hole. */
	static int[][] level(String... rows) {
		int[][] level = new int[18][18];
		for (int i = 0; i < rows.length; i++) {
			for (int j = 0; j < rows[i].length(); j++) {
				level[i][j] = ".B#sSobEkD.PH".indexOf(rows[i].charAt(j));
			}
		}
		return level;
	}
}
