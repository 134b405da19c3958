/*
 * Holds shared string keys, such as the marker icon's name.
 */
package wmdev.lang;

public interface Strings {
	String MARKER_ICON = "marker";
}
