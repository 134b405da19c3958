/*
 * Holds an array of MapEntry; flags carries the bits that MapEntry and MapPackage test. getMap(i)
 * asks entry i for its GeoMap and throws for an index out of range.
 */
package app.map;

/** Maps, each an entry with its geometry. */
public class MapCollection {
	public int flags;
	protected MapEntry[] entries = new MapEntry[0];

	public MapEntry[] getEntries() {
		return entries;
	}

	public int size() {
		return entries.length;
	}

	public GeoMap getMap(int i) {
		return entries[i].getMap();
	}
}
