/*
 * Shows the current raster map's tiles and scrolls them by touch. setMap replaces the
 * TextureLoader and empties the tile table. Each render drains finished tiles from that loader,
 * draws those in view at their offset from the Scroller origin and requests the rest. Dragging
 * moves the origin and measures speed, and a fast release starts a MapFlingAnimation from it. The
 * shared fields are volatile, so a change made on one thread is seen by others.
 */
package app.map;

import java.util.Hashtable;

import javax.microedition.nqy2.s7jv;
import javax.microedition.nqy2.vylo;

import wmdev.geom.Vec3;
import wmdev.gui.Zoom;
import wmdev.location.GeoLocation;

/** The raster map: the current map's tiles, scrolled by dragging, flung on release. */
class MapView implements Layer {
	/** The whole world, shown while there is no raster map. */
	static final Viewport WORLD = new Viewport(-180, -85, 180, 85, 3600, 1700);
	final MapScreen screen;
	final MapCanvas canvas;
	final Scroller scroller = new Scroller();
	final Renderer renderer = new Renderer();
	volatile GeoMap currentMap;
	volatile boolean touching;
	volatile boolean animating;
	private TextureLoader loader;
	private int distance;
	private int lastX;
	private int lastY;
	private long lastTime;
	private float speedX;
	private float speedY;

	MapView(MapScreen screen) {
		this.screen = screen;
		this.canvas = screen;
	}

	/** Shows the entry's maps; null shows none. */
	void setMap(MapEntry entry) {
		if (loader != null)
			loader.stopAndClear(true);
		// Keys are pixel positions only, so the old map's tiles must go or they would appear on
		// the new map; an empty entry counts as none.
		renderer.tiles.clear();
		boolean show = entry != null && entry.size() > 0;
		loader = show ? new TextureLoader(entry) : null;
		currentMap = show ? entry.getMap(0) : null;
	}

	@Override
	public Viewport getLayerViewport() {
		GeoMap m = currentMap;
		return m != null ? m : WORLD;
	}

	void zoom(Zoom zoom) {
		// Factor 2 gives +1 level, 0.5 gives -1, 3 gives +2 and 1.3 rounds to 0; the result stays
		// within 0..18.
		int steps = Math.round((float) (Math.log(zoom.factor) / Math.log(2)));
		ZoomLevels.level = Math.max(0, Math.min(ZoomLevels.MAX, ZoomLevels.level + steps));
		distance = 0;
		canvas.setDirty(true);
	}

	void setDistance(int distancePx) {
		distance = distancePx;
	}

	int getDistance() {
		return distance;
	}

	void centerOn(GeoLocation loc) {
		GeoMap m = currentMap;
		if (m != null) {
			// Point (1800, 850) on a 480 x 800 screen scrolls the origin to (1560, 450), which
			// puts the point in the middle.
			int[] p = m.project(loc);
			scroller.scrollTo(p[0] - screen.getWidth() / 2, p[1] - screen.getHeight() / 2, true);
		}
	}

	/** The corners of the visible area. */
	Vec3[] getVisibleArea() {
		// Needs currentMap to be set; the two corners are the screen's top-left and bottom-right
		// pixels.
		return new Vec3[] { currentMap.toCoordinate(scroller.x, scroller.y),
				currentMap.toCoordinate(scroller.x + screen.getWidth(), scroller.y + screen.getHeight()) };
	}

	void pointerPressed(int x, int y) {
		touching = true;
		speedX = speedY = 0;
		lastX = x;
		lastY = y;
		lastTime = System.currentTimeMillis();
	}

	void pointerDragged(int x, int y) {
		long now = System.currentTimeMillis();
		// At least 1 ms, so two events in one millisecond do not divide by zero; 12 px in 4 ms
		// gives a speed of 3.
		float dt = Math.max(1, now - lastTime);
		speedX = (x - lastX) / dt;
		speedY = (y - lastY) / dt;
		// Dragging 10 px right lowers the origin by 10, so the map follows the finger.
		scroller.scrollTo(scroller.x - (x - lastX), scroller.y - (y - lastY), false);
		lastX = x;
		lastY = y;
		lastTime = now;
	}

	/** A release faster than 0.3 pixels a ms flings the map on. */
	void pointerReleased(int x, int y) {
		touching = false;
		// Only the last drag step's speed counts, and a press clears it, so a tap never flings.
		float speed = Math.max(Math.abs(speedX), Math.abs(speedY));
		GeoMap m = currentMap;
		if (speed > 0.3f && m != null) {
			animating = true;
			new MapFlingAnimation(this, 0, 0, screen.getWidth(), screen.getHeight(), 0, 0, 0, false, speed, 1, m,
					Math.abs(speedX) >= Math.abs(speedY), speedY, speedX, scroller.x, scroller.y).start(screen.getGraphics());
		}
	}

	class Scroller {
		volatile int x;
		volatile int y;

		void scrollTo(int x, int y, boolean animate) {
			this.x = x;
			this.y = y;
			canvas.setDirty(true);
		}
	}

	/** Draws the loaded tiles in view and asks the loader for the missing ones. */
	class Renderer {
		final Hashtable<String, vylo> tiles = new Hashtable<>();

		void render(s7jv g) {
			TextureLoader l = loader;
			GeoMap m = currentMap;
			if (l == null || m == null)
				return;
			// Draining stops at the first taken request whose image is null, and that request is
			// not stored.
			for (TileRequest r; (r = l.takeLoaded()) != null && r.image != null;)
				tiles.put(r.x + "," + r.y, r.image);
			TileLayout layout = m.getLayout();
			int sx = scroller.x;
			int sy = scroller.y;
			// With 256 px rows, sy 600 and an 800 px screen, rows 512, 768, 1024 and 1280 are
			// visited if the map is that tall.
			for (int y = Math.max(0, sy / layout.tileHeight) * layout.tileHeight; y < Math.min(m.height, sy + screen.getHeight()); y += layout.tileHeight)
				for (int x = Math.max(0, sx / layout.tileWidth) * layout.tileWidth; x < Math.min(m.width, sx + screen.getWidth()); x += layout.tileWidth) {
					vylo img = tiles.get(x + "," + y);
					if (img != null)
						g.ges8(img, x - sx, y - sy, 20);
					else
						l.request(x, y, 0);
				}
		}
	}
}
