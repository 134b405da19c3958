/*
 * An ArrayList of Object with an insert that takes the element first and a remove-by-equality that
 * returns what was stored.
 */
package wmdev.util;

import java.util.ArrayList;

/** A growable list of objects. */
public class ObjectList extends ArrayList<Object> {

	/**
	 * The arguments are in the reverse order of ArrayList.add(int, Object). An index outside 0 to
	 * size() throws IndexOutOfBoundsException.
	 */
	public void insert(Object o, int index) {
		add(index, o);
	}

	/** Removes the element equal to o and returns the one that was stored, or null. */
	public Object take(Object o) {
		// indexOf matches by equals, so only the first equal element is removed.
		int i = indexOf(o);
		// i is an int, so remove(int) is chosen and the stored element is returned. This may be a
		// different instance from o.
		return i < 0 ? null : remove(i);
	}
}
