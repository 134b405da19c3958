/*
 * Loads one raster map from a folder and identifies it by the parent folder name plus the map
 * name. Equality and hashing use that id, so two entries read from the same folder are equal.
 */
package app.map;

import java.io.IOException;

import wmdev.storage.FileUtil;
import wmdev.util.PropertyMap;

/** A map in a folder with its map.mf; flags 8: net map, 16: 3d map. */
public class MapEntry extends MapCollection {
	public String name;
	protected String path;
	private GeoMap map;

	MapEntry(String name, String path) {
		this.name = name;
		this.path = path;
		// A single map also acts as a collection of one, so code that walks getEntries treats
		// single maps and packages alike.
		entries = new MapEntry[] { this };
	}

	static MapEntry load(String name, String path) throws IOException {
		PropertyMap props = new PropertyMap();
		props.read(path + "/map.mf");
		MapEntry e = new MapEntry(name, path);
		// The id given to GeoMap, and so to its TileLayout, is the same string getId builds.
		e.map = new GeoMap(path, FileUtil.getName(FileUtil.getParent(path)) + "/" + name, props);
		e.flags = props.getBoolean("Virtual") ? 8 : 0;
		return e;
	}

	public GeoMap getMap() {
		return map;
	}

	public boolean is3d() {
		return (flags & 16) != 0;
	}

	public String getPath(boolean file) {
		return file ? path + "/map.mf" : path;
	}

	public String getId() {
		return FileUtil.getName(FileUtil.getParent(path)) + "/" + name;
	}

	/**
	 * Copies the other entry's fields into this object, so code holding this reference sees the
	 * new map.
	 */
	public void update(MapEntry e) {
		name = e.name;
		path = e.path;
		flags = e.flags;
		map = e.map;
		entries = e.entries;
	}

	@Override
	public boolean equals(Object o) {
		// Compares by getId, which MapPackage overrides to return its directory.
		return o instanceof MapEntry && getId().equals(((MapEntry) o).getId());
	}

	@Override
	public int hashCode() {
		return getId().hashCode();
	}
}
