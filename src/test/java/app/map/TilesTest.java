/*
 * Tests tile preloading and deletion, the renderer and tile loader, a flung map, and the rotated
 * position marker. install puts one sample package and its tiles into the base directory by hand,
 * so no download is needed.
 */
package app.map;

import static org.junit.Assert.*;

import java.io.File;

import javax.microedition.lcdui.Image;
import javax.microedition.nqy2.vylo;

import org.junit.Test;

import onyx.graphics.display.TextureCache;
import wmdev.lang.Texts;
import wmdev.storage.CacheState;
import wmdev.storage.FileUtil;

public class TilesTest extends Program {
	MapScreen screen;
	String base;

	/** Starts the program with the sample's package installed and shown. */
	MapEntry install(String dir) throws Exception {
		// Sets the screen and base fields that the tests use afterwards.
		screen = start();
		File served = serve();
		base = FileUtil.getBaseDirectory();
		// The package folder goes to base/<dir>.
		copy(new File(served, "data/" + dir), new File(base + dir));
		// The package's tiles all go into one shared base/tiles folder.
		copy(new File(served, "tiles/" + dir), new File(base + "tiles"));
		// Loads the installed packages and shows the first one.
		MapEntry entry = MapPackage.loadAll(7, new StringBuffer())[0];
		screen.setCurrentMap(entry);
		return entry;
	}

	/**
	 * Removes one tile, preloads it back from the server, and then deletes the package's tiles.
	 */
	@Test
	public void preloadsMissingTilesWithLocationFilesAndDeletesThem() throws Exception {
		install("wien");
		// The missing tile is the one the preload must fetch.
		new File(base + "tiles/netz/0_0.png").delete();
		press(screen, Texts.mapPreloadTitle);
		MapTask task = (MapTask) current();
		// Only the netz package is offered.
		assertEquals(1, task.entryCount);
		assertTrue(task.checkBoxes[0].getString(0).startsWith("netz (< 1.0MB"));
		press(task, Texts.start);
		// The title is compared by reference against the Texts constant.
		waitFor(() -> current().getTitle() == Texts.taskFinished);
		// None of the tiles counted existed already, and 1 of 8 was loaded.
		assertEquals(Texts.tilesExisting + 0 + Texts.tilesLoaded + "1/8", DownloadTest.message());
		assertTrue(new File(base + "tiles/netz/0_0.loc").exists() && new File(base + "tiles/netz/0_0.png").exists());
		press(current(), Texts.ok);
		// Runs the delete task on the same package after the preload has finished.
		press(screen, Texts.mapDeleteTitle);
		press(current(), Texts.start);
		waitFor(() -> current().getTitle() == Texts.taskFinished);
		assertFalse(new File(base + "tiles/netz/0_0.png").exists());
	}

	/**
	 * Checks that the renderer picks up two tiles, and walks a TextureLoader through a request
	 * that yields nothing, a request that loads, a cancel, a new load and a final stop.
	 */
	@Test
	public void rendererDrawsTheTilesTheLoaderDelivers() throws Exception {
		MapEntry alpen = install("alpen");
		// Repaints on every round, so the renderer keeps asking for tiles until it holds two.
		waitFor(() -> {
			screen.repaint();
			return screen.mapView.renderer.tiles.size() == 2;
		});
		// Tiles are keyed by "x,y" pixel position.
		vylo tile = screen.mapView.renderer.tiles.get("256,0");
		assertTrue(TextureCache.contains(tile));
		// Either width is accepted.
		assertTrue(tile.getWidth() == 256 || tile.getWidth() == 128);
		// A loader over an empty MapCollection only has to be built without throwing.
		new TextureLoader(new MapCollection());
		TextureLoader loader = new TextureLoader(alpen);
		// Nothing is expected back for this request.
		loader.request(0, 1024, 0);
		waitFor(() -> loader.takeLoaded() == null);
		// The tile at 0, 0 is expected to load, leaving one tile waiting.
		loader.request(0, 0, 0);
		waitFor(() -> loader.countLoaded() == 1);
		// The cancel also discards the tile that had already loaded.
		loader.cancel(0, 0, 0);
		assertNull(loader.takeLoaded());
		// A new request loads again after the cancel.
		loader.request(256, 0, 0);
		waitFor(() -> loader.countLoaded() == 1);
		// The stop marks the cache dirty and leaves nothing to take.
		loader.stopAndClear(true);
		assertTrue(CacheState.dirty && loader.takeLoaded() == null);
	}

	/**
	 * Drags 40 pixels in about 50 ms and releases. The map must keep scrolling after the release.
	 */
	@Test
	public void aFlungMapScrollsOnUntilItSlows() throws Exception {
		install("alpen");
		// The pause before the drag gives the movement a measurable speed.
		screen.pointerPressed(200, 400);
		Thread.sleep(50);
		// Moving from x 200 to 160 is the whole drag, so any scroll beyond 40 comes from the
		// fling.
		screen.pointerDragged(160, 400);
		screen.pointerReleased(160, 400);
		assertTrue(screen.mapView.animating);
		waitFor(() -> !screen.mapView.animating);
		// The scroller passes 100, well beyond the 40 dragged.
		assertTrue(screen.mapView.scroller.x > 100);
		assertTrue(screen.isDirty());
	}

	/**
	 * Paints the screen twice, at bearing 0 and at bearing 180. The marker colour must show 2
	 * pixels left of the centre column 240 the first time and 2 pixels right of it the second
	 * time.
	 */
	@Test
	public void drawsTheRotatedMarkerAtTheAnchor() throws Exception {
		screen = start();
		gps(47, 10);
		int[] px = new int[2];
		screen.repaint();
		Image img = Image.createImage(480, 800);
		screen.paint((javax.microedition.nqy2.s7jv) img.getGraphics());
		// Reads pixel (238, 400) into px[0].
		img.getRGB(px, 0, 1, 238, 400, 1, 1);
		// Turning by 180 mirrors the marker around the anchor.
		screen.vtmLayer.bearing = 180;
		img = Image.createImage(480, 800);
		screen.paint((javax.microedition.nqy2.s7jv) img.getGraphics());
		// Reads pixel (242, 400) into px[1].
		img.getRGB(px, 1, 1, 242, 400, 1, 1);
		// Both sampled pixels must hold the marker colour.
		assertArrayEquals(new int[] { 0xFF3060E0, 0xFF3060E0 }, px);
	}
}
