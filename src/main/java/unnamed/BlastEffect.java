package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The blast drawn over the 3 x 3 tiles whose top-left corner is x, y.
 */
public final class BlastEffect {

	private int x, y;

	public BlastEffect(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public final void paint(Graphics g) {
		// Read on every paint. With 16-pixel tiles the outer circle is 48 pixels across.
		int size = GameCanvas.instance.tileMap.getTileWidth() * 3;
		g.setColor(0xff6000);
		g.fillArc(x, y, size, size, 0, 360);
		g.setColor(0xffff00);
		g.fillArc(x + size / 4, y + size / 4, size / 2, size / 2, 0, 360);
	}
}
