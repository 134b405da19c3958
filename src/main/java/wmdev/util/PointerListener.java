/*
 * Receives single-pointer and two-pointer touch events in screen coordinates.
 */
package wmdev.util;

public interface PointerListener {
	boolean onPointerDown(int x, int y);

	boolean onPointerUp(int x, int y);

	boolean onPointerMove(int x, int y);

	/**
	 * The two-pointer calls carry both pointers' positions in every call.
	 */
	boolean onMultiDown(int x1, int y1, int x2, int y2);

	boolean onMultiMove(int x1, int y1, int x2, int y2);

	boolean onMultiUp(int x1, int y1, int x2, int y2);
}
