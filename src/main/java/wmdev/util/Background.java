/*
 * Starts each job on a new thread named "background".
 */
package wmdev.util;

/** Runs a job on a worker thread. */
public class Background {

	/**
	 * No pooling or queueing is done: each call creates a thread and returns at once.
	 */
	public static void execute(Runnable job) {
		new Thread(job, "background").start();
	}
}
