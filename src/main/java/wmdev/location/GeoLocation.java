/*
 * An immutable position in degrees, plus altitude. isValid uses inclusive bounds, so latitude 90
 * and longitude -180 pass while latitude 90.1 fails. toString joins latitude, longitude and
 * altitude with commas.
 */
package wmdev.location;

public class GeoLocation {
	private final double latitude;
	private final double longitude;
	private final double altitude;

	public GeoLocation(double latitude, double longitude, double altitude) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.altitude = altitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public boolean isValid() {
		return Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180;
	}

	@Override
	public String toString() {
		return latitude + "," + longitude + "," + altitude;
	}
}
