/*
 * Thin wrappers over java.io.File, rooted in a configurable base directory. The base comes from
 * the base_dir setting, or else from the Context's files directory plus "/maps/". Callers append
 * names to it directly, so it must end with a slash.
 */
package wmdev.storage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.function.LongConsumer;

import javax.microedition.midlet.MIDlet;

import android.content.Context;

import wmdev.util.Settings;

/** The base directory of the maps and file operations. */
public class FileUtil {

	public static String getBaseDirectory() {
		return Settings.getInstance().get("base_dir", MIDlet.<Context>ges8().getFilesDir() + "/maps/");
	}

	public static void setBaseDirectory(String dir, boolean create) {
		Settings.getInstance().put("base_dir", dir);
		if (create)
			mkdirs(dir);
	}

	/** Free space of the base directory in MB. */
	public static long getFreeSpace() {
		File dir = new File(getBaseDirectory());
		// Created first because getUsableSpace reports 0 for a missing path; 2,500,000,000 free
		// bytes give 2500.
		dir.mkdirs();
		return dir.getUsableSpace() / 1000000L;
	}

	public static boolean exists(String path) {
		// Uses isFile, so a directory reports false.
		return new File(path).isFile();
	}

	public static boolean dirExists(String path) {
		return new File(path).isDirectory();
	}

	public static void mkdirs(String path) {
		new File(path).mkdirs();
	}

	public static String getParent(String path) {
		return new File(path).getParent();
	}

	public static String getName(String path) {
		return new File(path).getName();
	}

	public static void delete(String path) {
		new File(path).delete();
	}

	public static void rename(String path, String name) {
		File f = new File(path);
		f.renameTo(new File(f.getParentFile(), name));
	}

	public static long size(String path) {
		// A missing file reports 0.
		return new File(path).length();
	}

	/** Writes in to path; done gets the byte count so far after each block. */
	public static void write(InputStream in, String path, LongConsumer done) throws IOException {
		try (OutputStream out = new FileOutputStream(path)) {
			byte[] buf = new byte[4096];
			long total = 0;
			// done receives running totals: a 10000-byte stream read in full blocks reports 4096,
			// 8192 and then 10000.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
				done.accept(total += n);
			}
		}
	}

	public static String stripExtension(String path) {
		int i = path.lastIndexOf('.');
		// Only a dot after the last slash counts: "a/b.png" gives "a/b", while "a.d/b" and a path
		// with no dot stay as they are.
		return i > path.lastIndexOf('/') ? path.substring(0, i) : path;
	}
}
