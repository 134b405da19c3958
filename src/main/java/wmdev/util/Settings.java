/*
 * Keeps string settings in memory and writes them to "settings.properties" in the files directory
 * of the current Android Context. getInstance builds a new Settings whenever that Context changes,
 * so each Context reads its own file. put writes the whole map back at once.
 */
package wmdev.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.microedition.midlet.MIDlet;

import android.content.Context;

/** Key/value settings kept in a properties file of the program's Context. */
public class Settings {
	/**
	 * Guarded by the synchronized getInstance.
	 */
	private static Settings instance;
	private final Context context;
	private final File file;
	private final Properties values = new Properties();

	/**
	 * Loads any saved values. A missing or unreadable file leaves the map empty.
	 */
	private Settings(Context context) {
		this.context = context;
		file = new File(context.getFilesDir(), "settings.properties");
		// The caught IOException covers both a file that does not exist and a failed read.
		try (InputStream in = new FileInputStream(file)) {
			values.load(in);
		} catch (IOException e) {
			// nothing saved yet
		}
	}

	public static synchronized Settings getInstance() {
		Context c = MIDlet.ges8();
		// Compared by identity, so a new Context, as each test's Program.start sets, reloads from
		// that Context's files directory.
		if (instance == null || instance.context != c)
			instance = new Settings(c);
		return instance;
	}

	public String get(String key, String def) {
		return values.getProperty(key, def);
	}

	/**
	 * Synchronized, so two puts never write the file at the same time.
	 */
	public synchronized void put(String key, String value) {
		values.setProperty(key, value);
		// Rewrites the whole file on every call, not just the changed key.
		try (OutputStream out = new FileOutputStream(file)) {
			values.store(out, null);
		} catch (IOException e) {
			// A failed write is only logged. The new value stays in memory until the process ends.
			Log.error("Settings", e);
		}
	}
}
