/*
 * Loads each of the ten level files as an 18 x 18 map and feeds it to loadLevel. It checks that
 * each map has one player tile (11), that the player sprite starts on that tile's cell, and that
 * the built layer has one hole (12).
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.sensiblemobiles.DhoomThife.LevelLoader;

public class LevelFilesTest {

	@Test
	public void everyLevelLoadsWithOnePlayerAndOneExitHole() throws Exception {
		GameCanvas game = Emulator.levelMenu(1);
		for (int n = 1; n <= 10; n++) {
			int[][] level = new LevelLoader().load("/res/level/level_" + n + ".txt", 18, 18);
			game.loadLevel(level);
			int players = 0, holes = 0;
			for (int i = 0; i < 18; i++) {
				for (int j = 0; j < 18; j++) {
					if (level[i][j] == 11) {
						players++;
						assertEquals(i, game.player.getRow());
						assertEquals(j, game.player.getCol());
					}
					// Holes are counted in the tile layer that loadLevel builds, not in the codes
					// read from the file.
					holes += game.tileMap.getCell(j, i) == 12 ? 1 : 0;
				}
			}
			assertEquals("level " + n, 1, players);
			assertEquals("level " + n, 1, holes);
		}
	}
}
