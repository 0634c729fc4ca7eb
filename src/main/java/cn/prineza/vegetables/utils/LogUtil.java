/*
 * Logs through android.util.Log only while isShow is true; the one-argument form logs at error
 * level under a fixed tag.
 */
package cn.prineza.vegetables.utils;

import android.util.Log;

public class LogUtil {
	private static boolean isShow = true;
	public  static void showLog(String logStr1,String logStr2){
		if(isShow)
		Log.i(logStr1, logStr2);
	}
	public static void showLog(String logStr1){
		if(isShow)
		Log.e("llz",logStr1);
	}
}
