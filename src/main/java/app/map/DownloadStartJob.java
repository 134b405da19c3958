/*
 * Background job that builds the list of downloadable packages. It downloads the package list at
 * getMapsUrl, reads one folder name per non-blank line, and downloads each folder's atlas.mf. Each
 * atlas.mf is parsed into a MapPackage. Only after every package is read does it publish rootPath,
 * basePath and maps on the owner and post addMapItems to the UI thread. Any exception instead
 * posts an error dialog, leaving the owner's fields untouched.
 */
package app.map;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.microedition.midlet.MIDlet;

import android.content.Context;

import wmdev.apps.ui.App;
import wmdev.lang.Texts;
import wmdev.storage.FileUtil;
import wmdev.util.Log;
import wmdev.util.PropertyMap;
import wmdev.util.UiThread;

/** Reads the server's package list and each package's atlas.mf, then lists the packages. */
class DownloadStartJob implements Runnable {
	private final MapDownloadTask owner;

	DownloadStartJob(MapDownloadTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			String url = owner.getMapsUrl();
			// The root keeps the trailing slash, for example a/b/maps.txt gives a/b/, so data/ can
			// be appended directly.
			String root = url.substring(0, url.lastIndexOf('/') + 1);
			// One cache file is reused for the list and for every atlas.mf. Each download
			// overwrites it, so each file must be read before the next download starts.
			String tmp = MIDlet.<Context>ges8().getCacheDir() + "/download.mf";
			new FileDownload(owner, url, tmp, false, new long[1]).execute();
			List<String> dirs = Files.readAllLines(Paths.get(tmp));
			// Blank lines are dropped before sizing the array; the remaining names are trimmed one
			// by one below.
			dirs.removeIf(String::isBlank);
			MapPackage[] maps = new MapPackage[dirs.size()];
			for (int i = 0; i < maps.length; i++) {
				String dir = dirs.get(i).trim();
				new FileDownload(owner, root + "data/" + dir + "/atlas.mf", tmp, false, new long[1]).execute();
				PropertyMap atlas = new PropertyMap();
				// A read failure only sets owner.error. The loop goes on with an empty atlas, so
				// MapPackage falls back to the folder name as its name.
				new MapPropertiesReader(owner, tmp, atlas).read();
				maps[i] = new MapPackage(dir, atlas);
			}
			// All three fields are set together after the loop, so the owner never sees a partial
			// package array.
			owner.rootPath = root;
			owner.basePath = FileUtil.getBaseDirectory();
			owner.maps = maps;
			UiThread.post(() -> owner.addMapItems(root, App.PRODUCT));
		} catch (Exception e) {
			UiThread.post(() -> Log.showError(Texts.downloadTitle, e));
		}
	}
}
