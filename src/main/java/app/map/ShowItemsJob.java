/*
 * A background task that fills the list screen from the given maps, with one of them preselected.
 * It then refreshes the screen's items even when filling failed, and shows any error under the
 * map-list title.
 */
package app.map;

import wmdev.lang.Texts;
import wmdev.util.BackgroundTask;
import wmdev.util.Log;
import wmdev.util.ObjectList;

/** Picks the maps for the locations in the background, then shows them. */
class ShowItemsJob extends BackgroundTask {
	private final MapListScreen screen;
	private final ObjectList maps;
	private final MapEntry selected;

	ShowItemsJob(MapListScreen screen, ObjectList maps, MapEntry selected) {
		this.screen = screen;
		this.maps = maps;
		this.selected = selected;
	}

	@Override
	public void doWork() {
		screen.setItemsFromList(maps, selected);
	}

	@Override
	public void onDone() {
		if (error != null)
			Log.showError(Texts.mapListTitle, error);
		screen.refreshItems();
	}
}
