package com.sensiblemobiles.DhoomThife;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import smapps.AdListener;
import smapps.AdManager;
import unnamed.GameCanvas;
import unnamed.ImageUtil;

/** Play or Exit, chosen with Up, Down and Fire, or a tap. */
public class MainMenu extends Canvas implements AdListener {

	/** Drawn behind the menu and behind GameCanvas's screens. */
	public static Image backgroundImage;
	/** The device has pointer events: GameCanvas then draws and reads its arrow buttons. */
	public static boolean touchControls;
	/** The menu: GameCanvas hands it an ad's dismissal while fulladSkipAction is 1. */
	public static AdListener adListener;

	private String[] items = { "Play", "Exit" };
	private int selected;
	private boolean adSlot;
	private AdManager adManager;
	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);

	public MainMenu() {
		setFullScreenMode(true);
		// Set before any GameCanvas is built, since GameCanvas reads it.
		touchControls = hasPointerEvents();
		adListener = this;
		// Needs DhoomThife.midlet, which startApp sets.
		adManager = AdManager.create(DhoomThife.midlet, getWidth(), getHeight(), this, this, DhoomThife.isRFWP);
		try {
			// Scaled once to this screen. If loading fails, backgroundImage keeps its old value,
			// which is null on the first start.
			backgroundImage = ImageUtil.resize(Image.createImage("/res/menu/background.png"), getWidth(), getHeight());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private int itemY(int index) {
		return getHeight() / 2 + index * font.getHeight() * 2;
	}

	protected void paint(Graphics g) {
		// While the ad slot runs, the menu itself is not drawn.
		if (adSlot) {
			// the full-screen ad before the game
			adManager.setFullScreenAd(true);
			// No ad to paint counts as dismissed, so Play goes straight on to the game.
			if (!adManager.paintFullScreenAd(g)) {
				onAdDismissed(AdManager.fullAdId);
			}
			return;
		}
		g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.setFont(font);
		for (int i = 0; i < items.length; i++) {
			g.setColor(i == selected ? 0xffff00 : 0xffffff);
			g.drawString(items[i], getWidth() / 2, itemY(i), Graphics.TOP | Graphics.HCENTER);
		}
	}

	protected void keyPressed(int keyCode) {
		// With two items, Up and Down both just switch between them.
		if (keyCode == -1 || keyCode == -2) {
			selected = (selected + 1) % items.length;
		} else if (keyCode == -5) {
			choose();
		}
		repaint();
	}

	protected void pointerPressed(int x, int y) {
		for (int i = 0; i < items.length; i++) {
			// Only y is tested, so a tap anywhere across an item's line picks it. The gap between
			// lines picks nothing.
			if (y >= itemY(i) && y < itemY(i) + font.getHeight()) {
				selected = i;
				choose();
			}
		}
		repaint();
	}

	private void choose() {
		if (selected == 0) {
			// Set before the slot starts, so a dismissal that GameCanvas gets is handed to this
			// menu.
			DhoomThife.midlet.fulladSkipAction = 1;
			// The game starts from the paint that the repaint after choose() brings.
			adSlot = true;
		} else {
			DhoomThife.midlet.notifyDestroyed();
		}
	}

	/** The end of the ad slot before the game: the game starts. */
	public void onAdDismissed(int adId) {
		adSlot = false;
		// A new GameCanvas each time. Only its static fields carry over from an earlier game.
		Display.getDisplay(DhoomThife.midlet).setCurrent(new GameCanvas(DhoomThife.midlet));
	}
}
