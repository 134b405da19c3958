/* Stand-in for the J2ME-on-Android runtime that the program bundles: lcdui List, MIDP behaviour. */
package javax.microedition.lcdui;

/**
 * Delegates every call to an unlabelled ChoiceGroup created with the list's type.
 */
public class List extends Displayable {
	private final ChoiceGroup choices;

	public List(String title, int type) {
		super(title);
		choices = new ChoiceGroup(null, type);
	}

	public int append(String s, Image img) {
		return choices.append(s, img);
	}

	public String getString(int i) {
		return choices.getString(i);
	}

	public int size() {
		return choices.size();
	}

	public int getSelectedIndex() {
		return choices.getSelectedIndex();
	}

	public void setSelectedIndex(int i, boolean on) {
		choices.setSelectedIndex(i, on);
	}

	public void deleteAll() {
		choices.deleteAll();
	}
}
