/*
 * Contract for a map implementation on the map screen. It covers start, stop, pause, suspend and
 * destroy; conversion of locations to screen points; focus and visibility; a base layer and an
 * active layer; zoom limits and steps; rotation; the Route holding the position; and drawing.
 */
package app.map;

import javax.microedition.nqy2.s7jv;

import wmdev.location.GeoLocation;
import wmdev.location.GpsEvent;
import wmdev.location.LocationFix;
import wmdev.track.Route;
import wmdev.track.RoutePoint;

/** A map shown on the map screen. */
public interface MapLayer {
	Object getMapObject();

	void onStart();

	void onStop();

	void destroyMap();

	void pauseMap();

	void resumeMap();

	void suspend();

	void startRefresh();

	MapType getMapType();

	int[] toScreen(GeoLocation loc);

	void onFocusChanged(boolean hasFocus);

	boolean isReady();

	boolean isFocused();

	void setHidden(boolean hidden);

	void setPaused(boolean paused);

	Layer[] getLayers();

	MapConfig getSourceConfig();

	GeoLocation fetchLocation();

	void onItemChanged(RoutePoint item, boolean val);

	void setMode(int mode);

	int getLayerType();

	int getMaxZoom();

	int getZoomMin();

	Route getPositionHolder();

	void setPositionHolder(Route holder);

	void onPositionAttached(Route holder);

	void onPositionDetached(Route holder);

	boolean isFixed();

	boolean isReadyFlag();

	boolean isNotLoaded();

	boolean isMapLoaded();

	/**
	 * MapScreen ignores the returned boolean. It passes null as the location at start and the
	 * location source's position when the map changes.
	 */
	boolean setActiveLayer(Layer layer, GeoLocation loc);

	Viewport getViewport();

	Layer getBaseLayer();

	Layer getActiveLayer();

	void setRotation(int degrees);

	boolean isOverlay();

	int getState();

	int getPriority();

	void zoomIn();

	void zoomOut();

	void onSizeChanged(int w, int h);

	void onVisibilityChanged(boolean hasFocus);

	void onLayout();

	boolean isDraggable();

	MapListener getListener();

	/**
	 * MapScreen calls this before deciding whether to centre, so an implementation that consumes
	 * the event stops the centring.
	 */
	void onMapEvent(GpsEvent event, LocationFix e);

	/**
	 * Called on every paint of MapScreen after the raster map, so the result is drawn on top of
	 * it.
	 */
	void onDraw(s7jv g);
}
