/*
 * Launches MainActivity under Robolectric without the Program helpers and prints the screen on
 * top, its commands, and the vector layer's state.
 */
package app.map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import wmdev.apps.main.MainActivity;
import wmdev.gui.ScreenManager;

/** The README's start: Robolectric as the host builds the launcher; this prints what is on the screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		// No context or settings are prepared first, so the launch uses only what the activity
		// sets up itself.
		Robolectric.buildActivity(MainActivity.class).setup();
		Displayable d = ScreenManager.getInstance().getCurrent();
		System.out.println("screen: " + d.getClass().getSimpleName() + " \"" + d.getTitle() + "\"");
		for (Command c : d.commands)
			System.out.println("  command: " + c.getLabel());
		// The layer's details are printed only when the map screen is on top.
		if (d instanceof MapScreen) {
			VtmMapLayer v = ((MapScreen) d).vtmLayer;
			// "map file opened" is true when the map object's h1xp() list is not empty.
			System.out.println("vector layer: loaded=" + v.isLoaded() + " map file opened=" + !((org.oscim.u3v2.uzv) v.getMapObject()).h1xp().isEmpty()
					+ " viewport=" + (v.getViewport() != null) + " focused=" + v.isFocused());
		}
	}
}
