/*
 * Runs a background thread that calls paint every FRAME milliseconds until stop, finish or an
 * interrupt ends it. When the loop ends, finish is called on that thread, and any Runnable it
 * returns is posted to the UI thread. The volatile stopped flag is the only state shared between
 * the thread and callers of stop. ease turns elapsed progress into an eased value for subclasses
 * to use while painting.
 */
package wmdev.ui;

import javax.microedition.nqy2.s7jv;

import wmdev.util.UiThread;

/** Paints frames every 20 ms until stopped, then finishes. */
public abstract class Animation {
	/**
	 * The sleep between two paint calls, in milliseconds.
	 */
	private static final int FRAME = 20;
	private final int easingFunction;
	private final int easingType;
	private final boolean endless;
	/**
	 * Volatile so that a stop from another thread is seen by the loop at its next check.
	 */
	private volatile boolean stopped;

	public Animation(int x, int y, int w, int h, int easingZone, int easingFunction, int easingType, boolean endless) {
		this.easingFunction = easingFunction;
		this.easingType = easingType;
		this.endless = endless;
	}

	public long currentTime() {
		return System.currentTimeMillis();
	}

	/** The eased progress at t (1 is the end); -1 for an animation without easing. */
	public float ease(float t) {
		// With easingType 0 there is no easing, and the -1 result makes callers skip it.
		if (easingType == 0)
			return -1;
		// An endless animation wraps progress into 0 up to 1, so t = 1.25 becomes 0.25.
		if (endless)
			t %= 1;
		// A one-shot animation clamps at its end, so t = 1.7 gives 1.
		if (t >= 1)
			return 1;
		// easingFunction 0 eases out: t = 0.5 gives 0.5 * 1.5 = 0.75, and the wrapped 0.25 gives
		// 0.4375. Any other value is linear.
		return easingFunction == 0 ? t * (2 - t) : t;
	}

	/**
	 * Called on the animation thread, not the UI thread, once per frame.
	 */
	public abstract void paint(s7jv g);

	/**
	 * Takes effect only at the loop's next check, so up to one more frame may be painted.
	 */
	public void stop() {
		stopped = true;
	}

	/** Returns what is to run on the UI thread once the animation is over; none here. */
	public Runnable finish() {
		// Also sets the flag, so calling finish from outside ends the loop too.
		stopped = true;
		return null;
	}

	/**
	 * Each call starts a new thread, so calling start twice paints from two threads at once.
	 */
	public void start(final s7jv g) {
		new Thread(() -> {
			try {
				// Paints first and sleeps after, so the first frame appears at once.
				while (!stopped) {
					paint(g);
					Thread.sleep(FRAME);
				}
			} catch (InterruptedException e) {
				// An interrupt during the sleep ends the animation in the same way stop does.
				stopped = true;
			}
			// Runs on the animation thread after the loop. Only the returned work is moved to the
			// UI thread.
			Runnable r = finish();
			if (r != null)
				UiThread.post(r);
		}, "animation").start();
	}
}
