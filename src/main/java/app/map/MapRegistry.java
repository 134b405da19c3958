/*
 * Holds one static array of packages, stored by reference as given, that MapScreen fills at start
 * and MapPackage.listMaps filters.
 */
package app.map;

/** The installed map packages the program works with. */
class MapRegistry {
	private static MapEntry[] maps = new MapEntry[0];

	static void setMaps(MapEntry[] list) {
		maps = list;
	}

	static MapEntry[] getMaps() {
		return maps;
	}
}
