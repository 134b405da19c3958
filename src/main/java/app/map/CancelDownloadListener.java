/*
 * Callback for the cancel dialog. Only Dialogs.OK sets the owning MapDownloadTask's cancelled
 * flag; any other command is ignored, and the flag is never cleared here.
 */
package app.map;

import javax.microedition.nqy2.av5z;
import javax.microedition.nqy2.d5cl;
import javax.microedition.nqy2.qkk;

import wmdev.gui.Dialogs;

/** A yes to the cancel question stops the download after the sub map in progress. */
class CancelDownloadListener implements qkk {
	private final MapDownloadTask owner;

	CancelDownloadListener(MapDownloadTask owner) {
		this.owner = owner;
	}

	@Override
	public void ges8(av5z c, d5cl d) {
		if (c == Dialogs.OK)
			owner.cancelled = true;
	}
}
