/* Stand-in for the VTM vector map renderer: a geographic point. */
package org.oscim.kz1m;

public class uzv {
	public final double latitude;
	public final double longitude;

	public uzv(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
