package cn.prineza.vegetables.utils;

import android.content.Context;
import android.os.Environment;

public class FileManager {

	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** The app's cache directory on external storage, ending in "/". */
	public static String getFileCachePath(Context context) {
		return context.getExternalCacheDir().getAbsolutePath() + "/";
	}
}
