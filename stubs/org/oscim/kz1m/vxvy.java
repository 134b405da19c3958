/* Stand-in for the VTM vector map renderer: a map position (latitude, longitude, scale). */
package org.oscim.kz1m;

public class vxvy {
	public double ghm7 = 1;
	private double latitude;
	private double longitude;

	public double ilgi() {
		return latitude;
	}

	public double ghm7() {
		return longitude;
	}

	public void ges8(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public void ges8(double scale) {
		ghm7 = scale;
	}
}
