/*
 * Square hit test: with radius 5 around anchor (10,10), point (15,15) hits, since each axis is
 * checked alone.
 */
package app.map;

class HitTest {

	static boolean isHit(int anchorX, int anchorY, int x, int y, int radius) {
		return Math.abs(x - anchorX) <= radius && Math.abs(y - anchorY) <= radius;
	}
}
