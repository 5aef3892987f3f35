/*
 * Stand-in for the 3D engine's light (the engine, a renderer, is not rebuilt): a container with
 * the light's type (0 ambient, 1 point) and colour.
 */
package wildtangent.webdriver;

public class WTLight extends WTContainer
{
	public int	type;
	public int[]	color;

	WTLight(int t) {
		type = t;
	}

	public void setColor(int r, int g, int b) {
		color = new int[] {r, g, b};
	}
}
