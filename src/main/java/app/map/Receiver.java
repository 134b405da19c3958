/*
 * Connects Android's GPS provider to the map. start registers this listener for updates. Each fix
 * is published to LocationService before the screen gets a type 1 GpsEvent, and a disabled
 * provider clears running and sends type 3. setEnabled only schedules or stops the MapTickTask,
 * after a 16 ms delay.
 */
package app.map;

import javax.microedition.midlet.MIDlet;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import wmdev.location.GeoLocation;
import wmdev.location.GpsEvent;
import wmdev.location.LocationFix;
import wmdev.util.LocationService;

/** The GPS receiver: Android's GPS provider; each fix goes to the location service and the screen. */
class Receiver implements LocationListener {
	private final MapScreen screen;
	private final MapTickTask tick = new MapTickTask(this);
	private volatile boolean enabled;
	private volatile boolean running;

	Receiver(MapScreen screen) {
		this.screen = screen;
	}

	boolean isEnabled() {
		return enabled;
	}

	boolean isRunning() {
		return running;
	}

	void setRunning(boolean running) {
		this.running = running;
	}

	/** Enabling keeps the receiver started by the tick task. */
	void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (enabled)
			tick.schedule(16);
		else
			tick.stop();
	}

	boolean start() {
		LocationManager m = manager();
		if (!m.isProviderEnabled(LocationManager.GPS_PROVIDER))
			return false;
		// Updates come at least 1000 ms apart with no minimum distance and are delivered on the
		// main looper; running is left for setRunning to record.
		m.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this, Looper.getMainLooper());
		return true;
	}

	private LocationManager manager() {
		return (LocationManager) MIDlet.<Context>ges8().getSystemService(Context.LOCATION_SERVICE);
	}

	@Override
	public void onLocationChanged(Location l) {
		// Altitude is passed along, and every fix carries flags 0.
		GeoLocation loc = new GeoLocation(l.getLatitude(), l.getLongitude(), l.getAltitude());
		LocationService.getInstance().setPosition(loc);
		screen.onGpsEvent(new GpsEvent(1), new LocationFix(loc, 0));
	}

	@Override
	public void onProviderDisabled(String provider) {
		running = false;
		screen.onGpsEvent(new GpsEvent(3), null);
	}
}
