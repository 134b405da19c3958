/*
 * Base for the Robolectric tests. It launches the program through MainActivity with a fake vector
 * map file, can serve the sample map data over HTTP, feeds GPS fixes through Android's location
 * shadow, and drives screens by command label. The main looper is run by hand, so helpers that
 * wait idle the looper until a condition holds.
 */
package app.map;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import com.sun.net.httpserver.HttpServer;
import mapserver.MapServer;
import wmdev.apps.main.MainActivity;
import wmdev.apps.ui.App;
import wmdev.gui.ScreenManager;
import wmdev.util.Settings;

/** Starts the program as the host does and drives it. */
@RunWith(RobolectricTestRunner.class)
abstract class Program {
	/**
	 * Set by serve and stopped after each test.
	 */
	HttpServer server;

	/** Starts with a vector map file in place. */
	MapScreen start() throws IOException {
		// Set first, so that Settings.getInstance reads the settings of this test's application.
		MIDlet.setContext(RuntimeEnvironment.getApplication());
		// The temporary file starts with "mapsforge binary OSM", and the vector layer opens it at
		// launch.
		Settings.getInstance().put("vector.map", file("mapsforge binary OSM"));
		// setup runs the activity through create, start and resume, as the host would.
		Robolectric.buildActivity(MainActivity.class).setup();
		return App.getInstance().getMapHolder();
	}

	static String file(String content) throws IOException {
		File f = File.createTempFile("map", ".map");
		// Removed when the JVM exits, so repeated runs do not fill the temp folder.
		f.deleteOnExit();
		Files.write(f.toPath(), content.getBytes());
		return f.getPath();
	}

	/** Serves a copy of the sample folder to the program. */
	File serve() throws IOException {
		// A fresh copy per test, so changes made to served files do not leak into other tests.
		File dir = Files.createTempDirectory("server").toFile();
		copy(new File("stubs/mapserver/sample"), dir);
		// Port 0 lets the system pick a free port. The real port is read back from the server's
		// address.
		server = MapServer.start(0, dir.getPath());
		// Both URLs point at this server, so downloads and tiles are fetched from the local copy.
		String url = "http://localhost:" + server.getAddress().getPort() + "/";
		Settings.getInstance().put("url.maps", url + "maps");
		Settings.getInstance().put("url.tiles", url + "tiles");
		return dir;
	}

	static void copy(File from, File to) throws IOException {
		to.mkdirs();
		// Recurses into folders. Files.copy throws if a target file already exists, so targets
		// must be new or hold different names.
		for (File f : from.listFiles())
			if (f.isDirectory())
				copy(f, new File(to, f.getName()));
			else
				Files.copy(f.toPath(), new File(to, f.getName()).toPath());
	}

	/**
	 * Runs after each test, so the next test can start its own server.
	 */
	@After
	public void stopServer() {
		if (server != null)
			server.stop(0);
	}

	/** A GPS fix from Android's location manager. */
	static void gps(double lat, double lon) throws InterruptedException {
		// A fix sent before the receiver runs would be lost.
		waitFor(App.getInstance().getMapHolder().receiver::isRunning);
		// the receiver asks for a fix a second
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		// Stamped with the current elapsed realtime, so the fix counts as fresh.
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
		// Runs the main looper, so the fix reaches the listeners before gps returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Displayable current() {
		return ScreenManager.getInstance().getCurrent();
	}

	/**
	 * Presses the first command whose label matches exactly. If none matches, an AssertionError
	 * names the label.
	 */
	static void press(Displayable d, String label) {
		for (Command c : d.commands)
			if (c.getLabel().equals(label)) {
				d.press(c);
				return;
			}
		throw new AssertionError("no command " + label);
	}

	/** Runs the UI thread until the condition holds. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 500 rounds of idling the looper and sleeping 20 ms, about ten seconds, until the
		// condition holds.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// One last idle and check, so a condition that became true during the final sleep still
		// passes.
		shadowOf(Looper.getMainLooper()).idle();
		if (!condition.getAsBoolean())
			throw new AssertionError("timed out on " + current());
	}
}
