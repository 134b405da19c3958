/*
 * A single-constant enum naming the vector kind of map; it has no other constants.
 */
package app.map;

public enum MapType {
	MAP_TYPE_VECTOR
}
