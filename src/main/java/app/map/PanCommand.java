/*
 * A menu command whose execution asks its MapMenu to show the map view.
 */
package app.map;

import wmdev.apps.ui.MenuCommand;

class PanCommand extends MenuCommand {
	final MapMenu owner;

	PanCommand(MapMenu owner, int id, int type) {
		super(id, type);
		this.owner = owner;
	}

	@Override
	public void execute() {
		owner.showMapView();
	}
}
