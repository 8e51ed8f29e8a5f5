/*
 * Stand-in for the ad SDK (see README): it never has an ad. Banners take no room and draw
 * nothing, and the full-screen slot is never loaded, so its caller goes straight on through
 * AdListener.onAdDismissed.
 */
package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public final class AdManager {

	public static int fullAdId = 0;

	public static AdManager create(MIDlet midlet, int width, int height, AdListener listener,
			Canvas canvas, boolean flag) {
		return new AdManager();
	}

	public int getTopHeight() {
		return 0;
	}

	public int getBottomHeight() {
		return 0;
	}

	public void paint(Graphics g, int x, int y) {
	}

	public void setFullScreenAd(boolean show) {
	}

	/** Returns false: no full-screen ad is ever loaded. */
	public boolean paintFullScreenAd(Graphics g) {
		return false;
	}

	public void setBannerFocus(boolean top, boolean bottom) {
	}

	public void keyPressed(int keyCode) {
	}

	public void pointerPressed(int x, int y) {
	}
}
