/* Stand-in for the VTM vector map renderer: the building layer. */
package org.oscim.kds.nqy2.nqy2;

public class rm {
	public final uzv tiles;

	public rm(org.oscim.u3v2.uzv map, uzv tiles) {
		this.tiles = tiles;
	}
}
