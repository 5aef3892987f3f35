/*
 * Stand-in for the 3D engine's camera (the engine, a renderer, is not rebuilt): a container that
 * keeps the drops (flat bitmaps laid over the view) added to it, in order; nothing is drawn.
 */
package wildtangent.webdriver;

import java.util.Vector;

public class WTCamera extends WTContainer
{
	public Vector	drops = new Vector();

	public WTDrop addDrop(WTBitmap bitmap) {
		return addDrop(bitmap, false);
	}

	public WTDrop addDrop(WTBitmap bitmap, boolean mode) {
		WTDrop drop = new WTDrop(bitmap, mode);
		drops.addElement(drop);
		return drop;
	}

	public void removeDrop(WTDrop drop) {
		drops.removeElement(drop);
	}
}
