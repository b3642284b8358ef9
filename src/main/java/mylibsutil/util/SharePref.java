package mylibsutil.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Boolean settings kept in a SharedPreferences file named after the package.
 */
public class SharePref {
	private final SharedPreferences mPref;

	public SharePref(Context context) {
		mPref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return mPref.getBoolean(key, defValue);
	}

	public void set(String key, boolean value) {
		mPref.edit().putBoolean(key, value).apply();
	}
}
