/* Stand-in for the J2ME-on-Android runtime that the program bundles: a spacer that may carry a label. */
package javax.microedition.nqy2;

import javax.microedition.lcdui.Item;

public class iob5 extends Item {
	public iob5(int minWidth, int minHeight) {
		super(null);
	}

	public void ges8(String label) {
		setLabel(label);
	}
}
