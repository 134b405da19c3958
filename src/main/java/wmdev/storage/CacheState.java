/*
 * Holds one static dirty flag, which starts false.
 */
package wmdev.storage;

public class CacheState {
	/** Set when cached textures were dropped. */
	public static boolean dirty;
}
