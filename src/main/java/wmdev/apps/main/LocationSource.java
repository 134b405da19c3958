/*
 * Anything that can report the last position it knows.
 */
package wmdev.apps.main;

import wmdev.location.GeoLocation;

public interface LocationSource {
	/** The last known position, or null. */
	GeoLocation getPosition();
}
