package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageUtil {

	/** Returns percent per cent of total. */
	public static int percent(int total, int percent) {
		// Integer division rounds down: 30 per cent of 176 gives 52.
		return (total * percent) / 100;
	}

	/** Returns a nearest-neighbour copy of image, width x height pixels, alpha kept. */
	public static Image resize(Image image, int width, int height) {
		int srcWidth = image.getWidth();
		int srcHeight = image.getHeight();
		int[] src = new int[srcWidth * srcHeight];
		image.getRGB(src, 0, srcWidth, 0, 0, srcWidth, srcHeight);
		int[] dst = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Scaling 240 source pixels down to 176: x 100 reads source x 136.
				dst[y * width + x] = src[(y * srcHeight / height) * srcWidth + x * srcWidth / width];
			}
		}
		// true keeps the alpha channel of the copied pixels.
		return Image.createRGBImage(dst, width, height, true);
	}
}
