/*
 * Formats decimals and makes file names from text.
 */
package wmdev.util;

import java.util.Locale;

public class StringUtil {

	public static String format(double value, int decimals) {
		// The German locale uses a decimal comma, so format(3.14159, 2) gives "3,14".
		return String.format(Locale.GERMAN, "%." + decimals + "f", value);
	}

	/** Replaces what a file name may not hold. */
	public static String toFileName(String name) {
		// Each character outside letters, digits, dot, underscore and hyphen becomes "_", so "a
		// b/c.map" gives "a_b_c.map".
		return name.replaceAll("[^A-Za-z0-9._-]", "_");
	}
}
