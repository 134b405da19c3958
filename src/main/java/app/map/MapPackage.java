/*
 * A map package read from atlas.mf: name, size, products, language, flags and a comma list of sub
 * maps. loadAll scans the base directory, loads every sub map as a MapEntry, and replaces the
 * static index. The static filters work only on arrays whose items are MapPackage instances, since
 * filter casts each one.
 */
package app.map;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;
import java.util.function.Predicate;

import javax.microedition.nqy2.vylo;

import wmdev.geom.Vec3;
import wmdev.storage.FileUtil;
import wmdev.util.Icons;
import wmdev.util.ObjectList;
import wmdev.util.PropertyMap;

/** A map package: a folder with atlas.mf and its sub maps. */
public class MapPackage extends MapEntry {
	private static MapCollection index = new MapCollection();
	public final String directory;
	public final long size;
	public final String products;
	public final String languageId;
	public boolean free;
	private final MapInfo[] infos;

	MapPackage(String directory, PropertyMap atlas) {
		// Without a Name entry, the folder name is the display name. The path is the base
		// directory string followed directly by the folder name.
		super(atlas.getOrDefault("Name", directory), FileUtil.getBaseDirectory() + directory);
		this.directory = directory;
		size = atlas.getInt("Size", 0);
		products = atlas.getOrDefault("Products", "");
		languageId = atlas.get("Language");
		flags = atlas.getInt("Flags", 0);
		String[] names = atlas.getOrDefault("Maps", "").split(",");
		// An empty Maps value splits to one empty string, which gives no infos. "a, b" gives two
		// infos, a and b, after trimming.
		infos = new MapInfo[names[0].isEmpty() ? 0 : names.length];
		for (int i = 0; i < infos.length; i++)
			infos[i] = new MapInfo(names[i].trim());
		entries = new MapEntry[0];
	}

	@Override
	public String getId() {
		return directory;
	}

	@Override
	public String getPath(boolean file) {
		return file ? path + "/atlas.mf" : path;
	}

	@Override
	public GeoMap getMap() {
		// Packages built by the constructor alone have no entries, so this is null until loadAll
		// fills them.
		return entries.length > 0 ? entries[0].getMap() : null;
	}

	MapInfo[] getMaps() {
		return infos;
	}

	String[] getProductIds() {
		return products.isEmpty() ? null : products.split(",");
	}

	vylo getIcon(boolean selected) {
		return Icons.get(false, true, selected);
	}

	/** How many of its maps hold the location (x longitude, y latitude). */
	int countMaps(Vec3 loc) {
		int n = 0;
		for (MapEntry e : entries)
			if (e.getMap().contains(loc.x, loc.y))
				n++;
		return n;
	}

	/** 2 for 3d maps, 4 for other net maps, 1 for the rest. */
	int getKind() {
		// Flag 16 wins over 8, so flags 24 counts as kind 2; kinds are single bits so loadAll can
		// mask them, and 7 takes all three.
		return is3d() ? 2 : (flags & 8) != 0 ? 4 : 1;
	}

	static String getLanguageName(String id) {
		// The display name is always in German; for example, "en" yields "Englisch".
		return new Locale(id).getDisplayLanguage(Locale.GERMAN);
	}

	/** Loads the packages of the given kinds in the base directory; problems are added to errors. */
	static MapEntry[] loadAll(int kinds, StringBuffer errors) {
		ObjectList list = new ObjectList();
		// Only folders that contain an atlas.mf file are taken.
		File[] dirs = new File(FileUtil.getBaseDirectory()).listFiles(d -> new File(d, "atlas.mf").isFile());
		// listFiles returns null when the base directory cannot be read, which leads to an empty
		// result and an empty index.
		if (dirs != null) {
			Arrays.sort(dirs);
			for (File dir : dirs) {
				try {
					PropertyMap atlas = new PropertyMap();
					atlas.read(dir + "/atlas.mf");
					MapPackage p = new MapPackage(dir.getName(), atlas);
					// Any sub map that fails to load throws, so the whole package is dropped, not
					// just that map.
					p.entries = new MapEntry[p.infos.length];
					for (int i = 0; i < p.infos.length; i++)
						p.entries[i] = MapEntry.load(p.infos[i].name, p.path + "/" + p.infos[i].name);
					// The kind is checked only after all sub maps loaded, so a filtered-out
					// package can still add an error.
					if ((p.getKind() & kinds) != 0)
						list.add(p);
				} catch (Exception e) {
					// Errors go in as one "folder: message" line each.
					errors.append(dir.getName()).append(": ").append(e.getMessage()).append('\n');
				}
			}
		}
		MapCollection loaded = new MapCollection();
		loaded.entries = list.toArray(new MapEntry[0]);
		// The index is replaced only at the end, so readers see either the old set or the complete
		// new one.
		index = loaded;
		return loaded.entries;
	}

	static MapCollection getIndex() {
		return index;
	}

	static int getHash() {
		// Hash over the package ids, which changes when packages are added, removed or reordered.
		return Arrays.hashCode(index.entries);
	}

	static MapEntry findMatching(MapEntry[] list, MapEntry item) {
		for (MapEntry e : list)
			if (e.equals(item))
				return e;
		return null;
	}

	static MapEntry[] listMaps(int kinds) {
		return filter(MapRegistry.getMaps(), p -> (p.getKind() & kinds) != 0);
	}

	static MapEntry[] filterByLocation(MapEntry[] list, Vec3 loc) {
		return filter(list, p -> p.countMaps(loc) > 0);
	}

	/** The packages that hold any location of the list. */
	static MapEntry[] filterByList(MapEntry[] list, ObjectList locs) {
		return filter(list, p -> locs.stream().anyMatch(loc -> p.countMaps((Vec3) loc) > 0));
	}

	private static MapEntry[] filter(MapEntry[] list, Predicate<MapPackage> test) {
		// Casting fails with ClassCastException if the list holds a plain MapEntry.
		return Arrays.stream(list).filter(e -> test.test((MapPackage) e)).toArray(MapEntry[]::new);
	}
}
