/*
 * Builds tile names from a tile's x and y: getTileName(3, 5) with id m gives "m/3_5.png".
 * getTilePath ignores the id and puts the same file name under the base directory's tiles folder.
 */
package app.map;

import wmdev.storage.FileUtil;

/** Names of a map's tiles: on the server under the map's id, on disk under the map's folder name. */
public class TileLayout {
	public final int tileWidth;
	public final int tileHeight;
	private final String id;

	TileLayout(String id, int tileWidth, int tileHeight) {
		this.id = id;
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
	}

	public String getTileName(int x, int y) {
		return id + "/" + x + "_" + y + ".png";
	}

	public String getTilePath(String dir, int x, int y) {
		return FileUtil.getBaseDirectory() + "tiles/" + dir + "/" + x + "_" + y + ".png";
	}
}
