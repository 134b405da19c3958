/*
 * Tests the map download screen against a local copy of the sample map server. Each test opens the
 * download task, ticks packages, presses start and reads the resulting message, then checks which
 * files reached the base directory.
 */
package app.map;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import javax.microedition.nqy2.m0z9;

import org.junit.Test;

import wmdev.gui.Dialogs;
import wmdev.lang.Texts;
import wmdev.storage.FileUtil;

/**
 * served is the server's temporary copy, which tests change to shape the responses. base is the
 * install directory that the download writes into.
 */
public class DownloadTest extends Program {
	File served;
	String base;

	/**
	 * Waits for two checkboxes, one per sample package, because the list is built after the screen
	 * is shown. Then it ticks the first package.
	 */
	MapDownloadTask open(MapScreen screen) throws Exception {
		press(screen, Texts.downloadScreenTitle);
		MapDownloadTask task = (MapDownloadTask) current();
		waitFor(() -> task.checkBoxes.length == 2);
		task.checkBoxes[0].setSelectedIndex(0, true);
		return task;
	}

	/**
	 * Starts the program, starts the server, and records the base directory before opening the
	 * download screen.
	 */
	MapDownloadTask open() throws Exception {
		MapScreen screen = start();
		served = serve();
		base = FileUtil.getBaseDirectory();
		return open(screen);
	}

	/** The text of the message on top. */
	static String message() {
		// Returns the label of the first item on the screen on top, unless that screen is a
		// DownloadScreen. Otherwise it returns null.
		return current() instanceof m0z9 && !(current() instanceof DownloadScreen) ? ((m0z9) current()).items.get(0).getLabel() : null;
	}

	/**
	 * Blocks until any message appears, so a success and a failure both return here.
	 */
	static String download(MapDownloadTask task) throws Exception {
		press(task, Texts.start);
		waitFor(() -> message() != null);
		return message();
	}

	/**
	 * Checks the package list, the help text, a complete download of both packages, and that a
	 * package which is already installed is offered only as ticked and disabled.
	 */
	@Test
	public void downloadsTheCheckedPackagesWithProgress() throws Exception {
		MapScreen screen = start();
		served = serve();
		// A 1,200,000-byte file makes the transfer long enough for the progress bar to move, and
		// its size is checked after install.
		Files.write(new File(served, "data/alpen/nord/nord.pk").toPath(), new byte[1200000]);
		base = FileUtil.getBaseDirectory();
		// A wien folder already exists before the download, and the wien package must still be
		// installed into it.
		new File(base + "wien").mkdirs();
		MapDownloadTask task = open(screen);
		// The first checkbox's text is the package name followed by its size.
		assertEquals("Alpen(2 MB)", task.checkBoxes[0].getString(0));
		// The "Deutsch" entry must appear exactly once in the form.
		assertEquals(1, task.items.stream().filter(i -> "Deutsch".equals(i.getLabel())).count());
		// The item that follows the first progress bar holds both warnings, joined by a newline.
		String help = task.items.get(task.items.indexOf(task.progressBars[0]) + 1).getLabel();
		assertEquals(Texts.noLicenseWarning + "\n" + Texts.limitedVersionWarning, help);
		assertTrue(task.maps[1].free);
		task.checkBoxes[1].setSelectedIndex(0, true);
		// Ticks the second package as well, so one download covers both.
		assertEquals(Texts.downloadComplete, download(task));
		// The first package's progress bar is expected to reach at least 60.
		assertTrue(task.progressBars[0].getValue() >= 60);
		assertEquals(1200000, new File(base + "alpen/nord/nord.pk").length());
		assertTrue(new File(base + "alpen/sued/map.mf").exists() && new File(base + "wien/netz/map.mf").exists());
		// For the wien package, map.mf is installed but netz.pk is not.
		assertFalse(new File(base + "wien/netz/netz.pk").exists());
		assertEquals(2, MapRegistry.getMaps().length);
		press(current(), Texts.ok);
		// Reopened after OK, the already installed first package is ticked and cannot be changed.
		task = open(screen);
		assertTrue(task.checkBoxes[0].isSelected(0) && !task.checkBoxes[0].isEnabled());
	}

	/**
	 * A failed sub-map must leave the package without its atlas.mf while keeping the sub-maps
	 * fetched before it, and a later retry must report the new status.
	 */
	@Test
	public void anHttpErrorIsShownAndThePackageStartsAgainLater() throws Exception {
		MapDownloadTask task = open();
		// Removing the file from the server's copy makes the server answer 404 for it.
		new File(served, "data/alpen/sued/map.mf").delete();
		assertEquals(Texts.error + Texts.httpError + 404, download(task));
		// atlas.mf is missing while nord/map.mf is present, so sub-maps are written as they
		// arrive, and the package file only after all of them.
		assertFalse(new File(base + "alpen/atlas.mf").exists());
		assertTrue(new File(base + "alpen/nord/map.mf").exists());
		// This more specific context takes the sued path away from the map server and answers 503
		// with no body.
		server.createContext("/data/alpen/sued/", x -> {
			x.sendResponseHeaders(503, -1);
			x.close();
		});
		press(current(), Texts.ok);
		// The retry starts from the map screen and is expected to show the service-unavailable
		// text.
		assertEquals(Texts.error + Texts.serviceUnavailable, download(open(App())));
	}

	/**
	 * A package that declares more space than the device has must be refused before anything is
	 * written.
	 */
	@Test
	public void nothingIsFetchedWithoutSpace() throws Exception {
		MapScreen screen = start();
		served = serve();
		// Size=999999999 in the served atlas.mf is expected to exceed the free space.
		Files.write(new File(served, "data/alpen/atlas.mf").toPath(), "Size=999999999\nProducts=atlas\nMaps=nord\n".getBytes());
		base = FileUtil.getBaseDirectory();
		MapDownloadTask task = open(screen);
		press(task, Texts.start);
		assertEquals(Texts.notEnoughSpace, message());
		// Not even the package folder is created.
		assertFalse(new File(base + "alpen").exists());
	}

	/**
	 * Blocks the server in the middle of the sued sub-map, cancels, and then releases it. This
	 * checks that the cancel takes effect only after that sub-map.
	 */
	@Test
	public void cancelStopsAfterTheSubMapInProgress() throws Exception {
		MapDownloadTask task = open();
		// reached signals that the request has arrived. release lets the handler answer.
		CountDownLatch release = new CountDownLatch(1);
		CountDownLatch reached = new CountDownLatch(1);
		// Replaces the map server for this one file. The handler waits and then serves the real
		// bytes with status 200.
		server.createContext("/data/alpen/sued/map.mf", x -> {
			reached.countDown();
			try {
				release.await();
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			byte[] body = Files.readAllBytes(new File(served, "data/alpen/sued/map.mf").toPath());
			x.sendResponseHeaders(200, body.length);
			x.getResponseBody().write(body);
			x.close();
		});
		press(task, Texts.start);
		// Cancel is pressed only after the download is known to be inside the sued request.
		reached.await();
		press(task, Texts.cancel);
		assertEquals(Texts.cancelQuestion, message());
		// Confirms the cancel question before the blocked request is allowed to finish.
		current().press(Dialogs.OK);
		release.countDown();
		// The program is expected to return to the map screen once the cancel is complete.
		waitFor(() -> current() == App());
		// The package is left without atlas.mf, but the finished nord sub-map remains.
		assertFalse(new File(base + "alpen/atlas.mf").exists());
		assertTrue(new File(base + "alpen/nord/map.mf").exists());
	}

	/**
	 * The map screen held by the App singleton.
	 */
	static MapScreen App() {
		return wmdev.apps.ui.App.getInstance().getMapHolder();
	}
}
