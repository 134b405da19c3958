/* Stand-in for the J2ME-on-Android runtime that the program bundles: the MIDlet, which holds the Android Context that the host hands in (typed loosely: javax classes stay outside Robolectric's sandbox, so they name no Android type). */
package javax.microedition.midlet;

public abstract class MIDlet {
	private static Object context;

	@SuppressWarnings("unchecked")
	public static <T> T ges8() {
		return (T) context;
	}

	public static void setContext(Object c) {
		context = c;
	}

	protected abstract void startApp();
}
