package cn.prineza.vegetables;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import cn.prineza.vegetables.activity.LoginActivity;
import cn.prineza.vegetables.utils.ShareUtil;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the main looper, moving its clock on by 10 ms a round, until a condition holds, as answers from
 * the backend stand-in arrive.
 */
public class TestUtil {

	public static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (done.call()) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	/** Whether a shown TextView under root holds the text. */
	public static boolean shows(View root, String text) {
		if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
			return true;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (shows(((ViewGroup) root).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Logs in through the real login screen as a user of the stand-in's sample data. */
	public static void login(String phone, String password) throws Exception {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(R.id.phone)).setText(phone);
		((TextView) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.login).performClick();
		await(() -> ShareUtil.getBoolean(RuntimeEnvironment.getApplication(), "MyApp", "isLogin", false));
	}
}
