/*
 * For a rectangle given by two corner coordinates, lists one entry per map with its tile count and
 * estimated download size. deleteTiles then walks each selected entry's tile grid and, depending
 * on deleteMode, deletes tiles that exist or downloads missing ones. The tiles array holds the
 * high-resolution entries, optionally preceded by the overview map's first entry. Entries refer to
 * that array in reverse order, so the overview comes last.
 */
package app.map;

import wmdev.geom.Vec3;
import wmdev.lang.Texts;
import wmdev.storage.Downloader;
import wmdev.storage.FileUtil;
import wmdev.util.Log;
import wmdev.util.MathUtil;
import wmdev.util.StringUtil;

public class MapPreloadTask extends MapTask {

	private Vec3[] corners;

	private MapEntry[] tiles;
	private boolean hasOverview;

	public MapPreloadTask(Vec3[] corners, MapCollection hires, MapCollection overview,
			boolean deleteMode) {
		super((deleteMode ? Texts.mapDeleteTitle
				: Texts.mapPreloadTitle), deleteMode);
		this.corners = corners;
		tiles = hires.getEntries();
		// Without bit 4 in the flags no high-resolution map is listed, leaving at most the
		// overview.
		int count = (hires.flags & 4) == 0 ? 0 : tiles.length;
		if (overview != null) {
			try {
				MapEntry[] o = overview.getEntries();
				if (o != null && o.length > 0)
					{
					MapEntry[] tmp = new MapEntry[tiles.length + 1];
					System.arraycopy(tiles, 0, tmp, 1, tiles.length);
					tiles = tmp;
					tiles[0] = o[0];
					count++;
					hasOverview = true;
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				Log.error("MapPreloader", e);
			}
		}
		setEntryCount(count);
		// Entry i shows tiles[entryCount - 1 - i]; with an overview and three high-resolution
		// maps, entry 0 is tiles[3] and entry 3 is the overview at tiles[0].
		for (int i = 0; i < count; i++) {
			int index = entryCount - 1 - i;
			addTileEntry(i, tiles[index], i == count - 1 && hasOverview ? Texts.overviewMap : null);
		}
	}

	private void addTileEntry(int i, MapEntry tile, String displayText) {
		final int[] inttmp = new int[1];

		String size = describeSize(tile.getMap(), inttmp);
		addEntry(i, (displayText == null ? tile.name : displayText) + " ("
				+ size + ")", null, inttmp[0], true, true, null);
	}

	/**
	 * Estimates the download size in MB and stores the number of tiles in
	 * inttmp[0].
	 */
	private String describeSize(GeoMap map, int[] inttmp) {
		// Both corners are projected and compared with abs, so their order does not matter.
		int[] tl = map.toPixel(corners[0]);
		int[] br = map.toPixel(corners[1]);
		float pw = MathUtil.abs(tl[0] - br[0]);
		float ph = MathUtil.abs(tl[1] - br[1]);
		int size = map.getLayout().tileHeight;
		// This allows about half a byte per pixel per tile. With 256-pixel tiles, bytesPerTile is
		// 32768. A 1024x512 area gives ceil(524288/65536) = 8 tiles, so about 0.26 MB, shown as
		// "< 1.0MB".
		int bytesPerTile=(size*size/2);

		double tileCount = Math.ceil(ph * pw / (size*size));
		double msize=bytesPerTile*(tileCount/1000000d);
		if (inttmp != null && inttmp.length > 0)
			{
			inttmp[0] =  (int)tileCount;
		}
		return msize<1?"< 1.0MB":"ca."+StringUtil.format(msize,1)+" MB";
	}

	@Override
	public void deleteTiles() {
		for (int t = 0; t < entryCount; t++) {
			// Same reverse mapping as the constructor, so selections[t] and progressGauges[t]
			// belong to the map at tiles[k].
			int k = entryCount - t - 1;
			GeoMap map = tiles[k].getMap();
			
			
			String mapdirname = StringUtil.toFileName(FileUtil.getName(map.getPath()));

			int[] tl = map.toPixel(corners[0]);
			int[] br = map.toPixel(corners[1]);
			int size = map.getLayout().tileHeight;

			int startx = tl[0] / size;
			int starty = tl[1] / size;
			int endx = br[0] / size;
			int endy = br[1] / size;

			if (startx > endx) {
				int ts = endx;
				endx = startx;
				startx = ts;
			}
			// After both swaps the loops run from the smaller to the larger index on each axis;
			// despite their names, endy holds the smaller y and starty the larger.
			if (starty <= endy) {
				int ts = endy;
				endy = starty;
				starty = ts;
			}

			// Shared by both failure kinds and reset by each successful download: more than 100
			// null results in a row end this map's scan, and more than 10 exceptions in a row are
			// rethrown.
			int consecutiveErrors = 0;
			int z = 0;
			scan: for (int x = startx; x <= endx; x++) {
				for (int y = endy; y <= starty; y++) {
					if (selections[t].ilgi(0)
							&& !cancelled)
						{
						// z counts the tiles visited so far in this map and drives its progress
						// gauge.
						progressGauges[t].ges8(++z);

						String mapfilename = map.getLayout().getTileName(x, y);
						String filename = map.getLayout().getTilePath(mapdirname, x, y);
						if (FileUtil.exists(filename)) {
							if (deleteMode)
								{
								try {
									FileUtil.delete(filename);
								}
								catch (Exception e) {
									Log.info("MAP DELETE ERROR!!!");
								}
								}
							// Counted in both modes, whether the tile was just deleted or is only
							// found present.
							existingCount++;
						}
						else if (!deleteMode)
							{
							requestedCount++;
							try {
								if (Downloader.getInstance().download(filename,
										mapfilename, -1, null) != null)
									{
									// The companion .loc file uses the same stripped names; its
									// download result does not affect the counters.
									if (map.hasLocationFiles()) {
										String mapfilenameloc = FileUtil
												.stripExtension(filename) + ".loc";
										if(mapfilename!=null)
											mapfilename =FileUtil
											.stripExtension(mapfilename) + ".loc";
										Downloader.getInstance().download(
												mapfilenameloc, mapfilename, -1, null);
									}
									downloadedCount++;
									consecutiveErrors=0;
								} else {
									consecutiveErrors++;
									if (consecutiveErrors > 100)
										{
										break scan;
									}
								}
							}
							catch (Exception e) {
								e.printStackTrace();
								consecutiveErrors++;
								if (consecutiveErrors > 10)
									{
									throw e;
								}
							}
						}
						}
					else
						{
						break scan;
					}
				}
			}
			// The inner scan already ended on cancel; this also skips the remaining maps.
			if (cancelled)
				{
				return;
			}
		}
	}
}
