/*
 * Identifies a tile by pixel position and map index, and carries its image once loaded. Equality
 * and hash use only x, y and mapIndex, so image and taken never affect lookups; (1, 2, 0) hashes
 * to (31 + 2) * 31 = 1023. release unregisters the image, and a second call does nothing.
 */
package app.map;

import javax.microedition.nqy2.vylo;

import onyx.graphics.display.TextureCache;

/** A tile at pixel (x, y) of the map at index level; equal requests ask for the same tile. */
class TileRequest {
	final int x;
	final int y;
	final int mapIndex;
	vylo image;
	boolean taken;

	TileRequest(int x, int y, int level) {
		this.x = x;
		this.y = y;
		this.mapIndex = level;
	}

	TileRequest(int x, int y, int level, TextureLoader loader) {
		this(x, y, level);
	}

	void release() {
		if (image != null)
			TextureCache.unregister(image);
		image = null;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof TileRequest && ((TileRequest) o).x == x && ((TileRequest) o).y == y
				&& ((TileRequest) o).mapIndex == mapIndex;
	}

	@Override
	public int hashCode() {
		return (x * 31 + y) * 31 + mapIndex;
	}
}
