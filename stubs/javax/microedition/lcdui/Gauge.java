/* Stand-in for the J2ME-on-Android runtime that the program bundles: lcdui Gauge, MIDP behaviour. */
package javax.microedition.lcdui;

public class Gauge extends Item {
	private int max;
	private int value;

	public Gauge(String label, boolean interactive, int max, int value) {
		super(label);
		this.max = max;
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Values are only capped at the maximum here; MIDP also raises a negative value to zero, and
	 * it lowers the current value when setMaxValue drops the maximum below it.
	 */
	public void setValue(int value) {
		this.value = Math.min(value, max);
	}

	public void setMaxValue(int max) {
		this.max = max;
	}
}
