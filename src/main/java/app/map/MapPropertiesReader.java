/*
 * Reads a downloaded property file into the given map. An IOException is stored in owner.error
 * instead of thrown, so callers go on with whatever the map holds.
 */
package app.map;

import java.io.IOException;

import wmdev.util.PropertyMap;

/** Reads a downloaded .mf file; a failure becomes the download's error. */
class MapPropertiesReader {
	private final MapDownloadTask owner;
	private final String path;
	private final PropertyMap props;

	MapPropertiesReader(MapDownloadTask owner, String path, PropertyMap props) {
		this.owner = owner;
		this.path = path;
		this.props = props;
	}

	void read() {
		try {
			props.read(path);
		} catch (IOException e) {
			// A later failure overwrites an earlier one, so only the last error is kept.
			owner.error = e;
		}
	}
}
