/*
 * Robolectric tests that drive the map screen through its menu, touch gestures, menu timeouts and
 * GPS provider changes. Each test starts the program through Program.start and then acts on the
 * returned MapScreen.
 */
package app.map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.location.LocationManager;
import wmdev.apps.ui.MenuCommand;
import wmdev.gui.ScreenManager;
import wmdev.lang.Texts;
import wmdev.location.MapState;

public class ControlsTest extends Program {

	/**
	 * Executes the first four main-menu commands in order. After each command, the controller's
	 * mode for arguments 1 and 1000 and the following flag are checked.
	 */
	@Test
	public void mapMenuCommandsSwitchTheViews() throws Exception {
		MapScreen screen = start();
		MapController c = screen.controller;
		// The expected pair after each command: {getMode(1), getMode(1000)}.
		int[][] modes = { { 0, 0 }, { 0, 1 }, { 0, 2 }, { 2, 2 } };
		for (int i = 0; i < 4; i++) {
			((MenuCommand) screen.mainMenu.items[i]).execute();
			assertArrayEquals(modes[i], new int[] { c.getMode(1), c.getMode(1000) });
			// Following is expected to be on only after the third command.
			assertEquals(i == 2, MapState.following);
		}
	}

	/**
	 * Checks that a double tap brings the map back to the GPS longitude, and that a pinch raises
	 * the zoom level while the gestures action is on.
	 */
	@Test
	public void gesturesCentreZoomAndRotate() throws Exception {
		MapScreen screen = start();
		// The fix at longitude 10 is what the map should come back to after the vector layer is
		// moved to longitude 5.
		gps(47, 10);
		screen.vtmLayer.setLocation(new wmdev.location.GeoLocation(40, 5, 0));
		// Two press and release pairs at the same point, with no pause between them.
		for (int i = 0; i < 2; i++) {
			screen.pointerPressed(10, 10);
			screen.pointerReleased(10, 10);
		}
		// The map centre's longitude is expected to equal the GPS longitude, 10.
		assertEquals(10, VectorMapTest.map(screen.vtmLayer).ch5e().ghm7(), 1e-9);
		int level = ZoomLevels.getLevel();
		// The fingers start 100 pixels apart and end 400 apart, a factor of 4. The test expects
		// that to raise the level by 2.
		screen.multiPressed(0, 0, 100, 0);
		screen.multiMoved(0, 0, 0, 400);
		// mapView reports the current finger distance, 400, while the pinch is in progress.
		assertEquals(400, screen.mapView.getDistance());
		assertEquals(Boolean.TRUE, ScreenManager.getInstance().getActionBar().getState(screen.gestures));
		screen.multiReleased(0, 0, 0, 400);
		// The level change is applied on release, and the gestures action is reset then.
		assertEquals(level + 2, ZoomLevels.getLevel());
		assertEquals(Boolean.FALSE, ScreenManager.getInstance().getActionBar().getState(screen.gestures));
	}

	/**
	 * Opens both menus and checks that they are still shown after 4.5 seconds but hide by
	 * themselves later.
	 */
	@Test
	public void openMenusHideByThemselves() throws Exception {
		MapScreen screen = start();
		press(screen, Texts.menu);
		press(screen, Texts.contextMenu);
		assertTrue(screen.mainMenu.isVisible() && screen.contextMenu.isVisible());
		// Real time is needed here, because the hiding is driven by wall-clock time rather than
		// the Robolectric looper.
		Thread.sleep(4500);
		assertTrue(screen.mainMenu.isVisible());
		// waitFor gives about ten more seconds for both menus to hide.
		waitFor(() -> !screen.mainMenu.isVisible() && !screen.contextMenu.isVisible());
	}

	/**
	 * Turns the GPS provider off and on through Robolectric's location shadow and watches the
	 * receiver stop and start again.
	 */
	@Test
	public void gpsReceiverIsStartedAgainOnceTheProviderIsBack() throws Exception {
		MapScreen screen = start();
		waitFor(screen.receiver::isRunning);
		LocationManager m = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// Disabling the provider is expected to stop the receiver.
		shadowOf(m).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		waitFor(() -> !screen.receiver.isRunning());
		// The extra wait checks that the receiver stays stopped and does not restart while the
		// provider is off.
		Thread.sleep(100);
		assertFalse(screen.receiver.isRunning());
		// Enabling the provider again must restart the receiver without any other step.
		shadowOf(m).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		waitFor(screen.receiver::isRunning);
	}
}
