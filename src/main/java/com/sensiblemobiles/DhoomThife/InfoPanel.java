/*
 * Paints a black box with a white border and draws its text inside it, three pixels in, in the
 * small system font. Words fill a line until the next word would pass width - 6. A new line or the
 * end of the text draws the line at once; paint uses the size, position and text last set.
 */
package com.sensiblemobiles.DhoomThife;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** A box of text, wrapped at spaces and broken at new lines. */
public class InfoPanel {

	private int x, y, width, height;
	private String content = "";

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void paint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(x, y, width, height);
		g.setColor(0xffffff);
		g.drawRect(x, y, width - 1, height - 1);
		g.setClip(x, y, width, height);
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		g.setFont(font);
		int lineY = y + 3;
		String line = "";
		int start = 0;
		// The <= lets the end of the text take one more pass: for "a\n", the second pass finds an
		// empty word and draws an empty line.
		while (start <= content.length()) {
			int end = start;
			while (end < content.length() && content.charAt(end) != ' ' && content.charAt(end) != '\n') {
				end++;
			}
			String word = content.substring(start, end);
			// Only a line that already holds a word can break, so a word wider than the box stays
			// whole and the clip cuts it off.
			if (line.length() > 0 && font.stringWidth(line + " " + word) > width - 6) {
				g.drawString(line, x + 3, lineY, Graphics.TOP | Graphics.LEFT);
				lineY += font.getHeight();
				line = "";
			}
			line = line.length() > 0 ? line + " " + word : word;
			if (end == content.length() || content.charAt(end) == '\n') {
				g.drawString(line, x + 3, lineY, Graphics.TOP | Graphics.LEFT);
				lineY += font.getHeight();
				line = "";
			}
			start = end + 1;
		}
	}
}
