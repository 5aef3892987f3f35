/*
 * Stand-in for the 3D engine's group (the engine, a renderer, is not rebuilt): a container that
 * keeps the objects added to it.
 */
package wildtangent.webdriver;

import java.util.Vector;

public class WTGroup extends WTContainer
{
	public Vector	children = new Vector();

	public void addObject(WTContainer child) {
		children.addElement(child);
	}
}
