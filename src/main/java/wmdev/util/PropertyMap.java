/*
 * Reads key=value lines from a UTF-8 file into this Hashtable and offers typed getters over the
 * stored strings. read must run before the getters find anything. A later line with the same key
 * replaces an earlier one.
 */
package wmdev.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

/** The values of a .mf file: key=value lines. */
public class PropertyMap extends Hashtable<String, String> {

	/**
	 * The reader is closed by try-with-resources, and an IOException from opening or reading
	 * reaches the caller.
	 */
	public void read(String path) throws IOException {
		try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
			for (String line; (line = r.readLine()) != null;) {
				// Splits at the first '=', so "Url=a=b" stores the key "Url" with the value "a=b".
				int i = line.indexOf('=');
				// i > 0 skips lines that have no '=' or begin with one. Both the key and the value
				// are trimmed, so "Size = 12" stores "Size" with "12".
				if (i > 0)
					put(line.substring(0, i).trim(), line.substring(i + 1).trim());
			}
		}
	}

	/**
	 * A missing key gives false. Only "true" in any letter case gives true.
	 */
	public boolean getBoolean(String key) {
		return "true".equalsIgnoreCase(get(key));
	}

	/**
	 * def is used only for a missing key. A value that is present but not a number throws
	 * NumberFormatException.
	 */
	public int getInt(String key, int def) {
		String v = get(key);
		return v == null ? def : Integer.parseInt(v);
	}

	/** A comma separated list of numbers. */
	public double[] getNumbers(String key) throws IOException {
		// Unlike getInt, a missing key is an IOException rather than a default.
		String v = get(key);
		if (v == null)
			throw new IOException(key + " missing");
		// Each part is trimmed before parsing, so "1, 2.5,3" gives 1.0, 2.5 and 3.0.
		String[] parts = v.split(",");
		double[] n = new double[parts.length];
		for (int i = 0; i < n.length; i++)
			n[i] = Double.parseDouble(parts[i].trim());
		return n;
	}
}
