/* Stand-in for the VTM vector map renderer: the path layer, which keeps its points. */
package org.oscim.kds;

import java.util.Vector;

import org.oscim.kz1m.uzv;

public class jucf {
	public final Vector<uzv> points = new Vector<>();

	public jucf(org.oscim.u3v2.uzv map, int color, float width) {
	}

	public void ilgi() {
		points.clear();
	}

	public void ges8(uzv point) {
		points.add(point);
	}
}
