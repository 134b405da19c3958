/*
 * Shared state for the map views: the screen anchor of the position marker, and integer modes
 * keyed by number. It also attaches and detaches a MapViewVTM's view in the Android activity.
 */
package app.map;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** The map views' host: their modes, the anchor of the position and the Android views. */
public class MapController {
	public int anchorX;
	public int anchorY;
	private final Hashtable<Integer, Integer> modes = new Hashtable<>();

	public void setMode(int mode, int value) {
		modes.put(mode, value);
	}

	public int getMode(int mode) {
		Integer v = modes.get(mode);
		// A mode never set reads as 0.
		return v == null ? 0 : v;
	}

	/**
	 * The object MIDlet.ges8() returns is cast to Activity. The view gets -1 for width and height,
	 * which in Android layout params means it fills its parent.
	 */
	public void addView(MapViewVTM map) {
		((Activity) MIDlet.ges8()).addContentView(map.getMap().ges8(), new ViewGroup.LayoutParams(-1, -1));
	}

	public void removeView(MapViewVTM map) {
		View view = map.getMap().ges8();
		// Detaching only when a parent exists makes a second removeView harmless.
		if (view.getParent() != null)
			((ViewGroup) view.getParent()).removeView(view);
	}
}
