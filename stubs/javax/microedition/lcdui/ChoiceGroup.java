/* Stand-in for the J2ME-on-Android runtime that the program bundles: lcdui ChoiceGroup, MIDP behaviour. */
package javax.microedition.lcdui;

import java.util.BitSet;
import java.util.Vector;

public class ChoiceGroup extends Item {
	private final int type;
	private final Vector<String> strings = new Vector<>();
	private final BitSet selected = new BitSet();

	public ChoiceGroup(String label, int type) {
		super(label);
		this.type = type;
	}

	public int append(String s, Image img) {
		strings.add(s);
		// Only a MULTIPLE (2) choice starts with nothing selected.
		if (type != 2 && strings.size() == 1)
			selected.set(0);
		return strings.size() - 1;
	}

	public String getString(int i) {
		return strings.get(i);
	}

	public int size() {
		return strings.size();
	}

	public boolean isSelected(int i) {
		return selected.get(i);
	}

	public int getSelectedIndex() {
		return type == 2 ? -1 : selected.nextSetBit(0);
	}

	/**
	 * For a single-choice type, passing false here clears every selection, whereas MIDP ignores
	 * the call and keeps the current choice.
	 */
	public void setSelectedIndex(int i, boolean on) {
		if (type != 2)
			selected.clear();
		selected.set(i, on);
	}

	public void deleteAll() {
		strings.clear();
		selected.clear();
	}
}
