/*
 * Holds the process-wide zoom level, which starts at 10; MapView.zoom keeps it within 0..MAX.
 */
package app.map;

public class ZoomLevels {
	static final int MAX = 18;
	static int level = 10;

	public static int getLevel() {
		return level;
	}
}
