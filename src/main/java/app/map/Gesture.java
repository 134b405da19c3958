/*
 * Immutable record of one recognised gesture's type and screen position.
 */
package app.map;

/** Types: 2 tap, 3 drag, 5 double tap, 6 long press. */
class Gesture {
	final int type;
	final int x;
	final int y;

	Gesture(int type, int x, int y) {
		this.type = type;
		this.x = x;
		this.y = y;
	}
}
