/*
 * Loads a named image resource and turns a read failure into a logged null.
 */
package wmdev.util;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.nqy2.vylo;

/** Loads an image from the class path. */
public class ImageLoader {

	public static vylo load(String name) {
		try {
			// The leading slash resolves the name from the class-path root, so "pin.png" is read
			// as "/pin.png".
			return (vylo) Image.createImage("/" + name);
		} catch (IOException e) {
			// Only IOException is caught, so callers must handle a null result. Other failures
			// propagate.
			Log.error("image " + name, e);
			return null;
		}
	}
}
