/*
 * Tracks whether GPS fixes arrive. Each event sets active only for state 1 and tells the layer
 * whether GPS stopped and whether it is active. Focus starts true, and isActive needs both focus
 * and a fix.
 */
package app.map;

import wmdev.location.LocationFix;

/** Active while fixes come and the map has the focus. */
class VtmMapEventHandler implements MapEventHandler {
	private final VtmMapLayer layer;
	private boolean active;
	private boolean focus = true;

	VtmMapEventHandler(VtmMapLayer layer) {
		this.layer = layer;
	}

	@Override
	public void setFocus(boolean focus) {
		this.focus = focus;
	}

	@Override
	public boolean isActive() {
		return active && focus;
	}

	/** state 1: fix, 2: fix lost, 3: GPS stopped. */
	@Override
	public void onEvent(int state, boolean hasFocus, LocationFix fix) {
		active = state == 1;
		layer.applyTrackingState(state == 3, active);
	}
}
