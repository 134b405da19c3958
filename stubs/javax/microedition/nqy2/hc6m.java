/* Stand-in for the J2ME-on-Android runtime that the program bundles: a labelled progress bar. */
package javax.microedition.nqy2;

import javax.microedition.lcdui.Gauge;

public class hc6m extends Gauge {
	public hc6m(String label) {
		super(label, false, 100, 0);
	}

	public void ges8(int value) {
		setValue(value);
	}
}
