/* Stand-in for the J2ME-on-Android runtime that the program bundles: lcdui Image, MIDP behaviour over a headless BufferedImage. */
package javax.microedition.lcdui;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.microedition.nqy2.s7jv;
import javax.microedition.nqy2.vylo;

public class Image {
	protected final BufferedImage image;

	protected Image(BufferedImage image) {
		this.image = image;
	}

	public static Image createImage(int w, int h) {
		// New pixels start out transparent here, whereas MIDP fills a new mutable image with
		// white.
		return new vylo(new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB));
	}

	public static Image createImage(String name) throws IOException {
		InputStream in = Image.class.getResourceAsStream(name);
		if (in == null)
			throw new IOException(name);
		return createImage(ImageIO.read(in));
	}

	public static Image createImage(byte[] data, int offset, int length) {
		try {
			return createImage(ImageIO.read(new ByteArrayInputStream(data, offset, length)));
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static Image createImage(BufferedImage read) {
		if (read == null)
			throw new IllegalArgumentException("no image");
		Image img = createImage(read.getWidth(), read.getHeight());
		img.image.createGraphics().drawImage(read, 0, 0, null);
		return img;
	}

	public static Image createRGBImage(int[] rgb, int w, int h, boolean alpha) {
		Image img = createImage(w, h);
		img.image.setRGB(0, 0, w, h, rgb, 0, w);
		return img;
	}

	public int getWidth() {
		return image.getWidth();
	}

	public int getHeight() {
		return image.getHeight();
	}

	public void getRGB(int[] rgb, int offset, int scanlength, int x, int y, int w, int h) {
		image.getRGB(x, y, w, h, rgb, offset, scanlength);
	}

	/**
	 * Works on every image here, while MIDP throws IllegalStateException for immutable ones, such
	 * as decoded images.
	 */
	public Graphics getGraphics() {
		return new s7jv(image.createGraphics());
	}
}
