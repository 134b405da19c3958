/*
 * Turns raw pointer events into gestures and two-finger zoom. A single pointer is tracked from
 * press to release and classified once, on release. Two pointers are tracked only when fingers is
 * at least 2. Their start distance and angle are kept until multiReleased reports the zoom ratio,
 * and a twist past 15 degrees switches rotating on.
 */
package app.map;

import wmdev.gui.Zoom;

/** Tells gestures from pointer events; time is the longest tap in ms. */
abstract class GestureHandler {
	private final int fingers;
	private final int time;
	private boolean rotating;
	private int downX;
	private int downY;
	private boolean moved;
	private long downTime;
	private long lastTap;
	private double startDistance;
	private double startAngle;

	GestureHandler(int fingers, int time) {
		this.fingers = fingers;
		this.time = time;
	}

	public abstract int onGesture(Gesture gesture);

	public abstract void onZoom(Zoom zoom);

	public abstract void setDistance(int distancePx);

	public abstract int getDistance();

	public void setRotating(boolean rotate) {
		rotating = rotate;
	}

	void pointerPressed(int x, int y) {
		downX = x;
		downY = y;
		moved = false;
		downTime = System.currentTimeMillis();
	}

	void pointerDragged(int x, int y) {
		// Movement past 10 pixels on either axis marks a drag. Using |= keeps it marked even if
		// the pointer returns near the start.
		moved |= Math.abs(x - downX) > 10 || Math.abs(y - downY) > 10;
	}

	int pointerReleased(int x, int y) {
		long now = System.currentTimeMillis();
		// Checked in order: drag; then release within time of the last tap (double tap); then held
		// longer than time (long press); else a tap. With time 300, a tap ending at 1000 and a
		// release at 1200 is a double tap.
		int type = moved ? 3 : now - lastTap < time ? 5 : now - downTime > time ? 6 : 2;
		// Only a plain tap is remembered. A double tap resets lastTap, so a third quick tap starts
		// a new pair.
		lastTap = type == 2 ? now : 0;
		return onGesture(new Gesture(type, x, y));
	}

	void multiPressed(int x1, int y1, int x2, int y2) {
		if (fingers < 2)
			return;
		startDistance = Math.hypot(x2 - x1, y2 - y1);
		startAngle = Math.atan2(y2 - y1, x2 - x1);
	}

	void multiMoved(int x1, int y1, int x2, int y2) {
		// startDistance is zero until a two-finger press was accepted and again after release, so
		// these events are ignored then.
		if (startDistance <= 0)
			return;
		setDistance((int) Math.hypot(x2 - x1, y2 - y1));
		// turning the fingers by more than 15 degrees rotates
		if (!rotating && Math.abs(Math.atan2(y2 - y1, x2 - x1) - startAngle) > Math.toRadians(15))
			setRotating(true);
	}

	void multiReleased(int x1, int y1, int x2, int y2) {
		if (startDistance <= 0)
			return;
		// The ratio of the final to the starting finger distance; 100 pixels apart growing to 150
		// gives zoom 1.5.
		onZoom(new Zoom((float) (Math.hypot(x2 - x1, y2 - y1) / startDistance)));
		startDistance = 0;
		if (rotating)
			setRotating(false);
	}
}
