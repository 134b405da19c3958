/* Stand-in for the J2ME-on-Android runtime that the program bundles: an image. */
package javax.microedition.nqy2;

import java.awt.image.BufferedImage;

import javax.microedition.lcdui.Image;

public class vylo extends Image {
	public vylo(BufferedImage image) {
		super(image);
	}

	public int bibe() {
		return getHeight();
	}
}
