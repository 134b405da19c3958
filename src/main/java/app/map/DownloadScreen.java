/*
 * Base form for download and tile jobs. The constructor optionally shows free space, and
 * subclasses add one entry per job with addEntry. The start command flips running and calls
 * downloadMaps on a background thread. When that returns or throws, the form is hidden on the UI
 * thread, and hide shows any stored failure. cancelled and running are volatile because the UI
 * thread and the background thread both read and write them.
 */
package app.map;

import java.util.Arrays;

import javax.microedition.lcdui.Item;
import javax.microedition.nqy2.av5z;
import javax.microedition.nqy2.d5cl;
import javax.microedition.nqy2.fzca;
import javax.microedition.nqy2.hc6m;
import javax.microedition.nqy2.iob5;
import javax.microedition.nqy2.m0z9;
import javax.microedition.nqy2.qkk;
import javax.microedition.nqy2.vylo;

import wmdev.gui.ScreenManager;
import wmdev.lang.Texts;
import wmdev.storage.FileUtil;
import wmdev.util.Background;
import wmdev.util.Log;
import wmdev.util.UiThread;

/** Entries with a checkbox, a progress bar and help text; the start command runs downloadMaps in the background. */
public abstract class DownloadScreen extends m0z9 implements qkk {
	static final av5z cmdStart = new av5z(Texts.start, 4, 1);
	static final av5z cmdCancel = new av5z(Texts.cancel, 3, 2);
	/**
	 * Both arrays are indexed by entry number and grow together in addEntry, so checkBoxes[i] and
	 * progressBars[i] always belong to the same entry.
	 */
	fzca[] checkBoxes = new fzca[0];
	hc6m[] progressBars = new hc6m[0];
	/**
	 * Set from the UI thread by cancel; downloadMaps implementations on the background thread are
	 * expected to poll it.
	 */
	volatile boolean cancelled;
	volatile boolean running;
	/**
	 * Read once when the form is built, so it does not change while a download fills the storage.
	 */
	final long freeSpace = FileUtil.getFreeSpace();
	Exception failure;

	DownloadScreen(String title, boolean showFreeSpace) {
		super(title);
		if (showFreeSpace)
			addText(Texts.freeSpace + formatSize(freeSpace));
		ges8(cmdStart);
		ges8(cmdCancel);
		ges8(this);
	}

	void setHeader(hc6m header) {
		ilgi(header);
	}

	void addItem(Item item) {
		ilgi(item);
	}

	private void addText(String text) {
		iob5 label = new iob5(0, 0);
		label.ges8(text);
		ilgi(label);
	}

	/**
	 * The arrays grow to i + 1 only when i is past their end, so indexes may be skipped and leave
	 * null slots. Items are appended to the form in call order, not index order. Checkbox index 0
	 * carries the checked state, and the bar's maximum is max.
	 */
	void addEntry(int i, String text, vylo icon, int max, boolean checked, boolean enabled, String help) {
		if (i >= checkBoxes.length) {
			checkBoxes = Arrays.copyOf(checkBoxes, i + 1);
			progressBars = Arrays.copyOf(progressBars, i + 1);
		}
		fzca box = checkBoxes[i] = new fzca(null, 2);
		box.ges8(text, icon);
		box.setSelectedIndex(0, checked);
		box.setEnabled(enabled);
		ilgi(box);
		hc6m bar = progressBars[i] = new hc6m(null);
		bar.setMaxValue(max);
		ilgi(bar);
		if (help != null)
			addText(help);
	}

	static String formatSize(long mb) {
		return mb + " MB";
	}

	public abstract void downloadMaps();

	public boolean hasEnoughSpace() {
		return true;
	}

	/**
	 * When nothing runs, the form closes at once. Otherwise only the flag is set, and the
	 * background job's posted hide closes the form after downloadMaps returns.
	 */
	public void cancel() {
		cancelled = true;
		if (!running)
			hide();
	}

	@Override
	public void hide() {
		ScreenManager.getInstance().hide(this);
		// The failure is shown on every hide while it is set, including the hide posted after a
		// failed run.
		if (failure != null)
			Log.showError(getTitle(), failure);
	}

	@Override
	public void ges8(av5z c, d5cl d) {
		if (c == cmdCancel) {
			cancel();
		} else if (c == cmdStart && !running && hasEnoughSpace()) {
			// Set on the UI thread before the background job is queued, so a quick second tap
			// already sees running and does nothing.
			running = true;
			Background.execute(() -> {
				try {
					downloadMaps();
				} catch (Exception e) {
					// Any exception is kept rather than rethrown, so running is still reset and
					// hide still runs; hide then reports the failure.
					failure = e;
				}
				running = false;
				UiThread.post(this::hide);
			});
		}
	}
}
