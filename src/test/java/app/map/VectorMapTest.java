/*
 * Tests the vector map layer directly: opening files, following GPS events, drawing a route, zoom,
 * pan and tap handling, and pause, resume and idle unloading. map() exposes the layer's map
 * object, so that its centre and layers can be read.
 */
package app.map;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.TimerTask;

import javax.microedition.lcdui.Image;
import javax.microedition.nqy2.s7jv;

import org.junit.Test;
import org.oscim.kz1m.vxvy;

import android.view.View;
import wmdev.lang.Strings;
import wmdev.location.GeoLocation;
import wmdev.location.GpsEvent;
import wmdev.location.LocationFix;
import wmdev.location.MapState;
import wmdev.track.Route;
import wmdev.track.RoutePoint;
import wmdev.util.ObjectList;

public class VectorMapTest extends Program {

	/**
	 * The cast fails if the layer holds another kind of map object.
	 */
	static org.oscim.android.vkzq map(VtmMapLayer layer) {
		return (org.oscim.android.vkzq) layer.getMapObject();
	}

	/**
	 * Checks that only a file whose content begins "mapsforge binary OSM" gives map layers, and
	 * that a missing file leaves a new layer unloaded.
	 */
	@Test
	public void opensOnlyMapsforgeFiles() throws Exception {
		VtmMapLayer layer = start().vtmLayer;
		layer.openMap(file("mapsforge binary OSM..."));
		// A valid file gives four layers, and the fourth is the one used for paths.
		assertEquals(4, map(layer).h1xp().size());
		assertEquals(org.oscim.cldk.jucf.OSMARENDER, map(layer).theme);
		assertTrue(map(layer).h1xp().get(3) instanceof org.oscim.kds.jucf);
		// Any other content leaves the map with no layers.
		layer.openMap(file("not a map"));
		assertTrue(map(layer).h1xp().isEmpty());
		// A missing file also clears the layers.
		layer.openMap("/missing.map");
		assertTrue(map(layer).h1xp().isEmpty());
		// A second layer on the same screen, attached before opening, is not loaded by a missing
		// file.
		VtmMapLayer fresh = new VtmMapLayer(layer.mapScreen);
		fresh.attachView(layer.mapScreen);
		fresh.openMap("/missing.map");
		assertFalse(fresh.isLoaded());
	}

	/**
	 * Sends a real fix, then GPS events of kinds 2, 1 and 3 straight to the screen, and checks the
	 * map centre, panel flag 2, readiness, track mode, the marker icon and following.
	 */
	@Test
	public void followsThePositionFromGpsEvents() throws Exception {
		MapScreen screen = start();
		VtmMapLayer layer = screen.vtmLayer;
		// Clears flags 2 and 64 together, so the fix below must set flag 2 again.
		Panels.flags.clear(2 | 64);
		gps(47.25, 10.75);
		// The centre's latitude follows the fix.
		vxvy pos = map(layer).ch5e();
		assertEquals(47.25, pos.ilgi(), 1e-9);
		assertTrue(Panels.flags.isSet(2));
		assertTrue(layer.isReady());
		GeoLocation loc = new GeoLocation(47, 10, 0);
		// Track mode 5 is set so that event 2 can be seen resetting it to 0.
		MapState.setTrackMode(5);
		// Event kind 2 makes the layer not ready and resets track mode.
		screen.onGpsEvent(new GpsEvent(2), new LocationFix(loc, 0));
		assertFalse(layer.isReady());
		assertEquals(0, MapState.trackMode);
		// A fix with value 131072 shows the marker icon first in the icons for 1.
		screen.onGpsEvent(new GpsEvent(1), new LocationFix(loc, 131072));
		assertSame(Strings.MARKER_ICON, screen.getIcons(1)[0]);
		// The same event with 0 clears that icon.
		screen.onGpsEvent(new GpsEvent(1), new LocationFix(loc, 0));
		assertNull(screen.getIcons(1)[0]);
		// Following is turned on so that event kind 3 can be seen turning it off, together with
		// flag 2.
		MapState.setFollowing(true);
		screen.onGpsEvent(new GpsEvent(3), null);
		assertFalse(Panels.flags.isSet(2) || MapState.following);
	}

	/**
	 * Gives a layer a two-point route and checks the path layer and the viewport, then checks that
	 * a layer sharing the active layer returns null for a NaN location.
	 */
	@Test
	public void showsTheRouteAsAPath() throws Exception {
		VtmMapLayer layer = start().vtmLayer;
		layer.openMap(file("mapsforge binary OSM"));
		ObjectList points = new ObjectList();
		points.add(new RoutePoint(47, 10));
		points.add(new RoutePoint(47.5, 10.5));
		Route route = new Route(points);
		// Handing over the route fills the path layer and gives the route the layer's viewport.
		layer.setPositionHolder(route);
		// Index 3 is the path layer, as opensOnlyMapsforgeFiles showed.
		org.oscim.kds.jucf path = (org.oscim.kds.jucf) map(layer).h1xp().get(3);
		assertEquals(2, path.points.size());
		assertEquals(10.5, path.points.get(1).longitude, 1e-9);
		// The route holds the same viewport object, not a copy.
		assertSame(layer.getViewport(), route.viewport);
		VtmMapLayer fresh = new VtmMapLayer(layer.mapScreen);
		// The new layer shares the first layer's active layer and is given no location.
		fresh.setActiveLayer(layer.activeLayer, null);
		// The route's first point now has NaN coordinates.
		points.insert(new RoutePoint(Double.NaN, Double.NaN), 0);
		fresh.setPositionHolder(route);
		// A NaN location gives null.
		assertNull(fresh.setLocation(new GeoLocation(Double.NaN, Double.NaN, 0)));
	}

	/**
	 * Checks zooming through the layer and by pinch, panning by drag, a release near the anchor
	 * leaving the map still, and a tap dropping the GPS-ready state.
	 */
	@Test
	public void zoomsPansAndDropsFocusOnATap() throws Exception {
		MapScreen screen = start();
		VtmMapLayer layer = screen.vtmLayer;
		// zoomIn is expected to set the centre's ghm7 field to 0.5.
		layer.zoomIn();
		assertEquals(0.5, map(layer).ch5e().ghm7, 1e-9);
		layer.zoomOut();
		// After zoomOut, spreading the fingers from 100 to 200 pixels apart sets the field to 2.
		screen.multiPressed(0, 0, 100, 0);
		screen.multiMoved(0, 0, 200, 0);
		assertEquals(2, map(layer).ch5e().ghm7, 1e-9);
		screen.multiReleased(0, 0, 200, 0);
		// Records the longitude after the pinch, the starting point for the drag.
		double lon = map(layer).ch5e().ghm7();
		screen.pointerPressed(100, 100);
		screen.pointerDragged(150, 100);
		// Assuming 256 * 2 = 512 pixels span 360 degrees, a 50-pixel drag to the right moves the
		// centre 50 / (512 / 360) = 35.15625 degrees west.
		assertEquals(lon - 50 / (256 * 2 / 360.0), map(layer).ch5e().ghm7(), 1e-9);
		lon = map(layer).ch5e().ghm7();
		// Releasing 30 pixels right of the anchor must leave the longitude unchanged.
		screen.pointerReleased(screen.controller.anchorX + 30, screen.controller.anchorY);
		assertEquals(lon, map(layer).ch5e().ghm7(), 1e-9);
		gps(47, 10);
		assertTrue(layer.isReady());
		// A tap made after a fix makes the layer not ready.
		screen.pointerPressed(10, 10);
		screen.pointerReleased(10, 10);
		assertFalse(layer.isReady());
	}

	/**
	 * Pauses and resumes the map view, moves the layer to a new location, and suspends it. The
	 * idle task is then run by hand to unload the layer, and onDraw's fill is checked.
	 */
	@Test
	public void pausesResumesAndIsDestroyedWhenIdle() throws Exception {
		MapScreen screen = start();
		VtmMapLayer layer = screen.vtmLayer;
		View view = map(layer).ges8();
		// Pausing hides the Android view and sets the map's paused flag.
		layer.pauseMap();
		assertEquals(View.INVISIBLE, view.getVisibility());
		assertTrue(map(layer).paused);
		layer.resumeMap();
		assertEquals(View.VISIBLE, view.getVisibility());
		// The new active layer comes with the location 46, 9, and the centre's latitude must reach
		// 46.
		layer.setActiveLayer(screen.mapView, new GeoLocation(46, 9, 0));
		waitFor(() -> map(layer).ch5e().ilgi() == 46);
		// Suspending schedules refreshTask, which is read through reflection because the field is
		// private.
		layer.suspend();
		Field task = VtmMapLayer.class.getDeclaredField("refreshTask");
		task.setAccessible(true);
		// Milliseconds until the task runs, measured from now.
		long due = ((TimerTask) task.get(layer)).scheduledExecutionTime() - System.currentTimeMillis();
		// 600000 ms is ten minutes. The lower bound allows time already spent since the task was
		// scheduled.
		assertTrue(due > 590000 && due <= 600000);
		((TimerTask) task.get(layer)).run();
		// Running the task at once unloads the layer and removes its view from the parent.
		waitFor(() -> !layer.isLoaded());
		assertNull(view.getParent());
		// Draws the unloaded layer into a 480 by 800 image.
		Image img = Image.createImage(480, 800);
		layer.onDraw((s7jv) img.getGraphics());
		int[] px = new int[1];
		img.getRGB(px, 0, 1, 240, 400, 1, 1);
		// The centre pixel holds the colour that onDraw paints when no map is loaded.
		assertEquals(0xFF1E5AC8, px[0]);
	}
}
