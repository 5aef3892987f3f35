/*
 * Tests of the applet's jobs, each through Check or Main as the page stand-in starts them from
 * web/: the integrity check, loading, PARAM errors, the F and H keys, shut-down, and the parts and
 * head dancing to a WAV written here (a loud tone in the top band for a second, then silence).
 */
import static org.junit.Assert.*;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import wildtangent.webdriver.WTBitmap;

public class MainTest
{
	/**
	 * Written once before any test runs; every load passes this path as the Player PARAM.
	 */
	static String	wav;
	AppletPage	page;

	@BeforeClass
	public static void writeWav() throws Exception {
		// The buffer holds four seconds of 16-bit mono (rate × 2 bytes × 4). Only the first rate
		// samples, one second, get the tone, and the rest stay zero as silence.
		float rate = 11025;
		byte[] data = new byte[(int) rate * 2 * 4];
		for (int i=0; i<rate; i++) {
			// The amplitude is 26000 of 32767, about 0.79 of full scale, so the tone stays well
			// inside the visualizer's 60 dB range.
			short v = (short) (26000 * Math.sin(2 * Math.PI * 4200 * i / rate));
			// Each sample is stored low byte first, matching the signed little-endian format given
			// to AudioInputStream.
			data[2 * i] = (byte) v;
			data[2 * i + 1] = (byte) (v >> 8);
		}
		File file = File.createTempFile("tone", ".wav");
		file.deleteOnExit();
		// The length is counted in frames, and a 16-bit mono frame is 2 bytes.
		AudioInputStream in = new AudioInputStream(new ByteArrayInputStream(data), new AudioFormat(rate, 16, 1, true, false), data.length / 2);
		AudioSystem.write(in, AudioFileFormat.Type.WAVE, file);
		wav = file.getPath();
	}

	@After
	public void close() {
		if (page != null) {
			page.close();
		}
	}

	/**
	 * Closing the previous page first stops its applet's thread, so a test that opens two pages
	 * does not leave one running.
	 */
	void open(String... args) throws Exception {
		close();
		page = new AppletPage(args);
	}

	Main load(String param) throws Exception {
		open("Main", "Player=" + wav, param);
		Main m = (Main) page.applet;
		// This waits at most 500 × 10 ms, five seconds, for the applet's thread to finish
		// loadAllObjects.
		for (int i=0; !m.loaded && i<500; i++) {
			Thread.sleep(10);
		}
		assertTrue(m.loaded);
		return m;
	}

	void press(Main m, int key) {
		// The event is dispatched through the applet's key listeners, so it reaches
		// ioClass.keyPressed and then KeyDown.
		m.dispatchEvent(new KeyEvent(m, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
	}

	@Test
	public void checkIntegrityFindsTheEngine() throws Exception {
		open("Check");
		assertEquals(Boolean.TRUE, page.call("CheckIntegrity"));
	}

	@Test
	public void loadsTheScene() throws Exception {
		Scene s = load("").scene;
		assertEquals("Atomic", page.status);
		assertTrue(s.MainGroup.children.contains(s.headContainer));
		for (int i=0; i<9; i++) {
			assertTrue(s.MainGroup.children.contains(s.partArray[i].Container));
			assertSame(s.partArray[i].Model, s.partArray[i].Container.model);
		}
		int[] textured = {0, 1, 6, 7, 8};
		for (int i=0; i<textured.length; i++) {
			assertSame(s.modelTexture, s.partArray[textured[i]].Model.texture);
		}
		assertSame(s.modelTexture, s.headModel.texture);
		assertFalse(s.helpDrop.visible);
		// When loading finishes, the loading and white bitmaps must be destroyed and their drops
		// taken off the camera.
		assertFalse(s.loadingBitMap.isLoaded() || s.whiteBitmap.isLoaded());
		assertFalse(s.theCamera.drops.contains(s.loadingDrop) || s.theCamera.drops.contains(s.whiteDrop));
	}

	@Test
	public void wrongParamsShowTheErrorScreenAndLoadNothing() throws Exception {
		String[][] pages = {{"Main", "Player=" + wav, "TimeToLive=abc"}, {"Main"}};
		String[] wrong = {"TimeToLive", "Player"};
		for (int i=0; i<pages.length; i++) {
			open(pages[i]);
			Main m = (Main) page.applet;
			// stop joins the applet's thread, and run returns at once on ERRORS, so the fields
			// checked below no longer change.
			m.stop();
			assertTrue(m.ERRORS);
			assertTrue(m.ErrorMessage.contains(wrong[i]));
			assertEquals("<PARAM> errors. View Java Output window for more info.", page.status);
			assertNull(m.scene.partArray);
			// With errors, the loading drop still fills the engine's window.
			assertEquals(m.wtWidth, m.scene.loadingDrop.width);
			assertEquals(m.wtHeight, m.scene.loadingDrop.height);
		}
	}

	@Test
	public void keysSwitchFullScreenAndHelp() throws Exception {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// If the screen were 640 wide, full screen and window could not be told apart by width.
		assertNotEquals("the screen must be larger than the window", 640, screen.width);
		Main m = load("");
		press(m, KeyEvent.VK_F);
		assertEquals(screen.width, m.wt.getWidth());
		assertEquals(screen, new Dimension(m.wtWidth, m.wtHeight));
		press(m, KeyEvent.VK_F);
		assertEquals(new Dimension(640, 480), new Dimension(m.wtWidth, m.wtHeight));

		press(m, KeyEvent.VK_H);
		assertTrue(m.scene.helpDrop.visible);
		press(m, KeyEvent.VK_H);
		assertFalse(m.scene.helpDrop.visible);

		// load closes the earlier page, so this page starts with a fresh engine.
		m = load("fullscreenMode=true");
		assertEquals(screen, new Dimension(m.wtWidth, m.wtHeight));
	}

	@Test
	public void closingEndsTheThreadAndFreesTheTextures() throws Exception {
		Main m = load("");
		// The thread and textures are taken before close, because close calls stop and destroy.
		Thread thread = m.runner;
		WTBitmap[] textures = {m.scene.helpBitmap, m.scene.lamerHelpBitmap, m.scene.modelTexture};
		page.close();
		page = null;
		assertFalse(thread.isAlive());
		for (int i=0; i<textures.length; i++) {
			assertFalse(textures[i].isLoaded());
		}
	}

	@Test
	public void partsDanceToTheirBinsAndTheHeadSwings() throws Exception {
		Scene s = load("OscillateAngle=5").scene;
		boolean out = false, turned = false;
		float lowest = 5;
		// The test watches for three seconds: the tone plays for the first second, then two
		// seconds of silence follow.
		for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(5)) {
			// Part 8 must go below zero at some point while the tone plays. Parts 0 to 7 must stay
			// at the origin throughout.
			out |= s.partArray[8].Container.position[1] < 0;
			for (int i=0; i<8; i++) {
				assertArrayEquals("part " + i, new float[3], s.partArray[i].Container.position, 0);
			}
			lowest = Math.min(lowest, s.angle);
			// The head counts as turned once the angle has reached -5 or lower and then risen
			// again.
			turned |= lowest <= -5 && s.angle > lowest;
		}
		assertTrue(out);
		// After the silence, part 8 must be back at the origin.
		assertArrayEquals(new float[3], s.partArray[8].Container.position, 0);
		assertTrue(turned);
		assertTrue(s.lamerHelpYPos > 0);
	}
}
