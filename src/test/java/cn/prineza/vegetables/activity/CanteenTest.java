/*
 * Drives the app's canteen pages end to end under Robolectric against a backend started once for
 * the class: the menu, the cart, favourites, the dish page, checkout, payment, the order page,
 * reviews and the canteen's mall goods. Screens are opened through open or start, which record
 * their controllers so that close tears them down after each test. The app's own navigation
 * launches nothing here, so a test reads the intent the app started with next and opens the target
 * itself. State flows through the "MyApp" preferences and the backend's static data
 * (Canteen.orders, Canteen.favourites, Users.reviews and the user records), which nothing here
 * resets between tests, so tests that change a balance put it back. Results that arrive later are
 * waited for with TestUtil.await.
 */
package cn.prineza.vegetables.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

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

import backend.Backend;
import backend.Canteen;
import backend.Users;
import cn.prineza.vegetables.R;
import cn.prineza.vegetables.TestUtil;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshListView;
import cn.prineza.vegetables.utils.ShareUtil;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Activities run on the JVM with a simulated main looper, which the helpers drain with idle()
 * after each tap so that its effects have run before any check.
 */
@RunWith(RobolectricTestRunner.class)
public class CanteenTest {

	/**
	 * Starts the backend once for the whole class, so every test shares its data, and a change a
	 * test makes stays for later tests unless that test undoes it.
	 */
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	/** The screens a test opened, closed after it so that nothing of theirs runs on into the next test. */
	private static final List<ActivityController<?>> opened = new ArrayList<>();

	/**
	 * Runs after each test. It pauses, stops and destroys each recorded controller in lifecycle
	 * order. A screen already torn down may make these calls throw; that is ignored so that the
	 * others still close. The list is then emptied so the next test starts with none.
	 */
	@After
	public void close() {
		for (ActivityController<?> c : opened) {
			try {
				c.pause().stop().destroy();
			} catch (RuntimeException e) {
				// already closed
			}
		}
		opened.clear();
	}

	/**
	 * Records the controller for close, then runs setup, which takes the activity through create,
	 * start and resume so that its views exist on return. The intent may be null, as canteen()
	 * passes it.
	 */
	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent);
		opened.add(c);
		return c.setup().get();
	}

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * The fixed account that the tests log in with, looked up in the backend so tests can read and
	 * set its id, balance and favourites directly.
	 */
	private static Users.User user() {
		return Users.byPhone("13800000001");
	}

	/** The row of a list that shows the text. */
	private static View row(ListView list, String text) {
		// Only rows currently laid out are searched, so a row scrolled off screen is not found;
		// callers scroll first, as dish() does.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (TestUtil.shows(list.getChildAt(i), text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + text);
	}

	/**
	 * Turns the visible row into its adapter position, which counts header rows, and fires the
	 * list's item-click listener as a real tap would.
	 */
	private static void clickItem(ListView list, String text) {
		View row = row(list, text);
		int at = list.getPositionForView(row);
		list.performItemClick(row, at, list.getItemIdAtPosition(at));
	}

	/** Whether a list shows the text on one of its rows, scrolled through. */
	private static boolean lists(ListView list, String text) {
		// Selects each adapter position in turn and drains the looper so the rows near it are laid
		// out before the check. Found or not, the selection goes back to 0 so later row() lookups
		// see the top. Await conditions call this repeatedly, each time possibly scrolling the
		// whole list.
		for (int i = 0; i < list.getCount(); i++) {
			list.setSelection(i);
			shadowOf(Looper.getMainLooper()).idle();
			if (TestUtil.shows(list, text)) {
				list.setSelection(0);
				shadowOf(Looper.getMainLooper()).idle();
				return true;
			}
		}
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		return false;
	}

	/** The canteen page's list of reviews. */
	private static ListView reviews(TakeFoodActivity c) {
		// The review list lives in the EvaluateFragment's view, not in the activity layout, so it
		// can only be found once that tab has been shown.
		for (android.support.v4.app.Fragment f : c.getSupportFragmentManager().getFragments()) {
			if (f instanceof cn.prineza.vegetables.fragment.EvaluateFragment) {
				return (ListView) f.getView().findViewById(R.id.listView);
			}
		}
		throw new AssertionError("no reviews");
	}

	/** Taps a view and lets the main thread run what the tap set off. */
	private static void click(View v) {
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		// Checks that the intent the app built targets the expected screen before opening it, so a
		// wrong navigation fails here and not at a later, less clear step.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return open(type, intent);
	}

	private static void confirm() {
		// Fails unless the newest dialog is still showing, then presses its positive button.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		click(dialog.findViewById(R.id.positiveButton));
	}

	/** Opens canteen 1 as the home list does (it stores the canteen's id) and waits for its menu. */
	private static TakeFoodActivity canteen() throws Exception {
		return canteen(1);
	}

	private static TakeFoodActivity canteen(int id) throws Exception {
		// The canteen page takes its canteen from the food_id preference, not from an intent,
		// which is why it opens with a null intent. The wait for at least two menu rows means the
		// menu has loaded.
		ShareUtil.putInt(app(), "MyApp", "food_id", id);
		TakeFoodActivity c = open(TakeFoodActivity.class, null);
		TestUtil.await(() -> menu(c).getChildCount() >= 2);
		return c;
	}

	private static ListView menu(TakeFoodActivity c) {
		return (ListView) c.findViewById(R.id.pinnedListView);
	}

	/** A dish's row in the menu, scrolled to. */
	private static View dish(TakeFoodActivity c, String dish) throws Exception {
		ListView menu = menu(c);
		// Scrolls one position at a time until the dish shows or the positions run out; row() then
		// throws if it is still not visible. The always-true wait gives the list a turn between
		// scrolls.
		for (int i = 0; !TestUtil.shows(menu, dish) && i < menu.getCount(); i++) {
			menu.setSelection(i);
			TestUtil.await(() -> true);
		}
		return row(menu, dish);
	}

	/** Taps a dish's + (or −) in the menu. */
	private static void tap(TakeFoodActivity c, String dish, int button) throws Exception {
		// button is R.id.add or R.id.down, looked up inside that dish's row.
		click(dish(c, dish).findViewById(button));
	}

	/** A text of a screen's cart bar. */
	private static String bar(Activity a, int id) {
		// Searching inside R.id.linear reads the cart bar's own number or total and not a view
		// with the same id elsewhere on the screen.
		return ((TextView) a.findViewById(R.id.linear).findViewById(id)).getText().toString();
	}

	/** Puts dishes in the cart from the menu and checks out: the confirmation screen. */
	private static SubmitOrderActivity checkout(String... dishes) throws Exception {
		return checkout(canteen(), dishes);
	}

	private static SubmitOrderActivity checkout(TakeFoodActivity c, String... dishes) throws Exception {
		// Each mention adds one, so naming "Braised pork" twice puts two in the cart. The wait
		// holds until an intent has been started after submit, which is then opened as
		// SubmitOrderActivity.
		for (String d : dishes) {
			tap(c, d, R.id.add);
		}
		click(c.findViewById(R.id.linear).findViewById(R.id.submit));
		TestUtil.await(() -> shadowOf(c).peekNextStartedActivity() != null);
		return start(SubmitOrderActivity.class, next(c));
	}

	/** What AddAddressActivity leaves when the user picks an address: its prefs and its result. */
	private static void pickAddress(SubmitOrderActivity submit, String address) {
		// receiveResult needs the very intent the app started, so that intent is taken with next
		// before the preferences are written and RESULT_OK is delivered with the address extra.
		click(submit.findViewById(R.id.add_ads));
		Intent pick = next(submit);
		assertEquals(AddAddressActivity.class.getName(), pick.getComponent().getClassName());
		ShareUtil.putString(app(), "MyApp", "name", "Lin");
		ShareUtil.putString(app(), "MyApp", "phseone", "13800000001");
		ShareUtil.putString(app(), "MyApp", "address", address);
		ShareUtil.putString(app(), "MyApp", "latude", "31.2304");
		ShareUtil.putString(app(), "MyApp", "lgtude", "121.4737");
		shadowOf(submit).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("address", address));
	}

	/** Checks out the dishes for delivery and goes on to the pay screen. */
	private static UpOrderActivity payScreen(String... dishes) throws Exception {
		// Always a delivery order to the same address, so the total on the pay screen includes the
		// delivery fee of 5.
		SubmitOrderActivity submit = checkout(dishes);
		pickAddress(submit, "People's Square 2, room 301");
		click(submit.findViewById(R.id.enter));
		return start(UpOrderActivity.class, next(submit));
	}

	private static JsonObject lastOrder() {
		// The last entry of the backend's order list; get fails when the list is empty.
		return Canteen.orders.get(Canteen.orders.size() - 1);
	}

	@Test
	public void canteenFromHomeShowsHeaderMenuReviewsAndInformation() throws Exception {
		ShareUtil.putString(app(), "MyApp", "latitude", "31.2304");
		ShareUtil.putString(app(), "MyApp", "longitude", "121.4737");
		MainActivity main = open(MainActivity.class, null);
		View home = main.getSupportFragmentManager().getFragments().get(0).getView();
		TestUtil.await(() -> TestUtil.shows(home, "Green Leaf Canteen"));
		// The tap is checked through the food_id it stores, 1 for this canteen.
		clickItem(((PullToRefreshListView) home.findViewById(R.id.home_list)).getRefreshableView(), "Green Leaf Canteen");
		Intent open = next(main);
		assertEquals(1, ShareUtil.getInt(app(), "MyApp", "food_id", 0));

		TakeFoodActivity c = start(TakeFoodActivity.class, open);
		View root = c.getWindow().getDecorView();
		// The header shows a minimum order of 20 and a delivery fee of 5, the same figures the
		// checkout tests work with.
		TestUtil.await(() -> TestUtil.shows(root, "起送价 ¥20") && TestUtil.shows(root, "Braised pork"));
		assertTrue(TestUtil.shows(root, "配送费 ¥5"));
		assertTrue(TestUtil.shows(root, "10 off over 50"));
		assertTrue(TestUtil.shows(root, "Hot dishes"));
		assertTrue(TestUtil.shows(dish(c, "Kung Pao chicken"), "¥16.5"));
		// one cart bar, the page's: none in the menu tab
		assertFalse(TestUtil.shows((View) menu(c).getParent().getParent().getParent(), "选好了"));
		// a category in the left column scrolls the menu to its dishes
		ListView left = (ListView) c.findViewById(R.id.left_list);
		TestUtil.await(() -> TestUtil.shows(left, "Soups and rice"));
		clickItem(left, "Soups and rice");
		TestUtil.await(() -> TestUtil.shows(menu(c), "Tomato egg soup"));

		// reviews: the counts by kind, the list, and its filters
		click(c.findViewById(R.id.evaluate));
		ListView reviews = reviews(c);
		TestUtil.await(() -> lists(reviews, "Tasty and quick.") && lists(reviews, "Cold when it came."));
		// 3 reviews in all, with 1 counted as good and 1 as bad.
		assertTrue(TestUtil.shows(reviews, "全部(3)"));
		assertTrue(TestUtil.shows(reviews, "好评(1)"));
		assertTrue(TestUtil.shows(reviews, "差评(1)"));
		// bead keeps only the bad review. all brings back every review. only keeps the good review
		// but hides the one found by the name that all shows.
		click(reviews.findViewById(R.id.bead));
		TestUtil.await(() -> lists(reviews, "Cold when it came.") && !lists(reviews, "Tasty and quick."));
		click(reviews.findViewById(R.id.all));
		TestUtil.await(() -> lists(reviews, "Tasty and quick.") && lists(reviews, "Zhao"));
		click(reviews.findViewById(R.id.only));
		TestUtil.await(() -> lists(reviews, "Tasty and quick.") && !lists(reviews, "Zhao"));
		// the tick holds when the tab changes
		click(reviews.findViewById(R.id.bead));
		TestUtil.await(() -> lists(reviews, "Cold when it came.") && !lists(reviews, "Tasty and quick."));
		click(reviews.findViewById(R.id.all));
		TestUtil.await(() -> lists(reviews, "Tasty and quick.") && !lists(reviews, "Zhao"));

		// information: address, phone, notice and offers
		click(c.findViewById(R.id.shop));
		TestUtil.await(() -> TestUtil.shows(root, "商家电话：021-55500101"));
		assertTrue(TestUtil.shows(root, "商家地址：Shanghai People's Square 1"));
		assertTrue(TestUtil.shows(root, "商家公告：Open 10:00-21:00 every day"));
	}

	@Test
	public void favouriteNeedsLoginThenTogglesAndIsKept() throws Exception {
		TakeFoodActivity out = canteen();
		// Not logged in yet: the heart asks to log in, and confirming starts LoginActivity and
		// finishes the canteen page.
		click(out.findViewById(R.id.love_liner));
		confirm();
		assertEquals(LoginActivity.class.getName(), next(out).getComponent().getClassName());
		assertTrue(out.isFinishing());

		TestUtil.login("13800000001", "123456");
		// Clears this user's favourites in the shared backend, so the canteen starts out not
		// favoured whatever an earlier test left.
		Canteen.favourites.remove(user().id);
		TakeFoodActivity c = canteen();
		// isLove is read with a default of true, so this check passes only if the page wrote
		// false.
		assertFalse(ShareUtil.getBoolean(app(), "MyApp", "isLove", true));
		click(c.findViewById(R.id.love_liner));
		TestUtil.await(() -> ShareUtil.getBoolean(app(), "MyApp", "isLove", false));
		assertEquals("添加收藏成功!", ShadowToast.getTextOfLatestToast());
		// the canteen shows as a favourite when opened again
		ShareUtil.putBoolean(app(), "MyApp", "isLove", false);
		// The preference was just set back to false, so it turning true again can only come from
		// the reopened page loading the favourite from the backend.
		canteen();
		TestUtil.await(() -> ShareUtil.getBoolean(app(), "MyApp", "isLove", false));
		assertTrue(Canteen.favourites.get(user().id).contains(1));
		// The first page, still open, is tapped again, which removes the canteen from the user's
		// favourites.
		click(c.findViewById(R.id.love_liner));
		TestUtil.await(() -> !ShareUtil.getBoolean(app(), "MyApp", "isLove", true));
		assertEquals("取消收藏成功!", ShadowToast.getTextOfLatestToast());
		assertFalse(Canteen.favourites.get(user().id).contains(1));
	}

	@Test
	public void dishPageShowsTheDishAndAddsAndRemovesIt() throws Exception {
		TakeFoodActivity c = canteen();
		clickItem(menu(c), "Braised pork");
		FoodInfoAcitivity dish = start(FoodInfoAcitivity.class, next(c));
		View root = dish.getWindow().getDecorView();
		TestUtil.await(() -> TestUtil.shows(root, "月售"));
		assertEquals("Braised pork", text(dish, R.id.name));
		assertEquals("￥18.0", text(dish, R.id.price));
		assertEquals("Pork belly slow-braised in soy and sugar.", text(dish, R.id.food_detail));
		// 8 likes and 2 dislikes
		assertEquals("8", text(dish, R.id.good));
		assertEquals("2", text(dish, R.id.bead));
		// 8 / (8 + 2) = 80%, shown as text and as the progress bar's value.
		assertTrue(TestUtil.shows(root, "80%"));
		assertEquals(80, ((android.widget.ProgressBar) dish.findViewById(R.id.progressBar1)).getProgress());

		// Two adds at 18.0 give a count of 2 on both counters and a total of 2 × 18.0 = 36.0. The
		// menu row on the canteen page beneath follows the same count.
		click(dish.findViewById(R.id.add));
		click(dish.findViewById(R.id.add));
		assertEquals("2", text(dish, R.id.num));
		assertEquals("2", text(dish, R.id.numbers));
		assertEquals("36.0", text(dish, R.id.popTotalPrice));
		// the menu row shows the count too
		assertEquals("2", ((TextView) dish(c, "Braised pork").findViewById(R.id.number01)).getText().toString());
		// One minus leaves 1 and 18.0, and the canteen page's cart bar shows the same cart.
		click(dish.findViewById(R.id.down));
		assertEquals("1", text(dish, R.id.num));
		assertEquals("18.0", text(dish, R.id.popTotalPrice));
		// the canteen page's cart holds it too
		assertEquals("1", bar(c, R.id.number));
		assertEquals("18.0", bar(c, R.id.popTotalPrice));
		click(dish.findViewById(R.id.down));
		assertEquals("0", text(dish, R.id.num));
		assertEquals("0.0", text(dish, R.id.popTotalPrice));
		// At zero the minus is hidden as INVISIBLE, so it still keeps its space in the layout.
		assertEquals(View.INVISIBLE, dish.findViewById(R.id.down).getVisibility());

		// 5 likes and no dislikes
		dish(c, "Kung Pao chicken");
		clickItem(menu(c), "Kung Pao chicken");
		FoodInfoAcitivity liked = start(FoodInfoAcitivity.class, next(c));
		TestUtil.await(() -> TestUtil.shows(liked.getWindow().getDecorView(), "月售"));
		assertEquals("5", text(liked, R.id.good));
		assertTrue(TestUtil.shows(liked.getWindow().getDecorView(), "100%"));
	}

	@Test
	public void cartFollowsPlusAndMinusInTheMenuAndThePopup() throws Exception {
		TakeFoodActivity c = canteen();
		// 2 × 18.0 + 16.5 = 52.5 for 3 dishes; one minus on the pork gives 18.0 + 16.5 = 34.5.
		tap(c, "Braised pork", R.id.add);
		tap(c, "Braised pork", R.id.add);
		tap(c, "Kung Pao chicken", R.id.add);
		assertEquals("3", bar(c, R.id.number));
		assertEquals("52.5", bar(c, R.id.popTotalPrice));
		assertEquals("2", ((TextView) dish(c, "Braised pork").findViewById(R.id.number01)).getText().toString());
		tap(c, "Braised pork", R.id.down);
		assertEquals("2", bar(c, R.id.number));
		assertEquals("34.5", bar(c, R.id.popTotalPrice));

		// the cart popup
		click(c.findViewById(R.id.linear).findViewById(R.id.packet));
		assertEquals(View.VISIBLE, c.findViewById(R.id.popu).getVisibility());
		ListView lines = (ListView) c.findViewById(R.id.list_popu);
		TestUtil.await(() -> lines.getChildCount() == 2);
		// The chicken's plus in the popup gives 18.0 + 2 × 16.5 = 51.0. The pork's minus then
		// gives 33.0 and removes the pork's line, leaving 1.
		click(row(lines, "Kung Pao chicken").findViewById(R.id.add));
		TestUtil.await(() -> "3".equals(text(c, R.id.number_popu)));
		assertEquals("51.0", bar(c, R.id.popTotalPrice));
		TestUtil.await(() -> TestUtil.shows(row(lines, "Kung Pao chicken"), "2"));
		click(row(lines, "Braised pork").findViewById(R.id.down));
		TestUtil.await(() -> "2".equals(text(c, R.id.number_popu)));
		assertEquals("33.0", bar(c, R.id.popTotalPrice));
		TestUtil.await(() -> lines.getChildCount() == 1);
		// the menu shows the popup's counts
		TestUtil.await(() -> "2".equals(((TextView) dish(c, "Kung Pao chicken").findViewById(R.id.number01)).getText().toString()));
		assertEquals(View.INVISIBLE, dish(c, "Braised pork").findViewById(R.id.down).getVisibility());
	}

	@Test
	public void checkoutBelowTheMinimumPriceIsRefusedForDeliveryOnly() throws Exception {
		TestUtil.login("13800000001", "123456");
		// 9.50 of dishes and 5 for delivery are below the minimum of 20
		SubmitOrderActivity submit = checkout("Stir-fried greens");
		assertEquals("您的菜品总价不能比起送价¥20.0还低哦~", ShadowToast.getTextOfLatestToast());
		// The total shown on arrival is 9.5 + 5 = 14.5, fee included, and a toast already warns
		// about the minimum.
		assertEquals("14.5", text(submit, R.id.popTotalPrice));
		pickAddress(submit, "People's Square 2, room 301");
		click(submit.findViewById(R.id.enter));
		// Submitting for delivery is refused even with an address picked, and no screen is
		// started.
		assertEquals("您的订单价格比起送价低", ShadowToast.getTextOfLatestToast());
		assertNull(next(submit));
		// picked up there is no minimum
		click(submit.findViewById(R.id.own));
		// Pick-up drops the fee to 9.5, goes through, and marks the pay intent with send 0.
		assertEquals("9.5", text(submit, R.id.popTotalPrice));
		click(submit.findViewById(R.id.enter));
		Intent pay = next(submit);
		assertEquals(UpOrderActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(0, pay.getIntExtra("send", -1));
	}

	@Test
	public void checkoutShowsTheBillAndTakesDeliveryOrPickUpAnAddressAndANote() throws Exception {
		TestUtil.login("13800000001", "123456");
		// 3 braised pork, 1 chicken: 70.50, 10 off over 50, 5 for delivery
		TakeFoodActivity c = canteen();
		// This first pork counts towards the three below. With isLogin cleared, submit asks the
		// user to log in, and confirming starts LoginActivity.
		tap(c, "Braised pork", R.id.add);
		ShareUtil.putBoolean(app(), "MyApp", "isLogin", false);
		click(c.findViewById(R.id.linear).findViewById(R.id.submit));
		confirm();
		assertEquals(LoginActivity.class.getName(), next(c).getComponent().getClassName());
		// Logged in again; the same canteen page is used for the real checkout.
		ShareUtil.putBoolean(app(), "MyApp", "isLogin", true);
		// an address picked earlier in the book for another order screen
		ShareUtil.putString(app(), "MyApp", "address", "People's Square 2, room 301");
		// With the earlier tap the cart holds 3 pork and 1 chicken: 3 × 18.0 + 16.5 = 70.5, minus
		// 10, plus 5 gives 65.5.
		SubmitOrderActivity submit = checkout(c, "Braised pork", "Braised pork", "Kung Pao chicken");
		ListView dishes = (ListView) submit.findViewById(R.id.food_list);
		TestUtil.await(() -> lists(dishes, "Kung Pao chicken"));
		assertTrue(TestUtil.shows(row(dishes, "Braised pork"), "x3"));
		assertEquals("Green Leaf Canteen", text(submit, R.id.shop));
		assertTrue(lists((ListView) submit.findViewById(R.id.acts_list), "- ¥10.0"));
		assertEquals("¥5.0", text(submit, R.id.song));
		assertEquals("65.5", text(submit, R.id.popTotalPrice));
		// The stored address preference alone does not count as a chosen address, so enter is
		// refused until one is picked.
		click(submit.findViewById(R.id.enter));
		assertEquals("请先选择收货地址", ShadowToast.getTextOfLatestToast());

		// the note
		click(submit.findViewById(R.id.notice));
		Intent write = next(submit);
		TakeNoticeActivity notice = start(TakeNoticeActivity.class, write);
		((EditText) notice.findViewById(R.id.notice_cont)).setText(" No chilli, please ");
		click(notice.findViewById(R.id.submit));
		assertTrue(notice.isFinishing());
		// The note screen's own result code and intent are passed back to the order screen, as the
		// system would do once it finishes.
		shadowOf(submit).receiveResult(write, shadowOf(notice).getResultCode(), shadowOf(notice).getResultIntent());

		// the address, from the address book
		pickAddress(submit, "People's Square 2, room 301");
		assertEquals("People's Square 2, room 301", text(submit, R.id.address));
		click(submit.findViewById(R.id.enter));
		Intent pay = next(submit);
		assertEquals(UpOrderActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("65.5", pay.getStringExtra("allMoney"));
		assertEquals("No chilli, please", pay.getStringExtra("notice_cont"));
		// send is 1 for delivery.
		assertEquals(1, pay.getIntExtra("send", -1));

		// picking up: no delivery fee, the canteen's own address
		click(submit.findViewById(R.id.own));
		// 70.5 − 10 = 60.5 without the delivery fee, and the address shown becomes the canteen's
		// own.
		assertEquals("60.5", text(submit, R.id.popTotalPrice));
		assertEquals("Shanghai People's Square 1", text(submit, R.id.address));
		click(submit.findViewById(R.id.enter));
		pay = next(submit);
		assertEquals("60.5", pay.getStringExtra("allMoney"));
		assertEquals(0, pay.getIntExtra("send", -1));
	}

	@Test
	public void walletPaysTheOrderAndTooSmallABalanceIsRefused() throws Exception {
		TestUtil.login("13800000001", "123456");
		// The balance is shared backend state, so the test sets it and puts the old value back in
		// finally.
		double before = user().money;
		try {
			user().money = 20;
			// 2 × 18.0 = 36.0 is under 50, so no discount applies; adding 5 gives 41.0, more than
			// the balance of 20.
			UpOrderActivity pay = payScreen("Braised pork", "Braised pork");
			assertEquals("¥41.0", text(pay, R.id.pay_much01));
			// A refused payment must leave both the order list and the balance unchanged.
			int orders = Canteen.orders.size();
			click(pay.findViewById(R.id.enter));
			TestUtil.await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
			assertNull(next(pay));
			assertEquals(orders, Canteen.orders.size());
			assertEquals(20, user().money, 0.001);

			user().money = 100;
			// With 100 the payment goes through and leaves 100 − 41 = 59. The order page opens
			// with select "1" and the payment's id.
			click(pay.findViewById(R.id.enter));
			TestUtil.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
			Intent info = next(pay);
			assertEquals(OrderInfoActivity.class.getName(), info.getComponent().getClassName());
			assertEquals("1", info.getStringExtra("select"));
			assertEquals(59, user().money, 0.001);
			JsonObject order = lastOrder();
			assertEquals(info.getStringExtra("payId"), order.get("payid").getAsString());
			assertTrue(order.get("paid").getAsBoolean());
			// The paid amount is stored with two decimals.
			assertEquals("41.00", order.get("paymoney").getAsString());
			assertEquals("People's Square 2, room 301", order.getAsJsonObject("addr").get("addr").getAsString());
		} finally {
			user().money = before;
		}
	}

	@Test
	public void cashPlacesAnUnpaidOrderAndTheOrderPageShowsIt() throws Exception {
		TestUtil.login("13800000001", "123456");
		double before = user().money;
		// 16.5 + 18.0 + 5 = 39.50; 34.5 is under 50, so no discount applies.
		UpOrderActivity pay = payScreen("Kung Pao chicken", "Braised pork");
		// daofu_pay chooses cash: select "4", no money taken, and the order stays unpaid with
		// paytype "none".
		click(pay.findViewById(R.id.daofu_pay));
		click(pay.findViewById(R.id.enter));
		TestUtil.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
		Intent open = next(pay);
		assertEquals("4", open.getStringExtra("select"));
		assertEquals(before, user().money, 0.001);
		JsonObject order = lastOrder();
		assertFalse(order.get("paid").getAsBoolean());
		assertEquals("none", order.get("paytype").getAsString());

		OrderInfoActivity info = start(OrderInfoActivity.class, open);
		View root = info.getWindow().getDecorView();
		TestUtil.await(() -> TestUtil.shows(root, "等待商家接单"));
		assertEquals(order.get("bill_no").getAsString(), text(info, R.id.order_number));
		assertEquals("¥39.50", text(info, R.id.pay));
		assertEquals("¥5.00", text(info, R.id.song));
		assertEquals("商家配送", text(info, R.id.is_send));
		assertEquals("People's Square 2, room 301", text(info, R.id.address_info));
		assertTrue(TestUtil.shows(root, "Kung Pao chicken"));
		// A new unpaid order shows the cancel text on its rela button.
		assertEquals("订单取消", text(info, R.id.rela));
	}

	@Test
	public void alipayAnswersUnpaidAndWechatIsNotInstalledSoTheOrdersStayUnpaid() throws Exception {
		TestUtil.login("13800000001", "123456");
		UpOrderActivity pay = payScreen("Braised pork", "Kung Pao chicken");
		// With the default answer the payment fails: a toast, no screen started, yet an unpaid
		// order with paytype "alipay" is already stored.
		click(pay.findViewById(R.id.zhifubao_pay));
		click(pay.findViewById(R.id.enter));
		TestUtil.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(next(pay));
		assertFalse(pay.isFinishing());
		JsonObject order = lastOrder();
		assertEquals("alipay", order.get("paytype").getAsString());
		assertFalse(order.get("paid").getAsBoolean());

		// The WeChat choice stores a second order and its payid in the payId preference, and it
		// opens no screen.
		click(pay.findViewById(R.id.weixin_pay));
		click(pay.findViewById(R.id.enter));
		// Compared by reference: the wait ends when a different object is last in the list.
		TestUtil.await(() -> lastOrder() != order);
		TestUtil.await(() -> !ShareUtil.getString(app(), "MyApp", "payId", "").isEmpty());
		assertEquals(lastOrder().get("payid").getAsString(), ShareUtil.getString(app(), "MyApp", "payId", ""));
		assertEquals("wxpay", lastOrder().get("paytype").getAsString());
		assertFalse(lastOrder().get("paid").getAsBoolean());
		assertNull(next(pay));
		assertFalse(pay.isFinishing());
	}

	@Test
	public void alipayPaidIsConfirmedAndMarksTheOrderPaid() throws Exception {
		TestUtil.login("13800000001", "123456");
		UpOrderActivity pay = payScreen("Braised pork", "Stir-fried greens");
		// only a test can make the Alipay stand-in answer paid
		java.lang.reflect.Field answer = com.alipay.sdk.app.PayTask.class.getDeclaredField("answer");
		answer.setAccessible(true);
		// The static field is set by reflection and cleared in finally, so later tests get the
		// default answer back even if the wait fails.
		answer.set(null, "resultStatus={9000};result={success=\"true\"};memo={}");
		try {
			click(pay.findViewById(R.id.zhifubao_pay));
			click(pay.findViewById(R.id.enter));
			TestUtil.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
		} finally {
			answer.set(null, null);
		}
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		Intent open = next(pay);
		// select "3", and the order's bill number is stored in WxBillno.
		assertEquals("3", open.getStringExtra("select"));
		JsonObject order = lastOrder();
		assertEquals(order.get("payid").getAsString(), open.getStringExtra("payId"));
		assertTrue(order.get("paid").getAsBoolean());
		assertEquals(order.get("bill_no").getAsString(), ShareUtil.getString(app(), "MyApp", "WxBillno", ""));
		// its track tells of the payment
		OrderInfoActivity info = start(OrderInfoActivity.class, open);
		click(info.findViewById(R.id.more));
		OrderDetailActivity track = start(OrderDetailActivity.class, next(info));
		// 18.0 + 9.5 + 5 = 32.50.
		TestUtil.await(() -> TestUtil.shows(track.getWindow().getDecorView(), "支付宝支付成功 ¥32.50"));
	}

	@Test
	public void orderPageCancelsAndShowsTheTrack() throws Exception {
		TestUtil.login("13800000001", "123456");
		double before = user().money;
		UpOrderActivity pay = payScreen("Braised pork", "Braised pork");
		click(pay.findViewById(R.id.enter));
		TestUtil.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
		// The wallet pays 2 × 18.0 + 5 = 41.
		assertEquals(before - 41, user().money, 0.001);
		OrderInfoActivity info = start(OrderInfoActivity.class, next(pay));
		View root = info.getWindow().getDecorView();
		TestUtil.await(() -> TestUtil.shows(root, "等待商家接单"));

		click(info.findViewById(R.id.more));
		Intent track = next(info);
		// The track screen receives the bill number as the "number" extra.
		assertEquals(lastOrder().get("bill_no").getAsString(), track.getStringExtra("number"));
		OrderDetailActivity detail = start(OrderDetailActivity.class, track);
		TestUtil.await(() -> TestUtil.shows(detail.getWindow().getDecorView(), "余额支付成功 ¥41.00"));
		assertTrue(TestUtil.shows(detail.getWindow().getDecorView(), "订单已提交"));

		// Cancelling sets status 0, finishes the order page and returns the 41 to the balance.
		click(info.findViewById(R.id.rela));
		confirm();
		TestUtil.await(() -> "订单取消成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(info.isFinishing());
		assertEquals(0, lastOrder().get("status").getAsInt());
		assertEquals(before, user().money, 0.001);
	}

	@Test
	public void aTakenOrderIsReviewedAndTheReviewIsKept() throws Exception {
		TestUtil.login("13800000001", "123456");
		// Canteen 3, so this dish and its review stay apart from canteen 1's data.
		SubmitOrderActivity submit = checkout(canteen(3), "Steamed perch");
		pickAddress(submit, "East Lake Road 5");
		click(submit.findViewById(R.id.enter));
		UpOrderActivity pay = start(UpOrderActivity.class, next(submit));
		click(pay.findViewById(R.id.daofu_pay));
		click(pay.findViewById(R.id.enter));
		TestUtil.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
		Intent open = next(pay);
		JsonObject order = lastOrder();
		// the canteen takes the order
		order.addProperty("status", 2);
		OrderInfoActivity info = start(OrderInfoActivity.class, open);
		View root = info.getWindow().getDecorView();
		TestUtil.await(() -> TestUtil.shows(root, "立即评价"));
		click(info.findViewById(R.id.rela));
		Intent write = next(info);
		assertEquals(order.get("bill_no").getAsString(), write.getStringExtra("bill_no"));
		TakeOrderActivity review = start(TakeOrderActivity.class, write);
		ListView dishes = (ListView) review.findViewById(R.id.listView);
		TestUtil.await(() -> TestUtil.shows(dishes, "Steamed perch"));
		// The dish's record in canteen 3's menu data, read before and after the review to see its
		// like count rise by one.
		JsonObject perch = Canteen.canteen(3).getAsJsonArray("menu").get(0).getAsJsonObject().getAsJsonArray("dishs").get(0).getAsJsonObject();
		int likes = perch.get("zancount").getAsInt();
		// good marks the dish as liked; submitting with empty text is refused first.
		click(row(dishes, "Steamed perch").findViewById(R.id.good));
		click(review.findViewById(R.id.right_text));
		assertEquals("评价内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) review.findViewById(R.id.content)).setText("Hot and quick, thanks");
		click(review.findViewById(R.id.right_text));
		confirm();
		TestUtil.await(() -> "发表评价成功,感谢您的参与".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(review.isFinishing());
		// After the review, the order page that is still open shows completed, and the order's
		// status is 4.
		assertEquals("订单完成", text(info, R.id.is_succ));
		assertEquals(4, order.get("status").getAsInt());
		// The newest stored review carries the user's id, type 1, the order's bill number and the
		// text.
		JsonObject kept = Users.reviews.get(Users.reviews.size() - 1);
		assertEquals(user().id, kept.get("uid").getAsInt());
		assertEquals(1, kept.get("type").getAsInt());
		assertEquals(order.get("bill_no").getAsString(), kept.get("bill_no").getAsString());
		assertEquals("Hot and quick, thanks", kept.get("ucontent").getAsString());
		assertEquals(likes + 1, perch.get("zancount").getAsInt());
		// the canteen's reviews show it first
		TakeFoodActivity c = canteen(3);
		click(c.findViewById(R.id.evaluate));
		TestUtil.await(() -> TestUtil.shows(reviews(c), "Hot and quick, thanks"));
	}

	@Test
	public void canteenMallGoodsPageAddToTheMallCartAndOpen() throws Exception {
		TakeFoodActivity c = canteen();
		click(c.findViewById(R.id.take_shop));
		TakeFoodShopActivity shop = start(TakeFoodShopActivity.class, next(c));
		PullToRefreshListView pull = (PullToRefreshListView) shop.findViewById(R.id.listview);
		ListView list = pull.getRefreshableView();
		// The first page holds 11 entries.
		TestUtil.await(() -> list.getCount() == 11);
		// the canteen's own goods follow its goods in the mall's categories
		list.setSelection(7);
		TestUtil.await(() -> TestUtil.shows(list, "Rice 5kg") && TestUtil.shows(list, "Soy sauce"));

		// logged out the cart refuses
		click(row(list, "Rice 5kg").findViewById(R.id.change));
		assertEquals("您还没有登录账户,请先登录账户再试~", ShadowToast.getTextOfLatestToast());
		TestUtil.login("13800000001", "123456");
		click(row(list, "Rice 5kg").findViewById(R.id.change));
		click(row(list, "Soy sauce").findViewById(R.id.change));
		assertEquals("添加成功~", ShadowToast.getTextOfLatestToast());
		// Two goods in the cart, totalling 48.5.
		assertEquals("2", bar(shop, R.id.number));
		assertEquals("48.5", bar(shop, R.id.popTotalPrice));

		// the next page
		list.setSelection(list.getCount() - 1);
		TestUtil.await(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		long t = SystemClock.uptimeMillis();
		int x = pull.getWidth() / 2, y = pull.getHeight() / 2;
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - 100, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y - 400, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y - 400, 0));
		TestUtil.await(() -> list.getCount() == 18);
		TestUtil.await(() -> TestUtil.shows(list, "Salted eggs"));
		click(row(list, "Salted eggs").findViewById(R.id.change));
		// Salted eggs has no stock, so adding it is refused.
		assertEquals("库存不足!", ShadowToast.getTextOfLatestToast());

		// a product opens on its page
		clickItem(list, "Salted eggs");
		Intent product = next(shop);
		assertEquals(ShopDetailActivity.class.getName(), product.getComponent().getClassName());
		// The product page receives the product's id and the canteen's id as strings.
		assertEquals("111", product.getStringExtra("id"));
		assertEquals("1", product.getStringExtra("canteen_id"));
	}

	@Test
	public void aTapOnTheHomeListHeaderOpensNoCanteen() throws Exception {
		ShareUtil.putString(app(), "MyApp", "latitude", "31.2304");
		ShareUtil.putString(app(), "MyApp", "longitude", "121.4737");
		MainActivity main = open(MainActivity.class, null);
		View home = main.getSupportFragmentManager().getFragments().get(0).getView();
		TestUtil.await(() -> TestUtil.shows(home, "Green Leaf Canteen"));
		ListView list = ((PullToRefreshListView) home.findViewById(R.id.home_list)).getRefreshableView();
		// the row of the banner and the buttons, above the canteens
		list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(next(main));
	}

	@Test
	public void theMenuIsShownAgainWhenTheCanteenPageIsRecreated() throws Exception {
		// Built by hand rather than through open, to keep the controller for recreate; it is still
		// added to opened so that close tears it down.
		ShareUtil.putInt(app(), "MyApp", "food_id", 1);
		ActivityController<TakeFoodActivity> c = Robolectric.buildActivity(TakeFoodActivity.class);
		opened.add(c);
		c.setup();
		TestUtil.await(() -> TestUtil.shows(menu(c.get()), "Braised pork"));
		// as on a turn of the screen
		c.recreate();
		// c.get() is read again because recreate replaces the activity instance.
		TestUtil.await(() -> TestUtil.shows(menu(c.get()), "Braised pork"));
	}
}
