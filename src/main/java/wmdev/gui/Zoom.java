/*
 * An immutable pinch factor, which MapView turns into whole zoom steps.
 */
package wmdev.gui;

/** A pinch: the factor by which the fingers' distance changed. */
public class Zoom {
	public final float factor;

	public Zoom(float factor) {
		this.factor = factor;
	}
}
