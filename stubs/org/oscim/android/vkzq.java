/* Stand-in for the VTM vector map renderer: the Android map, whose view is made on the given Context. */
package org.oscim.android;

import android.content.Context;
import android.view.View;

public class vkzq extends org.oscim.u3v2.uzv {
	private final View view;
	public boolean paused;

	public vkzq(Context context) {
		view = new View(context);
	}

	public View ges8() {
		return view;
	}

	/** Stops the pending redraw. */
	public void a64() {
		redraw = false;
	}

	public void ilgi(boolean paused) {
		this.paused = paused;
	}
}
