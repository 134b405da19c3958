/*
 * Runs doWork, records any Exception it throws, and then always queues onDone for the UI thread.
 */
package wmdev.util;

/** doWork runs in the background, then onDone on the UI thread; a failure of doWork is kept in error. */
public abstract class BackgroundTask implements Runnable {
	/**
	 * Written on the worker thread and read in onDone. It stays null when doWork succeeded.
	 */
	protected Exception error;

	public abstract void doWork();

	public abstract void onDone();

	@Override
	public void run() {
		try {
			doWork();
		} catch (Exception e) {
			// Only Exception is caught. An Error escapes, and onDone is then never posted.
			error = e;
		}
		// Posted even after a failure, so onDone must check error.
		UiThread.post(this::onDone);
	}
}
