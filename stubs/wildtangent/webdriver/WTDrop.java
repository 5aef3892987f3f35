/*
 * Stand-in for the 3D engine's drop (the engine, a renderer, is not rebuilt): a bitmap laid over a
 * camera's view; it keeps its bitmap, the flag it was added with, its position, size and
 * visibility. It starts at the bitmap's size.
 */
package wildtangent.webdriver;

public class WTDrop
{
	public WTBitmap	bitmap;
	public boolean	mode;
	public int	x, y, width, height;
	public boolean	visible = true;

	WTDrop(WTBitmap b, boolean m) {
		bitmap = b;
		mode = m;
		width = b.getWidth();
		height = b.getHeight();
	}

	public void setPosition(int newX, int newY) {
		x = newX;
		y = newY;
	}

	public void setSize(int w, int h) {
		width = w;
		height = h;
	}

	public void setVisible(boolean v) {
		visible = v;
	}
}
