/*
 * Stand-in for the 3D engine's container (the engine, a renderer, is not rebuilt): it keeps the
 * model attached to it, its position and its orientation; nothing is drawn.
 */
package wildtangent.webdriver;

public class WTContainer
{
	public WTModel	model;
	public float[]	position = new float[3];
	public float[]	orientation = new float[4];

	public void attach(WTModel m) {
		model = m;
	}

	public void setPosition(float x, float y, float z) {
		position = new float[] {x, y, z};
	}

	public void setOrientation(float x, float y, float z, float angle) {
		orientation = new float[] {x, y, z, angle};
	}
}
