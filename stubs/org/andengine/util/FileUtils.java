// Stand-in for AndEngine's FileUtils: the path of a file in the app's folder on external storage.
package org.andengine.util;

import android.content.Context;
import android.os.Environment;

public class FileUtils {
	public static String getAbsolutePathOnExternalStorage(Context pContext, String pFilePath) {
		return Environment.getExternalStorageDirectory() + "/Android/data/" + pContext.getPackageName() + "/files/" + pFilePath;
	}
}
