package app.map;

/** Settings of a map's tile source. */
public class MapConfig {
}
