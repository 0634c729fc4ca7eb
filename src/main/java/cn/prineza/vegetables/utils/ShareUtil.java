/*
 * Static helpers that read or write a single string, boolean or int under a key in a private
 * SharedPreferences file named by the caller. Each call opens the file again through
 * getSharedPreferences.
 */
package cn.prineza.vegetables.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one value in the SharedPreferences file that each call names.
 */
public class ShareUtil {

	/**
	 * MODE_PRIVATE limits access to the file to this app.
	 */
	private static SharedPreferences sp(Context context, String file) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String file, String key, String defValue) {
		return sp(context, file).getString(key, defValue);
	}

	public static void putString(Context context, String file, String key, String value) {
		// commit writes synchronously, so the value is stored when the call returns; the other put
		// methods work the same way.
		sp(context, file).edit().putString(key, value).commit();
	}

	public static boolean getBoolean(Context context, String file, String key, boolean defValue) {
		return sp(context, file).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String file, String key, boolean value) {
		sp(context, file).edit().putBoolean(key, value).commit();
	}

	public static int getInt(Context context, String file, String key, int defValue) {
		return sp(context, file).getInt(key, defValue);
	}

	public static void putInt(Context context, String file, String key, int value) {
		sp(context, file).edit().putInt(key, value).commit();
	}
}
