/*
 * Contract for objects that supply an array of menu items.
 */
package app.map;

import wmdev.apps.ui.MenuItem;

interface CommandProvider {
	MenuItem[] getCommands();
}
