/*
 * Holds the name of one sub map from an atlas.mf Maps list.
 */
package app.map;

/** A sub map that an atlas.mf names. */
class MapInfo {
	final String name;

	MapInfo(String name) {
		this.name = name;
	}
}
