/*
 * Plays whole game flows through the emulator: the level menu, the pause keys, the clock, the end
 * of a level and the last level. It checks GameCanvas's static state and the unlock that LevelMenu
 * keeps in its record store.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.Emulator.*;

import org.junit.Test;

import com.sensiblemobiles.DhoomThife.LevelMenu;
import com.sensiblemobiles.DhoomThife.MainMenu;

public class FlowTest {

	@Test
	public void choosingLevelOneStartsItAtThePlayersStartAndALockedLevelStartsNothing() throws Exception {
		GameCanvas game = levelMenu(1);
		// With only level 1 open, level 2 is locked, so FIRE on it starts nothing and the state
		// stays at INTRO.
		key(game, RIGHT);
		key(game, FIRE);
		assertEquals(INTRO, GameCanvas.gameState);
		key(game, LEFT);
		key(game, FIRE);
		assertEquals(game.stateRunning, GameCanvas.gameState);
		assertEquals(1, game.player.getRow());
		assertEquals(1, game.player.getCol());
		assertEquals("the start tile is cleared", 0, game.tileMap.getCell(1, 1));
	}

	@Test
	public void finishingALevelShowsLevelUpLoadsTheNextAndKeepsTheUnlock() throws Exception {
		// The player stands right above the hole, with steel below it, so a single cell down,
		// which takes three ticks, ends the level.
		GameCanvas game = running(level("P", "H", "#"));
		hold(game, DOWN, 3);
		assertEquals(game.stateLevelUp, GameCanvas.gameState);
		tick(game, 20);
		assertEquals(game.stateRunning, GameCanvas.gameState);
		assertEquals("level 2's start", 15, game.player.getRow());
		// A new LevelMenu reads the unlock from the record store, so level 2 can now be chosen:
		// RIGHT moves the cursor to 1, and FIRE there sets selectedIndex to 1.
		LevelMenu menu = new LevelMenu(176, 220, 18, 18, 10);
		menu.keyPressed(RIGHT);
		menu.keyPressed(FIRE);
		assertEquals(1, menu.selectedIndex);
	}

	@Test
	public void theRightSoftKeyPausesTheLeftResumesAndTheRightOnPauseGoesBackToTheLevelMenu() throws Exception {
		GameCanvas game = levelMenu(1);
		key(game, FIRE);
		key(game, RIGHT_SOFT);
		assertEquals(PAUSED, GameCanvas.gameState);
		key(game, LEFT_SOFT);
		assertEquals(game.stateRunning, GameCanvas.gameState);
		// The first right soft key pauses; the second, pressed on the pause screen, goes back to
		// the level menu at INTRO.
		key(game, RIGHT_SOFT);
		key(game, RIGHT_SOFT);
		assertEquals(INTRO, GameCanvas.gameState);
		key(game, FIRE);
		assertEquals(game.stateRunning, GameCanvas.gameState);
	}

	@Test
	public void runningOutOfTimeOnTheLastLifeShowsGameOverAndTheRightSoftKeyThereTheMainMenu() throws Exception {
		GameCanvas game = levelMenu(1);
		key(game, FIRE);
		// With one life left and one unit of time, ten ticks are enough here for the clock to run
		// out and end the game.
		game.lives = 1;
		game.timeLeft = 1;
		tick(game, 10);
		assertEquals(GAME_OVER, GameCanvas.gameState);
		key(game, RIGHT_SOFT);
		waitFor(MainMenu.class);
	}

	@Test
	public void leavingLevelTenShowsGameComplete() throws Exception {
		GameCanvas game = levelMenu(10);
		// The cursor goes from 0 to 5 with DOWN, then to 9 with four RIGHTs, which is level 10.
		key(game, DOWN);
		for (int i = 0; i < 4; i++) {
			key(game, RIGHT);
		}
		key(game, FIRE);
		// The small map replaces level 10's map while selectedIndex stays 9, so finishing it means
		// leaving the last level.
		game.loadLevel(level("P", "H", "#"));
		hold(game, DOWN, 3);
		assertEquals(COMPLETE, GameCanvas.gameState);
	}
}
