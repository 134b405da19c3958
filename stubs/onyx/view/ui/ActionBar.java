/* Stand-in for the onyx UI toolkit's action bar: it keeps the state set for each owner. */
package onyx.view.ui;

import java.util.Hashtable;

public class ActionBar {
	private final Hashtable<Object, Object> states = new Hashtable<>();

	public void setState(Object owner, Object state) {
		states.put(owner, state);
	}

	public Object getState(Object owner) {
		return states.get(owner);
	}
}
