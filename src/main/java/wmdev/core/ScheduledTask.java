/*
 * All tasks share one daemon Timer thread, so a slow onTimer delays the others. schedule cancels
 * any current TimerTask and makes a fresh one, because a cancelled one cannot be rescheduled.
 * Delay and period are in milliseconds.
 */
package wmdev.core;

import java.util.Timer;
import java.util.TimerTask;

/** A timer task that ticks every period once scheduled, until stopped. */
public abstract class ScheduledTask {
	private static final Timer timer = new Timer("scheduler", true);
	private final int period;
	private TimerTask task;

	public ScheduledTask(int period) {
		this.period = period;
	}

	protected abstract void onTimer();

	public synchronized void schedule(int delay) {
		stop();
		task = new TimerTask() {
			@Override
			public void run() {
				onTimer();
			}
		};
		timer.schedule(task, delay, period);
	}

	public synchronized void stop() {
		if (task != null)
			task.cancel();
		task = null;
	}
}
