/* Stand-in for the J2ME-on-Android runtime that the program bundles: lcdui Font, MIDP behaviour over a java.awt font. */
package javax.microedition.lcdui;

public class Font {
	final java.awt.Font font;

	private Font(java.awt.Font font) {
		this.font = font;
	}

	/**
	 * Face is ignored, the underline bit (4) is dropped and bad arguments fall through to 14
	 * points, unlike MIDP, which throws IllegalArgumentException on an invalid face, style or
	 * size.
	 */
	public static Font getFont(int face, int style, int size) {
		return new Font(new java.awt.Font(java.awt.Font.SANS_SERIF, style & 3, size == 16 ? 20 : size == 8 ? 10 : 14));
	}
}
