/*
 * Receives a rotation angle, and tilt values p and r together with an angle.
 */
package wmdev.util;

public interface SensorListener {
	void onRotate(float angle);

	void onTilt(float p, float r, float angle);
}
