package com.sensiblemobiles.DhoomThife;

import java.io.IOException;
import java.io.InputStream;

public class LevelLoader {

	/**
	 * Reads a level file: rows lines of cols tile codes separated by commas.
	 * @return the codes as [rows][cols]
	 */
	public int[][] load(String path, int cols, int rows) {
		int[][] level = new int[rows][cols];
		InputStream in = getClass().getResourceAsStream(path);
		try {
			// value is -1 between numbers. Any non-digit, including end of stream (-1), ends a
			// number, so a last code with no trailing comma is kept.
			int count = 0, value = -1, c;
			do {
				c = in.read();
				if (c >= '0' && c <= '9') {
					value = (value < 0 ? 0 : value * 10) + c - '0';
				} else if (value >= 0) {
					// Fills row by row. With 18 cols, the 20th code (count 19) goes to row 1, col
					// 1.
					level[count / cols][count % cols] = value;
					count++;
					value = -1;
				}
			} while (c != -1);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return level;
	}
}
