/* Stand-in for the J2ME-on-Android runtime that the program bundles: lcdui Graphics, MIDP behaviour over a headless Graphics2D, plus the runtime's anti-aliasing. */
package javax.microedition.lcdui;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class Graphics {
	protected final Graphics2D g;
	private int color;

	protected Graphics(Graphics2D g) {
		this.g = g;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int rgb) {
		color = rgb & 0xFFFFFF;
		g.setColor(new Color(color));
	}

	public void setFont(Font font) {
		g.setFont(font.font);
	}

	public void setAntiAlias(boolean on) {
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, on ? RenderingHints.VALUE_ANTIALIAS_ON
				: RenderingHints.VALUE_ANTIALIAS_OFF);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		g.drawLine(x1, y1, x2, y2);
	}

	public void fillRect(int x, int y, int w, int h) {
		g.fillRect(x, y, w, h);
	}

	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		g.fillPolygon(new int[] { x1, x2, x3 }, new int[] { y1, y2, y3 }, 3);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		// BASELINE is treated as TOP here, whereas MIDP throws IllegalArgumentException for it on
		// images.
		g.drawImage(img.image, left(x, img.getWidth(), anchor), top(y, img.getHeight(), anchor), null);
	}

	public void drawString(String s, int x, int y, int anchor) {
		FontMetrics m = g.getFontMetrics();
		// VCENTER is accepted for text here, unlike MIDP, which throws IllegalArgumentException
		// for it.
		g.drawString(s, left(x, m.stringWidth(s), anchor), (anchor & 64) != 0 ? y : top(y, m.getHeight(), anchor) + m.getAscent());
	}

	// anchors: HCENTER 1, VCENTER 2, LEFT 4, RIGHT 8, TOP 16, BOTTOM 32, BASELINE 64
	private static int left(int x, int w, int anchor) {
		return (anchor & 1) != 0 ? x - w / 2 : (anchor & 8) != 0 ? x - w : x;
	}

	private static int top(int y, int h, int anchor) {
		return (anchor & 2) != 0 ? y - h / 2 : (anchor & 32) != 0 ? y - h : y;
	}
}
