/*
 * Base canvas for the map screen. It holds a dirty flag that paint code clears, one rotation
 * matrix shared by all instances, and a builder for round shadow images.
 */
package app.map;

import javax.microedition.lcdui.Image;
import javax.microedition.nqy2.d5cl;

/** The screen the maps are drawn on. */
public abstract class MapCanvas extends d5cl {
	/**
	 * Static, so every canvas shares one matrix; its synchronized methods keep a rotation from
	 * being read half-updated.
	 */
	static final Matrix matrix = new Matrix();
	private volatile boolean dirty;

	MapCanvas(String title) {
		super(title);
	}

	void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	boolean isDirty() {
		return dirty;
	}

	/** A round shadow size pixels wide: argb in the inner half, rgb fading out in the outer. */
	static Image makeShadow(int size, int argb, int rgb) {
		int[] px = new int[size * size];
		float r = size / 2f;
		for (int y = 0; y < size; y++)
			for (int x = 0; x < size; x++) {
				// Distance of the pixel centre from the image centre, scaled so the edge circle is
				// 1. For size 20, pixel (0,0) gives about 1.34, which is fully transparent.
				float d = (float) Math.hypot(x + 0.5f - r, y + 0.5f - r) / r;
				// Alpha falls linearly from 0xA0 at d = 0.5 to 0 at d = 1; for example, d = 0.75
				// gives 80. The alpha is ORed into bits 24 to 31, so any high bits of rgb mix with
				// it.
				px[y * size + x] = d < 0.5f ? argb : d < 1 ? (int) (0xA0 * 2 * (1 - d)) << 24 | rgb : 0;
			}
		return Image.createRGBImage(px, size, size, true);
	}

	/** A rotation about a point. */
	static final class Matrix {
		private float cos = 1;
		private float sin;
		private float tx;
		private float ty;

		synchronized void setRotation(float radians, int px, int py) {
			cos = (float) Math.cos(radians);
			sin = (float) Math.sin(radians);
			// The offsets keep the pivot fixed. For 90 degrees about (10,0), tx = 10 and ty = -10,
			// so point (20,0) maps to (10,10).
			tx = px - cos * px + sin * py;
			ty = py - sin * px - cos * py;
		}

		synchronized void transform(float[] src, int srcOff, float[] dst, int dstOff, int count) {
			// count is the number of x,y pairs. Each pair is read before it is written, so src and
			// dst may be the same array at the same offset.
			for (int i = 0; i < count * 2; i += 2) {
				float x = src[srcOff + i];
				float y = src[srcOff + i + 1];
				dst[dstOff + i] = cos * x - sin * y + tx;
				dst[dstOff + i + 1] = sin * x + cos * y + ty;
			}
		}
	}
}
