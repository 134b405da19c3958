/*
 * begin pushes the current clip onto one static stack, and end pops and restores it. Calls must
 * therefore pair and nest, and an end without a begin throws EmptyStackException.
 */
package wmdev.gui;

import java.util.Stack;

import javax.microedition.lcdui.Graphics;
import javax.microedition.nqy2.s7jv;
import javax.microedition.nqy2.uywz;

/** Drawing of a shape at (x, y): begin saves the clip that end restores. */
public class GraphicsUtil {
	private static final Stack<uywz> clips = new Stack<>();

	public static synchronized void begin(Graphics g, int x, int y) {
		clips.push(((s7jv) g).y82u());
	}

	public static synchronized void end(Graphics g) {
		((s7jv) g).ges8(clips.pop());
	}

	public static void setAntiAlias(Graphics g, boolean on) {
		g.setAntiAlias(on);
	}
}
