// Stand-in for the JPush SDK's JPushInterface: there is no push service, so init, onResume and
// onPause do nothing, and the registration id is made from the device's ANDROID_ID.
package cn.jpush.android.api;

import android.content.Context;
import android.provider.Settings;

public class JPushInterface {
	public static void init(Context context) {
	}

	public static String getRegistrationID(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return "jp" + (androidId != null ? androidId : "0000000000000000");
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
