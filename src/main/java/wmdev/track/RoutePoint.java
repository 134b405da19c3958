/*
 * A GeoLocation built from latitude and longitude only.
 */
package wmdev.track;

import wmdev.location.GeoLocation;

public class RoutePoint extends GeoLocation {

	/**
	 * The third GeoLocation constructor argument is always fixed at 0.
	 */
	public RoutePoint(double latitude, double longitude) {
		super(latitude, longitude, 0);
	}
}
