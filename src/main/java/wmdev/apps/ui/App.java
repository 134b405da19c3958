/*
 * The MIDlet that owns the map screen and the process-wide App instance. startApp sets the
 * instance before building, showing and starting the screen, so isRunning turns true only once a
 * screen exists. getUrl reads the setting "url." + key, with a local default that ends in key.
 */
package wmdev.apps.ui;

import javax.microedition.midlet.MIDlet;

import app.map.MapScreen;
import wmdev.gui.ScreenManager;
import wmdev.util.Settings;

public class App extends MIDlet {
	/** The product whose map packages are offered. */
	public static final String PRODUCT = "atlas";
	private static App instance;
	private MapScreen screen;

	public static App getInstance() {
		return instance;
	}

	public static boolean isRunning() {
		return instance != null && instance.screen != null;
	}

	public String getUrl(String key) {
		return Settings.getInstance().get("url." + key, "http://localhost:8080/" + key);
	}

	public MapScreen getMapHolder() {
		return screen;
	}

	@Override
	public void startApp() {
		instance = this;
		screen = new MapScreen();
		ScreenManager.getInstance().show(screen);
		screen.start();
	}
}
