/*
 * Callback that receives a whole-number progress value.
 */
package wmdev.storage;

/**
 * The percent name suggests a 0 to 100 range, but the interface does not enforce one.
 */
public interface ProgressListener {
	void setProgress(int percent);
}
