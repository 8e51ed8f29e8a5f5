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
			int count = 0, value = 0, c;
			boolean inNumber = false;
			while ((c = in.read()) != -1 || inNumber) {
				if (c >= '0' && c <= '9') {
					value = value * 10 + c - '0';
					inNumber = true;
				} else if (inNumber) {
					if (count < rows * cols) {
						level[count / cols][count % cols] = value;
					}
					count++;
					value = 0;
					inNumber = false;
				}
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return level;
	}
}
