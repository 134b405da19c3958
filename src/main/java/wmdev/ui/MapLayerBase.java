/*
 * A layer that keeps the view it was attached to and forwards size queries and repaint requests to
 * it. The attached flag gates repaints only, so the view reference stays after a detach.
 */
package wmdev.ui;

import javax.microedition.nqy2.d5cl;

/** A map layer drawn on the screen it is attached to. */
public abstract class MapLayerBase {
	/**
	 * Set only by attachView, so getWidth and getHeight need an earlier attach.
	 */
	private d5cl view;
	private boolean attached;

	public void attachView(d5cl view) {
		this.view = view;
		attached = true;
	}

	/**
	 * Clears only the flag. The view stays in place for the size queries.
	 */
	protected void detachView() {
		attached = false;
	}

	public void requestRepaint() {
		// Requests made while detached are dropped, not queued.
		if (attached)
			view.repaint();
	}

	public int getWidth() {
		return view.getWidth();
	}

	public int getHeight() {
		return view.getHeight();
	}

	/**
	 * Subclasses that override dispose should keep this call so that repaints stop.
	 */
	public void dispose() {
		detachView();
	}
}
