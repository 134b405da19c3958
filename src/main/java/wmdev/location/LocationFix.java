/*
 * An immutable pair of a position and integer flags; Receiver builds each fix with flags 0.
 */
package wmdev.location;

public class LocationFix {
	private final GeoLocation location;
	private final int flags;

	public LocationFix(GeoLocation location, int flags) {
		this.location = location;
		this.flags = flags;
	}

	public GeoLocation getLocation() {
		return location;
	}

	public int getFlags() {
		return flags;
	}
}
