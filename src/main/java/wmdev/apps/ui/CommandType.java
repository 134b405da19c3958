/*
 * Command type constants; NORMAL, with value 0, is the only one.
 */
package wmdev.apps.ui;

public interface CommandType {
	int NORMAL = 0;
}
