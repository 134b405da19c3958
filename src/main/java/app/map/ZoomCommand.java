/*
 * A menu command whose execution asks its MapMenu to show the map menu.
 */
package app.map;

import wmdev.apps.ui.MenuCommand;

class ZoomCommand extends MenuCommand {
	final MapMenu owner;

	ZoomCommand(MapMenu owner, int id, int type) {
		super(id, type);
		this.owner = owner;
	}

	@Override
	public void execute() {
		owner.showMapMenu();
	}
}
