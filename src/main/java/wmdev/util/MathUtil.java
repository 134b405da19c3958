/*
 * Small float helpers.
 */
package wmdev.util;

public class MathUtil {

	/**
	 * Returns -v for negatives, so abs(-2.5f) gives 2.5f.
	 */
	public static float abs(float v) {
		return v < 0 ? -v : v;
	}

	/**
	 * Uses Math.round's half-up rule: 2.5f gives 3 and -2.5f gives -2.
	 */
	public static int round(float v) {
		return Math.round(v);
	}
}
