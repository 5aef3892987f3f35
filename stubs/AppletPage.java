/*
 * Stand-in for the web page that hosts an applet, the host's part and no more:
 *	java AppletPage CLASS NAME=VALUE... [Method()]
 * shows the applet CLASS in a window with those PARAMs, prints each status line, calls init() and
 * start(), then calls the public Method() as a page's script would and prints what it returns.
 * Closing the window calls stop() and destroy() and exits. The working directory is the page's
 * folder.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

public class AppletPage extends Frame implements AppletStub, AppletContext
{
	Applet		applet;
	Hashtable	params = new Hashtable();
	String		status = "";

	AppletPage(String[] args) throws Exception
	{
		super(args[0]);
		for (int i=1; i<args.length; i++) {
			int equals = args[i].indexOf('=');
			if (equals > 0) {
				params.put(args[i].substring(0, equals), args[i].substring(equals + 1));
			}
		}
		applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		applet.setStub(this);
		add(applet);
		setSize(640, 480);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				close();
				System.exit(0);
			}
		});
		setVisible(true);
		applet.init();
		applet.start();
	}

	Object call(String method) throws Exception {
		return applet.getClass().getMethod(method).invoke(applet);
	}

	void close() {
		applet.stop();
		applet.destroy();
		dispose();
	}

	public static void main(String[] args) throws Exception
	{
		AppletPage page = new AppletPage(args);
		String last = args[args.length - 1];
		if (last.endsWith("()")) {
			System.out.println(page.call(last.substring(0, last.length() - 2)));
		}
	}

	public void showStatus(String line) {
		status = line;
		System.out.println(line);
	}

	public String getParameter(String name) {
		return (String) params.get(name);
	}

	public URL getDocumentBase() {
		try {
			return new File(".").toURI().toURL();
		} catch (Exception e) {
			return null;
		}
	}

	public URL getCodeBase() {
		return getDocumentBase();
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public boolean isActive() {
		return true;
	}

	public void appletResize(int width, int height) {
	}

	public AudioClip getAudioClip(URL url) {
		return null;
	}

	public Image getImage(URL url) {
		return null;
	}

	public Applet getApplet(String name) {
		return null;
	}

	public Enumeration getApplets() {
		return null;
	}

	public void showDocument(URL url) {
	}

	public void showDocument(URL url, String target) {
	}

	public void setStream(String key, InputStream stream) {
	}

	public InputStream getStream(String key) {
		return null;
	}

	public Iterator getStreamKeys() {
		return null;
	}
}
