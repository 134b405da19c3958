package app.map;

/**
 * Single-method callback that implementers use to refresh on request.
 */
public interface MapRefresher
{
	public void refresh();
}
