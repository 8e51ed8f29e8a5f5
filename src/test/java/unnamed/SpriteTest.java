/*
 * Drives single moves, pushes and falls on small hand-built maps through the emulator's key and
 * tick calls, then checks sprite cells and tile codes. A move of one cell takes three ticks, so
 * the tick counts here are chosen as multiples of the moves they allow.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.Emulator.*;

import org.junit.Test;

public class SpriteTest {

	@Test
	public void thePlayerDigsThroughSandAndStopsAtAWall() throws Exception {
		GameCanvas game = running(level("Ps#"));
		// Twelve ticks would allow four moves, but the steel at column 2 stops the player after
		// one move, onto the sand it dug.
		hold(game, RIGHT, 12);
		assertEquals(1, game.player.getCol());
		assertEquals(11, game.tileMap.getCell(1, 0));
		assertEquals(0, game.tileMap.getCell(0, 0));
	}

	@Test
	public void aPushedBallFallsIntoTheHoleAndDownOnTheHoleThenFinishesTheLevel() throws Exception {
		GameCanvas game = running(level("Po..", "##.#", "#..#", "##H#", "####"));
		hold(game, RIGHT, 3);
		// The ball, pushed to column 2, drops through rows 1 and 2 into the hole at row 3: three
		// cells at three ticks each.
		tick(game, 12);
		assertNull(game.balls[0]);
		assertTrue(game.levelCleared);
		assertEquals("the hole stays", 12, game.tileMap.getCell(2, 3));
		hold(game, RIGHT, 3);
		// Three cells down from column 2 bring the player onto the hole, and DOWN held there ends
		// the level.
		hold(game, DOWN, 9);
		assertEquals(game.stateLevelUp, GameCanvas.gameState);
	}

	@Test
	public void takingTheKeyOpensEveryDoor() throws Exception {
		GameCanvas game = running(level("Pk.D", "...D"));
		// A single move onto the key clears the doors in both rows, not only the door ahead.
		hold(game, RIGHT, 4);
		assertEquals(0, game.tileMap.getCell(3, 0));
		assertEquals(0, game.tileMap.getCell(3, 1));
	}

	@Test
	public void aBombPushedOffALedgeExplodesWhereItLandsAndClearsAllButSteel() throws Exception {
		GameCanvas game = running(level("Pb...", "##...", ".....", ".B.BB", ".B#BB"));
		hold(game, RIGHT, 3);
		// The bomb falls from row 0 to row 3 at column 2, with steel below, so the blast covers
		// columns 1 to 3 and rows 2 to 4.
		tick(game, 12);
		assertNull(game.bombs[0]);
		int[][] cleared = { { 1, 3 }, { 3, 3 }, { 1, 4 }, { 3, 4 } };
		for (int i = 0; i < cleared.length; i++) {
			assertEquals(0, game.tileMap.getCell(cleared[i][0], cleared[i][1]));
		}
		assertEquals(2, game.tileMap.getCell(2, 4));
		assertEquals("outside the blast", 1, game.tileMap.getCell(4, 4));
	}

	@Test
	public void aStoneLandingOnABombSetsOffTheBigBlast() throws Exception {
		GameCanvas game = running(level("PS", "##.BBBBBBB", "..b", "..#"));
		hold(game, RIGHT, 3);
		// The stone falls one cell to row 1 at column 2 and lands on the bomb; the blast then
		// reaches six cells right, to column 8, and leaves column 9.
		tick(game, 6);
		assertNull(game.stones[0]);
		assertEquals("six cells right", 0, game.tileMap.getCell(8, 1));
		assertEquals(1, game.tileMap.getCell(9, 1));
	}

	@Test
	public void aStoneDroppedOntoTheEnemyKillsIt() throws Exception {
		GameCanvas game = running(level("SPS.#", "###.#", "##.E#", "##..#", "#####"));
		// The push sends the stone at column 2 over the open shaft at column 3 and down onto the
		// enemy, while the stone at column 0 stays put.
		hold(game, RIGHT, 3);
		tick(game, 30);
		assertNull("the second stone counts too", game.stones[1]);
		assertNotNull(game.stones[0]);
		assertEquals(3, game.lives);
		assertEquals(game.stateRunning, GameCanvas.gameState);
	}

	@Test
	public void theEnemyTouchingThePlayerCostsALife() throws Exception {
		GameCanvas game = running(level("S", "#", "..P", "...", "..E"));
		// Stops at the first tick that costs a life, at most eight, so the four ticks that follow
		// fall inside the blast's five.
		for (int i = 0; i < 8 && game.lives == 3; i++) {
			tick(game, 1);
		}
		assertEquals(2, game.lives);
		assertEquals(game.stateRunning, GameCanvas.gameState);
		tick(game, 4);
		assertTrue("the life-lost panel leaves the blast its five ticks", game.showExplosion);
	}

	@Test
	public void aTappedPushAfterABallPushAndAStepDownMovesTheStone() throws Exception {
		GameCanvas game = running(level("Po...", ".sS..", "#####"));
		// Each move is one tick with the key down and two with it up, so the move must finish its
		// three ticks after the key is released.
		hold(game, RIGHT, 1);
		tick(game, 2);
		hold(game, DOWN, 1);
		tick(game, 2);
		hold(game, RIGHT, 1);
		tick(game, 2);
		// The ball rests on the stone, the step down digs the sand, and the last push moves the
		// stone from column 2 to column 3.
		assertEquals(3, game.stones[0].getCol());
		assertEquals(4, game.tileMap.getCell(3, 1));
	}

	@Test
	public void aHeldFireKeyMovesNobody() throws Exception {
		GameCanvas game = running(level("P"));
		hold(game, DOWN, 1);
		// The one-tick DOWN move finishes during the nine FIRE ticks, which start no move of their
		// own, so the player ends one row down.
		hold(game, FIRE, 9);
		assertEquals(1, game.player.getRow());
		assertEquals(0, game.player.getCol());
	}
}
