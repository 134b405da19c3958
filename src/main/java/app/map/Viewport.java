/*
 * Maps longitude and latitude linearly onto a width x height pixel grid, with x growing east from
 * west and y growing south from north. contains uses inclusive bounds, and projectIfVisible
 * returns null outside them.
 */
package app.map;

import wmdev.location.GeoLocation;

/** Projects locations inside its bounds onto its pixels. */
public class Viewport implements Layer {
	final double west;
	final double south;
	final double east;
	final double north;
	final int width;
	final int height;

	public Viewport(double west, double south, double east, double north, int width, int height) {
		this.west = west;
		this.south = south;
		this.east = east;
		this.north = north;
		this.width = width;
		this.height = height;
	}

	public int[] toPixel(double lon, double lat) {
		// For WORLD, longitude 0 and latitude 0 give (1800, 850); points outside the bounds give
		// pixels outside the grid.
		return new int[] { (int) ((lon - west) * width / (east - west)), (int) ((north - lat) * height / (north - south)) };
	}

	public int[] project(GeoLocation loc) {
		return toPixel(loc.getLongitude(), loc.getLatitude());
	}

	public boolean contains(double lon, double lat) {
		return lon >= west && lon <= east && lat >= south && lat <= north;
	}

	public boolean contains(GeoLocation loc) {
		return contains(loc.getLongitude(), loc.getLatitude());
	}

	public int[] projectIfVisible(GeoLocation loc) {
		return contains(loc) ? project(loc) : null;
	}

	@Override
	public Viewport getLayerViewport() {
		return this;
	}
}
