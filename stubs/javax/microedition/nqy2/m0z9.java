/* Stand-in for the J2ME-on-Android runtime that the program bundles: a form of items; each form says how it hides. */
package javax.microedition.nqy2;

import java.util.Vector;

import javax.microedition.lcdui.Item;

public abstract class m0z9 extends d5cl {
	public final Vector<Item> items = new Vector<>();

	public m0z9(String title) {
		super(title);
	}

	public int ilgi(Item item) {
		items.add(item);
		return items.size() - 1;
	}

	public abstract void hide();
}
