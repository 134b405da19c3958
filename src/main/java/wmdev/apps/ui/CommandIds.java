/*
 * Numeric ids for menu commands; every value is distinct.
 */
package wmdev.apps.ui;

public interface CommandIds {
	int MAIN_MENU = 1;
	int CONTEXT_MENU = 2;
	int PAN = 10;
	int ZOOM = 11;
	int FOLLOW = 12;
	int CENTER = 13;
}
