/* Stand-in for the J2ME-on-Android runtime that the program bundles: lcdui Displayable, MIDP behaviour on a 480 x 800 display. */
package javax.microedition.lcdui;

import java.util.Vector;

public abstract class Displayable {
	private final String title;
	public final Vector<Command> commands = new Vector<>();
	private CommandListener listener;

	protected Displayable(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void addCommand(Command c) {
		if (!commands.contains(c))
			commands.add(c);
	}

	public void setCommandListener(CommandListener l) {
		listener = l;
	}

	/** The host's key press on one of the commands. */
	public void press(Command c) {
		listener.commandAction(c, this);
	}

	/**
	 * Width and height are fixed at 480 x 800 here, whereas MIDP reports the area that is actually
	 * available to the screen.
	 */
	public int getWidth() {
		return 480;
	}

	public int getHeight() {
		return 800;
	}

	/** Headless: lists and forms are not drawn. */
	public void repaint() {
	}
}
