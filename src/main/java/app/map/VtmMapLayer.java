/*
 * Hosts a vector map view inside the map screen and feeds it locations, route points and touch
 * input. openMap builds the view and its render layers from a map file, and setSize then sets the
 * loaded flag that gates drawing, touch forwarding and re-centring; until then onDraw paints a
 * logo placeholder. Location updates arrive through onLocationChanged, onFocusChanged and
 * onMapEvent and all end in setLocationAt, which moves the view only once loaded. suspend hides
 * the view and schedules an IdleTask on a daemon timer; onStart cancels that task and destroyMap
 * cancels the whole timer.
 */
package app.map;

import android.graphics.Color;
import android.os.Build;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.midlet.MIDlet;
import javax.microedition.nqy2.s7jv;
import javax.microedition.nqy2.uywz;
import javax.microedition.nqy2.vylo;

import org.oscim.kz1m.vxvy;

import wmdev.apps.main.LocationListener;
import wmdev.apps.main.LocationSource;
import wmdev.lang.Strings;
import wmdev.location.GeoLocation;
import wmdev.location.GpsEvent;
import wmdev.location.LocationFix;
import wmdev.location.MapState;
import wmdev.track.Route;
import wmdev.track.RoutePoint;
import wmdev.ui.MapLayerBase;
import wmdev.ui.UiContext;
import wmdev.util.ImageLoader;
import wmdev.util.LocationService;
import wmdev.util.Log;
import wmdev.util.ObjectList;
import wmdev.util.Orientation;
import wmdev.util.PointerListener;
import wmdev.util.SensorListener;
import wmdev.util.Settings;
import wmdev.util.UiThread;

public class VtmMapLayer extends MapLayerBase implements LocationListener, MapLayer, PointerListener, SensorListener {

	/**
	 * Set by setSize and cleared by destroyMap; isLoaded and its wrappers return it, so this
	 * single flag decides between the placeholder and the live map everywhere.
	 */
	public boolean loaded;
	private TimerTask refreshTask;
	private Timer refreshTimer;
	protected GeoLocation currentLocation;
	protected GeoLocation firstLocation;
	protected Layer baseLayer;
	protected Layer activeLayer;
	protected Viewport viewport;
	private int pending = 0;
	private boolean hidden = false;
	private boolean ready = true;
	private LocationService locationService;
	/**
	 * Type of the previous event handled by onMapEvent; a type-1 event carrying the long-tap flag
	 * value skips setting the marker icon again when the previous event was also type 1.
	 */
	private int lastState;
	protected boolean hasFocus;
	/**
	 * Cleared on every single-pointer down and set by multi-touch callbacks and
	 * applyTrackingState; onPointerUp treats a release with this still false as a plain tap.
	 */
	private boolean gestureActive;
	protected int width;
	public float bearing;
	public float tilt;
	public float scale;
	public int zoom;
	protected MapEventHandler provider;
	protected Route positionHolder;
	private org.oscim.u3v2.uzv mapView = null;
	private MapViewVTM vtmView = null;
	private MapController mapController;
	/**
	 * Previous value passed back into MapState.nextValue, so each visible type-1 event advances
	 * from the value stored by the last one.
	 */
	private int lastTile = 0;

	private MapConfig sourceConfig;

	protected int height;
	protected int centerX;
	protected int centerY;

	/**
	 * Read once per instance from the "vector.map" setting with a fixed fallback path; onStart
	 * opens it whenever the layer is not loaded.
	 */
	private final String mapFile = Settings.getInstance().get("vector.map", "/sdcard/navbr/mapsforge/austria.map");
	private org.oscim.kds.jucf overlayLayer;
	private org.oscim.s4n.nqy2.nqy2.llw mapSource;
	/**
	 * True once suspend has scheduled an idle task; openMap and resumeMap clear it, so repeated
	 * suspend calls without a resume schedule only one task.
	 */
	private boolean resumed = false;
	MapScreen mapScreen;
	/**
	 * Follow mode captured when a tap releases focus; applyTrackingState restores it only when it
	 * was 1 and then resets it to 0.
	 */
	private int savedFollowMode;
	boolean dirty;

	/**
	 * The controller comes from the shared UiContext, so the view added in openMap and removed in
	 * destroyMap belongs to that shared controller.
	 */
	public VtmMapLayer(MapScreen screen) {
		this.mapScreen = screen;
		this.mapController = UiContext.getInstance().mapController;
		this.provider = createProvider();
	}

	@Override
	public void dispose() {
	}

	/**
	 * Each call builds a fresh view, while the timer is created only when absent. mapView must be
	 * assigned before loadMapFile, which adds its layers to it.
	 */
	public void openMap(String path) {
		vtmView = new MapViewVTM(MIDlet.ges8());
		if (refreshTimer == null)
			refreshTimer = new Timer(true);
		mapView = vtmView.getMap();
		// Only an opened map file is marked loaded; otherwise the placeholder stays.
		if (loadMapFile(path))
			setSize(getWidth(), getHeight());
		// Repaint runs whether or not the file opened, so either the map or the placeholder
		// appears.
		requestRepaint();
		// The view is registered even when loading failed; destroyMap removes it again.
		mapController.addView(vtmView);
		resumed = false;
	}

	/**
	 * Returns false and adds no layers when the source cannot open the path. On success one layer
	 * is added only on API level 11 and later, another always, and the line overlay last;
	 * overlayLayer is assigned only here.
	 */
	private boolean loadMapFile(String path) {
		mapSource = new org.oscim.s4n.nqy2.nqy2.llw();
		boolean opened;
		if (mapSource.ges8(path)) {
			org.oscim.kds.nqy2.nqy2.uzv tileLayer = mapView.ges8(mapSource);
			mapView.ges8(org.oscim.cldk.jucf.OSMARENDER);
			org.oscim.u3v2.vkzq layers = mapView.h1xp();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				layers.add(new org.oscim.kds.nqy2.nqy2.rm(mapView, tileLayer));
			}
			layers.add(new org.oscim.kds.nqy2.nqy2.nqy2.vkzq(mapView, tileLayer));
			// Magenta line of width 4 that updateOverlay fills with route points.
			overlayLayer = new org.oscim.kds.jucf(mapView, Color.MAGENTA, 4.0F);
			layers.add(overlayLayer);
			opened = true;
		} else {
			opened = false;
		}
		return opened;
	}

	@Override
	public Object getMapObject() {
		return mapView;
	}

	@Override
	public void onStart() {
		// isLoaded() returns loaded, so the else branch runs whenever the map is not loaded and
		// opens the configured map file.
		if (isLoaded()) {
			resumeMap();
		} else if (!loaded) {
			openMap(mapFile);
		}
		// Cancelling here stops an idle task that suspend scheduled, so returning within the
		// ten-minute delay keeps it from running.
		if (refreshTask != null) {
			refreshTask.cancel();
		}
	}

	@Override
	public void destroyMap() {
		// Stops location callbacks, then cancels the timer together with any scheduled idle task;
		// nulling it lets the next openMap create a new one.
		setListening(false);
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (this.vtmView != null) {
			Log.debug("CLOSE MAP VTM!!!");
			mapController.removeView(vtmView);
		}
		detachView();
		// With loaded false the next onStart goes through openMap again.
		loaded = false;
	}

	/**
	 * Has no effect until setSize has fetched the LocationService, so calls made before loading
	 * are ignored.
	 */
	public void setListening(boolean enabled) {
		if (enabled) {
			if (locationService != null) {
				locationService.addListener(this);
			}
		} else if (locationService != null) {
			locationService.removeListener(this);
		}
	}

	@Override
	public void pauseMap() {
		// Does nothing before openMap has created a view.
		if (mapView != null) {
			Log.debug("MapLayerVTM PAUSE");
			((org.oscim.android.vkzq) mapView).ges8().setVisibility(View.INVISIBLE);
			((org.oscim.android.vkzq) mapView).a64();
			((org.oscim.android.vkzq) mapView).ilgi(true);

			detachView();
		}
	}

	@Override
	public void suspend() {
		// Pauses immediately via startRefresh; the resumed flag keeps a second call from
		// scheduling another task.
		if (!resumed) {
			startRefresh();
			resumed = true;
		}
	}

	@Override
	public MapType getMapType() {
		return MapType.MAP_TYPE_VECTOR;
	}

	@Override
	public void resumeMap() {
		// Does nothing before openMap has created a view; clearing resumed lets the next suspend
		// schedule a task again.
		if (mapView != null) {
			Log.debug("MapLayerVTM RESUME");
			((org.oscim.android.vkzq) mapView).ges8().setVisibility(View.VISIBLE);
			((org.oscim.android.vkzq) mapView).ilgi(false);
			requestRepaint();

			resumed = false;
		}
	}

	@Override
	public int[] toScreen(GeoLocation loc) {
		return null;
	}

	/**
	 * Schedules IdleTask once, 600000 ms (ten minutes) later; after destroyMap has dropped the
	 * timer the task is created but not scheduled.
	 */
	@Override
	public void startRefresh() {
		pauseMap();
		refreshTask = new IdleTask(this);
		if (refreshTimer != null) {
			refreshTimer.schedule(refreshTask, 600000);
		}
	}

	/**
	 * Size is stored on every call, but the one-time setup runs only while not loaded: orientation
	 * registration when available, a single LocationService fetch, then loaded = true. It does not
	 * start location listening.
	 */
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		if (!isLoaded() && !loaded) {
			if (locationService == null) {
				if (Orientation.isAvailable()) {
					Orientation.addListener(this);
				}
				locationService = LocationService.getInstance();
			}
			loaded = true;
		}
	}

	private MapEventHandler createProvider() {
		return new VtmMapEventHandler(this);
	}

	/**
	 * With focus and a known position it re-centres through setLocationAt with zoom 0 when follow
	 * mode is on, or at the stored zoom otherwise; losing focus also re-centres and clears panel
	 * flag 2. The hasFocus field is not changed here.
	 */
	@Override
	public void onFocusChanged(boolean hasFocus) {
		provider.setFocus(hasFocus);
		if (hasFocus && currentLocation != null) {
			if (MapState.followMode != 0) {
				setLocationAt(currentLocation, 0, 0);
			} else {
				setLocation(currentLocation);
			}
		} else {
			if (currentLocation != null) {
				setLocation(currentLocation);
			}
			Panels.flags.clear(2);
		}
	}

	@Override
	public boolean isReady() {
		return provider != null ? provider.isActive() : false;
	}

	@Override
	public boolean isFocused() {
		return hasFocus;
	}

	@Override
	public void setHidden(boolean hidden) {

	}

	@Override
	public void setPaused(boolean paused) {

	}

	@Override
	public Layer[] getLayers() {
		return new Layer[] { viewport, baseLayer };
	}

	@Override
	public MapConfig getSourceConfig() {
		return sourceConfig;
	}

	/**
	 * Reads the view's current centre into a fresh object; only a valid result replaces
	 * currentLocation, so after a failed read the last known location, possibly null, is returned.
	 */
	@Override
	public GeoLocation fetchLocation() {
		if (mapView != null) {
			vxvy pos = new vxvy();
			if (mapView.ilgi(pos)) {
				GeoLocation loc = new GeoLocation(pos.ilgi(), pos.ghm7(), 0);
				if (loc.isValid()) {
					currentLocation = loc;
				}
			}
		}
		return currentLocation;
	}

	@Override
	public void onLocationChanged(LocationSource p, GeoLocation loc) {
		setLocation(loc);
	}

	/**
	 * Uses MapState's zoom and tile 0.
	 */
	public int[] setLocation(GeoLocation loc) {
		int zoom = MapState.getZoom();
		return setLocationAt(loc, 0, zoom);
	}

	/**
	 * Returns null until setActiveLayer has supplied a viewport. The viewport projection runs even
	 * before loading so centreX/centreY stay current, but the view itself is moved only when
	 * loaded, always with the fixed value 20000.0. Any exception is printed and yields null.
	 */
	public int[] setLocationAt(GeoLocation loc, int tile, int zoom) {

		try {
			if (viewport != null) {
				// An invalid location re-centres on the last known position if that is valid, but
				// the result is still null.
				if (loc == null || !loc.isValid()) {
					GeoLocation cur = fetchLocation();
					if (cur != null && cur.isValid())
						setLocation(cur);
					return null;
				}
				// Only the first valid location is kept here; setPositionHolder overwrites it
				// later.
				if (firstLocation == null) {
					firstLocation = loc;
				}
				currentLocation = loc;
				int[] pos = viewport.project(loc);
				if (isLoaded()) {
					Log.debug("--> setLocation: " + loc);

					vxvy center = new vxvy();
					center.ges8(loc.getLatitude(), loc.getLongitude());
					center.ges8(20000.0);
					mapView.ges8(center);
					mapView.ges8(true);
				}
				centerX = pos[0];
				centerY = pos[1];
				return pos;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onItemChanged(RoutePoint item, boolean val) {

	}

	@Override
	public void setMode(int mode) {

	}

	@Override
	public int getLayerType() {
		return 1;
	}

	@Override
	public int getMaxZoom() {
		return 1;
	}

	@Override
	public Route getPositionHolder() {
		return positionHolder;
	}

	@Override
	public boolean isFixed() {
		return false;
	}

	@Override
	public boolean isReadyFlag() {
		return isLoaded();
	}

	@Override
	public boolean setActiveLayer(Layer layer, GeoLocation loc) {
		this.activeLayer = layer;
		Viewport port = this.activeLayer.getLayerViewport();
		if (loc != null && port.contains(loc)) {
			this.currentLocation = loc;
		}
		if (viewport != port) {
			viewport = port;
		}
		UiThread.post(new ActiveLayerUpdate(this));
		return true;
	}

	@Override
	public Viewport getViewport() {
		return viewport;
	}

	@Override
	public Layer getBaseLayer() {
		return baseLayer;
	}

	@Override
	public Layer getActiveLayer() {
		return activeLayer;
	}

	@Override
	public int getZoomMin() {
		return 1;
	}

	@Override
	public boolean isNotLoaded() {

		return !isLoaded();
	}

	@Override
	public void setRotation(int degrees) {

	}

	@Override
	public void onPositionAttached(Route holder) {

	}

	/**
	 * The holder always receives the current viewport first. Before loading it is stored and its
	 * first point becomes the current location without drawing; once loaded an existing location
	 * is kept, the overlay is rebuilt and the view re-centred. In both cases firstLocation is
	 * reset to currentLocation.
	 */
	@Override
	public void setPositionHolder(Route holder) {

		if (holder != null) {
			holder.setViewport(viewport);
			if (!isLoaded()) {
				positionHolder = holder;
				try {
					currentLocation = holder.getLocation(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					if (currentLocation == null) {
						currentLocation = holder.getLocation(0);
					}
					this.positionHolder = holder;
					updateOverlay(holder);
					setLocation(currentLocation);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			firstLocation = currentLocation;
		} else {
			isLoaded();
			this.positionHolder = null;
		}
	}


	public boolean isLoaded() {

		return loaded;
	}

	@Override
	public void onPositionDetached(Route holder) {

	}

	/**
	 * Adds one overlay vertex per route point in list order, so a three-point route yields a
	 * three-vertex line and an empty route adds none. Relies on loadMapFile having succeeded,
	 * since only it assigns overlayLayer.
	 */
	protected void updateOverlay(Route positionHolder) {
		if (isLoaded() && positionHolder != null) {
			ObjectList overlay = positionHolder.getPoints();
			int size = overlay.size();
			overlayLayer.ilgi();
			for (int i = 0; i < size; i++) {
				RoutePoint pos = (RoutePoint) overlay.get(i);
				overlayLayer.ges8(new org.oscim.kz1m.uzv(pos.getLatitude(), pos
						.getLongitude()));
			}

		}

	}

	@Override
	public boolean isMapLoaded() {
		return isLoaded();
	}

	@Override
	public String toString() {
		return "#MapVtm";
	}

	@Override
	public boolean isOverlay() {

		return false;
	}

	@Override
	public int getState() {

		return 0;
	}

	@Override
	public int getPriority() {
		return 0;
	}

	@Override
	public void zoomIn() {
		// Halves the position's ghm7 value and applies it; zoomOut doubles it, so one call of each
		// restores the exact value.
		vxvy pos = mapView.ch5e();
		pos.ges8(pos.ghm7 * 0.5);
		mapView.ges8(pos);
	}

	@Override
	public void zoomOut() {
		vxvy pos = mapView.ch5e();
		pos.ges8(pos.ghm7 * 2.0);
		mapView.ges8(pos);
	}

	@Override
	public void onSizeChanged(int w, int h) {

	}

	@Override
	public void onVisibilityChanged(boolean hasFocus) {

	}

	@Override
	public boolean isDraggable() {

		return true;
	}

	@Override
	public MapListener getListener() {

		return null;
	}

	/**
	 * Ignored unless loaded. A position counts as focused only when the viewport reports it
	 * visible, and the provider is told before the type is handled. Type 1 manages the marker icon
	 * and re-centres on visible positions; types 2 and 3 drop focus and reset the track mode to 0.
	 */
	@Override
	public void onMapEvent(GpsEvent event, LocationFix e) {
		if (event != null && isLoaded()) {
			event.consume();
			int state = event.getType();
			GeoLocation pos = e != null ? e.getLocation() : null;
			int scPos[] = viewport != null && pos != null ? viewport.projectIfVisible(pos)
					: null;
			boolean hasFocus = scPos != null;
			if (hasFocus)
				currentLocation = pos;

			provider.onEvent(state, hasFocus, e);

			switch (state) {
			case 1:
				if (currentLocation != null && e != null) {
					this.hasFocus = hasFocus;
					boolean eventsVisible = mapScreen.areEventsVisible();

					int flags = e.getFlags();
					// Only a flags value equal to exactly 131072 counts; any other combination
					// takes the marker-removal path.
					boolean emulateLongTap = flags == 131072;

					if (this.hasFocus && eventsVisible) {
						String[] icons = mapScreen.getIcons(1);
						if (emulateLongTap) {
							if (lastState == 1) {
								break;
							}
							mapScreen.setIcon(Strings.MARKER_ICON, 1);
						} else {
							if (icons != null && icons[0] == Strings.MARKER_ICON) {
								mapScreen.setIcon(null, 1);
							}
						}
					}
					if (!this.hasFocus) {
						MapState.setTrackMode(0);
					}
					// Re-centring happens only for visible positions while the provider is active;
					// panel flag 2 is set afterwards unless flag 2 or 64 is already on.
					if (scPos != null && provider.isActive()) {
						int tile = MapState.nextValue(15, lastTile, -1);
						int zoom = ZoomLevels.getLevel();
						lastTile = tile;
						if (MapState.followMode != 0) {
							setLocationAt(currentLocation, tile, zoom);
						} else {
							setLocation(currentLocation);
						}
						boolean map = Panels.flags.isSet(2);
						boolean routeCompass = Panels.flags.isSet(64);
						if (!map && !routeCompass) {
							Panels.flags.set(2);
						}
					}
				}
				break;
			case 2:
				this.hasFocus = false;
				MapState.setTrackMode(0);
				break;
			case 3:
				this.hasFocus = false;
				MapState.setTrackMode(0);
				break;
			default:
				break;
			}
			lastState = state;
		}
	}

	@Override
	public void onLayout() {
	}

	/**
	 * Always consumes the touch, even before loading, and resets gestureActive so the matching
	 * release can be judged a tap.
	 */
	@Override
	public boolean onPointerDown(int x, int y) {
		gestureActive = false;
		if (isLoaded()) {
			vtmView.pointerDown(x, y);
		}
		return true;
	}

	/**
	 * A release within 40 of the controller anchor returns early, so flag 2 is left alone then. An
	 * ungestured tap while the provider is active saves the follow mode and drops focus instead of
	 * reaching the view.
	 */
	@Override
	public boolean onPointerUp(int x, int y) {
		if (isLoaded()) {
			if (HitTest.isHit(this.mapController.anchorX,
					mapController.anchorY, x, y, 40)) {
				return true;
			}


			if (provider.isActive() && !gestureActive) {
				savedFollowMode = MapState.followMode;
				onFocusChanged(false);
			}
			else {
				vtmView.pointerUp(x, y);
			}



		}
		Panels.flags.clear(2);
		return true;
	}

	@Override
	public boolean onPointerMove(int x, int y) {
		if (isLoaded()) {
			vtmView.pointerMove(x, y);
		}
		return true;
	}

	/**
	 * Returns false before loading so the caller can handle the touch; marking a gesture keeps the
	 * later single-pointer release from counting as a tap.
	 */
	@Override
	public boolean onMultiDown(int x1, int y1, int x2, int y2) {
		if (isLoaded()) {
			vtmView.multiPointerDown(x1, y1, x2, y2);
			gestureActive = true;
		} else
			return false;
		return true;
	}

	@Override
	public boolean onMultiMove(int x1, int y1, int x2, int y2) {
		if (isLoaded()) {
			vtmView.multiPointerMove(x1, y1, x2, y2);
			gestureActive = true;
		} else
			return false;
		return true;
	}

	@Override
	public boolean onMultiUp(int x1, int y1, int x2, int y2) {
		if (isLoaded()) {
			vtmView.multiPointerUp(x1, y1, x2, y2);
			gestureActive = true;
		} else
			return false;
		return true;
	}

	@Override
	public void onRotate(float angle) {
		// Adds 90 degrees per orientation step and wraps once each way, e.g. angle 300 with
		// rotation 1 gives 390, wrapped to 30.
		int val = (int) angle + Orientation.getRotation() * 90;
		if (val >= 360) {
			val -= 360;
		}
		if (val < 0) {
			val += 360;
		}
	}

	@Override
	public void onTilt(float p, float r, float angle) {

	}

	@Override
	public void onStop() {
	}

	/**
	 * Draws only while not loaded: the logo centred, then the text "3D" half the logo height plus
	 * 16 below the centre, e.g. y 200 with a 64-high logo puts it at 248. The clip is saved and
	 * restored around the drawing.
	 */
	@Override
	public void onDraw(s7jv g) {
		if (!isLoaded()) {
			int x = getWidth() / 2;
			int y = getHeight() / 2;
			uywz clip = g.y82u();
			vylo logo = ImageLoader
					.load("l_logo.png");
			g.ges8(logo, x, y, 3);
			int yy = y + logo.bibe() / 2 + 16;
			g.ges8(UiContext.font);
			g.ges8(25802);
			g.ges8("3D", x, yy, 17);
			g.ges8(clip);
		}
	}

	/**
	 * Does nothing before loading, and nothing when stopped and active together. Stopped and
	 * inactive turns off panels 2 and 64 and following; not stopped sets the screen's activity
	 * and, when active, restores a saved follow mode of 1 or else turns on panel 2 when neither
	 * panel flag is set.
	 */
	void applyTrackingState(boolean stopped, boolean active) {
		if (isLoaded()) {
			if (stopped && !active) {
				Panels.flags.clear(2);
				Panels.flags.clear(64);
				MapState.setFollowing(false);
				mapScreen.setActive(false);
				mapScreen.refresh();
			}
			if (!stopped) {
				mapScreen.setActive(active);
				if (active) {
					boolean map = Panels.flags.isSet(2);
					boolean routeCompass = Panels.flags.isSet(64);
					if (savedFollowMode == 1) {
						MapState.setFollowing(true);
						MapState.followMode = savedFollowMode;
						savedFollowMode = 0;
						Panels.flags.clear(2);
						Panels.flags.set(64);
					} else if (!map && !routeCompass) {
						Panels.flags.set(2);
					}
					GpsEvent.update();
					mapScreen.refresh();
				}
				// Marking a gesture here makes the next single-pointer release pass to the view
				// instead of dropping focus again.
				gestureActive = true;
			}
		}
	}
}
