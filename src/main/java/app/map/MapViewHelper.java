/*
 * Switches the shared MapState to following. start turns following on with follow mode 1 and
 * enables it on the map screen, clear turns it off, and reset zeroes the track mode.
 */
package app.map;

import wmdev.gui.view.ViewHelper;
import wmdev.location.MapState;

/** The route view follows the position. */
class MapViewHelper implements ViewHelper {
	final MapMenu owner;

	MapViewHelper(MapMenu owner) {
		this.owner = owner;
	}

	@Override
	public void reset() {
		MapState.setTrackMode(0);
	}

	@Override
	public void start() {
		MapState.followMode = 1;
		MapState.setFollowing(true);
		owner.view.screen.followEnabled = true;
	}

	@Override
	public void clear() {
		MapState.setFollowing(false);
	}
}
