/*
 * Stand-in for the 3D engine's bitmap (the engine, a renderer, is not rebuilt): it has the size of
 * the image read or asked for and keeps its colours; text and rectangles are not drawn. It counts
 * as loaded from its creation until destroy().
 */
package wildtangent.webdriver;

public class WTBitmap
{
	int	width, height;
	boolean	loaded = true;
	public int[]	color, drawColor, textColor, textBkColor;

	WTBitmap(int w, int h) {
		width = w;
		height = h;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void destroy() {
		loaded = false;
	}

	public void setColor(int r, int g, int b) {
		color = new int[] {r, g, b};
	}

	public void setDrawColor(int r, int g, int b) {
		drawColor = new int[] {r, g, b};
	}

	public void setTextColor(int r, int g, int b) {
		textColor = new int[] {r, g, b};
	}

	public void setTextBkColor(int r, int g, int b) {
		textBkColor = new int[] {r, g, b};
	}

	public void setTextFace(String face) {
	}

	public void setTextProperties(int weight, int a, int b, int c, int d, int size) {
	}

	public void setTextItalic(int italic) {
	}

	public void drawText(int x, int y, String text) {
	}

	public void drawFillRect(int x, int y, int w, int h) {
	}
}
