/*
 * Applet whose CheckIntegrity reports whether a wt3dLib can be constructed, returning false if
 * construction throws an Exception.
 */
import java.applet.Applet;

import wildtangent.webdriver.wt3dLib;

//
//			This Applet only checks that the WebDriver library can be instantiated
//
public class Check extends Applet
{
	public boolean CheckIntegrity()
	{
		try {
			wt3dLib wt = new wt3dLib();
			wt = null;
		} catch (Exception e) {
			return false;
		}

		return true;
	}
}
