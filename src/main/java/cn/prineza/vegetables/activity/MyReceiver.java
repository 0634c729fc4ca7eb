package cn.prineza.vegetables.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.prineza.vegetables.utils.ShareUtil;

/**
 * MainActivity's receiver for pushed messages: a message arriving sets "isJpush", so that
 * MainActivity opens the notice centre when it next resumes.
 */
public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (MainActivity.MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
			ShareUtil.putBoolean(context, "MyApp", "isJpush", true);
		}
	}
}
