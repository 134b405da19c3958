/*
 * Menu command whose execute asks its MapMenu to show info; id and type go unchanged to
 * MenuCommand.
 */
package app.map;

import wmdev.apps.ui.MenuCommand;

class CenterCommand extends MenuCommand {
	final MapMenu owner;

	CenterCommand(MapMenu owner, int id, int type) {
		super(id, type);
		this.owner = owner;
	}

	@Override
	public void execute() {
		owner.showInfo();
	}
}
