/*
 * Locates one tile file on disk and turns its bytes into a vylo. The constructor checks the tile
 * index and fixes the path. load reads the file only if it exists, createImage decodes and thins
 * the bytes, and close drops them so isLoaded turns false.
 */
package app.map;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.lcdui.Image;
import javax.microedition.nqy2.vylo;

import wmdev.storage.FileUtil;
import wmdev.storage.StorageException;
import wmdev.util.StringUtil;

/** Reads one tile file of a map. */
public class TileReader {
	private final String path;
	private byte[] data;

	public TileReader(GeoMap map, int x, int y) {
		TileLayout l = map.getLayout();
		// x and y count tiles: with 256 px tiles and a map 1000 px wide, x = 3 starts at 768 and
		// is accepted, while x = 4 starts at 1024 and is rejected.
		if (x < 0 || y < 0 || x * l.tileWidth >= map.width || y * l.tileHeight >= map.height)
			throw new IllegalArgumentException("tile " + x + "," + y + " outside " + map.getPath());
		path = l.getTilePath(StringUtil.toFileName(FileUtil.getName(map.getPath())), x, y);
	}

	/** Reads the tile if it is on disk. */
	public void load(byte[] buffer, boolean priority) {
		if (!FileUtil.exists(path))
			return;
		try {
			data = Files.readAllBytes(Paths.get(path));
		} catch (IOException e) {
			throw new StorageException(e);
		}
	}

	public boolean isLoaded() {
		return data != null;
	}

	/** The tile with every scale-th pixel of each row and column. */
	public vylo createImage(int scale) {
		Image src = Image.createImage(data, 0, data.length);
		int sw = src.getWidth();
		// Needs loaded data and a positive scale; scale 2 turns 256 x 256 into 128 x 128, taking
		// source pixel (2x, 2y).
		int w = sw / scale;
		int h = src.getHeight() / scale;
		int[] in = new int[sw * src.getHeight()];
		src.getRGB(in, 0, sw, 0, 0, sw, src.getHeight());
		int[] out = new int[w * h];
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				out[y * w + x] = in[y * scale * sw + x * scale];
		return (vylo) Image.createRGBImage(out, w, h, true);
	}

	public void close() {
		data = null;
	}

	@Override
	public String toString() {
		return path;
	}
}
