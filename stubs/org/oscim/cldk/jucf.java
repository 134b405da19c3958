/* Stand-in for the VTM vector map renderer: the built-in themes. */
package org.oscim.cldk;

public enum jucf {
	OSMARENDER
}
