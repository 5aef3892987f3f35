/*
 * Stand-in for the 3D engine's model (the engine, a renderer, is not rebuilt): it keeps the file
 * it was read from, its colour, material and texture; nothing is drawn.
 */
package wildtangent.webdriver;

public class WTModel
{
	public String	file;
	public int[]	color;
	public float[]	material;
	public WTBitmap	texture;

	WTModel(String f) {
		file = f;
	}

	public void setColor(int r, int g, int b) {
		color = new int[] {r, g, b};
	}

	public void setMaterial(int r, int g, int b, float power, int sr, int sg, int sb) {
		material = new float[] {r, g, b, power, sr, sg, sb};
	}

	public void setTexture(WTBitmap t) {
		texture = t;
	}
}
