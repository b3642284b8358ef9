package mylibsutil.util;

import android.app.Activity;

/**
 * Screen size in pixels, from the activity's display metrics.
 */
public class UtilActivity {
	public static int getWidthScreen(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getHeightScreen(Activity activity) {
		return activity.getResources().getDisplayMetrics().heightPixels;
	}
}
