/* Stand-in for the J2ME-on-Android runtime that the program bundles: lcdui Item, MIDP behaviour plus the runtime's enabled state. */
package javax.microedition.lcdui;

public class Item {
	private String label;
	private boolean enabled = true;

	protected Item(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
