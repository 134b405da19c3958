/* Stand-in for the VTM vector map renderer: the map-file tile source. */
package org.oscim.s4n.nqy2.nqy2;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class llw {
	private static final byte[] MAGIC = "mapsforge binary OSM".getBytes(StandardCharsets.US_ASCII);
	public String path;

	/** Opens path only when it is a file that begins with the mapsforge magic. */
	public boolean ges8(String path) {
		byte[] head = new byte[MAGIC.length];
		try (InputStream in = new FileInputStream(path)) {
			if (in.readNBytes(head, 0, head.length) < head.length || !java.util.Arrays.equals(head, MAGIC))
				return false;
		} catch (IOException e) {
			return false;
		}
		this.path = path;
		return true;
	}
}
