/*
 * A process-wide singleton holding a volatile storage-error flag, so a value set on one thread is
 * seen by others.
 */
package wmdev.apps.platform;

public class AppState {
	private static final AppState instance = new AppState();
	private volatile boolean storageError;

	public static AppState getInstance() {
		return instance;
	}

	public void setStorageError(boolean error) {
		storageError = error;
	}
}
