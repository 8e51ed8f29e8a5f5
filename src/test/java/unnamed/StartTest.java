package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {

	@Test
	public void playLeadsFromTheMainMenuToTheHelpAndTheLevelMenu() throws Exception {
		GameCanvas game = Emulator.newGame();
		game.paint(Emulator.graphics);
		assertEquals(0, GameCanvas.gameState);
		int[] pixel = new int[1];
		Emulator.screen.getRGB(pixel, 0, 1, 169, 100, 1, 1);
		assertEquals("the help panel", 0x000000, pixel[0] & 0xffffff);
	}
}
