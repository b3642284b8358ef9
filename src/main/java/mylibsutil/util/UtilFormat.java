package mylibsutil.util;

import java.util.Locale;

public class UtilFormat {
	/** Seconds as "mm:ss", e.g. 75 gives "01:15". */
	public static String getTime(int seconds) {
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}
}
