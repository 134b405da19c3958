/*
 * Holds a route's points in order and the viewport the route is shown in. Points are read back one
 * at a time as GeoLocation.
 */
package wmdev.track;

import app.map.Viewport;
import wmdev.location.GeoLocation;
import wmdev.util.ObjectList;

/** A route: its points and the viewport it is shown in. */
public class Route {
	/**
	 * Kept as the list it was given, so later changes to that list show through this route.
	 */
	private final ObjectList points;
	public Viewport viewport;

	public Route(ObjectList points) {
		this.points = points;
	}

	public ObjectList getPoints() {
		return points;
	}

	/**
	 * Every element must be a GeoLocation or a subclass such as RoutePoint, or the cast throws
	 * ClassCastException.
	 */
	public GeoLocation getLocation(int i) {
		return (GeoLocation) points.get(i);
	}

	public void setViewport(Viewport viewport) {
		this.viewport = viewport;
	}
}
