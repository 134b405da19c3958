/*
 * Downloads one URL into a file. It passes the HTTP response code to
 * MapDownloadTask.checkHttpStatus before reading, then streams the body through FileUtil.write,
 * whose callback reports the bytes done. The connection is disconnected in finally, even when a
 * step throws.
 */
package app.map;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import wmdev.storage.FileUtil;

/** Streams one file of a map download into path; bytes[0] counts what arrived. */
class FileDownload {
	private final MapDownloadTask owner;
	private final String url;
	private final String path;
	private final boolean progress;
	private final long[] bytes;

	FileDownload(MapDownloadTask owner, String url, String path, boolean progress, long[] bytes) {
		this.owner = owner;
		this.url = url;
		this.path = path;
		this.progress = progress;
		this.bytes = bytes;
	}

	void execute() throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		try {
			MapDownloadTask.checkHttpStatus(c.getResponseCode());
			try (InputStream in = c.getInputStream()) {
				FileUtil.write(in, path, done -> {
					// Overwritten with each running total, so the caller's array holds the last
					// reported count when execute returns.
					bytes[0] = done;
					if (progress)
						owner.setProgress((int) ((owner.downloadedBytes + done) / owner.bytesPerStep));
				});
			}
		} finally {
			c.disconnect();
		}
	}
}
