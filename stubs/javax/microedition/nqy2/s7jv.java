/* Stand-in for the J2ME-on-Android runtime that the program bundles: graphics. */
package javax.microedition.nqy2;

import java.awt.Graphics2D;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Renames Graphics calls; y82u saves the clip and ges8(uywz) restores it.
 */
public class s7jv extends Graphics {
	public s7jv(Graphics2D g) {
		super(g);
	}

	public uywz y82u() {
		return new uywz(g.getClip());
	}

	public void ges8(uywz saved) {
		g.setClip(saved.clip);
	}

	public void ges8(vylo img, int x, int y, int anchor) {
		drawImage(img, x, y, anchor);
	}

	public void ges8(Font font) {
		setFont(font);
	}

	public void ges8(int rgb) {
		setColor(rgb);
	}

	public void ges8(String s, int x, int y, int anchor) {
		drawString(s, x, y, anchor);
	}
}
