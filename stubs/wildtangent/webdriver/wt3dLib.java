/*
 * Stand-in for the 3D engine's library object (the engine, a renderer, is not rebuilt): it makes
 * the engine's objects, nothing is drawn. Media files are read relative to the working directory
 * (the page's folder) and a missing one fails with its path. Its window is 640x480; switched to
 * full screen it has the size of the screen.
 */
package wildtangent.webdriver;

import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

public class wt3dLib
{
	boolean	fullScreen = false;

	public WTStage createStage() {
		return new WTStage();
	}

	public WTGroup createGroup() {
		return new WTGroup();
	}

	public WTContainer createContainer() {
		return new WTContainer();
	}

	public WTLight createLight(int type) {
		return new WTLight(type);
	}

	public WTBitmap createBlankBitmap(int width, int height) {
		return new WTBitmap(width, height);
	}

	public WTBitmap createBitmap(String file) {
		BufferedImage image = null;
		try {
			image = ImageIO.read(new File(file));
		} catch (Exception e) {
		}
		if (image == null) {
			throw new RuntimeException(file + ": no image can be read");
		}
		return new WTBitmap(image.getWidth(), image.getHeight());
	}

	public WTModel createModel(String file) {
		if (!new File(file).canRead()) {
			throw new RuntimeException(file + ": no model can be read");
		}
		return new WTModel(file);
	}

	/** Bins of the audio file that player names, played from now on; name and option are not used. */
	public WTVisualizer createAudioVisualizer(String name, String player, int bins, int option) {
		return new WTVisualizer(player, bins);
	}

	public void setFullScreen(boolean on) {
		fullScreen = on;
	}

	public int getWidth() {
		return fullScreen ? Toolkit.getDefaultToolkit().getScreenSize().width : 640;
	}

	public int getHeight() {
		return fullScreen ? Toolkit.getDefaultToolkit().getScreenSize().height : 480;
	}

	public void sleep(int milliseconds) {
		try {
			Thread.sleep(milliseconds);
		} catch (InterruptedException e) {
		}
	}

	public void outDebugString(String line) {
		System.out.println(line);
	}
}
