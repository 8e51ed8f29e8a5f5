package com.sensiblemobiles.DhoomThife;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class DhoomThife extends MIDlet {

	/** The running MIDlet. */
	public static DhoomThife midlet;
	/** Handed to the ad SDK; nothing else reads it. */
	public static boolean isRFWP;
	/** 1 while MainMenu's full-screen ad slot runs: GameCanvas then hands a dismissal to the menu. */
	public int fulladSkipAction;

	protected void startApp() {
		// Set before callMainCanvas: the MainMenu constructor passes DhoomThife.midlet to
		// AdManager.create.
		midlet = this;
		// startApp runs again after a pause. The menu is built only on the first start, so a
		// resumed game keeps its screen.
		if (Display.getDisplay(this).getCurrent() == null) {
			callMainCanvas();
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	/** True only on that phone, which has a Back command: elsewhere GameCanvas draws its back images. */
	public static boolean isNokiaAsha501() {
		// The property may be absent, which gives null, so it is checked before startsWith.
		String platform = System.getProperty("microedition.platform");
		return platform != null && platform.startsWith("Nokia501");
	}

	public void callMainCanvas() {
		Display.getDisplay(this).setCurrent(new MainMenu());
	}
}
