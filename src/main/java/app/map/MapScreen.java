/*
 * Main map screen combining a raster MapView and a vector VtmMapLayer. start loads all packages,
 * restores the last map from Settings, and starts the vector layer and the GPS receiver. Pointer
 * events feed the gesture handler and go to the raster view when a raster map is set, else to the
 * vector layer. GPS events reach the vector layer first and recentre both layers unless consumed.
 * paint stacks the raster map, the vector layer, the position marker and a loading note, then
 * clears the dirty flag.
 */
package app.map;

import javax.microedition.nqy2.av5z;
import javax.microedition.nqy2.d5cl;
import javax.microedition.nqy2.qkk;
import javax.microedition.nqy2.s7jv;

import wmdev.apps.main.LocationSource;
import wmdev.apps.ui.CommandIds;
import wmdev.apps.ui.CommandType;
import wmdev.apps.ui.MenuItem;
import wmdev.geom.Vec3;
import wmdev.gui.ScreenManager;
import wmdev.lang.Texts;
import wmdev.location.GeoLocation;
import wmdev.location.GpsEvent;
import wmdev.location.LocationFix;
import wmdev.storage.FileUtil;
import wmdev.ui.UiContext;
import wmdev.util.LocationService;
import wmdev.util.ObjectList;
import wmdev.util.Settings;

/** The main screen: the vector and raster maps, the position marker, the menus and the commands to the map screens. */
public class MapScreen extends MapCanvas implements qkk {
	static final av5z cmdDownload = new av5z(Texts.downloadScreenTitle, 1, 1);
	static final av5z cmdChoose = new av5z(Texts.mapListTitle, 1, 2);
	static final av5z cmdMaps = new av5z(Texts.mapsTitle, 1, 3);
	static final av5z cmdPreload = new av5z(Texts.mapPreloadTitle, 1, 4);
	static final av5z cmdDelete = new av5z(Texts.mapDeleteTitle, 1, 5);
	static final av5z cmdMenu = new av5z(Texts.menu, 1, 6);
	static final av5z cmdContext = new av5z(Texts.contextMenu, 1, 7);
	private static final int HIDE_TIME = 5000;
	final MapController controller = UiContext.getInstance().mapController;
	final MapView mapView = new MapView(this);
	final MapMenu mapMenu = new MapMenu(controller);
	final VtmMapLayer vtmLayer = new VtmMapLayer(this);
	final MapInputHandler gestures = new MapInputHandler(this, 2, 300);
	final Receiver receiver = new Receiver(this);
	final MapManager maps = new MapManager();
	final MenuItem mainMenu = new MenuItem(CommandIds.MAIN_MENU, CommandType.NORMAL, mapMenu.getCommands());
	final MenuItem contextMenu = new MenuItem(CommandIds.CONTEXT_MENU, CommandType.NORMAL, new MenuItem[0]);
	final LocationSource locationSource = LocationService.getInstance();
	private final AutoHideTask autoHide = new AutoHideTask(this, HIDE_TIME);
	private final MapShape marker = new MapShape(new int[] { 0, -14, 0, 4, -9, 10, 9, 10, 0, 0 }, 12);
	private final String[][] icons = new String[2][1];
	boolean followEnabled = true;
	private volatile MapEntry current;
	private volatile boolean active;
	private volatile boolean busy;

	public MapScreen() {
		super(Texts.appTitle);
		for (av5z c : new av5z[] { cmdDownload, cmdChoose, cmdMaps, cmdPreload, cmdDelete, cmdMenu, cmdContext })
			ges8(c);
		ges8(this);
		mapMenu.view = mapView;
	}

	/** Loads the installed maps, opens the last one and starts the vector map and the GPS receiver. */
	public void start() {
		// The marker anchor starts at the screen centre.
		controller.anchorX = getWidth() / 2;
		controller.anchorY = getHeight() / 2;
		// Mask 7 loads 3d, net and other packages alike.
		MapRegistry.setMaps(MapPackage.loadAll(7, new StringBuffer()));
		String last = Settings.getInstance().get("last map", "");
		// No break: if ids repeat, the last match becomes current. With no match, current stays
		// null.
		for (MapEntry e : MapRegistry.getMaps())
			if (e.getId().equals(last))
				setCurrentMap(e);
		vtmLayer.attachView(this);
		vtmLayer.setActiveLayer(mapView, null);
		vtmLayer.onStart();
		vtmLayer.setListening(true);
		receiver.setEnabled(true);
	}

	public MapEntry getCurrentMap() {
		return current;
	}

	void setCurrentMap(MapEntry entry) {
		current = entry;
		Settings.getInstance().put("last map", entry.getId());
		// 3d maps have no raster view, so mapView gets null and only the vector layer shows them.
		mapView.setMap(entry.is3d() ? null : entry);
		// Passes the current position so the vector layer can centre on it; it may be null.
		vtmLayer.setActiveLayer(mapView, locationSource.getPosition());
	}

	@Override
	public void ges8(av5z c, d5cl d) {
		// Dispatches by identity. Without a current map, the maps list opens on a placeholder
		// entry for the base directory. Preload and delete need a raster map.
		if (c == cmdDownload)
			ScreenManager.getInstance().show(new MapDownloadTask());
		else if (c == cmdChoose)
			chooseMap();
		else if (c == cmdMaps)
			maps.open(current != null ? current : new MapEntry(null, FileUtil.getBaseDirectory()));
		else if ((c == cmdPreload || c == cmdDelete) && mapView.currentMap != null)
			preload(c == cmdDelete);
		else if (c == cmdMenu)
			openMenu(mainMenu);
		else if (c == cmdContext)
			openMenu(contextMenu);
	}

	private void chooseMap() {
		GeoLocation p = locationSource.getPosition();
		if (p == null)
			p = vtmLayer.fetchLocation();
		// Without a position from the source or the vector layer, the choice list is not shown at
		// all.
		if (p == null)
			return;
		ObjectList at = new ObjectList();
		at.add(new Vec3(p.getLongitude(), p.getLatitude(), 0));
		new MapListScreen() {
			@Override
			public void onItemChosen(int index, MapEntry item) {
				// A null choice keeps the current map; either way the screen returns to this one.
				if (item != null)
					setCurrentMap(item);
				ScreenManager.getInstance().show(MapScreen.this);
			}
		}.showItems(at, current);
	}

	private void preload(boolean delete) {
		// Busy shows the loading text and makes areEventsVisible false until someone calls
		// setBusy(false).
		setBusy(true);
		ScreenManager.getInstance().show(new MapPreloadHandler(mapMenu, mapView.getVisibleArea(), current, null, delete));
	}

	void openMenu(MenuItem menu) {
		menu.setVisible(true);
		// The menu is scheduled to hide HIDE_TIME after opening.
		autoHide.schedule(HIDE_TIME);
		repaint();
	}

	void onGpsEvent(GpsEvent event, LocationFix fix) {
		// The vector layer sees the event first and may consume it.
		vtmLayer.onMapEvent(event, fix);
		if (!event.isConsumed() && fix != null)
			centerOn(fix.getLocation());
	}

	void centerOn(GeoLocation loc) {
		// A null location leaves both layers where they are.
		if (loc == null)
			return;
		vtmLayer.onFocusChanged(true);
		vtmLayer.setLocation(loc);
		mapView.centerOn(loc);
	}

	/**
	 * True exactly when a raster map is set; this chooses where pointer events and raster painting
	 * go.
	 */
	private boolean raster() {
		return mapView.currentMap != null;
	}

	public void pointerPressed(int x, int y) {
		// The gesture handler records the press before the map view, so both see the same start
		// point.
		gestures.pointerPressed(x, y);
		if (raster())
			mapView.pointerPressed(x, y);
		else
			vtmLayer.onPointerDown(x, y);
	}

	public void pointerDragged(int x, int y) {
		gestures.pointerDragged(x, y);
		if (raster())
			mapView.pointerDragged(x, y);
		else
			vtmLayer.onPointerMove(x, y);
	}

	public void pointerReleased(int x, int y) {
		if (raster())
			mapView.pointerReleased(x, y);
		else
			vtmLayer.onPointerUp(x, y);
		// Gestures are classified after the map view handled the release, so onGesture acts on its
		// final state.
		gestures.pointerReleased(x, y);
	}

	public void multiPressed(int x1, int y1, int x2, int y2) {
		gestures.multiPressed(x1, y1, x2, y2);
		// Two-finger events always go to the vector layer, even when a raster map is shown.
		vtmLayer.onMultiDown(x1, y1, x2, y2);
	}

	public void multiMoved(int x1, int y1, int x2, int y2) {
		gestures.multiMoved(x1, y1, x2, y2);
		vtmLayer.onMultiMove(x1, y1, x2, y2);
	}

	public void multiReleased(int x1, int y1, int x2, int y2) {
		gestures.multiReleased(x1, y1, x2, y2);
		vtmLayer.onMultiUp(x1, y1, x2, y2);
	}

	@Override
	protected void paint(s7jv g) {
		// The raster map is drawn first, so the vector layer and the marker paint over it.
		if (raster())
			mapView.renderer.render(g);
		vtmLayer.onDraw(g);
		// The marker is drawn only with a known position, rotated by the vector layer's bearing,
		// blue when active and grey otherwise.
		if (locationSource.getPosition() != null)
			marker.draw(g, controller.anchorX, controller.anchorY, vtmLayer.bearing, true, active ? 0x3060E0 : 0x909090);
		if (busy)
			g.ges8(Texts.loading, getWidth() / 2, 0, 17);
		// Cleared after drawing, so a change made while painting can set it again.
		setDirty(false);
	}

	boolean areEventsVisible() {
		// Events are hidden while a preload or delete runs.
		return !busy;
	}

	String[] getIcons(int panel) {
		return icons[panel];
	}

	void setIcon(String icon, int panel) {
		// Each panel has one slot, so a new icon replaces the old; panel must be 0 or 1.
		icons[panel][0] = icon;
	}

	void setActive(boolean active) {
		this.active = active;
	}

	void setBusy(boolean busy) {
		this.busy = busy;
		repaint();
	}

	void refresh() {
		repaint();
	}

	void repaintScreen() {
		repaint();
	}
}
