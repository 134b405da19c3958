/*
 * List screen of installed maps with in-memory groups. open clears and shows the list, then loads
 * entries on a background task. Each loaded entry is handed to the UI thread as a separate action
 * with its index. refreshList rebuilds the visible list from the model. The group command opens a
 * form that files the selected map under a group name.
 */
package app.map;

import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import wmdev.data.ItemModel;
import wmdev.data.ModelItem;
import wmdev.gui.ScreenManager;
import wmdev.lang.Texts;
import wmdev.util.Background;
import wmdev.util.ObjectList;
import wmdev.util.UiThread;

/** The list of installed maps and their groups. */
class MapManager implements CommandListener {
	private static final Command cmdGroup = new Command(Texts.groups, 1, 1);
	final Object lock = new Object();
	final List screen = new List(Texts.mapsTitle, 3);
	private final ItemModel model = new ItemModel();
	private final Hashtable<String, ObjectList> groups = new Hashtable<>();
	MapEntry[] maps;

	MapManager() {
		screen.addCommand(cmdGroup);
		screen.addCommand(ScreenManager.backCommand);
		screen.setCommandListener(this);
	}

	/** Shows the list and loads the maps of the folder the entry lies in. */
	void open(MapEntry entry) {
		// The model is cleared and the list redrawn before showing it, so entries from an earlier
		// open never flash on screen.
		model.clear();
		refreshList();
		ScreenManager.getInstance().show(screen);
		// Loading runs off the UI thread; results come back through addMapItems.
		Background.execute(new MapEntryTask(this, entry));
	}

	void addMapItems(MapEntry[] list) {
		// Each entry is posted separately to the UI thread with its index, so the model is changed
		// only there.
		for (int i = 0; i < list.length; i++)
			UiThread.post(new MapActionTask(this, model, new ModelItem(list[i].name, list[i]), i)::perform);
	}

	void refreshList() {
		// Deletes and re-adds every row, in the model's order.
		screen.deleteAll();
		for (Object item : model)
			screen.append(((ModelItem) item).label, null);
	}

	@Override
	public void commandAction(Command c, Displayable d) {
		int i = screen.getSelectedIndex();
		// The group form opens only when a row is selected; getSelectedIndex is negative when the
		// list is empty.
		if (c == cmdGroup && i >= 0)
			openGroups((MapEntry) ((ModelItem) model.get(i)).data);
		else if (c == ScreenManager.backCommand)
			ScreenManager.getInstance().hide(screen);
	}

	private void openGroups(final MapEntry map) {
		ObjectList names = new ObjectList();
		// The form gets a copy of the group names as they are now; groups created later do not
		// appear in it.
		names.addAll(groups.keySet());
		ScreenManager.getInstance().show(new MapGroupForm(names) {
			@Override
			public void createGroup(String name) {
				// An unknown name creates its group, and the same map added twice is stored twice.
				groups.computeIfAbsent(name, k -> new ObjectList()).add(map);
				hide();
			}

			@Override
			public void hide() {
				ScreenManager.getInstance().hide(this);
			}
		});
	}
}
