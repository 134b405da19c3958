/* Stand-in for the J2ME-on-Android runtime that the program bundles: a screen of the runtime; it paints into a headless buffer of the display's size. */
package javax.microedition.nqy2;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

public abstract class d5cl extends Displayable {
	private qkk listener;
	private Image buffer;

	protected d5cl(String title) {
		super(title);
	}

	public void ges8(av5z c) {
		addCommand(c);
	}

	public void ges8(qkk l) {
		listener = l;
	}

	@Override
	public void press(Command c) {
		listener.ges8((av5z) c, this);
	}

	public synchronized s7jv getGraphics() {
		if (buffer == null)
			buffer = Image.createImage(getWidth(), getHeight());
		return (s7jv) buffer.getGraphics();
	}

	@Override
	public void repaint() {
		paint(getGraphics());
	}

	protected void paint(s7jv g) {
	}
}
