/*
 * Menu command whose execute opens the MapMenu's route view; id and type go unchanged to
 * MenuCommand.
 */
package app.map;

import wmdev.apps.ui.MenuCommand;

class FollowCommand extends MenuCommand {
	final MapMenu owner;

	FollowCommand(MapMenu owner, int id, int type) {
		super(id, type);
		this.owner = owner;
	}

	@Override
	public void execute() {
		owner.showRouteView();
	}
}
