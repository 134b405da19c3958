/*
 * Static follow and track settings shared across the program, with the zoom read from ZoomLevels.
 */
package wmdev.location;

import app.map.ZoomLevels;

/** How the map follows the position. */
public class MapState {
	public static int followMode;
	public static int trackMode;
	public static boolean following;

	public static int getZoom() {
		return ZoomLevels.getLevel();
	}

	public static void setTrackMode(int mode) {
		trackMode = mode;
	}

	public static void setFollowing(boolean on) {
		following = on;
	}

	/** value moved by step, wrapped into 0..count-1. */
	public static int nextValue(int count, int value, int step) {
		// Adding count before the second modulo keeps negative values in range: count 4, value 0
		// and step -1 give 3.
		return ((value + step) % count + count) % count;
	}
}
