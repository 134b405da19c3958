/*
 * Raster map geometry built from a map.mf property map. Bounds and Size set up the Viewport, the
 * Tile size builds a square TileLayout, and locationFiles is read once. It converts between pixels
 * and coordinates linearly across the bounds, with y growing downward from north.
 */
package app.map;

import java.io.IOException;

import wmdev.geom.Vec3;
import wmdev.util.PropertyMap;

/** A map's geometry from its map.mf: Bounds (west,south,east,north), Size (pixels), Tile, LocationFiles. */
public class GeoMap extends Viewport {
	private final String path;
	private final TileLayout layout;
	private final boolean locationFiles;
	boolean active;

	GeoMap(String path, String id, PropertyMap props) throws IOException {
		this(path, id, props, props.getNumbers("Bounds"), props.getNumbers("Size"));
	}

	private GeoMap(String path, String id, PropertyMap props, double[] b, double[] size) {
		// Size values are truncated to int pixels; b[0..3] reach Viewport in the order Bounds
		// lists them.
		super(b[0], b[1], b[2], b[3], (int) size[0], (int) size[1]);
		this.path = path;
		// A missing Tile entry gives 256-pixel square tiles.
		int tile = props.getInt("Tile", 256);
		layout = new TileLayout(id, tile, tile);
		locationFiles = props.getBoolean("LocationFiles");
	}

	public int[] toPixel(Vec3 v) {
		return toPixel(v.x, v.y);
	}

	public Vec3 toCoordinate(int x, int y) {
		// Linear interpolation over the bounds. For example, west 10, east 12, width 200 and x 100
		// give 11; north 50, south 48, height 200 and y 50 give 49.5.
		return new Vec3(west + x * (east - west) / width, north - y * (north - south) / height, 0);
	}

	public TileLayout getLayout() {
		return layout;
	}

	public String getPath() {
		return path;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isHighResolution() {
		// Tiles of 512 pixels or wider count as high resolution; the default 256 does not.
		return layout.tileWidth >= 512;
	}

	public boolean hasLocationFiles() {
		return locationFiles;
	}
}
