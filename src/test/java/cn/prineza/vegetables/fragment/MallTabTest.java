/*
 * Robolectric tests of the shop tab, read from the fragment the manager lists second after
 * btn_shop is checked, against a Backend started once per class. They check the banners, the
 * countdown to midnight, that a topic and each entry row start the right screen, that the
 * countdown's thread does not outlive a destroyed MainActivity, and that the cart entry asks for a
 * login until a user is logged in. startedBy clicks a view and reads the next intent the
 * activity's shadow recorded, or null.
 */
package cn.prineza.vegetables.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalTime;
import java.util.Map;
import java.util.Set;

import backend.Backend;
import cn.prineza.vegetables.R;
import cn.prineza.vegetables.TestUtil;
import cn.prineza.vegetables.activity.MainActivity;
import cn.prineza.vegetables.activity.ShopAllBuyActivity;
import cn.prineza.vegetables.activity.ShopBuyFastActivity;
import cn.prineza.vegetables.activity.ShopClassActivity;
import cn.prineza.vegetables.activity.ShopClassInfoActivity01;
import cn.prineza.vegetables.activity.ShopFineActivity;
import cn.prineza.vegetables.activity.ShopGrabActivity;
import cn.prineza.vegetables.activity.ShopLifeActivity;
import cn.prineza.vegetables.activity.ShopPackageActivity;
import cn.prineza.vegetables.activity.ShopTopicActivity;
import cn.prineza.vegetables.utils.MyGridView;
import cn.prineza.vegetables.view.AutoScrollViewPager;

import static cn.prineza.vegetables.activity.MallScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MallTabTest {

	@BeforeClass
	public static void server() {
		Backend.start();
	}

	private static String startedBy(Activity main, int view, View root) {
		root.findViewById(view).performClick();
		Intent i = shadowOf(main).getNextStartedActivity();
		// The returned intent is removed from the shadow's queue, so consecutive calls each see
		// their own click.
		return i == null ? null : i.getComponent().getClassName();
	}

	@Test
	public void mallTabShowsBannersCountdownTopicsAndOpensItsEntries() throws Exception {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioGroup) main.findViewById(R.id.main_bottom)).check(R.id.btn_shop);
		View shop = ((MainActivity) main).getSupportFragmentManager().getFragments().get(1).getView();
		MyGridView topics = shop.findViewById(R.id.grid);
		// Topics load from the server, so nothing is checked until both titles show.
		TestUtil.await(() -> TestUtil.shows(shop, "Fresh vegetables") && TestUtil.shows(shop, "Fruit season"));
		// the banners of group 6, and the countdown to midnight
		assertEquals(1, ((AutoScrollViewPager) shop.findViewById(R.id.viewPager)).getAdapter().getCount());
		TextView h = shop.findViewById(R.id.hours_tv), m = shop.findViewById(R.id.minutes_tv), s = shop.findViewById(R.id.seconds_tv);
		// Waits for the first tick, since the fields still read 00:00:00 until the countdown has
		// written them.
		TestUtil.await(() -> !(h.getText() + ":" + m.getText() + ":" + s.getText()).equals("00:00:00"));
		// Turns the fields into seconds, e.g. 05:30:10 gives 5*3600 + 30*60 + 10 = 19810.
		int left = Integer.parseInt(h.getText().toString()) * 3600 + Integer.parseInt(m.getText().toString()) * 60
				+ Integer.parseInt(s.getText().toString());
		// At 18:29:50, toSecondOfDay is 66590, so 86400 - 66590 = 19810 seconds remain.
		int expected = 86400 - LocalTime.now().toSecondOfDay();
		// A difference of up to 3 s allows for the ticks; a difference of 86397 or more allows for
		// midnight passing between the two readings, e.g. expected 1 at 23:59:59 against a counter
		// already reset to 86399.
		assertTrue(left + " to midnight, expected " + expected, Math.abs(left - expected) <= 3 || Math.abs(left - expected) >= 86397);
		// a topic opens its goods with its id, title and picture
		open(topics, "Fruit season");
		Intent topic = shadowOf(main).getNextStartedActivity();
		assertEquals(ShopTopicActivity.class.getName(), topic.getComponent().getClassName());
		// The topic's id travels as the string "2", not as an int extra.
		assertEquals("2", topic.getStringExtra("id"));
		assertEquals("Fruit season", topic.getStringExtra("title"));
		assertTrue(topic.getStringExtra("pic").endsWith("img/goods.png"));
		// the entries below, and the search box
		assertEquals(ShopGrabActivity.class.getName(), startedBy(main, R.id.grab, shop));
		assertEquals(ShopLifeActivity.class.getName(), startedBy(main, R.id.life, shop));
		assertEquals(ShopBuyFastActivity.class.getName(), startedBy(main, R.id.buyfalse, shop));
		assertEquals(ShopFineActivity.class.getName(), startedBy(main, R.id.fine, shop));
		assertEquals(ShopAllBuyActivity.class.getName(), startedBy(main, R.id.all_buy, shop));
		assertEquals(ShopClassActivity.class.getName(), startedBy(main, R.id.shop_class, shop));
		// The search box opens ShopClassInfoActivity01, not a search screen of its own.
		assertEquals(ShopClassInfoActivity01.class.getName(), startedBy(main, R.id.search, shop));
	}

	@Test
	public void theCountdownEndsWithTheMainScreen() throws Exception {
		// Threads already running are left out, so one left behind by an earlier test cannot fail
		// this test.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
		// Gives the countdown 1.5 s to see that its screen is gone and to stop.
		Thread.sleep(1500);
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
			if (before.contains(t.getKey())) {
				continue;
			}
			for (StackTraceElement e : t.getValue()) {
				// startsWith also matches inner classes such as ShopFragment$1, and the failure
				// message names the thread.
				assertFalse(t.getKey().getName(), e.getClassName().startsWith(ShopFragment.class.getName()));
			}
		}
	}

	@Test
	public void cartEntryNeedsLogin() throws Exception {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioGroup) main.findViewById(R.id.main_bottom)).check(R.id.btn_shop);
		View shop = ((MainActivity) main).getSupportFragmentManager().getFragments().get(1).getView();
		// Logged out, the cart entry starts nothing and only shows a toast.
		assertEquals(null, startedBy(main, R.id.shop_pack, shop));
		assertEquals("您还没有登录账户,请先登录账户再试~", ShadowToast.getTextOfLatestToast());
		TestUtil.login("13800000001", "123456");
		// The same view works after login without being rebuilt, so the login is read at the
		// moment of the click.
		assertEquals(ShopPackageActivity.class.getName(), startedBy(main, R.id.shop_pack, shop));
	}
}
