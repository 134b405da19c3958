package app.map;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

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
			try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(path)) {
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
					bytes[0] += n;
					if (progress)
						owner.setProgress((int) ((owner.downloadedBytes + bytes[0]) / owner.bytesPerStep));
				}
			}
		} finally {
			c.disconnect();
		}
	}
}
