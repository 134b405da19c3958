/*
 * A callback through which a LocationSource hands over a new position together with itself.
 */
package wmdev.apps.main;

import wmdev.location.GeoLocation;

public interface LocationListener {
	void onLocationChanged(LocationSource p, GeoLocation loc);
}
