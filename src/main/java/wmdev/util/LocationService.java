/*
 * Holds one shared last position and pushes every new one to its registered listeners. setPosition
 * stores the fix first and then notifies, so a listener that calls getPosition during the callback
 * sees the new value. Callbacks run on the thread that calls setPosition.
 */
package wmdev.util;

import java.util.Vector;

import wmdev.apps.main.LocationListener;
import wmdev.apps.main.LocationSource;
import wmdev.location.GeoLocation;

/** The GPS source: each fix goes to every listener. */
public class LocationService implements LocationSource {
	private static final LocationService instance = new LocationService();
	/**
	 * A Vector, so its calls are synchronized when listeners are added or removed from several
	 * threads.
	 */
	private final Vector<LocationListener> listeners = new Vector<>();
	private GeoLocation position;

	public static LocationService getInstance() {
		return instance;
	}

	public void addListener(LocationListener l) {
		// Duplicates, judged by equals, are ignored, so each listener is notified once per fix.
		if (!listeners.contains(l))
			listeners.add(l);
	}

	public void removeListener(LocationListener l) {
		listeners.remove(l);
	}

	@Override
	public GeoLocation getPosition() {
		return position;
	}

	/**
	 * A null location is stored and passed on unchanged.
	 */
	public void setPosition(GeoLocation loc) {
		position = loc;
		// Iterates over a snapshot array, so a listener that adds or removes listeners during the
		// callback changes only the following rounds.
		for (LocationListener l : listeners.toArray(new LocationListener[0]))
			l.onLocationChanged(this, loc);
	}
}
