package cn.prineza.vegetables.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Backend;
import backend.Canteen;
import backend.Users;
import cn.prineza.vegetables.R;
import cn.prineza.vegetables.TestUtil;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.ShareUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Group orders: the list of my groups, joining one by its invite code, starting one at a canteen, the
 * group's page with its members and their dishes, choosing dishes in the group's canteen page, removing a
 * member's dishes, closing, and submitting and paying the group's order.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {

	private final List<ActivityController<?>> started = new ArrayList<>();

	@BeforeClass
	public static void server() {
		Backend.start();
	}

	/** Where the start's location put the user: near canteen 1. */
	@Before
	public void place() {
		ShareUtil.putString(app(), "MyApp", "latitude", "31.2304");
		ShareUtil.putString(app(), "MyApp", "longitude", "121.4737");
	}

	/** Ends the screens a test started, as Android would, so their timers stop. */
	@After
	public void close() {
		for (ActivityController<?> c : started) {
			c.pause().stop().destroy();
		}
	}

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	private <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		started.add(c);
		return c;
	}

	/** Opens the screen that the activity started last. */
	private <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent).get();
	}

	/** Comes back to a screen from the one it started: it resumes. */
	private void back(Activity a) {
		for (ActivityController<?> c : started) {
			if (c.get() == a) {
				c.pause().stop().restart().resume();
			}
		}
	}

	private static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	private static void await(Activity a, String text) throws Exception {
		TestUtil.await(() -> TestUtil.shows(root(a), text));
	}

	/**
	 * Logs in and opens the main screen, whose home tab keeps the canteens near the user and whose "mine"
	 * tab keeps the user's id; returns the group list that the home tab's tile opens.
	 */
	private AddFriBuyActivity groups(String phone, String uid) throws Exception {
		// another user is on another phone: the screens of the one before are gone
		close();
		started.clear();
		TestUtil.login(phone, "123456");
		MainActivity main = start(MainActivity.class, null).get();
		TestUtil.await(() -> uid.equals(ShareUtil.getString(app(), "MyApp", "uid", ""))
				&& !ShareUtil.getString(app(), "MyApp", "gpsResponse", "").isEmpty());
		main.findViewById(R.id.add_friendbuy).performClick();
		return next(main, AddFriBuyActivity.class);
	}

	/** Starts a group at the canteen with this title from the group list; returns the group's page. */
	private StartAddBuyActivity startGroup(AddFriBuyActivity list, String canteen) throws Exception {
		list.findViewById(R.id.together).performClick();
		AddFriendBuyActivity shops = next(list, AddFriendBuyActivity.class);
		await(shops, canteen);
		row(root(shops), canteen).findViewById(R.id.start).performClick();
		TestUtil.await(() -> shadowOf(shops).peekNextStartedActivity() != null);
		StartAddBuyActivity group = next(shops, StartAddBuyActivity.class);
		await(group, "还没有点菜");
		return group;
	}

	private static String code(StartAddBuyActivity group) {
		return ((TextView) group.findViewById(R.id.code)).getText().toString();
	}

	/** The row of a list that shows this text. */
	private static View row(View root, String text) {
		if (root instanceof ListView) {
			ListView l = (ListView) root;
			for (int i = 0; i < l.getChildCount(); i++) {
				if (TestUtil.shows(l.getChildAt(i), text)) {
					return l.getChildAt(i);
				}
			}
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View r = row(((ViewGroup) root).getChildAt(i), text);
				if (r != null) {
					return r;
				}
			}
		}
		return null;
	}

	/** Whether a list shows the text on one of its rows, scrolled through. */
	private static boolean lists(ListView list, String text) throws Exception {
		for (int i = 0; i < list.getCount() && !TestUtil.shows(list, text); i++) {
			list.setSelection(i);
			TestUtil.await(() -> true);
		}
		return TestUtil.shows(list, text);
	}

	/** Types a code into the join dialog of the group list and confirms it. */
	private static void join(AddFriBuyActivity list, String code) {
		list.findViewById(R.id.to_add).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.editText)).setText(code);
		d.findViewById(R.id.positiveButton).performClick();
	}

	@Test
	public void startAGroupAtACanteenAndFindItInMyList() throws Exception {
		AddFriBuyActivity list = groups("13800000001", "1");
		StartAddBuyActivity group = startGroup(list, "River Noodle House");
		String code = code(group);
		assertTrue(code.matches("\\d{6}"));
		// the starter is its only member, and as its owner gets the submit bar
		assertTrue(TestUtil.shows(root(group), "Lin"));
		assertTrue(group.findViewById(R.id.is_home).isShown());
		assertTrue(group.findViewById(R.id.up01).isShown());
		assertFalse(group.findViewById(R.id.close).isShown());
		// back in the list, which reloads on resume
		group.findViewById(R.id.left_image).performClick();
		assertTrue(group.isFinishing());
		back(list);
		await(list, code);
		View r = row(root(list), code);
		assertTrue(TestUtil.shows(r, "River Noodle House"));
		assertTrue(TestUtil.shows(r, "正在拼单"));
		assertTrue(TestUtil.shows(r, "1人参与"));
		// a row opens its group
		ListView rows = (ListView) r.getParent();
		rows.performItemClick(r, rows.indexOfChild(r) + rows.getFirstVisiblePosition(), 0);
		StartAddBuyActivity again = next(list, StartAddBuyActivity.class);
		await(again, "Lin");
		assertEquals(code, code(again));
	}

	@Test
	public void aFriendJoinsByCodeAndAWrongCodeIsRefused() throws Exception {
		String code = code(startGroup(groups("13800000001", "1"), "Green Leaf Canteen"));
		AddFriBuyActivity list = groups("13800000201", "201");
		join(list, "000000");
		TestUtil.await(() -> "邀请码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(shadowOf(list).peekNextStartedActivity() == null);
		join(list, code);
		TestUtil.await(() -> shadowOf(list).peekNextStartedActivity() != null);
		StartAddBuyActivity group = next(list, StartAddBuyActivity.class);
		await(group, "Zhou");
		assertEquals(code, code(group));
		// both members show; the friend is not the owner, so gets only the leave bar and no delete buttons
		assertTrue(TestUtil.shows(root(group), "Lin"));
		assertTrue(group.findViewById(R.id.close).isShown());
		assertFalse(group.findViewById(R.id.up01).isShown());
		assertFalse(TestUtil.shows(root(group), "删除"));
	}

	/** Confirms the dialog a tap opened. */
	private static void yes() {
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
	}

	/** Opens my group with this code from the group list. */
	private StartAddBuyActivity open(AddFriBuyActivity list, String code) throws Exception {
		await(list, code);
		View r = row(root(list), code);
		ListView rows = (ListView) r.getParent();
		rows.performItemClick(r, rows.indexOfChild(r) + rows.getFirstVisiblePosition(), 0);
		StartAddBuyActivity group = next(list, StartAddBuyActivity.class);
		await(group, code);
		TestUtil.await(() -> group.findViewById(R.id.ralative).isShown());
		return group;
	}

	@Test
	public void aFriendLeavesAndTheOwnerClosesTheGroup() throws Exception {
		String code = code(startGroup(groups("13800000001", "1"), "Green Leaf Canteen"));
		AddFriBuyActivity list = groups("13800000202", "202");
		join(list, code);
		TestUtil.await(() -> shadowOf(list).peekNextStartedActivity() != null);
		StartAddBuyActivity group = next(list, StartAddBuyActivity.class);
		await(group, "Sun");
		group.findViewById(R.id.close).performClick();
		yes();
		TestUtil.await(group::isFinishing);
		assertEquals("关闭成功", ShadowToast.getTextOfLatestToast());

		AddFriBuyActivity mine = groups("13800000001", "1");
		StartAddBuyActivity own = open(mine, code);
		assertFalse(TestUtil.shows(root(own), "Sun"));
		own.findViewById(R.id.close01).performClick();
		yes();
		TestUtil.await(own::isFinishing);
		back(mine);
		TestUtil.await(() -> !TestUtil.shows(root(mine), code));
	}

	/** The screens nothing starts: the older group page shows a group by its code, the submit page opens the pay page. */
	@Test
	public void theScreensNothingStartsStillWork() throws Exception {
		String code = code(startGroup(groups("13800000001", "1"), "Green Leaf Canteen"));
		StartAddBuyActivity01 old = start(StartAddBuyActivity01.class,
				new Intent(app(), StartAddBuyActivity01.class).putExtra("code", code)).get();
		await(old, "Lin");
		assertTrue(old.findViewById(R.id.bot01).isShown());

		AddFriendUpActivity up = start(AddFriendUpActivity.class, null).get();
		up.findViewById(R.id.enter_order).performClick();
		AddFriendPayActivity pay = next(up, AddFriendPayActivity.class);
		// the balance the "mine" tab stored
		assertTrue(TestUtil.shows(root(pay), "可用余额: ¥" + ShareUtil.getString(app(), "MyApp", "money", "?")));
	}

	/** Opens the group's canteen page from the group's page and waits for its menu. */
	private TakeFoodActivity01 choose(StartAddBuyActivity group) throws Exception {
		group.findViewById(R.id.choose).performClick();
		TakeFoodActivity01 c = next(group, TakeFoodActivity01.class);
		TestUtil.await(() -> TestUtil.shows(c.findViewById(R.id.pinnedListView), "Braised pork"));
		return c;
	}

	/** A dish's row in the canteen page's menu, scrolled to. */
	private static View dish(TakeFoodActivity01 c, String dish) throws Exception {
		ListView menu = (ListView) c.findViewById(R.id.pinnedListView);
		for (int i = 0; !TestUtil.shows(menu, dish) && i < menu.getCount(); i++) {
			menu.setSelection(i);
			TestUtil.await(() -> true);
		}
		return row(menu, dish);
	}

	/** Taps a dish's + in the canteen page's menu. */
	private static void add(TakeFoodActivity01 c, String dish) throws Exception {
		dish(c, dish).findViewById(R.id.add).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Submits the canteen page's cart to the group, which closes the page. */
	private static void submit(Activity c) throws Exception {
		View bar = c.findViewById(R.id.linear);
		(bar != null ? bar : root(c)).findViewById(R.id.submit).performClick();
		TestUtil.await(c::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
	}

	/** A member's row on the group's page. */
	private static View member(StartAddBuyActivity group, String name) {
		return row(group.findViewById(R.id.list), name);
	}

	@Test
	public void membersChooseDishesAndTheOwnerRemovesAMembersDishes() throws Exception {
		String code = code(startGroup(groups("13800000001", "1"), "Green Leaf Canteen"));
		// a friend joins and picks two braised pork and a soup in the group's canteen page
		AddFriBuyActivity list = groups("13800000201", "201");
		join(list, code);
		TestUtil.await(() -> shadowOf(list).peekNextStartedActivity() != null);
		StartAddBuyActivity group = next(list, StartAddBuyActivity.class);
		await(group, "Zhou");
		ListAdapter members = ((ListView) group.findViewById(R.id.list)).getAdapter();
		TakeFoodActivity01 c = choose(group);
		assertEquals(1, ShareUtil.getInt(app(), "MyApp", "food_id", 0));
		add(c, "Braised pork");
		add(c, "Braised pork");
		add(c, "Tomato egg soup");
		assertEquals("44.0", ((TextView) c.findViewById(R.id.linear).findViewById(R.id.popTotalPrice)).getText().toString());
		submit(c);
		back(group);
		TestUtil.await(() -> TestUtil.shows(member(group, "Zhou"), "Braised pork"));
		// the poll refreshed the rows in the list's own adapter, so the list kept its place
		assertTrue(members == ((ListView) group.findViewById(R.id.list)).getAdapter());
		assertTrue(TestUtil.shows(member(group, "Zhou"), "x2"));
		assertTrue(TestUtil.shows(member(group, "Zhou"), "¥36.0"));
		assertTrue(TestUtil.shows(member(group, "Zhou"), "Tomato egg soup"));
		assertTrue(TestUtil.shows(member(group, "Lin"), "还没有点菜"));
		assertEquals("¥ 44.0", ((TextView) group.findViewById(R.id.all_price)).getText().toString());

		// the owner picks a dish on its own page, sees the friend's dishes and removes them
		StartAddBuyActivity own = open(groups("13800000001", "1"), code);
		TestUtil.await(() -> TestUtil.shows(member(own, "Zhou"), "Braised pork"));
		TakeFoodActivity01 mine = choose(own);
		View r = dish(mine, "Braised pork");
		ListView menu = (ListView) r.getParent();
		int at = menu.getPositionForView(r);
		menu.performItemClick(r, at, menu.getItemIdAtPosition(at));
		FoodInfoAcitivity01 dish = next(mine, FoodInfoAcitivity01.class);
		await(dish, "月售");
		// 8 likes and 2 dislikes
		assertTrue(TestUtil.shows(root(dish), "80%"));
		dish.findViewById(R.id.add).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dish.findViewById(R.id.numbers).isShown());
		assertEquals("1", ((TextView) dish.findViewById(R.id.numbers)).getText().toString());
		// the menu row shows the count too
		assertEquals("1", ((TextView) dish(mine, "Braised pork").findViewById(R.id.number01)).getText().toString());
		submit(dish);
		back(own);
		TestUtil.await(() -> TestUtil.shows(member(own, "Lin"), "Braised pork"));
		assertEquals("¥ 62.0", ((TextView) own.findViewById(R.id.all_price)).getText().toString());
		assertFalse(member(own, "Lin").findViewById(R.id.del).isShown());
		member(own, "Zhou").findViewById(R.id.del).performClick();
		TestUtil.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		back(own);
		TestUtil.await(() -> TestUtil.shows(member(own, "Zhou"), "还没有点菜"));
		assertTrue(TestUtil.shows(member(own, "Lin"), "Braised pork"));
		assertEquals("¥ 18.0", ((TextView) own.findViewById(R.id.all_price)).getText().toString());
	}

	@Test
	public void aDishPageThatCouldNotLoadCountsNoTap() throws Exception {
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		FoodInfoAcitivity01 dish = Robolectric.buildActivity(FoodInfoAcitivity01.class).setup().get();
		assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
		dish.findViewById(R.id.add).performClick();
		assertEquals("0", ((TextView) dish.findViewById(R.id.num)).getText().toString());
	}

	@Test
	public void theGroupsCanteenPageShowsADishsLikesAndKeepsTheReviewTick() throws Exception {
		TakeFoodActivity01 c = choose(startGroup(groups("13800000001", "1"), "Green Leaf Canteen"));
		// 5 likes and no dislikes
		View r = dish(c, "Kung Pao chicken");
		ListView menu = (ListView) r.getParent();
		menu.performItemClick(r, menu.getPositionForView(r), menu.getItemIdAtPosition(menu.getPositionForView(r)));
		FoodInfoAcitivity01 dish = next(c, FoodInfoAcitivity01.class);
		await(dish, "月售");
		assertEquals("5", ((TextView) dish.findViewById(R.id.good)).getText().toString());
		assertTrue(TestUtil.shows(root(dish), "100%"));

		// only reviews with text, on whichever tab
		c.findViewById(R.id.evaluate).performClick();
		await(c, "全部(3)");
		ListView reviews = (ListView) row(root(c), "全部(3)").getParent();
		TestUtil.await(() -> lists(reviews, "Zhao"));
		reviews.findViewById(R.id.only).performClick();
		TestUtil.await(() -> lists(reviews, "Tasty and quick.") && !lists(reviews, "Zhao"));
		reviews.findViewById(R.id.bead).performClick();
		TestUtil.await(() -> lists(reviews, "Cold when it came.") && !lists(reviews, "Tasty and quick."));
		reviews.findViewById(R.id.all).performClick();
		TestUtil.await(() -> lists(reviews, "Tasty and quick.") && !lists(reviews, "Zhao"));
	}

	@Test
	public void theOwnerSubmitsTheGroupAndPaysItsOrderFromTheWallet() throws Exception {
		StartAddBuyActivity start = startGroup(groups("13800000001", "1"), "Green Leaf Canteen");
		String code = code(start);
		// nothing picked yet: nothing to submit
		start.findViewById(R.id.up01).performClick();
		assertEquals("请先选择菜品", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(start).peekNextStartedActivity() == null);

		AddFriBuyActivity list = groups("13800000202", "202");
		join(list, code);
		TestUtil.await(() -> shadowOf(list).peekNextStartedActivity() != null);
		StartAddBuyActivity friend = next(list, StartAddBuyActivity.class);
		await(friend, "Sun");
		TakeFoodActivity01 c = choose(friend);
		add(c, "Kung Pao chicken");
		add(c, "Steamed rice");
		submit(c);

		StartAddBuyActivity group = open(groups("13800000001", "1"), code);
		TakeFoodActivity01 mine = choose(group);
		add(mine, "Braised pork");
		add(mine, "Braised pork");
		submit(mine);
		back(group);
		// 16.50 + 2.00 + 2 x 18.00
		TestUtil.await(() -> "¥ 54.5".equals(((TextView) group.findViewById(R.id.all_price)).getText().toString()));

		// submitted, the group's dishes go to the order screen as one canteen order
		group.findViewById(R.id.up01).performClick();
		TestUtil.await(() -> shadowOf(group).peekNextStartedActivity() != null);
		assertEquals(code, ShareUtil.getString(app(), "MyApp", "pid", ""));
		SubmitOrderActivity submit = next(group, SubmitOrderActivity.class);
		ListView dishes = (ListView) submit.findViewById(R.id.food_list);
		TestUtil.await(() -> dishes.getCount() == 3);
		assertTrue(lists(dishes, "Kung Pao chicken"));
		assertTrue(lists(dishes, "Steamed rice"));
		assertTrue(lists(dishes, "Braised pork") && TestUtil.shows(row(dishes, "Braised pork"), "x2"));
		// picked up: 54.50 less 10 off over 50
		submit.findViewById(R.id.own).performClick();
		assertEquals("44.5", ((TextView) submit.findViewById(R.id.popTotalPrice)).getText().toString());
		submit.findViewById(R.id.enter).performClick();
		UpOrderActivity pay = next(submit, UpOrderActivity.class);

		// Alipay answers unpaid: the group stays submitted and unpaid
		int orders = Canteen.orders.size();
		pay.findViewById(R.id.zhifubao_pay).performClick();
		pay.findViewById(R.id.enter).performClick();
		TestUtil.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(orders + 1, Canteen.orders.size());
		assertTrue(shadowOf(pay).peekNextStartedActivity() == null);

		// the wallet pays it
		Users.User lin = Users.byPhone("13800000001");
		double before = lin.money;
		pay.findViewById(R.id.mine_pay).performClick();
		pay.findViewById(R.id.enter).performClick();
		TestUtil.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
		assertEquals(OrderInfoActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
		assertEquals(before - 44.5, lin.money, 0.001);
		assertTrue(group.isFinishing());

		// the group is done: in my list, and on its page only closing is left
		AddFriBuyActivity done = groups("13800000001", "1");
		TestUtil.await(() -> TestUtil.shows(root(done), code) && TestUtil.shows(row(root(done), code), "完成拼单"));
		assertTrue(TestUtil.shows(row(root(done), code), "¥ 44.5"));
		StartAddBuyActivity paid = open(done, code);
		assertTrue(paid.findViewById(R.id.close).isShown());
		assertFalse(paid.findViewById(R.id.up01).isShown());
	}

	/** Another user's phone, on its own session with the stand-in. */
	private static class Phone {
		private String cookie = "";

		Phone(String phone) throws Exception {
			post(UrlHelper.LOGIN, "username", phone, "password", "123456");
		}

		/** Sends a request as the app does (a JSON object of strings); returns the answer. */
		JsonObject post(String url, String... params) throws Exception {
			JsonObject body = new JsonObject();
			for (int i = 0; i < params.length; i += 2) {
				body.addProperty(params[i], params[i + 1]);
			}
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json");
			c.setRequestProperty("Cookie", cookie);
			c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
			String set = c.getHeaderField("Set-Cookie");
			if (set != null) {
				cookie = set.split(";")[0];
			}
			try (InputStream in = c.getInputStream()) {
				return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			}
		}
	}

	@Test
	public void theGroupsPageFollowsItsMembersOnItsTimer() throws Exception {
		StartAddBuyActivity group = startGroup(groups("13800000001", "1"), "Green Leaf Canteen");
		String code = code(group);
		// the owner picks a dish first, and comes back to the page
		TakeFoodActivity01 c = choose(group);
		add(c, "Steamed rice");
		submit(c);
		back(group);
		TestUtil.await(() -> TestUtil.shows(member(group, "Lin"), "Steamed rice"));

		// meanwhile a friend joins on their phone and picks a soup: the page shows it without being left
		Phone zhou = new Phone("13800000201");
		assertEquals("0", zhou.post(UrlHelper.ALL_INTO, "uparam", code).getAsJsonObject("result").get("bcode").getAsString());
		zhou.post(UrlHelper.ALL_ADD, "uparam", code, "jdata", "{\"dishs\":[{\"sign\":\"d104\",\"count\":1}]}");
		long until = System.currentTimeMillis() + 12000;
		while (!(member(group, "Zhou") != null && TestUtil.shows(member(group, "Zhou"), "Tomato egg soup"))) {
			assertTrue("not refreshed", System.currentTimeMillis() < until);
			TestUtil.await(() -> true);
			Thread.sleep(50);
		}
		assertEquals("¥ 10.0", ((TextView) group.findViewById(R.id.all_price)).getText().toString());
	}
}
