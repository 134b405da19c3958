/* Stand-in for the J2ME-on-Android runtime that the program bundles: a choice group. */
package javax.microedition.nqy2;

import javax.microedition.lcdui.ChoiceGroup;

public class fzca extends ChoiceGroup {
	public fzca(String label, int type) {
		super(label, type);
	}

	public int ges8(String s, vylo img) {
		return append(s, img);
	}

	public String ges8(int i) {
		return getString(i);
	}

	public int b_() {
		return getSelectedIndex();
	}

	public boolean ilgi(int i) {
		return isSelected(i);
	}
}
