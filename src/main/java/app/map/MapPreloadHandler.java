/*
 * When the preload or delete task ends, clears the busy state of the owning menu's map screen,
 * shows that screen again and reports finished or aborted in an info dialog.
 */
package app.map;

import wmdev.geom.Vec3;
import wmdev.lang.Texts;
import wmdev.gui.Dialogs;
import wmdev.gui.ScreenManager;

class MapPreloadHandler extends MapPreloadTask {

	final MapMenu owner;

	MapPreloadHandler(MapMenu owner, Vec3[] corners,
			MapCollection hires, MapCollection overview, boolean deleteMode) {

		super(corners, hires, overview, deleteMode);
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

		// Out-parameter that isSuccessful fills with the dialog's detail text.
		String[] message = new String[1];
		Dialogs.showInfo(isSuccessful(message) ? Texts.taskFinished
				: Texts.taskAborted, message[0]);
	}
}
