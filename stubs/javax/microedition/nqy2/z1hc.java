/* Stand-in for the J2ME-on-Android runtime that the program bundles: a text field. */
package javax.microedition.nqy2;

import javax.microedition.lcdui.Item;

public class z1hc extends Item {
	private String text;

	public z1hc(String label, String text, int maxSize, int constraints) {
		super(label);
		this.text = text;
	}

	public String ot3q() {
		return text;
	}

	/** The host's typing. */
	public void setString(String text) {
		this.text = text;
	}
}
