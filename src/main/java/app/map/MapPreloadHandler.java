package app.map;

import wmdev.geom.Vec3;
import wmdev.lang.Texts;
import wmdev.ui.Alerts;
import wmdev.ui.UiManager;

class MapPreloadHandler extends MapPreloadTask {

	final MapMenu owner;

	MapPreloadHandler(MapMenu owner, Vec3[] edge,
			MapCollection hires, MapCollection overview, boolean direction) {

		super(edge, hires, overview, direction);
		this.owner = owner;
	}

	/*
	 * (non-Javadoc)
	 * @see app.map.MapTask#hide()
	 */
	@Override
	public void hide() {
		owner.view.screen.setBusy(false);
		UiManager.getInstance().show(
				owner.view.screen);

		String[] arr = new String[1];
		Alerts.show(isSuccessful(arr) ? Texts.taskFinished
				: Texts.taskAborted, arr[0]);
	}
}
