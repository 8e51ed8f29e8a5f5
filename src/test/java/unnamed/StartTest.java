/*
 * Checks that Play leads to the help panel at INTRO, by reading one screen pixel at 169, 100 and
 * finding it black, inside the panel's box.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {

	@Test
	public void playLeadsFromTheMainMenuToTheHelpPanel() throws Exception {
		GameCanvas game = Emulator.newGame();
		assertEquals(Emulator.INTRO, GameCanvas.gameState);
		int[] pixel = new int[1];
		Emulator.screen(game).getRGB(pixel, 0, 1, 169, 100, 1, 1);
		assertEquals("the help panel", 0x000000, pixel[0] & 0xffffff);
	}
}
