package cn.prineza.vegetables.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.utils.CustomProgressDialog;
import cn.prineza.vegetables.utils.SystemBarTintManager;

/**
 * Base of the app's screens: keeps the list of open screens, the loading dialog, the status bar
 * tint and the network type, and subscribes each screen to the event bus while it lives.
 */
public class BaseActivity extends FragmentActivity {

	private static List<Activity> activities = new LinkedList<Activity>();

	protected Activity activity;
	private CustomProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		activities.add(this);
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		activities.remove(this);
		super.onDestroy();
	}

	/** Tints the status bar with the app colour (API 19 and up). */
	public void changeStatusBarColor() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.app_theme_color);
		}
	}

	@TargetApi(19)
	public void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	public void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("正在加载....");
		}
		progressDialog.show();
	}

	/** Safe to call when nothing is showing. */
	public void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/** "无" when offline, "wifi" on Wi-Fi, "mobile" on a mobile network. */
	public static String getCurrentNetType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "无";
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	/** Closes every screen; the process (and a running download service) stays. */
	public void exit() {
		finishAll();
	}

	public void finishAll() {
		for (Activity a : new ArrayList<Activity>(activities)) {
			a.finish();
		}
		activities.clear();
	}
}
