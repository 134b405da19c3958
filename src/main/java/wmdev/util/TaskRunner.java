/*
 * Runs each task on its own thread, once or repeatedly. A table maps each task to its last thread,
 * so a task whose thread is still alive is not started again.
 */
package wmdev.util;

import java.util.Hashtable;

/** Runs a task on a worker thread of the given Android priority; a task runs on one thread at a time. */
public class TaskRunner {
	/**
	 * Keyed by the Runnable's equals and hashCode, so an equal task counts as the same task.
	 */
	private static final Hashtable<Runnable, Thread> threads = new Hashtable<>();

	/**
	 * The method is synchronized, so the live-thread check and the put below cannot interleave
	 * between two callers.
	 */
	public static synchronized void start(final Runnable task, final int priority, final int delay,
			final boolean repeat, final int interval) {
		Thread t = threads.get(task);
		// While the earlier thread lives, the new priority, delay and interval are ignored.
		if (t != null && t.isAlive())
			return;
		t = new Thread(() -> {
			// Android's setThreadPriority here affects the thread that calls it, which is the new
			// worker.
			android.os.Process.setThreadPriority(priority);
			try {
				// With delay 0 the first run starts at once.
				Thread.sleep(delay);
				// With repeat false the task runs exactly once. With repeat true it runs, waits
				// interval milliseconds, and loops until interrupted.
				do {
					task.run();
					if (repeat)
						Thread.sleep(interval);
				} while (repeat);
			} catch (InterruptedException e) {
				// An interrupt during either sleep ends the loop. Only a debug line is logged.
				Log.debug("task stopped: " + task);
			}
		});
		threads.put(task, t);
		t.start();
	}
}
