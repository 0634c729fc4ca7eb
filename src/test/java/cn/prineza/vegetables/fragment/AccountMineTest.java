/*
 * Robolectric tests that open MainActivity, pick btn_my and read the fragment the manager lists
 * fourth, against a Backend started once per class. Tests that need a user call TestUtil.login
 * before mineTab, so the tab loads that user's profile when it is built. mineTab must run before
 * text or opens, since both read the fields it sets. Rows are clicked and checked through the
 * Intent that the activity's shadow recorded as started.
 */
package cn.prineza.vegetables.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import backend.Backend;
import backend.Users;
import cn.prineza.vegetables.R;
import cn.prineza.vegetables.TestUtil;
import cn.prineza.vegetables.activity.AboutAcitvity;
import cn.prineza.vegetables.activity.LoginActivity;
import cn.prineza.vegetables.activity.MainActivity;
import cn.prineza.vegetables.activity.MyHouseActivity;
import cn.prineza.vegetables.activity.MyInviteActivity;
import cn.prineza.vegetables.activity.MyMoneyActivity;
import cn.prineza.vegetables.activity.MyNoticeActivity;
import cn.prineza.vegetables.activity.MyPingjiaActivity;
import cn.prineza.vegetables.activity.MyPointsActivity;
import cn.prineza.vegetables.activity.MySettingActivity;
import cn.prineza.vegetables.activity.MyTakeActivity;
import cn.prineza.vegetables.activity.OrderMangerActivity;
import cn.prineza.vegetables.activity.PutMoneyActivity;
import cn.prineza.vegetables.activity.SettingActivity;
import cn.prineza.vegetables.activity.ShopPointsActivity;
import cn.prineza.vegetables.utils.ShareUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "mine" tab: the profile, the login row, the rows' screens, the about and invite pages. */
@RunWith(RobolectricTestRunner.class)
public class AccountMineTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set by mineTab and null until then; each test builds a new activity, so nothing carries over
	 * between tests through these fields.
	 */
	private MainActivity main;
	private View mine;

	@BeforeClass
	public static void server() {
		// Every test here talks to this server, so it must be up before the first activity is
		// built.
		Backend.start();
	}

	private void mineTab() {
		// where Splash's location put the user, for the home tab beside it
		ShareUtil.putString(app, "MyApp", "latitude", "31.2304");
		ShareUtil.putString(app, "MyApp", "longitude", "121.4737");
		// The location is written before the activity is built so that it is already there when
		// the tabs start.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioGroup) main.findViewById(R.id.main_bottom)).check(R.id.btn_my);
		// Index 3 is taken to be the mine tab; this depends on the order in which MainActivity
		// adds its fragments, so a change there would point every test at another tab.
		mine = main.getSupportFragmentManager().getFragments().get(3).getView();
	}

	private String text(int id) {
		// Throws ClassCastException if the id is not a TextView.
		return ((TextView) mine.findViewById(id)).getText().toString();
	}

	/** Clicks a row and returns the name of the screen it started, or null. */
	private String opens(int row) {
		mine.findViewById(row).performClick();
		// getNextStartedActivity removes the intent it returns, so each click sees only what is
		// still queued; a row that starts nothing gives null only when no earlier start is left
		// unread.
		Intent next = shadowOf(main).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void mineShowsTheProfileAndItsRowsOpenTheirScreens() throws Exception {
		TestUtil.login("13800000001", "123456");
		mineTab();
		// The profile arrives asynchronously, so the test waits until the phone number shows
		// before it reads any field.
		TestUtil.await(() -> TestUtil.shows(mine, "13800000001"));
		Users.User u = Users.byPhone("13800000001");
		assertEquals(u.nickname, text(R.id.name));
		// Money is shown with two decimals, so a balance of 12.5 must read "12.50".
		assertEquals(String.format("%.2f", u.money), text(R.id.yu));
		assertEquals(u.points + "分", text(R.id.jifeng));
		// When logged in, the login row is hidden with INVISIBLE, not GONE; either of those would
		// fail this check.
		assertEquals(View.INVISIBLE, mine.findViewById(R.id.point).getVisibility());

		// LinkedHashMap keeps the rows in the listed order; my_points and mypoints are separate
		// ids that both lead to MyPointsActivity.
		Map<Integer, Class<?>> rows = new LinkedHashMap<>();
		rows.put(R.id.my_setting, MySettingActivity.class);
		rows.put(R.id.setting, SettingActivity.class);
		rows.put(R.id.voice, MyNoticeActivity.class);
		rows.put(R.id.mymoney, MyMoneyActivity.class);
		rows.put(R.id.my_points, MyPointsActivity.class);
		rows.put(R.id.mypoints, MyPointsActivity.class);
		rows.put(R.id.points, ShopPointsActivity.class);
		rows.put(R.id.pingjia, MyPingjiaActivity.class);
		rows.put(R.id.order_manager, OrderMangerActivity.class);
		rows.put(R.id.put_money, PutMoneyActivity.class);
		rows.put(R.id.myhouse, MyHouseActivity.class);
		rows.put(R.id.mytake, MyTakeActivity.class);
		rows.put(R.id.my_invite, MyInviteActivity.class);
		rows.put(R.id.about, AboutAcitvity.class);
		for (Map.Entry<Integer, Class<?>> row : rows.entrySet()) {
			assertEquals(row.getValue().getName(), opens(row.getKey()));
		}
	}

	@Test
	public void loggedOutTheLoginRowOpensLoginAndAccountRowsAskToLogIn() throws Exception {
		mineTab();
		// With no login, the test waits for the login row to appear before it checks the balance.
		TestUtil.await(() -> mine.findViewById(R.id.point).isShown());
		// A logged-out balance reads "0", not "0.00" as it does for a user.
		assertEquals("0", text(R.id.yu));
		assertEquals(LoginActivity.class.getName(), opens(R.id.point));
		assertEquals(LoginActivity.class.getName(), opens(R.id.my_setting));
		// mymoney starts nothing and shows a toast instead, while my_setting above goes straight
		// to login.
		assertNull(opens(R.id.mymoney));
		assertEquals("您还没有登录,请先登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutAndInvitePages() throws Exception {
		TestUtil.login("13800000001", "123456");
		mineTab();
		TestUtil.await(() -> TestUtil.shows(mine, "13800000001"));
		mine.findViewById(R.id.about).performClick();
		// Building the page from the started intent gives it the same extras the tab sent.
		Activity about = Robolectric.buildActivity(AboutAcitvity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// The about page must show "V" followed by the versionName that the package manager
		// reports for this app.
		String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
		assertTrue(TestUtil.shows(about.getWindow().getDecorView(), app.getString(R.string.app_name)));
		assertTrue(TestUtil.shows(about.getWindow().getDecorView(), "V" + version));

		mine.findViewById(R.id.my_invite).performClick();
		Intent invite = shadowOf(main).getNextStartedActivity();
		assertEquals(MyInviteActivity.class.getName(), invite.getComponent().getClassName());
		Activity page = Robolectric.buildActivity(MyInviteActivity.class, invite).setup().get();
		assertTrue(TestUtil.shows(page.getWindow().getDecorView(), "我的邀请"));
		assertTrue(TestUtil.shows(page.getWindow().getDecorView(), "邀请好友注册"));
		page.findViewById(R.id.left_image).performClick();
		// The left_image button closes the invite page.
		assertTrue(page.isFinishing());
	}
}
