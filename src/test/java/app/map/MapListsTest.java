/*
 * Tests the map list, map groups and loading maps from another folder. Package folders are copied
 * straight into the app's maps directory before start, so the program finds them at launch.
 */
package app.map;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.List;
import javax.microedition.nqy2.fzca;
import javax.microedition.nqy2.z1hc;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import wmdev.gui.ScreenManager;
import wmdev.lang.Texts;
import wmdev.storage.FileUtil;
import wmdev.util.Settings;

public class MapListsTest extends Program {

	/** Installs the sample's packages, alpen a second time as a 3d map, and starts the program. */
	MapScreen startWithMaps() throws Exception {
		// The files directory of the Robolectric application, where the program looks for
		// installed maps.
		File base = new File(RuntimeEnvironment.getApplication().getFilesDir(), "maps");
		copy(new File("stubs/mapserver/sample/data"), base);
		// alpen3d starts as a copy of alpen and then gets its own atlas.mf below.
		copy(new File(base, "alpen"), new File(base, "alpen3d"));
		// Same name and one sub-map, plus Flags=16. The list then shows this package as
		// "3d.Alpen".
		Files.write(new File(base, "alpen3d/atlas.mf").toPath(), "Name=Alpen\nMaps=nord\nFlags=16\n".getBytes());
		return start();
	}

	/**
	 * Checks that the list offers the maps covering the GPS position, keeps the user's choice, and
	 * shows the no-maps entry where nothing covers the position.
	 */
	@Test
	public void choosesAMapForThePosition() throws Exception {
		MapScreen screen = startWithMaps();
		// Starts from the third registered map, so the later switch to alpen3d is a real change.
		screen.setCurrentMap(MapRegistry.getMaps()[2]);
		gps(47.5, 10.5);
		press(screen, Texts.mapListTitle);
		waitFor(() -> current() instanceof MapListScreen);
		List list = (List) current();
		assertEquals("Alpen", list.getString(0));
		// The two entries at 47.5, 10.5 are listed in this order.
		assertEquals("3d.Alpen", list.getString(1));
		list.setSelectedIndex(1, true);
		press(list, Texts.selectLabel);
		assertSame(screen, current());
		assertEquals("alpen3d", screen.getCurrentMap().getId());
		// Pressing the list command again is expected to leave the map screen on top, with alpen3d
		// kept.
		press(screen, Texts.mapListTitle);
		waitFor(() -> current() == screen && current() != list);
		assertEquals("alpen3d", screen.getCurrentMap().getId());
		// No sample map covers 0, 0, so the list holds only the no-maps entry.
		gps(0, 0);
		press(screen, Texts.mapListTitle);
		waitFor(() -> current() instanceof MapListScreen);
		assertEquals(Texts.noMaps, ((List) current()).getString(0));
		// Going back from the empty list must leave the chosen map as it was.
		press(current(), Texts.back);
		assertSame(screen, current());
		assertEquals("alpen3d", screen.getCurrentMap().getId());
	}

	/**
	 * Checks that adding a group with an empty name is refused, and that a named group is saved
	 * and shown when the form is opened again.
	 */
	@Test
	public void putsAMapIntoANewOrAnExistingGroup() throws Exception {
		MapScreen screen = startWithMaps();
		press(screen, Texts.mapsTitle);
		// The three installed packages must be loaded before the groups form is opened.
		waitFor(() -> screen.maps.screen.size() == 3);
		press(screen.maps.screen, Texts.groups);
		MapGroupForm form = (MapGroupForm) current();
		// With the text field still empty, the form stays on top.
		press(form, "Hinzuf\u00fcgen");
		assertSame(form, current());
		((z1hc) form.items.get(0)).setString("Tirol");
		// Once a name is filled in, adding returns to the maps screen.
		press(form, "Hinzuf\u00fcgen");
		assertSame(screen.maps.screen, current());
		press(screen.maps.screen, Texts.groups);
		form = (MapGroupForm) current();
		// On reopening, the form's third item holds "Tirol" at index 0.
		assertEquals("Tirol", ((fzca) form.items.get(2)).ges8(0));
		press(form, Texts.back);
		assertSame(screen.maps.screen, current());
	}

	/**
	 * Loads a folder outside the app's maps directory that holds one valid package and one package
	 * with a sub-map missing.
	 */
	@Test
	public void loadsTheMapsOfAnotherFolder() throws Exception {
		MapScreen screen = start();
		File other = Files.createTempDirectory("other").toFile();
		copy(new File("stubs/mapserver/sample/data/alpen"), new File(other, "alpen"));
		// broken is a full copy of alpen until its sued/map.mf is deleted.
		copy(new File("stubs/mapserver/sample/data/alpen"), new File(other, "broken"));
		new File(other, "broken/sued/map.mf").delete();
		// Opens the valid package's path. The broken package lives in the same parent folder.
		screen.maps.open(new MapEntry("Alpen", other + "/alpen"));
		// Waits for both the one loaded entry and the error screen that replaces the maps screen
		// on top.
		waitFor(() -> screen.maps.screen.size() == 1 && current() != screen.maps.screen);
		// The parent folder becomes the base directory, with a trailing slash.
		assertEquals(other + "/", FileUtil.getBaseDirectory());
		assertEquals("Alpen", screen.maps.screen.getString(0));
		// The maps hash is saved to settings as a decimal string.
		assertEquals("" + MapPackage.getHash(), Settings.getInstance().get("maps_hash", null));
		assertEquals(Texts.mapLoadErrorTitle, current().getTitle());
		// The error names the broken package, followed by the failure's own text.
		assertTrue(DownloadTest.message().startsWith(Texts.error + Texts.mapLoadError + " broken: "));
		// Hides the error screen so nothing is left on top after the test.
		ScreenManager.getInstance().hide(current());
	}
}
