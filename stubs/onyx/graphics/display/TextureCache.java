/* Stand-in for the onyx UI toolkit's texture cache: it keeps the images registered and gives the renderer's texture limits. */
package onyx.graphics.display;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import javax.microedition.nqy2.vylo;

public class TextureCache {
	private static final Set<vylo> textures = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

	public static void register(vylo img) {
		textures.add(img);
	}

	public static void unregister(vylo img) {
		textures.remove(img);
	}

	public static boolean contains(vylo img) {
		return textures.contains(img);
	}

	public int getMaxTextureWidth() {
		return 2048;
	}

	public int getMaxTextureHeight() {
		return 2048;
	}
}
