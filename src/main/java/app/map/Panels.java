/*
 * A shared set of flag bits; the synchronized methods keep concurrent updates whole, so set(2),
 * set(64), clear(2) leaves 64.
 */
package app.map;

/** Which panels are shown: 2 map, 64 route compass. */
public class Panels {
	public static final Panels flags = new Panels();
	private int bits;

	public synchronized boolean isSet(int flag) {
		return (bits & flag) != 0;
	}

	public synchronized void set(int flag) {
		bits |= flag;
	}

	public synchronized void clear(int flag) {
		bits &= ~flag;
	}
}
