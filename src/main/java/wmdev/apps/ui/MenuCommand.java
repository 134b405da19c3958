/*
 * A menu entry that runs an action and never has sub-items.
 */
package wmdev.apps.ui;

public abstract class MenuCommand extends MenuItem {

	public MenuCommand(int id, int type) {
		super(id, type, null);
	}

	public abstract void execute();
}
