/*
 * Robolectric tests for the points mall: the front page, a category's paged list, an item page,
 * the exchange screen, the exchange records and the user's own balance and log. Each test sets up
 * a user with a chosen balance, opens screens through an "id" extra, and checks them against the
 * goods held in Backend.data, which the category test extends and then restores. Instead of
 * opening the address book, pickAddress posts an AddressCookBean under the "ADDRSHOP" tag, and
 * exchange chains loading, picking an address and confirming until the success toast appears.
 */
package cn.prineza.vegetables.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;


import backend.Backend;
import backend.Users;
import cn.prineza.vegetables.R;
import cn.prineza.vegetables.TestUtil;
import cn.prineza.vegetables.bean.AddressCookBean;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The points mall: its front page, a category, an item, the exchange, the records and my points. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

	/**
	 * One backend serves the whole class, so changes to Backend.data must be undone by the test
	 * that makes them.
	 */
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	/**
	 * Creates a user holding the given points; tests keep the returned User to change its balance
	 * behind a screen's back.
	 */
	static Users.User user(int points) throws Exception {
		return TestUtil.newUser(0, points);
	}

	static <T extends Activity> T next(Activity from, Class<T> type) {
		return TestUtil.next(from, type);
	}

	/**
	 * Every detail screen here reads its target from the "id" extra; setup() takes it through
	 * create, start and resume.
	 */
	static <T extends Activity> T start(Class<T> type, String id) {
		return Robolectric.buildActivity(type, new Intent().putExtra("id", id)).setup().get();
	}

	/** What AddAddressActivity hands back (EventBus "ADDRSHOP") once the user picks an address. */
	static void pickAddress(String name) throws Exception {
		AddressCookBean a = new AddressCookBean();
		a.setName(name);
		a.setSex("先生");
		a.setPhone("13900000000");
		a.setAddr("Shanghai People's Square 1");
		// Posts under the tag the exchange screen subscribes to; a bean with an empty name is also
		// sent, to clear a choice.
		EventBus.getDefault().post(a, "ADDRSHOP");
		// the bus hands events to the main thread's queue
		TestUtil.await(() -> true);
	}

	static void click(AdapterView<?> list, int position) {
		// Passes the real child view; getChildAt takes a visible index, so position 12 with first
		// visible position 2 is child 10.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
	}

	/** Exchanges an item through its exchange screen and waits for the stand-in's answer. */
	static PointChangeActivity exchange(String goodsId) throws Exception {
		PointChangeActivity change = start(PointChangeActivity.class, goodsId);
		// The points text fills in once the item has loaded, and only after that are the address
		// and confirm applied.
		TestUtil.await(() -> ((TextView) change.findViewById(R.id.points)).length() > 0);
		pickAddress("Lin");
		change.findViewById(R.id.enter).performClick();
		TestUtil.await(() -> "兑换成功~".equals(ShadowToast.getTextOfLatestToast()));
		return change;
	}

	@Test
	public void mallShowsMyPointsCategoriesAndGoods() throws Exception {
		user(700);
		ShopPointsActivity mall = Robolectric.buildActivity(ShopPointsActivity.class).setup().get();
		View root = mall.getWindow().getDecorView();
		TestUtil.await(() -> TestUtil.shows(root, "Rice cooker"));
		assertEquals("700", ((TextView) mall.findViewById(R.id.mypoints)).getText().toString());
		assertTrue(TestUtil.shows(root, "Groceries") && TestUtil.shows(root, "80 积分"));
		// Waits until layout_dots holds exactly two children.
		TestUtil.await(() -> ((LinearLayout) mall.findViewById(R.id.layout_dots)).getChildCount() == 2);

		// Grid position 1 opens the item page for goods id "2".
		click((AdapterView<?>) mall.findViewById(R.id.grid), 1);
		assertEquals("2", next(mall, DigitalDetailActivity.class).getIntent().getStringExtra("id"));
		// The category list opens ShopDigitalActivity with the category's id and title as extras.
		click((AdapterView<?>) mall.findViewById(R.id.listview), 1);
		Intent category = shadowOf(mall).getNextStartedActivity();
		assertEquals(ShopDigitalActivity.class.getName(), category.getComponent().getClassName());
		assertEquals("2", category.getStringExtra("id"));
		assertEquals("Groceries", category.getStringExtra("title"));
	}

	@Test
	public void categoryListsItsGoodsPageByPage() throws Exception {
		// Adds twelve mugs to category 16 with ids "161" to "1612" and prices 10 to 120 points,
		// all removed in finally.
		JsonArray goods = Backend.data.getAsJsonObject("points").getAsJsonArray("goods");
		int before = goods.size();
		for (int i = 1; i <= 12; i++) {
			JsonObject g = new JsonObject();
			g.addProperty("id", "16" + i);
			g.addProperty("classify", "16");
			g.addProperty("title", "Mug " + i);
			g.addProperty("pic", Backend.base + "img/goods.png");
			g.addProperty("integral", 10 * i);
			g.addProperty("cprice", 5.0);
			g.addProperty("detail", "A mug.");
			goods.add(g);
		}
		try {
			ShopDigitalActivity category = Robolectric.buildActivity(ShopDigitalActivity.class,
					new Intent().putExtra("id", "16").putExtra("title", "Mugs")).setup().get();
			View root = category.getWindow().getDecorView();
			PullToRefreshListView pull = (PullToRefreshListView) category.findViewById(R.id.shoplist);
			ListView list = pull.getRefreshableView();
			// With twelve mugs, the adapter holds 11 entries after the first load and 13 after
			// pulling for the next page.
			TestUtil.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11);
			assertTrue(TestUtil.shows(root, "Mugs"));

			// pull up at the end of the list for the next page
			list.setSelection(10);
			// The pull only loads more when the list sits at its end, so the test waits for
			// position 10 to be the last one visible.
			TestUtil.await(() -> list.getLastVisiblePosition() == 10);
			pullUp(pull);
			TestUtil.await(() -> list.getAdapter().getCount() == 13);
			TestUtil.await(() -> TestUtil.shows(root, "Mug 12"));

			// Position 12 is the last mug, id "1612".
			click(list, 12);
			assertEquals("1612", next(category, DigitalDetailActivity.class).getIntent().getStringExtra("id"));
		} finally {
			// Removes by index from the original size, so Backend.data is restored for other tests
			// even when an assertion fails.
			while (goods.size() > before) {
				goods.remove(before);
			}
		}
	}

	/** A finger dragging the list up past the refresh height. */
	static void pullUp(View view) {
		long t = SystemClock.uptimeMillis();
		// Starts 20 px above the bottom and moves 50 px, then 450 px, up within 30 ms: on a view
		// 800 px high, y goes from 780 to 330 before the finger lifts.
		float x = view.getWidth() / 2f, y = view.getHeight() - 20;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y - 450, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y - 450, 0));
	}

	@Test
	public void itemPageShowsTheItemAndStartsItsExchange() throws Exception {
		DigitalDetailActivity item = start(DigitalDetailActivity.class, "3");
		View root = item.getWindow().getDecorView();
		TestUtil.await(() -> TestUtil.shows(root, "Rice 5 kg"));
		// The cash price is shown with a "¥ " prefix and one decimal place.
		assertTrue(TestUtil.shows(root, "120") && TestUtil.shows(root, "¥ 45.0") && TestUtil.shows(root, "Northeast rice"));
		item.findViewById(R.id.enter).performClick();
		assertEquals("3", next(item, PointChangeActivity.class).getIntent().getStringExtra("id"));
	}

	@Test
	public void exchangeTakesThePointsOffAndBackClosesThePointsScreens() throws Exception {
		user(200);
		// The mall is opened first so the exchange screen's back button can be shown to close it
		// as well.
		ShopPointsActivity mall = Robolectric.buildActivity(ShopPointsActivity.class).setup().get();
		PointChangeActivity change = start(PointChangeActivity.class, "2");
		View root = change.getWindow().getDecorView();
		TestUtil.await(() -> TestUtil.shows(root, "Bamboo chopping board"));
		pickAddress("Lin");
		assertTrue(TestUtil.shows(root, "Lin") && TestUtil.shows(root, "Shanghai People's Square 1"));
		assertFalse(change.findViewById(R.id.plase_choose).isShown());
		change.findViewById(R.id.enter).performClick();
		TestUtil.await(() -> "兑换成功~".equals(ShadowToast.getTextOfLatestToast()));

		change.findViewById(R.id.left_image).performClick();
		assertTrue(change.isFinishing() && mall.isFinishing());
		ShopPointsActivity again = Robolectric.buildActivity(ShopPointsActivity.class).setup().get();
		// A fresh mall reloads the balance: 200 minus the board's 80 points leaves 120.
		TestUtil.await(() -> "120".equals(((TextView) again.findViewById(R.id.mypoints)).getText().toString()));
	}

	@Test
	public void exchangeNeedsAnAddressAndEnoughPoints() throws Exception {
		Users.User u = user(100);
		PointChangeActivity change = start(PointChangeActivity.class, "2");
		TestUtil.await(() -> ((TextView) change.findViewById(R.id.points)).length() > 0);
		// Without an address, confirming stops at a toast.
		change.findViewById(R.id.enter).performClick();
		assertEquals("请先选择收货地址~", ShadowToast.getTextOfLatestToast());

		// the address book, left without choosing: the prompt stays
		change.findViewById(R.id.add_addr).performClick();
		Activity book = next(change, AddAddressActivity.class);
		// Leaving the book without a choice keeps the prompt visible.
		book.findViewById(R.id.left_image).performClick();
		assertTrue(change.findViewById(R.id.plase_choose).isShown());
		pickAddress("Lin");
		// A bean with an empty name undoes the earlier pick: the prompt shows again and linear is
		// hidden.
		pickAddress("");
		assertTrue(change.findViewById(R.id.plase_choose).isShown());
		assertFalse(change.findViewById(R.id.linear).isShown());

		// spent elsewhere since the screen loaded: the stand-in refuses
		pickAddress("Lin");
		// The screen loaded a balance of 100, so its own check passes for the 80-point board, and
		// the backend refuses with its own message.
		u.points = 50;
		change.findViewById(R.id.enter).performClick();
		TestUtil.await(() -> "2001积分不足".equals(ShadowToast.getTextOfLatestToast()));
		// the screen's own check, against the points it loaded
		PointChangeActivity dear = start(PointChangeActivity.class, "1");
		TestUtil.await(() -> ((TextView) dear.findViewById(R.id.points)).length() > 0);
		pickAddress("Lin");
		dear.findViewById(R.id.enter).performClick();
		assertEquals("您的积分不够~", ShadowToast.getTextOfLatestToast());
		assertEquals(50, u.points);
	}

	@Test
	public void exchangeRecordsListAndOpenOne() throws Exception {
		user(300);
		// 300 points cover item "4", and the single exchange leaves exactly one record.
		exchange("4");
		PointChangeLocaActivity records = Robolectric.buildActivity(PointChangeLocaActivity.class).setup().get();
		ListView list = (ListView) records.findViewById(R.id.listview);
		TestUtil.await(() -> TestUtil.shows(list, "Peanut oil 1 L"));
		assertEquals(1, list.getAdapter().getCount());
		click(list, 0);
		PointChangeDetailActivity record = next(records, PointChangeDetailActivity.class);
		View root = record.getWindow().getDecorView();
		TestUtil.await(() -> TestUtil.shows(root, "Peanut oil 1 L"));
		// The date is checked only by its leading "20".
		assertTrue(TestUtil.shows(root, "所需积分: 60") && TestUtil.shows(root, "兑换日期: 20")
				&& TestUtil.shows(root, "Shanghai People's Square 1") && TestUtil.shows(root, "13900000000"));
	}

	@Test
	public void myPointsShowTheBalanceAndItsLog() throws Exception {
		user(100);
		// Exchanging the board costs 80 points: 100 becomes 20, and the log shows -80.
		exchange("2");
		MyPointsActivity mine = Robolectric.buildActivity(MyPointsActivity.class).setup().get();
		View root = mine.getWindow().getDecorView();
		TestUtil.await(() -> TestUtil.shows(root, "Bamboo chopping board"));
		assertEquals("20", ((TextView) mine.findViewById(R.id.points)).getText().toString());
		assertTrue(TestUtil.shows(root, "-80"));
		// With points left, no_point leads to the mall.
		mine.findViewById(R.id.no_point).performClick();
		assertEquals(ShopPointsActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());

		// no points: no way to the mall, the empty view instead
		user(0);
		MyPointsActivity none = Robolectric.buildActivity(MyPointsActivity.class).setup().get();
		TestUtil.await(() -> none.findViewById(R.id.layout).isShown());
		assertFalse(none.findViewById(R.id.no_point).isShown());
	}
}
