/*
 * Main's key handler: takes the applet's key presses and hands their AWT key codes to KeyDown,
 * where F (70) switches the engine between its window and full screen and H (72) shows or hides
 * the help overlay.
 */
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ioClass extends KeyAdapter
{
	Main	Parent;
	boolean	fullScreen = false;

	ioClass(Main p)
	{
		Parent = p;
		Parent.addKeyListener(this);
	}

	public void keyPressed(KeyEvent e) {
		KeyDown(e.getKeyCode());
	}

	public void KeyDown(int key) {
		if (key == KeyEvent.VK_F) {
			fullScreen = !fullScreen;
			Parent.wt.setFullScreen(fullScreen);
			Parent.onResize();
		} else if (key == KeyEvent.VK_H && Parent.loaded) {
			// helpDrop exists only once the scene is loaded
			Parent.scene.helpMenuOn = !Parent.scene.helpMenuOn;
			Parent.scene.helpDrop.setVisible(Parent.scene.helpMenuOn);
		}
	}
}
