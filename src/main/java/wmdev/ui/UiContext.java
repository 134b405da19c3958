/*
 * Holds one shared font and one MapController that the whole program reaches through a single
 * instance.
 */
package wmdev.ui;

import javax.microedition.lcdui.Font;

import app.map.MapController;

public class UiContext {
	public static final Font font = Font.getFont(0, 1, 16);
	/**
	 * Created when the class is loaded, so every getInstance call returns the same object and the
	 * same mapController.
	 */
	private static final UiContext instance = new UiContext();
	public final MapController mapController = new MapController();

	public static UiContext getInstance() {
		return instance;
	}
}
