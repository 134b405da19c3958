/* Stand-in for the J2ME-on-Android runtime that the program bundles: lcdui CommandListener, MIDP behaviour. */
package javax.microedition.lcdui;

public interface CommandListener {
	void commandAction(Command c, Displayable d);
}
