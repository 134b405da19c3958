/*
 * Fetches a tile from the "tiles" URL plus "/" + name and streams it into path, creating the
 * parent directories first. Any status outside 200..299 returns null, an I/O failure becomes a
 * StorageException, and the connection is always disconnected. Progress is reported as a
 * percentage of size: 512000 of 1024000 bytes gives 50, and a size of 0 reports nothing.
 */
package wmdev.storage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import wmdev.apps.ui.App;

/** Fetches tiles from the tile URL. */
public class Downloader {
	private static final Downloader instance = new Downloader();

	public static Downloader getInstance() {
		return instance;
	}

	/** Fetches name under the tile URL into path; null when the server has no such file. */
	public String download(String path, String name, int size, ProgressListener listener) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(App.getInstance().getUrl("tiles") + "/" + name).openConnection();
			try {
				if (c.getResponseCode() / 100 != 2)
					return null;
				FileUtil.mkdirs(FileUtil.getParent(path));
				try (InputStream in = c.getInputStream()) {
					FileUtil.write(in, path, done -> {
						if (listener != null && size > 0)
							listener.setProgress((int) (done * 100 / size));
					});
				}
				return path;
			} finally {
				c.disconnect();
			}
		} catch (IOException e) {
			throw new StorageException(e);
		}
	}
}
