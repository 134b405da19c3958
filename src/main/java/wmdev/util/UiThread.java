/*
 * Queues work onto Android's main thread.
 */
package wmdev.util;

import android.os.Handler;
import android.os.Looper;

/** The one UI thread: Android's main thread. */
public class UiThread {

	public static void post(Runnable r) {
		// The Runnable is always queued and runs later, even when post is called from the main
		// thread.
		new Handler(Looper.getMainLooper()).post(r);
	}
}
