/* Stand-in for the J2ME-on-Android runtime that the program bundles: a command. */
package javax.microedition.nqy2;

import javax.microedition.lcdui.Command;

public class av5z extends Command {
	public av5z(String label, int type, int priority) {
		super(label, type, priority);
	}
}
