package com.sensiblemobiles.DhoomThife;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.GameCanvas;

/**
 * The level cells, five a row; only those up to the unlocked level can be chosen. The unlocked
 * level is kept in a RecordStore.
 */
public class LevelMenu {

	private static final String STORE = "unlocked";
	private static final int PER_ROW = 5;

	/** The level last chosen, from 0. */
	public int selectedIndex;
	private int cursor;
	private int levelCount;
	/**
	 * Read once, before the constructor body runs. A level unlocked later shows only in a new
	 * LevelMenu.
	 */
	private int unlocked = getUnlockedLevel();
	private int screenWidth, screenHeight;
	private int rows, cols;
	private int cellSize;

	/** rows and cols are the size of the map that a level file holds. */
	public LevelMenu(int screenWidth, int screenHeight, int rows, int cols, int levels) {
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.rows = rows;
		this.cols = cols;
		// Leaves one cell of spare width. On 176 pixels, cells are 29 wide and the grid starts at
		// (176 - 145) / 2 = 15.
		cellSize = screenWidth / (PER_ROW + 1);
		setLevelCount(levels);
	}

	public void setLevelCount(int levelCount) {
		this.levelCount = levelCount;
	}

	public int getCursorIndex() {
		return cursor;
	}

	private int cellX(int index) {
		return (screenWidth - PER_ROW * cellSize) / 2 + (index % PER_ROW) * cellSize;
	}

	private int cellY(int index) {
		// Rows of cells, rounded up: 10 levels give 2, 11 give 3. The grid is centred vertically.
		int lines = (levelCount + PER_ROW - 1) / PER_ROW;
		return (screenHeight - lines * cellSize) / 2 + (index / PER_ROW) * cellSize;
	}

	public void paint(Graphics g) {
		for (int i = 0; i < levelCount; i++) {
			// unlocked counts from 1, so index i is open while i < unlocked.
			g.setColor(i < unlocked ? 0x2060c0 : 0x505050);
			g.fillRect(cellX(i) + 2, cellY(i) + 2, cellSize - 4, cellSize - 4);
			g.setColor(i == cursor ? 0xffff00 : 0xffffff);
			g.drawRect(cellX(i) + 1, cellY(i) + 1, cellSize - 3, cellSize - 3);
			// The baseline is half a font height below the cell's middle, which centres the
			// number.
			g.drawString(Integer.toString(i + 1), cellX(i) + cellSize / 2, cellY(i) + cellSize / 2 + g.getFont().getHeight() / 2,
					Graphics.BOTTOM | Graphics.HCENTER);
		}
	}

	/** The arrows move the cursor; Fire starts the level under it. */
	public void keyPressed(int keyCode) {
		// -3 left, -4 right, -1 up, -2 down, -5 Fire. Left and right run on across row ends.
		if (keyCode == -3 && cursor > 0) {
			cursor--;
		} else if (keyCode == -4 && cursor < levelCount - 1) {
			cursor++;
		} else if (keyCode == -1 && cursor >= PER_ROW) {
			cursor -= PER_ROW;
		} else if (keyCode == -2 && cursor + PER_ROW < levelCount) {
			cursor += PER_ROW;
		} else if (keyCode == -5) {
			choose(cursor);
		}
	}

	/** A tap on a cell starts that level. */
	public void pointerPressed(int x, int y) {
		for (int i = 0; i < levelCount; i++) {
			// Cells never overlap, so at most one matches a tap.
			if (x >= cellX(i) && x < cellX(i) + cellSize && y >= cellY(i) && y < cellY(i) + cellSize) {
				cursor = i;
				choose(i);
			}
		}
	}

	/** Loads and starts level index + 1, unless it is locked. */
	private void choose(int index) {
		// A locked cell keeps the cursor where it is but starts nothing.
		if (index >= unlocked) {
			return;
		}
		selectedIndex = index;
		// load takes cols before rows. File numbers start at 1: index 0 loads level_1.txt.
		GameCanvas.instance.loadLevel(new LevelLoader().load("/res/level/level_" + (index + 1) + ".txt", cols, rows));
		GameCanvas.gameState = 1; // running
	}

	/** The highest level that can be chosen: 1 while none is kept. */
	public static int getUnlockedLevel() {
		try {
			RecordStore store = RecordStore.openRecordStore(STORE, true);
			try {
				// Record IDs start at 1. The level is kept as decimal text in that one record.
				return store.getNumRecords() == 0 ? 1 : Integer.parseInt(new String(store.getRecord(1)));
			} finally {
				// finally closes the store on the return path too.
				store.closeRecordStore();
			}
		} catch (RecordStoreException e) {
			return 1;
		}
	}

	/**
	 * Writes level as given, whether it is lower or higher than the stored one.
	 */
	public static void setUnlockedLevel(int level) {
		try {
			RecordStore store = RecordStore.openRecordStore(STORE, true);
			byte[] data = Integer.toString(level).getBytes();
			// The first write adds record 1 and later writes replace it, so the store never holds
			// more than one record.
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}
}
