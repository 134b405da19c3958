/* Stand-in for the J2ME-on-Android runtime that the program bundles: lcdui Command, MIDP behaviour. */
package javax.microedition.lcdui;

public class Command {
	private final String label;
	private final int type;

	/**
	 * Priority is dropped and neither argument is checked, unlike MIDP, which throws
	 * NullPointerException on a null label and IllegalArgumentException on an unknown type.
	 */
	public Command(String label, int type, int priority) {
		this.label = label;
		this.type = type;
	}

	public String getLabel() {
		return label;
	}

	public int getCommandType() {
		return type;
	}
}
