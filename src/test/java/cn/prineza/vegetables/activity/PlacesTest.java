/*
 * Robolectric tests that drive the app's location, map picker, address book, canteen search and
 * share screens against the backend that Backend.start brings up once for the class. Each test
 * builds an activity, clicks its views, reads the intent that activity started, and builds the
 * next screen from that intent, so the test follows the screen chain by hand. State passes between
 * screens through the "MyApp" shared preferences, read here with pref, and through EventBus posts.
 * The helpers main, book and add bring a screen to a loaded, known state before a test acts on it,
 * and TestUtil.await covers the asynchronous loads.
 */
package cn.prineza.vegetables.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import backend.Backend;
import cn.prineza.vegetables.R;
import cn.prineza.vegetables.TestUtil;
import cn.prineza.vegetables.bean.AddressCookBean;
import cn.prineza.vegetables.json.add_addr.AddValuesBean;
import cn.prineza.vegetables.json.gps.GpsValuesBean;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshListView;
import cn.prineza.vegetables.utils.ShareUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Places, addresses, canteen search and sharing. */
@RunWith(RobolectricTestRunner.class)
public class PlacesTest {

	/**
	 * Runs once before any test in the class, so every test shares one backend and its data; this
	 * is why tests that add addresses give them nanoTime-based names.
	 */
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Passes "" as the default, so a missing key reads as an empty string and callers can call
	 * isEmpty or equals without a null check.
	 */
	static String pref(String key) {
		return ShareUtil.getString(app(), "MyApp", key, "");
	}

	/** Main as Splash leaves it: the located point stored. */
	static Activity main() throws Exception {
		// FirstLogin is stored as false before MainActivity is built, so the activity reads it
		// already set.
		ShareUtil.putBoolean(app(), "MyApp", "FirstLogin", false);
		// Seeds a point only when no latitude is stored, so any point that is already stored is
		// kept.
		if (pref("latitude").isEmpty()) {
			ShareUtil.putString(app(), "MyApp", "latitude", "31.2304");
			ShareUtil.putString(app(), "MyApp", "longitude", "121.4737");
		}
		// setup() takes the activity through create, start and resume; the home list then loads
		// asynchronously, so the helper returns only once a first canteen is present.
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestUtil.await(() -> firstShop(main) != null);
		return main;
	}

	/** The first canteen in the home tab's list, or null before it loads. */
	static String firstShop(Activity main) {
		// PullToRefreshListView wraps the real ListView, and its adapter and header count come
		// from that inner view.
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.home_list)).getRefreshableView();
		ListAdapter a = list.getAdapter();
		// Header views take the first adapter positions, so the first canteen sits at index
		// getHeaderViewsCount; with one header, a count of 1 means no canteens yet (null) and a
		// count of 2 returns the item at position 1.
		return a == null || a.getCount() <= list.getHeaderViewsCount() ? null
				: ((GpsValuesBean) a.getItem(list.getHeaderViewsCount())).getTitle();
	}

	static Intent next(Activity a, Class<?> expected) {
		// getNextStartedActivity consumes the intent, so a second call returns the activity
		// started after it.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	// choose where to eat

	@Test
	public void aSuggestedPlaceIsStoredAndTheHomeListFollowsIt() throws Exception {
		Activity main = main();
		assertEquals("Green Leaf Canteen", firstShop(main));
		// The location label on the home screen is the button that opens the place search.
		main.findViewById(R.id.Login).performClick();
		Activity gps = Robolectric.buildActivity(GPSActivity.class, next(main, GPSActivity.class)).setup().get();
		((EditText) gps.findViewById(R.id.searchkey)).setText("river");
		ListView list = (ListView) gps.findViewById(R.id.list_gps);
		TestUtil.await(() -> TestUtil.shows(list, "Shanghai Huangpu River Road Market"));
		// Tapping the first suggestion stores its name and coordinates and closes the search
		// screen, as the following assertions check.
		list.performItemClick(null, 0, 0);
		assertEquals("River Road Market", pref("location"));
		assertEquals("31.235", pref("latitude"));
		assertEquals("121.486", pref("longitude"));
		assertTrue(gps.isFinishing());

		// Main is rebuilt from the intent GPS started, so it reads the new preferences: its label
		// shows the stored place, and the home list reloads around the new point until a different
		// first canteen appears.
		Activity back = Robolectric.buildActivity(MainActivity.class, next(gps, MainActivity.class)).setup().get();
		assertEquals("River Road Market", ((TextView) back.findViewById(R.id.Login)).getText().toString());
		TestUtil.await(() -> "River Noodle House".equals(firstShop(back)));
	}

	@Test
	public void locatingStoresWhereTheDeviceIs() throws Exception {
		// The device point is supplied through this system property and cleared in finally, so it
		// can't leak into later tests even when an assertion fails.
		System.setProperty("location.point", "31.2245,121.4690");
		try {
			Activity gps = Robolectric.buildActivity(GPSActivity.class).setup().get();
			gps.findViewById(R.id.postion_this).performClick();
			// Locating is asynchronous. peekNextStartedActivity does not consume the intent, so
			// next() on the following line still finds it.
			TestUtil.await(() -> shadowOf(gps).peekNextStartedActivity() != null);
			next(gps, MainActivity.class);
			assertEquals("31.2245", pref("latitude"));
			assertEquals("Shanghai Huangpu District, 3 Lakeside Road", pref("location"));
		} finally {
			System.clearProperty("location.point");
		}
	}

	// pick a point on the map

	@Test
	public void theMapListsNearbyPlacesAndHandsThePickedOneToTheForm() throws Exception {
		Activity write = Robolectric.buildActivity(WriteAddressActivity.class).setup().get();
		write.findViewById(R.id.go_address).performClick();
		// The intent and request code are kept so that the same intent can be passed to
		// receiveResult below, which matches it to the pending request.
		ShadowActivity.IntentForResult open = shadowOf(write).getNextStartedActivityForResult();
		assertEquals(BaiduMapActivitty.class.getName(), open.intent.getComponent().getClassName());
		Activity map = Robolectric.buildActivity(BaiduMapActivitty.class, open.intent).setup().get();
		ListView places = (ListView) map.findViewById(R.id.listView);
		// the current point, then the towers ("大厦") within 300 m of it
		TestUtil.await(() -> TestUtil.shows(places, "柳街大厦"));
		// The list's first entry is the address of the current point.
		assertTrue(TestUtil.shows(places, "Huangpu District, 1 People's Square"));
		// A tower outside the radius must not be listed.
		assertFalse(TestUtil.shows(places, "世纪商贸大厦"));

		((EditText) map.findViewById(R.id.searchkey)).setText("Lotus");
		map.findViewById(R.id.search).performClick();
		TestUtil.await(() -> TestUtil.shows(places, "Lotus Lane Tower"));
		// Picking a row finishes the map with RESULT_OK and the place's coordinates as string
		// extras.
		places.performItemClick(null, 1, 1);
		assertTrue(map.isFinishing());
		Intent picked = shadowOf(map).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
		assertEquals("31.2325", picked.getStringExtra("latitude"));

		// Delivers the map's result to the form as its onActivityResult would get it; the form
		// then shows the picked place's name in its address field.
		shadowOf(write).receiveResult(open.intent, Activity.RESULT_OK, picked);
		assertEquals("Lotus Lane Tower", ((TextView) write.findViewById(R.id.address)).getText().toString());
	}

	// the address book

	/** What the address book posts to the order screens. */
	public static class OrderScreen {
		/**
		 * Each field stays null until a post with the matching tag reaches it.
		 */
		AddressCookBean shop, cook;

		/**
		 * ThreadMode.MAIN delivers on the main looper, so a test must let the looper run before it
		 * reads these fields.
		 */
		@Subscriber(tag = "ADDRSHOP", mode = ThreadMode.MAIN)
		public void shop(AddressCookBean bean) {
			shop = bean;
		}

		@Subscriber(tag = "ADDRINFO", mode = ThreadMode.MAIN)
		public void cook(AddressCookBean bean) {
			cook = bean;
		}
	}

	/** The address book as an order screen opens it. */
	static Activity book() throws Exception {
		ShareUtil.putBoolean(app(), "MyApp", "isSetting", false);
		Activity book = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
		ListView list = (ListView) book.findViewById(R.id.listView);
		// The address list loads asynchronously, so the book is handed back only once it has an
		// adapter.
		TestUtil.await(() -> list.getAdapter() != null);
		return book;
	}

	/**
	 * Linear scan by name that returns the adapter position, or -1 when there is no adapter or no
	 * row has that name.
	 */
	static int row(Activity book, String name) {
		ListView list = (ListView) book.findViewById(R.id.listView);
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (((AddValuesBean) list.getAdapter().getItem(i)).getName().equals(name)) {
				return i;
			}
		}
		return -1;
	}

	static View rowView(Activity book, String name) throws Exception {
		ListView list = (ListView) book.findViewById(R.id.listView);
		// Waits for both the row's data and enough laid-out children to reach it. getChildAt takes
		// a visible index, so the position is offset by the first visible position: row 3 with
		// first visible 0 is child 3.
		TestUtil.await(() -> row(book, name) >= 0 && list.getChildCount() > row(book, name));
		return list.getChildAt(row(book, name) - list.getFirstVisiblePosition());
	}

	@Test
	public void pickingAnAddressHandsItToTheOrderScreen() throws Exception {
		TestUtil.login("13800000001", "123456");
		OrderScreen order = new OrderScreen();
		// Registered before the book opens so both tagged posts are caught; unregistered in
		// finally so no stale subscriber stays on the shared default bus.
		EventBus.getDefault().register(order);
		try {
			Activity book = book();
			rowView(book, "Lin").findViewById(R.id.select).performClick();
			TestUtil.await(book::isFinishing);
			// Choosing a row both finishes the book with the address as a result extra and posts
			// the bean under both tags.
			assertEquals(Activity.RESULT_OK, shadowOf(book).getResultCode());
			assertEquals("Shanghai Huangpu District, 1 People's Square", shadowOf(book).getResultIntent().getStringExtra("address"));
			assertEquals("13900000001", order.shop.getPhone());
			assertEquals("Lin", order.cook.getName());
			// the delivery address that the canteen order sends
			TestUtil.await(() -> pref("phone").equals("13900000001"));
			assertEquals("Lin", pref("name"));
			assertEquals("31.2306", pref("latude"));
		} finally {
			EventBus.getDefault().unregister(order);
		}
	}

	@Test
	public void withNoAddressChosenTheChefBookingIsRefused() throws Exception {
		TestUtil.login("13800000001", "123456");
		Activity cook = Robolectric.buildActivity(CookUpOrderActivity.class).setup().get();
		cook.findViewById(R.id.add_addr).performClick();
		Activity book = Robolectric.buildActivity(AddAddressActivity.class, next(cook, AddAddressActivity.class)).setup().get();
		TestUtil.await(() -> row(book, "Lin") >= 0);
		// Leaving the book by its back button gives an empty address extra, and the chef order
		// screen keeps plase_choose visible.
		book.findViewById(R.id.left_image).performClick();
		assertTrue(book.isFinishing());
		assertEquals("", shadowOf(book).getResultIntent().getStringExtra("address"));
		assertTrue(cook.findViewById(R.id.plase_choose).isShown());
		// With no address chosen, submitting shows only a toast.
		cook.findViewById(R.id.up_order).performClick();
		assertEquals("请先选择收货地址", ShadowToast.getTextOfLatestToast());
	}

	/** Adds an address through the book's add button and the address form; returns the book. */
	static Activity add(String name, String phone) throws Exception {
		Activity book = book();
		// The add button opens the form for a result, which is later forwarded back to the book.
		book.findViewById(R.id.butn).performClick();
		ShadowActivity.IntentForResult open = shadowOf(book).getNextStartedActivityForResult();
		Activity write = Robolectric.buildActivity(WriteAddressActivity.class, open.intent).setup().get();
		((EditText) write.findViewById(R.id.name)).setText(name);
		((EditText) write.findViewById(R.id.phone)).setText(phone);
		// Tapping gril sets the sex that the listed row later reports.
		write.findViewById(R.id.gril).performClick();
		write.findViewById(R.id.go_address).performClick();
		// Instead of building the map screen, the result the map would return is delivered
		// directly, using the extras BaiduMapActivitty returns when a place is picked.
		shadowOf(write).receiveResult(shadowOf(write).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("name", "Lotus Lane Tower").putExtra("address", "Shanghai Huangpu District, 40 Lotus Lane")
						.putExtra("latitude", "31.2325").putExtra("longitude", "121.4745"));
		((EditText) write.findViewById(R.id.number)).setText("Flat 5");
		write.findViewById(R.id.butn).performClick();
		TestUtil.await(write::isFinishing);
		assertEquals("新增收货地址成功", ShadowToast.getTextOfLatestToast());
		// Forwards the form's result code and intent to the book as its onActivityResult; rowView
		// then waits until the new row is listed.
		shadowOf(book).receiveResult(open.intent, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
		rowView(book, name);
		return book;
	}

	@Test
	public void anAddedAddressIsListedWithThePickedPlace() throws Exception {
		TestUtil.login("13800000001", "123456");
		// nanoTime makes the name unique across runs against the shared backend, so row finds this
		// address only.
		String name = "Zhao" + System.nanoTime();
		Activity book = add(name, "13911112222");
		AddValuesBean a = (AddValuesBean) ((ListView) book.findViewById(R.id.listView)).getAdapter().getItem(row(book, name));
		// The sex comes from the gril tap made in add.
		assertEquals("女士", a.getSex());
		assertEquals("Shanghai Huangpu District, 40 Lotus Lane", a.getAddr());
		assertEquals("Flat 5", a.getAddrmemo());
		assertEquals("31.2325", a.getLatude());
		assertTrue(TestUtil.shows(rowView(book, name), "13911112222"));
	}

	@Test
	public void anEditedAddressKeepsItsPlaceAndShowsTheChange() throws Exception {
		TestUtil.login("13800000001", "123456");
		String name = "Qian" + System.nanoTime();
		Activity book = add(name, "13911113333");
		// right_text is tapped before the row's write button, as the delete test also does.
		book.findViewById(R.id.right_text).performClick();
		rowView(book, name).findViewById(R.id.write).performClick();
		ShadowActivity.IntentForResult open = shadowOf(book).getNextStartedActivityForResult();
		// An edit opens the form with request code 300.
		assertEquals(300, open.requestCode);
		Activity write = Robolectric.buildActivity(WriteAddressActivity.class, open.intent).setup().get();
		// The form opens filled in with the stored address.
		assertEquals("Shanghai Huangpu District, 40 Lotus Lane", ((TextView) write.findViewById(R.id.address)).getText().toString());
		((EditText) write.findViewById(R.id.phone)).setText("13944445555");
		write.findViewById(R.id.butn).performClick();
		TestUtil.await(write::isFinishing);
		assertEquals("修改收货地址成功", ShadowToast.getTextOfLatestToast());
		shadowOf(book).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(write).getResultIntent());
		TestUtil.await(() -> TestUtil.shows(rowView(book, name), "13944445555"));
		AddValuesBean a = (AddValuesBean) ((ListView) book.findViewById(R.id.listView)).getAdapter().getItem(row(book, name));
		// Only the phone was edited, so the stored latitude and sex must come through unchanged.
		assertEquals("31.2325", a.getLatude());
		assertEquals("女士", a.getSex());
	}

	@Test
	public void aDeletedAddressLeavesTheBook() throws Exception {
		TestUtil.login("13800000001", "123456");
		String name = "Sun" + System.nanoTime();
		Activity book = add(name, "13911114444");
		book.findViewById(R.id.right_text).performClick();
		rowView(book, name).findViewById(R.id.del).performClick();
		// The delete button shows a confirmation dialog, and the address is removed only after its
		// positive button is tapped.
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.positiveButton).performClick();
		TestUtil.await(() -> row(book, name) < 0);
		// Other addresses, such as the seeded Lin, remain.
		assertTrue(row(book, "Lin") >= 0);
	}

	@Test
	public void theAddressFormRefusesMissingOrWrongFields() throws Exception {
		Activity write = Robolectric.buildActivity(WriteAddressActivity.class).setup().get();
		View save = write.findViewById(R.id.butn);
		// The checks run in a fixed order: name, then address, then phone validity. A seven-digit
		// phone such as "1391111" passes the first two checks and is refused only once an address
		// is filled in.
		save.performClick();
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) write.findViewById(R.id.name)).setText("Li");
		((EditText) write.findViewById(R.id.phone)).setText("1391111");
		save.performClick();
		assertEquals("收货地址不能为空", ShadowToast.getTextOfLatestToast());
		((TextView) write.findViewById(R.id.address)).setText("Lotus Lane Tower");
		save.performClick();
		assertEquals("无效的手机号码", ShadowToast.getTextOfLatestToast());
		// A refused save neither starts a screen nor finishes the form.
		assertNull(shadowOf(write).getNextStartedActivity());
		assertFalse(write.isFinishing());
	}

	// search canteens

	@Test
	public void aFoundCanteenBecomesTheCurrentOne() throws Exception {
		Activity main = main();
		// The search button on the home screen opens the canteen search.
		main.findViewById(R.id.home_searche).performClick();
		Activity search = Robolectric.buildActivity(SearchActivity.class, next(main, SearchActivity.class)).setup().get();
		((EditText) search.findViewById(R.id.searchkey)).setText("noodle");
		search.findViewById(R.id.search).performClick();
		ListView list = (ListView) search.findViewById(R.id.search_list);
		TestUtil.await(() -> TestUtil.shows(list, "River Noodle House"));
		assertFalse(TestUtil.shows(list, "Green Leaf Canteen"));
		// Picking the first result opens the take-food screen and stores that canteen as the
		// current one: food_id 2 and its own coordinates, whose longitude 121.48 differs from
		// River Road Market's 121.486.
		list.performItemClick(null, 0, 0);
		next(search, TakeFoodActivity.class);
		assertEquals(2, ShareUtil.getInt(app(), "MyApp", "food_id", 0));
		assertEquals("River Noodle House", pref("location"));
		assertEquals("31.235", pref("latitude"));
		assertEquals("121.48", pref("longitude"));

		((EditText) search.findViewById(R.id.searchkey)).setText("pizza");
		search.findViewById(R.id.search).performClick();
		TestUtil.await(() -> "抱歉,没有找到您想要的商家~".equals(ShadowToast.getTextOfLatestToast()));
	}

	// share for a gift

	@Test
	public void sharingUnlocksTheLotteryWhichItsPageCloses() throws Exception {
		TestUtil.login("13800000001", "123456");
		// isShare is static, so it is reset before the test; otherwise a value set by an earlier
		// test could carry over.
		ShareActivity.isShare = false;
		Activity main = main();
		main.findViewById(R.id.share).performClick();
		Activity share = Robolectric.buildActivity(ShareActivity.class, next(main, ShareActivity.class)).setup().get();
		View root = share.getWindow().getDecorView();
		// The gift list loads asynchronously, and the other texts are checked once the first gift
		// is shown.
		TestUtil.await(() -> TestUtil.shows(root, "Rice cooker"));
		assertTrue(TestUtil.shows(root, "2024-01-01 至  2099-12-31"));
		assertTrue(TestUtil.shows(root, "Vegetable box"));
		assertTrue(TestUtil.shows(root, "限量20份"));

		// Before any share, claiming the gift is refused with a toast, and no screen opens.
		share.findViewById(R.id.button).performClick();
		assertEquals("请先分享后再领礼品", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(share).getNextStartedActivity());

		// WeChat is not installed here: nothing is shared, but the tap unlocks the gift
		share.findViewById(R.id.right_text).performClick();
		// The share menu is a PopupWindow, fetched through the application's shadow.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// weixin_friend sends to a chat, weixin_round to the timeline
		assertTrue(TestUtil.shows(popup.getContentView().findViewById(R.id.weixin_friend), "微信好友"));
		assertTrue(TestUtil.shows(popup.getContentView().findViewById(R.id.weixin_round), "朋友圈"));
		popup.getContentView().findViewById(R.id.weixin_friend).performClick();
		// The tap dismisses the popup.
		assertFalse(popup.isShowing());

		// The act view opens the rules page.
		share.findViewById(R.id.act).performClick();
		Activity rules = Robolectric.buildActivity(RuleActivity.class, next(share, RuleActivity.class)).setup().get();
		assertTrue(TestUtil.shows(rules.getWindow().getDecorView(), "分享规则"));
		assertTrue(TestUtil.shows(rules.getWindow().getDecorView(), "送完即止"));

		// After the share tap, claiming opens the draw screen with gift id "1".
		share.findViewById(R.id.button).performClick();
		Intent open = next(share, ShareDrawActivity.class);
		assertEquals("1", open.getStringExtra("id"));
		Activity draw = Robolectric.buildActivity(ShareDrawActivity.class, open).setup().get();
		WebView page = (WebView) draw.findViewById(R.id.webView);
		// The draw page is the backend's turntable HTML loaded into the WebView.
		assertEquals(Backend.base + "files/turntable.html", shadowOf(page).getLastLoadedUrl());
		((JavaScriptinterface) shadowOf(page).getJavascriptInterface("android")).youfanyoucai();
		assertTrue(draw.isFinishing());
		assertFalse(ShareActivity.isShare);
	}
}
