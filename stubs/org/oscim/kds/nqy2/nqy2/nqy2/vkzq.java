/* Stand-in for the VTM vector map renderer: the label layer. */
package org.oscim.kds.nqy2.nqy2.nqy2;

import org.oscim.kds.nqy2.nqy2.uzv;

public class vkzq {
	public final uzv tiles;

	public vkzq(org.oscim.u3v2.uzv map, uzv tiles) {
		this.tiles = tiles;
	}
}
