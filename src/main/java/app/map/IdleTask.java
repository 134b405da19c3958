/*
 * Timer task that posts destroyMap to the UI thread, because a TimerTask runs on the timer's own
 * thread.
 */
package app.map;

import java.util.TimerTask;

import wmdev.util.UiThread;

/** Destroys a map that stayed suspended. */
class IdleTask extends TimerTask {
	final VtmMapLayer layer;

	IdleTask(VtmMapLayer layer) {
		this.layer = layer;
	}

	@Override
	public void run() {
		UiThread.post(layer::destroyMap);
	}
}
