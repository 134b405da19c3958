/*
 * Tile job form that reuses DownloadScreen's background run. downloadMaps calls deleteTiles, so
 * starting the form runs deleteTiles on a background thread. setEntryCount sizes the entry arrays
 * in advance. isSuccessful builds a summary from the tile counters or the failure.
 */
package app.map;

import javax.microedition.nqy2.fzca;
import javax.microedition.nqy2.hc6m;

import wmdev.lang.Texts;

/** The entry screen of a tile job: downloads or, in delete mode, deletes tiles. */
public abstract class MapTask extends DownloadScreen {
	final boolean deleteMode;
	int entryCount;
	fzca[] selections;
	hc6m[] progressGauges;
	int existingCount;
	int requestedCount;
	int downloadedCount;

	MapTask(String title, boolean deleteMode) {
		// Free space is shown only when the job downloads, not when it deletes.
		super(title, !deleteMode);
		this.deleteMode = deleteMode;
	}

	void setEntryCount(int count) {
		entryCount = count;
		// The aliases stay the same arrays only while addEntry is called with indexes below count;
		// a larger index makes addEntry copy the base arrays.
		selections = checkBoxes = new fzca[count];
		progressGauges = progressBars = new hc6m[count];
	}

	public abstract void deleteTiles();

	@Override
	public void downloadMaps() {
		// The start command always runs deleteTiles; subclasses decide from deleteMode what it
		// does.
		deleteTiles();
	}

	/** Puts the counts, or the failure, into text[0]. */
	boolean isSuccessful(String[] text) {
		// With 3 existing, 5 loaded and 8 requested, the text is tilesExisting + 3 + tilesLoaded +
		// 5/8. A cancelled run still gets counts but returns false.
		text[0] = failure != null ? failure.getMessage()
				: Texts.tilesExisting + existingCount + Texts.tilesLoaded + downloadedCount + "/" + requestedCount;
		return failure == null && !cancelled;
	}
}
