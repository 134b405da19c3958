/* Stand-in for the J2ME-on-Android runtime that the program bundles: a saved clip. */
package javax.microedition.nqy2;

import java.awt.Shape;

public class uywz {
	final Shape clip;

	uywz(Shape clip) {
		this.clip = clip;
	}
}
