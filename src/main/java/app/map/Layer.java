/*
 * Something on the map that can report its Viewport.
 */
package app.map;

public interface Layer {
	Viewport getLayerViewport();
}
