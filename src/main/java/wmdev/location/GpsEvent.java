/*
 * Carries an event type and a consumed mark, which consume sets and nothing clears. update stamps
 * the shared lastUpdate with the current time in milliseconds.
 */
package wmdev.location;

/** A GPS event: 1 fix, 2 fix lost, 3 GPS stopped. */
public class GpsEvent {
	/** When the tracking state was last brought up to date. */
	public static long lastUpdate;
	private final int type;
	private boolean consumed;

	public GpsEvent(int type) {
		this.type = type;
	}

	public static void update() {
		lastUpdate = System.currentTimeMillis();
	}

	public int getType() {
		return type;
	}

	public void consume() {
		consumed = true;
	}

	public boolean isConsumed() {
		return consumed;
	}
}
