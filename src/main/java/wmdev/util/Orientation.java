/*
 * Reports the display's current rotation from Android's WindowManager and offers no sensor events.
 * isAvailable is always false and addListener keeps nothing.
 */
package wmdev.util;

import javax.microedition.midlet.MIDlet;

import android.content.Context;
import android.view.WindowManager;

/** The display's rotation; no orientation sensor is read, so none is available to listen to. */
public class Orientation {

	public static boolean isAvailable() {
		return false;
	}

	/**
	 * Does nothing, so a registered SensorListener is never called.
	 */
	public static void addListener(SensorListener l) {
	}

	public static int getRotation() {
		// Returns one of Android's Surface rotation constants for the default display, read
		// through the Context that MIDlet.ges8() returns.
		return ((WindowManager) MIDlet.<Context>ges8().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
	}
}
