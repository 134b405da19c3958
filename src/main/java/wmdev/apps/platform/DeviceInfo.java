/*
 * Reads device figures from the system's text files through read, which returns 0 when a file is
 * missing or has no matching line.
 */
package wmdev.apps.platform;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Memory and CPU frequency as the system reports them; 0 where it does not. */
public class DeviceInfo {
	private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");

	/** Total memory in kB. */
	public static int getMemory() {
		return (int) read("/proc/meminfo", "MemTotal");
	}

	/** Maximum frequency in kHz. */
	public static int getMaxCpuFrequency() {
		return (int) read("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", "");
	}

	/** Current frequency in MHz. */
	public static float getCpuFrequency() {
		return (float) read("/proc/cpuinfo", "cpu MHz");
	}

	/** The first number on the first line of the file that starts with prefix. */
	private static double read(String file, String prefix) {
		// Each line must start with prefix and contain a number, integer or decimal. "MemTotal:
		// 3902212 kB" gives 3902212, "cpu MHz : 1800.000" gives 1800.0, and the empty prefix
		// accepts any line.
		try (BufferedReader r = new BufferedReader(new FileReader(file))) {
			for (String line; (line = r.readLine()) != null;) {
				Matcher m = NUMBER.matcher(line);
				if (line.startsWith(prefix) && m.find())
					return Double.parseDouble(m.group());
			}
		} catch (IOException e) {
			// not reported by this system
		}
		return 0;
	}
}
