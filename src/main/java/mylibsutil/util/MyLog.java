package mylibsutil.util;

import android.util.Log;

/**
 * Error log that writes only while switched on.
 */
public class MyLog {
	private static boolean isLog = true;

	public static void setMyLog(boolean on) {
		isLog = on;
	}

	public static void e(String tag, String msg) {
		if (isLog)
			Log.e(tag, msg);
	}
}
