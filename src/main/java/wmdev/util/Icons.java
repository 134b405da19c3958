/*
 * Draws a 16 by 16 square in one solid colour that is picked from three state flags.
 */
package wmdev.util;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.nqy2.vylo;

/** Placeholder icons: a plain square whose colour tells the state. */
public class Icons {

	public static vylo get(boolean checked, boolean enabled, boolean selected) {
		// A new image is made on every call, with nothing cached.
		vylo img = (vylo) Image.createImage(16, 16);
		Graphics g = img.getGraphics();
		// Precedence is disabled, then selected, then checked. So get(true, false, true) gives
		// 0x909090, and get(true, true, false) gives 0x30A030.
		g.setColor(!enabled ? 0x909090 : selected ? 0x2050C0 : checked ? 0x30A030 : 0xF0F0F0);
		g.fillRect(0, 0, 16, 16);
		return img;
	}

	/**
	 * Currently gives the same square as get for the same flags.
	 */
	public static vylo getCheckBox(boolean checked, boolean enabled, boolean selected) {
		return get(checked, enabled, selected);
	}
}
