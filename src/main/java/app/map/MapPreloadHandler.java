package app.map;

import wmdev.geom.Vec3;
import wmdev.lang.Texts;
import wmdev.gui.Dialogs;
import wmdev.gui.ScreenManager;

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
		ScreenManager.getInstance().show(
				owner.view.screen);

		String[] arr = new String[1];
		Dialogs.showInfo(isSuccessful(arr) ? Texts.taskFinished
				: Texts.taskAborted, arr[0]);
	}
}
