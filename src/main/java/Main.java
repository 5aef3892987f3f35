/*
 * The applet a page starts: init reads the PARAMs TimeToLive, THRESHHOLD, OscillateAngle,
 * fullscreenMode and Player, noting the wrong ones in ERRORS and ErrorMessage and on the console,
 * and creates the engine (wt), the key handler (io) and the Scene. Its thread loads the scene once,
 * unless ERRORS, and then runs the frame step until stop; destroy frees the scene's textures.
 */
import java.applet.Applet;

import wildtangent.webdriver.wt3dLib;

public class Main extends Applet implements Runnable, Constants
{
	wt3dLib	wt;
	ioClass	io;
	Scene	scene;

	volatile Thread	runner;
	boolean	loaded = false;

	int	TimeToLive;
	int	THRESHHOLD;
	int	OscillateAngle;
	boolean	fullscreenMode;
	String	Player;					// the audio file the visualizer reads

	boolean	ERRORS = false;
	String	ErrorMessage = "";		// the names of the wrong PARAMs

	int	wtWidth;
	int	wtHeight;

	public void init()
	{
		TimeToLive = intParam("TimeToLive", 20);
		THRESHHOLD = intParam("THRESHHOLD", 120);
		OscillateAngle = intParam("OscillateAngle", 45);

		String mode = getParameter("fullscreenMode");
		fullscreenMode = "true".equalsIgnoreCase(mode);
		if (mode != null && !fullscreenMode && !mode.equalsIgnoreCase("false")) {
			paramError("fullscreenMode", "\"" + mode + "\" is neither true nor false");
		}

		Player = getParameter("Player");
		if (Player == null) {
			paramError("Player", "no audio file is named");
		}

		wt = new wt3dLib();
		io = new ioClass(this);
		scene = new Scene(this);
	}

	int intParam(String name, int value) {
		String s = getParameter(name);
		if (s != null) {
			try {
				value = Integer.parseInt(s.trim());
			} catch (NumberFormatException e) {
				paramError(name, "\"" + s + "\" is not a whole number");
			}
		}
		return value;
	}

	void paramError(String name, String detail) {
		ERRORS = true;
		ErrorMessage = ErrorMessage + name + " ";
		System.out.println("<PARAM> " + name + ": " + detail);
	}

	public void start()
	{
		requestFocus();
		if (runner == null) {
			runner = new Thread(this);
			runner.start();
		}
	}

	public void run()
	{
		Thread me = Thread.currentThread();

		if (ERRORS) {
			return;
		}
		if (!loaded) {
			scene.loadAllObjects();
			loaded = true;
		}

		long lastStep = System.currentTimeMillis();
		while (runner == me) {
			// interval counts the frames since the last step, rounded, at least 1
			long now = System.currentTimeMillis();
			scene.interval = (int) Math.max(1, (now - lastStep + FRAMETIME / 2) / FRAMETIME);
			lastStep = now;

			scene.doMe();
			if (scene.lamerMenuOn) {
				scene.lamerHelpMenuFade();
			}

			try {
				Thread.sleep(Math.max(1, FRAMETIME - (System.currentTimeMillis() - now)));
			} catch (InterruptedException e) {
			}
		}
	}

	public void stop()
	{
		Thread t = runner;
		runner = null;
		if (t != null) {
			try {
				t.join();
			} catch (InterruptedException e) {
			}
		}
	}

	public void destroy()
	{
		if (loaded) {
			scene.destroyTextures();
		}
	}

	public void onResize() {
		wtWidth = wt.getWidth();
		wtHeight = wt.getHeight();
	}
}
