/*
 * Stand-in for the 3D engine's stage (the engine, a renderer, is not rebuilt): the group at the
 * root of the scene, with its background colour; it hands out cameras.
 */
package wildtangent.webdriver;

public class WTStage extends WTGroup
{
	public int[]	bgColor;

	public void setBGColor(int r, int g, int b) {
		bgColor = new int[] {r, g, b};
	}

	public WTCamera createCamera() {
		return new WTCamera();
	}
}
