/*
 * Writes messages to Android's log under one tag. showError also puts the error in front of the
 * user.
 */
package wmdev.util;

import wmdev.gui.Dialogs;

public class Log {
	/**
	 * Every level uses this tag, so filtering the log by "map" shows all of the program's output.
	 */
	private static final String TAG = "map";

	public static void debug(String msg) {
		android.util.Log.d(TAG, msg);
	}

	public static void info(String msg) {
		android.util.Log.i(TAG, msg);
	}

	public static void warn(String msg) {
		android.util.Log.w(TAG, msg);
	}

	public static void error(String msg, Throwable t) {
		android.util.Log.e(TAG, msg, t);
	}

	/**
	 * Logs with the stack trace first, then shows a dialog that carries only the exception's
	 * message.
	 */
	public static void showError(String title, Exception e) {
		error(title, e);
		Dialogs.showMessage(title, e.getMessage(), true);
	}
}
