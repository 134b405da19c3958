/*
 * A parameterless operation to run.
 */
package wmdev.util;

public interface Action {
	void perform();
}
