/*
 * Runnable that refreshes a VtmMapLayer. When currentLocation is null only the repaint is
 * requested; otherwise setLocation runs first, so the repaint shows the new centre.
 */
package app.map;

/** Centres the map on the current location after the active layer changed. */
class ActiveLayerUpdate implements Runnable {
	final VtmMapLayer layer;

	ActiveLayerUpdate(VtmMapLayer layer) {
		this.layer = layer;
	}

	@Override
	public void run() {
		if (layer.currentLocation != null)
			layer.setLocation(layer.currentLocation);
		layer.requestRepaint();
	}
}
