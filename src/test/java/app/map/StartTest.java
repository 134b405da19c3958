/*
 * Checks that the program launches into the map screen, with a loaded vector layer that follows
 * GPS fixes.
 */
package app.map;

import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest extends Program {

	@Test
	public void launcherShowsTheMapScreenWithTheVectorLayerListeningToTheGps() throws Exception {
		MapScreen screen = start();
		assertSame(screen, current());
		assertTrue(screen.vtmLayer.isLoaded());
		waitFor(screen.receiver::isRunning);
		gps(47.5, 10.5);
		// The longitude of the fix, 10.5, must reach the vector layer.
		assertEquals(10.5, screen.vtmLayer.fetchLocation().getLongitude(), 1e-9);
	}
}
