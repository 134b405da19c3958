/*
 * Contract for map parts that take focus, report whether they are active, and receive state
 * changes with location fixes.
 */
package app.map;

import wmdev.location.LocationFix;

interface MapEventHandler {
	void setFocus(boolean focus);

	boolean isActive();

	void onEvent(int state, boolean hasFocus, LocationFix fix);
}
