package cn.prineza.vegetables;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import backend.Users;
import cn.prineza.vegetables.activity.LoginActivity;
import cn.prineza.vegetables.utils.ShareUtil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the main looper, moving its clock on by 10 ms a round, until a condition holds, as answers from
 * the backend stand-in arrive.
 */
public class TestUtil {

	public static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 1500; i++) {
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

	/** Logs in as a new user of the stand-in with the given balance and points, so that tests don't share them. */
	public static Users.User newUser(double money, int points) throws Exception {
		Users.User u = new Users.User();
		u.id = Collections.max(Users.byId.keySet()) + 1;
		u.phone = String.format("1391600%04d", u.id);
		u.password = "123456";
		u.nickname = "User" + u.id;
		u.money = money;
		u.points = points;
		Users.byId.put(u.id, u);
		// a login within a test: wait for this one's answer, not the last one's
		ShareUtil.putBoolean(RuntimeEnvironment.getApplication(), "MyApp", "isLogin", false);
		login(u.phone, u.password);
		return u;
	}

	/** Asserts that a screen started the given one and starts it with that intent. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
