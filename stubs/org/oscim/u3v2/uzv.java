/* Stand-in for the VTM vector map renderer: the map: its position and its layer list; no map content is drawn. */
package org.oscim.u3v2;

import org.oscim.cldk.jucf;
import org.oscim.kz1m.vxvy;
import org.oscim.s4n.nqy2.nqy2.llw;

public class uzv {
	private final vxvy position = new vxvy();
	private final vkzq layers = new vkzq();
	public jucf theme;
	public boolean redraw;

	public org.oscim.kds.nqy2.nqy2.uzv ges8(llw source) {
		org.oscim.kds.nqy2.nqy2.uzv layer = new org.oscim.kds.nqy2.nqy2.uzv(this, source);
		layers.add(layer);
		return layer;
	}

	public void ges8(jucf theme) {
		this.theme = theme;
	}

	public vkzq h1xp() {
		return layers;
	}

	public synchronized boolean ilgi(vxvy out) {
		out.ges8(position.ilgi(), position.ghm7());
		out.ges8(position.ghm7);
		return true;
	}

	public vxvy ch5e() {
		vxvy pos = new vxvy();
		ilgi(pos);
		return pos;
	}

	public synchronized void ges8(vxvy pos) {
		position.ges8(pos.ilgi(), pos.ghm7());
		position.ges8(pos.ghm7);
	}

	public void ges8(boolean redraw) {
		this.redraw = redraw;
	}
}
