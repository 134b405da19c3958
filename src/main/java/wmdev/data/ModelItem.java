/*
 * Pairs a display label with an arbitrary data object.
 */
package wmdev.data;

public class ModelItem {
	public final String label;
	public final Object data;

	public ModelItem(String label, Object data) {
		this.label = label;
		this.data = data;
	}
}
