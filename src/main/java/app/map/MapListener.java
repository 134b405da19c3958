/*
 * Interface with no methods; MapLayer.getListener returns it.
 */
package app.map;

public interface MapListener {
}
