/* Stand-in for the VTM vector map renderer: the vector tile layer. */
package org.oscim.kds.nqy2.nqy2;

import org.oscim.s4n.nqy2.nqy2.llw;

public class uzv {
	public final llw source;

	public uzv(org.oscim.u3v2.uzv map, llw source) {
		this.source = source;
	}
}
