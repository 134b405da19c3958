/*
 * Lifecycle hooks of a view helper: reset, start and clear.
 */
package wmdev.gui.view;

public interface ViewHelper {
	void reset();

	void start();

	void clear();
}
