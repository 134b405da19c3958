/* Stand-in for the VTM vector map renderer: the map's layer list. */
package org.oscim.u3v2;

import java.util.ArrayList;

public class vkzq extends ArrayList<Object> {
}
