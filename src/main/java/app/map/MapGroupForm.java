/*
 * Form that lets the user type a name for a new map group or pick one of the existing names, then
 * hands the chosen name to createGroup. Subclasses decide what creating and hiding mean. The form
 * registers itself for its own commands, so Back calls hide and Add calls createGroup.
 */
package app.map;

import javax.microedition.nqy2.av5z;
import javax.microedition.nqy2.d5cl;
import javax.microedition.nqy2.fzca;
import javax.microedition.nqy2.iob5;
import javax.microedition.nqy2.m0z9;
import javax.microedition.nqy2.qkk;
import javax.microedition.nqy2.z1hc;

import wmdev.gui.ScreenManager;
import wmdev.util.Icons;
import wmdev.util.ObjectList;

public abstract class MapGroupForm extends m0z9 implements
		qkk {

	private static final av5z cmdBack = ScreenManager.backCommand;
	private static final av5z cmdAdd = new av5z(
			"Hinzuf\u00fcgen", 4, 1);

	private fzca list = null;
	private z1hc nameField = new z1hc("Neue Gruppe", "", 32,
			1);

	public MapGroupForm(ObjectList existing) {
		super("Kartengruppen");

		ilgi(nameField);
		ilgi(new iob5(5, 5));
		list = new fzca(
				"oder bestehende Kartengruppe w\u00e4hlen", 4);
		int size = existing.size();
		for (int i = 0; i < size; i++)
			{
			list.ges8((String) existing.get(i),
					Icons.get(true, true, false));
		}
		ilgi(list);
		ges8(cmdAdd);
		ges8(cmdBack);
		ges8(this);
	}

	@Override
	public void ges8(av5z c, d5cl d) {
		if (c == cmdBack) {
			hide();
		}
		else if (c == cmdAdd) {
			String name = nameField.ot3q();
			// With no name and no group selected there is nothing to create.
			if ((name == null || name.length() <= 0) && list.b_() < 0)
				return;
			// A non-empty typed name takes precedence over the list; only an empty or null field
			// falls back to the list entry.
			createGroup(name == null || name.length() <= 0 ? list
					.ges8(list.b_())
					: name);
		}
	}

	public abstract void createGroup(String name);

	@Override
	public abstract void hide();
}
