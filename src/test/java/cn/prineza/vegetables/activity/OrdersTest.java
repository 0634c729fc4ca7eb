package cn.prineza.vegetables.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import backend.Backend;
import backend.Canteen;
import cn.prineza.vegetables.R;
import cn.prineza.vegetables.TestUtil;
import cn.prineza.vegetables.fragment.CookFragment;
import cn.prineza.vegetables.fragment.PJBuyFragment;
import cn.prineza.vegetables.fragment.PJCookFragment;
import cn.prineza.vegetables.fragment.PJShopFragment;
import cn.prineza.vegetables.fragment.SendOutFragment;
import cn.prineza.vegetables.fragment.ReservedFragment;
import cn.prineza.vegetables.fragment.ShopOrderFragment;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshListView;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.ShareUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders (chef, seat and mall pages), my reviews, and their answers when logged out. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	static final Random random = new Random();
	private final List<ActivityController<?>> opened = new ArrayList<>();

	@BeforeClass
	public static void server() {
		Backend.start();
	}

	/** Ends the screens a test opened, so that they leave the event bus. */
	@After
	public void close() {
		for (ActivityController<?> c : opened) {
			if (!c.get().isDestroyed()) {
				c.pause().stop().destroy();
			}
		}
	}

	// ---- a user of the stand-in, who orders through its endpoints beside the app ----

	/** One user's client of the stand-in: posts as the app does, keeping its session cookie. */
	static class Client {
		String cookie;

		JsonObject post(String url, Object... pairs) throws Exception {
			JsonObject body = new JsonObject();
			for (int i = 0; i < pairs.length; i += 2) {
				body.addProperty((String) pairs[i], String.valueOf(pairs[i + 1]));
			}
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/json");
			if (cookie != null) {
				c.setRequestProperty("Cookie", cookie);
			}
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			String text = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			if (c.getHeaderField("Set-Cookie") != null) {
				cookie = c.getHeaderField("Set-Cookie").split(";")[0];
			}
			JsonObject answer = JsonParser.parseString(text).getAsJsonObject();
			assertEquals(text, "y", answer.get("succ").getAsString());
			assertEquals(text, "0", answer.getAsJsonObject("result").get("bcode").getAsString());
			return answer.getAsJsonObject("result");
		}

		/** How orderDishes pays: "none" (cash) or "mine" (the wallet). */
		String paytype = "none";

		/** Orders dishes (by sign, one each) of a canteen for pick-up, paid as paytype says; gives the bill number. */
		String orderDishes(String canteen, String... signs) throws Exception {
			JsonArray dishs = new JsonArray();
			for (String sign : signs) {
				JsonObject line = new JsonObject();
				line.addProperty("sign", sign);
				line.addProperty("count", 1);
				dishs.add(line);
			}
			JsonObject o = new JsonObject();
			o.addProperty("canteen_id", canteen);
			o.add("dishs", dishs);
			o.addProperty("sendtype", 0);
			o.add("addr", new JsonObject());
			o.addProperty("paytype", paytype);
			String payid = post(UrlHelper.UP_ORDER, "jdata", o).get("payid").getAsString();
			return post(UrlHelper.ORDER_DETAIL, "uparam", payid).getAsJsonObject("data").getAsJsonArray("values")
					.get(0).getAsJsonObject().get("bill_no").getAsString();
		}

		/** Books chef 1 with a package: by cash (taken at once) or Alipay (placed, unpaid). */
		String bookChef(String pack, String paytype) throws Exception {
			JsonObject addr = new JsonObject();
			addr.addProperty("name", "Lin");
			addr.addProperty("phone", "13800000001");
			addr.addProperty("addr", "Shanghai People's Square 2");
			addr.addProperty("servertime", LocalDate.now().plusDays(1) + " 11:00");
			JsonObject o = new JsonObject();
			o.addProperty("cid", "1");
			o.addProperty("sid", pack);
			o.addProperty("foodtype", "0");
			o.addProperty("paytype", paytype);
			o.add("addr", addr);
			return post(UrlHelper.COOK_ORDER, "jdata", o).get("payid").getAsString();
		}

		/** Books a table of canteen 1 at a time far ahead, unpaid (Alipay). */
		String bookSeat(String table) throws Exception {
			JsonObject o = new JsonObject();
			o.addProperty("canteen_id", "1");
			o.addProperty("seat_id", table);
			o.addProperty("diner_time", LocalDate.of(2090, 1, 1).plusDays(random.nextInt(3000)) + " 12:00");
			o.addProperty("paytype", "alipay");
			return post(UrlHelper.SEAT_UP, "jdata", o).get("payid").getAsString();
		}

		/** Checks out goods of canteen 1's shop, one of each, and places the order: cash (sent at once) or Alipay (unpaid). */
		String buy(String paytype, String... ids) throws Exception {
			JsonArray goods = new JsonArray();
			for (String id : ids) {
				JsonObject line = new JsonObject();
				line.addProperty("sign", id);
				line.addProperty("count", 1);
				goods.add(line);
			}
			JsonObject cart = new JsonObject();
			cart.add("goods", goods);
			JsonObject init = post(UrlHelper.SHOP_INIT, "uparam", "1", "jdata", cart).getAsJsonObject("data");
			JsonObject addr = new JsonObject();
			addr.addProperty("name", "Lin");
			addr.addProperty("phone", "13800000001");
			addr.addProperty("addr", "Room 12, People's Square 1");
			JsonObject o = new JsonObject();
			o.add("goods", goods);
			o.addProperty("canteen_id", "1");
			o.add("addr", addr);
			o.addProperty("paytype", paytype);
			o.addProperty("paymoney", String.valueOf(init.get("goodsmoney").getAsDouble() + init.get("sendmoney").getAsDouble()));
			o.add("sendsign", init.get("sendsign"));
			return post(UrlHelper.SHOP_UP, "jdata", o).get("payid").getAsString();
		}
	}

	/** Registers a new user through the stand-in's endpoints and logs them in through the login screen. */
	static Client user() throws Exception {
		Client c = new Client();
		String phone = String.format("137%08d", random.nextInt(100000000));
		String code = c.post(UrlHelper.PHONE_CODE, "phone", phone).get("vercode").getAsString();
		c.post(UrlHelper.REGISTER, "phone", phone, "password", "123456", "pcode", code);
		TestUtil.login(phone, "123456");
		return c;
	}

	/** Reviews a canteen order once the canteen has taken it (the canteen's side, which no screen serves). */
	static void reviewCanteen(Client c, String bill, String text) throws Exception {
		for (JsonObject o : Canteen.orders) {
			if (o.get("bill_no").getAsString().equals(bill)) {
				o.addProperty("status", 2);
			}
		}
		JsonObject o = op(bill, "score");
		o.addProperty("content", text);
		o.addProperty("dscore", 5);
		o.addProperty("sscore", 4);
		c.post(UrlHelper.ORDER_SETTING, "jdata", o);
	}

	/** Reviews a chef booking taken by cash: the user confirms the chef came, then scores it. */
	static void reviewChef(Client c, String bill, String text) throws Exception {
		c.post(UrlHelper.COOK_SETTING, "jdata", op(bill, "confirm"));
		JsonObject o = op(bill, "score");
		o.addProperty("content", text);
		o.addProperty("dscore", 4);
		o.addProperty("sscore", 5);
		c.post(UrlHelper.COOK_SETTING, "jdata", o);
	}

	/** Reviews a mall order of one good sent by cash: the user confirms it came, then scores the good. */
	static void reviewGood(Client c, String bill, String good, String text) throws Exception {
		c.post(UrlHelper.SHOP_SETTING, "jdata", op(bill, "confirm"));
		JsonObject score = new JsonObject();
		score.addProperty("id", good);
		score.addProperty("dscore", 3);
		score.addProperty("sscore", 4);
		score.addProperty("content", text);
		JsonArray goods = new JsonArray();
		goods.add(score);
		JsonObject o = op(bill, "score");
		o.add("goods", goods);
		c.post(UrlHelper.SHOP_SETTING, "jdata", o);
	}

	static JsonObject op(String bill, String optype) {
		JsonObject o = new JsonObject();
		o.addProperty("bill_no", bill);
		o.addProperty("optype", optype);
		return o;
	}

	// ---- the screens ----

	private <T extends Activity> T open(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		opened.add(c);
		return c.get();
	}

	/** My orders (MyFragment starts it with no extras), on the page of a tab. */
	private View ordersPage(int tab, Class<? extends Fragment> page) {
		OrderMangerActivity orders = open(OrderMangerActivity.class, null);
		((AdapterView<?>) orders.findViewById(R.id.horlistview)).performItemClick(null, tab, tab);
		assertEquals(tab, ((ViewPager) orders.findViewById(R.id.viewPager)).getCurrentItem());
		for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
			if (page.isInstance(f)) {
				return f.getView();
			}
		}
		throw new AssertionError("no page " + page);
	}

	static ListView list(View page) {
		return pull(page).getRefreshableView();
	}

	static PullToRefreshListView pull(View page) {
		return (PullToRefreshListView) page.findViewById(page.findViewById(R.id.listview) != null ? R.id.listview : R.id.list);
	}

	/** The row of a list (after the pull header) at an index of its data, scrolled into view. */
	static View row(ListView list, int index) throws Exception {
		if (index + 1 < list.getFirstVisiblePosition() || index + 1 > list.getLastVisiblePosition()) {
			list.setSelection(index + 1);
			TestUtil.await(() -> index + 1 >= list.getFirstVisiblePosition() && index + 1 <= list.getLastVisiblePosition());
		}
		return list.getChildAt(index + 1 - list.getFirstVisiblePosition());
	}

	static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 1;
	}

	/** Touches a shown text inside a view, as a finger does, through the screen's views. */
	static void touchText(View in, String text) {
		View target = find(in, text);
		touch(target, target.getWidth() / 2f, target.getHeight() / 2f);
	}

	/** A finger's tap at a point of a view, given through the window's views. */
	static void touch(View target, float x, float y) {
		int[] at = new int[2];
		target.getLocationInWindow(at);
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			MotionEvent e = MotionEvent.obtain(t, t + 50, action, at[0] + x, at[1] + y, 0);
			target.getRootView().dispatchTouchEvent(e);
			e.recycle();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	static View find(View root, String text) {
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = find(((ViewGroup) root).getChildAt(i), text);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	/** Taps a data row of a list (whose first row is the pull header) near its top edge. */
	static void tap(ListView list, int index) throws Exception {
		View row = row(list, index);
		touch(row, row.getWidth() / 2f, 3);
	}

	static void yes() {
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
	}

	static Intent started(Activity a) {
		Intent next = shadowOf(a).getNextStartedActivity();
		assertTrue(next != null);
		return next;
	}

	static void finger(View v, int action, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, v.getWidth() / 2f, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Drags a list down from its top (or up from its end) far enough to refresh it, and lets go. */
	static void drag(PullToRefreshListView view, boolean up) throws Exception {
		ListView list = view.getRefreshableView();
		TestUtil.await(() -> {
			list.scrollListBy(up ? list.getHeight() : -list.getHeight());
			return up ? list.getLastVisiblePosition() == list.getCount() - 1
					&& list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight()
					: list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= 0;
		});
		float y = up ? view.getHeight() - 10 : 10, d = up ? -1 : 1, px = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
		finger(view, MotionEvent.ACTION_DOWN, y);
		finger(view, MotionEvent.ACTION_MOVE, y + d * 20 * px);
		finger(view, MotionEvent.ACTION_MOVE, y + d * 200 * px);
		finger(view, MotionEvent.ACTION_UP, y + d * 200 * px);
	}

	// ---- my orders ----

	@Test
	public void canteenOrdersListOpenDeleteAndOrderAgain() throws Exception {
		Client c = user();
		// the one cancelled below is paid from the wallet, after a recharge
		c.post(UrlHelper.PUT_MONEY_ALIPAY, "uparam", c.post(UrlHelper.PUT_MONEY, "jdata", "{paymoney:20,paytype:alipay}").get("payid").getAsString());
		c.paytype = "mine";
		String two = c.orderDishes("1", "d101", "d105");
		c.paytype = "none";
		c.orderDishes("2", "d202");
		View page = ordersPage(0, SendOutFragment.class);
		ListView list = list(page);
		TestUtil.await(() -> rows(list) == 2);
		// each row shows its own dishes, newest first; a touch on them leaves them shown
		assertTrue(TestUtil.shows(row(list, 0), "River Noodle House"));
		assertTrue(TestUtil.shows(row(list, 0), "Pork dumplings"));
		assertTrue(TestUtil.shows(row(list, 0), "等待商家接单"));
		assertTrue(TestUtil.shows(row(list, 0), "12.0"));
		assertTrue(TestUtil.shows(row(list, 1), "Braised pork"));
		assertTrue(TestUtil.shows(row(list, 1), "Steamed rice"));
		touchText(row(list, 0), "Pork dumplings");
		assertTrue(TestUtil.shows(row(list, 0), "Pork dumplings"));
		assertFalse(TestUtil.shows(row(list, 0), "Braised pork"));

		Activity host = (Activity) page.getContext();
		tap(list, 1);
		Intent open = started(host);
		assertEquals(OrderInfoActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(two, open.getStringExtra("payId"));

		row(list, 0).findViewById(R.id.button).performClick();
		assertEquals(TakeFoodActivity.class.getName(), started(host).getComponent().getClassName());
		assertEquals(2, ShareUtil.getInt(host, "MyApp", "food_id", 0));

		// an order the canteen has yet to see to can't be deleted; a cancelled one can
		row(list, 1).findViewById(R.id.del).performClick();
		yes();
		TestUtil.await(() -> "订单进行中,不能删除".equals(ShadowToast.getTextOfLatestToast()));
		c.post(UrlHelper.ORDER_SETTING, "jdata", op(two, "cancel"));
		row(list, 1).findViewById(R.id.del).performClick();
		yes();
		TestUtil.await(() -> rows(list) == 1);
		assertEquals("订单删除成功", ShadowToast.getTextOfLatestToast());
		assertTrue(TestUtil.shows(row(list, 0), "Pork dumplings"));
		// the refund leaves the wallet's spending as it was before the order
		MyMoneyActivity wallet = open(MyMoneyActivity.class, null);
		TestUtil.await(() -> "¥ 0.00".equals(((TextView) wallet.findViewById(R.id.downmoney)).getText().toString()));
	}

	@Test
	public void chefBookingsListRefreshOpenDeleteAndBookAgain() throws Exception {
		Client c = user();
		c.bookChef("2", "none");
		String unpaid = c.bookChef("1", "alipay");
		View page = ordersPage(1, CookFragment.class);
		ListView list = list(page);
		TestUtil.await(() -> rows(list) == 2);
		// each row shows its own booking, newest first
		assertTrue(TestUtil.shows(row(list, 0), "Four dishes and a soup"));
		assertTrue(TestUtil.shows(row(list, 0), "已下单"));
		assertTrue(TestUtil.shows(row(list, 0), "88.00"));
		assertTrue(TestUtil.shows(row(list, 1), "Six dishes and a soup"));
		assertFalse(TestUtil.shows(row(list, 1), "Four dishes and a soup"));
		assertTrue(TestUtil.shows(row(list, 1), "已接单"));

		// a booking made meanwhile shows after pulling the list down
		c.bookChef("2", "alipay");
		drag(pull(page), false);
		TestUtil.await(() -> rows(list) == 3);

		Activity host = (Activity) page.getContext();
		tap(list, 1);
		assertEquals(CookOrderInfoActivity.class.getName(), started(host).getComponent().getClassName());
		assertEquals(unpaid, ShareUtil.getString(host, "MyApp", "bill_no", ""));
		assertFalse(ShareUtil.getBoolean(host, "MyApp", "isUpOrder", true));

		row(list, 0).findViewById(R.id.button).performClick();
		assertEquals(CookGoHomeActivity.class.getName(), started(host).getComponent().getClassName());

		// the chef has taken the cash booking: it can't be deleted; the unpaid one can
		row(list, 2).findViewById(R.id.del).performClick();
		yes();
		TestUtil.await(() -> "订单进行中,不能删除".equals(ShadowToast.getTextOfLatestToast()));
		row(list, 1).findViewById(R.id.del).performClick();
		yes();
		TestUtil.await(() -> rows(list) == 2);
		assertEquals("订单删除成功", ShadowToast.getTextOfLatestToast());
		assertTrue(TestUtil.shows(row(list, 1), "Six dishes and a soup"));
		assertTrue(TestUtil.shows(row(list, 1), "已接单"));
	}

	@Test
	public void mallOrdersPagedOpenDeleteAndBuyAgain() throws Exception {
		Client c = user();
		String first = c.buy("none", "4");
		for (int i = 0; i < 9; i++) {
			c.buy("none", "4");
		}
		String spinach = c.buy("alipay", "1");
		c.buy("none", "2", "11");
		View page = ordersPage(3, ShopOrderFragment.class);
		ListView list = list(page);
		TestUtil.await(() -> rows(list) == 10);
		// each row shows its own goods, newest first
		assertTrue(TestUtil.shows(row(list, 0), "Bok choy"));
		assertTrue(TestUtil.shows(row(list, 0), "Brown rice"));
		assertTrue(TestUtil.shows(row(list, 0), "已发货,货到付款"));
		assertTrue(TestUtil.shows(row(list, 1), "Spinach"));
		assertFalse(TestUtil.shows(row(list, 1), "Bok choy"));
		assertTrue(TestUtil.shows(row(list, 1), "等待付款"));
		assertTrue(TestUtil.shows(row(list, 1), "9.5"));

		// a touch on a row's goods leaves them shown; a tap on the row opens the order (by its number)
		Activity host = (Activity) page.getContext();
		touchText(row(list, 0), "Brown rice");
		assertTrue(TestUtil.shows(row(list, 0), "Bok choy"));
		touchText(row(list, 1), "Green Leaf Canteen");
		assertEquals(ShopOrderStateActivity.class.getName(), started(host).getComponent().getClassName());
		assertEquals(spinach, ShareUtil.getString(host, "MyApp", "bill_no", ""));
		assertFalse(ShareUtil.getBoolean(host, "MyApp", "isShop", true));

		// the next page is added below by pulling the list up
		drag(pull(page), true);
		TestUtil.await(() -> rows(list) == 12);
		assertTrue(TestUtil.shows(row(list, 11), "Carrot"));
		tap(list, 11);
		started(host);
		assertEquals(first, ShareUtil.getString(host, "MyApp", "bill_no", ""));

		row(list, 0).findViewById(R.id.button).performClick();
		assertEquals(ShopClassActivity.class.getName(), started(host).getComponent().getClassName());

		// goods on their way can't be deleted; an unpaid order can
		row(list, 0).findViewById(R.id.del).performClick();
		yes();
		TestUtil.await(() -> "订单进行中,不能删除".equals(ShadowToast.getTextOfLatestToast()));
		row(list, 1).findViewById(R.id.del).performClick();
		yes();
		TestUtil.await(() -> rows(list) == 10 && !TestUtil.shows(list, "Spinach"));
		assertEquals("订单删除成功", ShadowToast.getTextOfLatestToast());
		assertTrue(TestUtil.shows(row(list, 0), "Brown rice"));
	}

	@Test
	public void seatBookingsListOpenDeleteAndBookAgain() throws Exception {
		Client c = user();
		String first = c.bookSeat("101");
		c.bookSeat("102");
		View page = ordersPage(2, ReservedFragment.class);
		ListView list = list(page);
		TestUtil.await(() -> rows(list) == 2);
		assertTrue(TestUtil.shows(row(list, 0), "Table 2 (4 people)"));
		assertTrue(TestUtil.shows(row(list, 0), "20.0"));
		assertTrue(TestUtil.shows(row(list, 0), "待支付"));
		assertTrue(TestUtil.shows(row(list, 1), "Table 1 (2 people)"));
		assertFalse(TestUtil.shows(row(list, 1), "Table 2 (4 people)"));

		Activity host = (Activity) page.getContext();
		tap(list, 1);
		assertEquals(SeatOrderActivity.class.getName(), started(host).getComponent().getClassName());
		assertEquals(first, ShareUtil.getString(host, "MyApp", "bill_no", ""));

		row(list, 1).findViewById(R.id.button).performClick();
		Intent again = started(host);
		assertEquals(SeatInfoActivity.class.getName(), again.getComponent().getClassName());
		assertEquals("1", again.getStringExtra("id"));

		row(list, 0).findViewById(R.id.del).performClick();
		yes();
		TestUtil.await(() -> rows(list) == 1);
		assertEquals("订单删除成功", ShadowToast.getTextOfLatestToast());
		assertTrue(TestUtil.shows(row(list, 0), "Table 1 (2 people)"));
	}

	// ---- my reviews ----

	/** My reviews (MyFragment starts it with no extras), on the page of a tab. */
	private View reviewsPage(int tab, Class<? extends Fragment> page) {
		MyPingjiaActivity reviews = open(MyPingjiaActivity.class, null);
		((RadioGroup) reviews.findViewById(R.id.make_title)).check(tab);
		for (Fragment f : reviews.getSupportFragmentManager().getFragments()) {
			if (page.isInstance(f)) {
				return f.getView();
			}
		}
		throw new AssertionError("no page " + page);
	}

	@Test
	public void reviewsOfEachKindOpenTheReviewedOrder() throws Exception {
		Client c = user();
		String meal = c.orderDishes("3", "d301");
		reviewCanteen(c, meal, "Hot and quick");
		String booking = c.bookChef("1", "none");
		reviewChef(c, booking, "Tasty and tidy");
		String order = c.buy("none", "2");
		reviewGood(c, order, "2", "Crisp and fresh");

		View canteen = reviewsPage(R.id.pj_buy, PJBuyFragment.class);
		ListView meals = list(canteen);
		TestUtil.await(() -> rows(meals) == 1);
		assertTrue(TestUtil.shows(row(meals, 0), "East Lake Kitchen"));
		assertTrue(TestUtil.shows(row(meals, 0), "Hot and quick"));
		tap(meals, 0);
		Intent open = started((Activity) canteen.getContext());
		assertEquals(OrderInfoActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(meal, open.getStringExtra("payId"));

		View chef = reviewsPage(R.id.pj_cook, PJCookFragment.class);
		ListView chefs = list(chef);
		TestUtil.await(() -> rows(chefs) == 1);
		assertTrue(TestUtil.shows(row(chefs, 0), "Chef Zhang"));
		assertTrue(TestUtil.shows(row(chefs, 0), "Tasty and tidy"));
		Activity host = (Activity) chef.getContext();
		tap(chefs, 0);
		assertEquals(CookOrderInfoActivity.class.getName(), started(host).getComponent().getClassName());
		assertEquals(booking, ShareUtil.getString(host, "MyApp", "bill_no", ""));
		assertFalse(ShareUtil.getBoolean(host, "MyApp", "isUpOrder", true));

		View mall = reviewsPage(R.id.pj_shop, PJShopFragment.class);
		ListView goods = list(mall);
		TestUtil.await(() -> rows(goods) == 1);
		assertTrue(TestUtil.shows(row(goods, 0), "Green Leaf Canteen"));
		assertTrue(TestUtil.shows(row(goods, 0), "Crisp and fresh"));
		host = (Activity) mall.getContext();
		tap(goods, 0);
		assertEquals(ShopOrderStateActivity.class.getName(), started(host).getComponent().getClassName());
		assertEquals(order, ShareUtil.getString(host, "MyApp", "bill_no", ""));
	}

	// ---- my favourites ----

	@Test
	public void favouriteCanteensShowPullToRefreshAndOpen() throws Exception {
		Client c = user();
		c.post(UrlHelper.FOOD_FAV, "favtype", "1", "favid", "3", "optype", "1");
		c.post(UrlHelper.FOOD_FAV, "favtype", "1", "favid", "1", "optype", "1");
		// where the start's location put the user, near canteen 1
		ShareUtil.putString(RuntimeEnvironment.getApplication(), "MyApp", "latitude", "31.2304");
		ShareUtil.putString(RuntimeEnvironment.getApplication(), "MyApp", "longitude", "121.4737");
		MyHouseActivity house = open(MyHouseActivity.class, null);
		PullToRefreshListView pull = (PullToRefreshListView) house.findViewById(R.id.myhouse_list);
		ListView list = pull.getRefreshableView();
		TestUtil.await(() -> rows(list) == 2);
		// the last added first
		assertTrue(TestUtil.shows(row(list, 0), "Green Leaf Canteen"));
		assertTrue(TestUtil.shows(row(list, 0), "0.1km"));
		assertTrue(TestUtil.shows(row(list, 0), "起送价 ¥20"));
		assertTrue(TestUtil.shows(row(list, 0), "10 off over 50"));
		assertTrue(TestUtil.shows(row(list, 1), "East Lake Kitchen"));
		// pulling up past the last page adds nothing and keeps the list
		drag(pull, true);
		TestUtil.await(() -> "已经加载到底部了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, rows(list));
		assertTrue(pull.isShown());

		// a favourite dropped meanwhile goes on pulling the list down
		c.post(UrlHelper.FOOD_FAV, "favtype", "1", "favid", "3", "optype", "2");
		drag(pull, false);
		TestUtil.await(() -> rows(list) == 1);
		tap(list, 0);
		assertEquals(TakeFoodActivity.class.getName(), started(house).getComponent().getClassName());
		assertEquals(1, ShareUtil.getInt(house, "MyApp", "food_id", 0));

		// none left: the list gives way to its empty note
		c.post(UrlHelper.FOOD_FAV, "favtype", "1", "favid", "1", "optype", "2");
		drag(pull, false);
		TestUtil.await(() -> house.findViewById(R.id.no_date).isShown());
		assertEquals(View.GONE, pull.getVisibility());
	}

	// ---- logged out ----

	@Test
	public void loggedOutTheListsGetLoginNullAndStayEmpty() throws Exception {
		// no login: the requests carry no session
		View page = ordersPage(1, CookFragment.class);
		Activity host = (Activity) page.getContext();
		// the chef and mall pages close their loading dialog on the answer
		TestUtil.await(() -> !ShadowDialog.getLatestDialog().isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		for (Fragment f : ((OrderMangerActivity) host).getSupportFragmentManager().getFragments()) {
			assertEquals(0, rows(list(f.getView())));
			assertEquals(View.GONE, f.getView().findViewById(R.id.no_date).getVisibility());
		}
		assertNull(ShadowToast.getLatestToast());
		View reviews = reviewsPage(R.id.pj_buy, PJBuyFragment.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(0, rows(list(reviews)));
		assertNull(ShadowToast.getLatestToast());
	}
}
