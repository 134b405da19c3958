/*
 * A plain holder of an entry's id, type and sub-items, with a visibility flag that stays false
 * until setVisible changes it.
 */
package wmdev.apps.ui;

/** An entry of a menu; one with items is a menu that can be shown. */
public class MenuItem {
	public final int id;
	public final int type;
	public final MenuItem[] items;
	private boolean visible;

	public MenuItem(int id, int type, MenuItem[] items) {
		this.id = id;
		this.type = type;
		this.items = items;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
