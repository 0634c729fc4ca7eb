/*
 * Drives the chef-booking screens end to end under Robolectric, against the backend started once
 * for the class. Each step takes the intent the last screen started and builds that activity,
 * going from the chef list to a chef's profile, then the booking form, then the booking's page.
 * The helpers chain into one path: bookingScreen picks a chef, today and a slot, and book then
 * fills in the address, package, ingredients and payment and submits. Every screen built through
 * open is recorded in started and torn down after each test. Assertions read backend state
 * directly through Cook.bookings and Users, so each on-screen check can be tied to what the
 * booking became.
 */
package cn.prineza.vegetables.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;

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
import org.simple.eventbus.EventBus;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import backend.Backend;
import backend.Cook;
import backend.Users;
import cn.prineza.vegetables.R;
import cn.prineza.vegetables.TestUtil;
import cn.prineza.vegetables.bean.AddressCookBean;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshListView;
import cn.prineza.vegetables.utils.ShareUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking a chef: the chef list and its filters, a chef's profile, the booking and the booking's page. */
@RunWith(RobolectricTestRunner.class)
public class CookTest {

	/**
	 * Controllers built through open, in the order they were opened; close tears each one down
	 * after every test. A controller built directly with Robolectric.buildActivity is not in this
	 * list, so the test that built it must destroy it.
	 */
	private final List<ActivityController<?>> started = new ArrayList<>();

	/**
	 * Runs once before any test in the class. Backend data such as Cook.bookings and Users
	 * therefore carries over from one test to the next, which is why tests find their own booking
	 * by bill number or take the last one.
	 */
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	/** Where the start's location put the user: near canteen 1. */
	@Before
	public void place() {
		// Written to the "MyApp" preferences before every test, ahead of any screen being built,
		// so the chef list's first request already has coordinates.
		ShareUtil.putString(app(), "MyApp", "latitude", "31.2304");
		ShareUtil.putString(app(), "MyApp", "longitude", "121.4737");
	}

	/** Ends the screens a test started, as Android would, so they stop taking events. */
	@After
	public void close() {
		// Pause, stop, destroy is the lifecycle order from a resumed screen; setup in open left
		// each controller resumed.
		for (ActivityController<?> c : started) {
			c.pause().stop().destroy();
		}
	}

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	private <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup takes the activity through create, start and resume and makes it visible, so its
		// views are laid out and its first requests are sent before the test touches it.
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		started.add(c);
		return c.get();
	}

	/** Opens the screen that the activity started last. */
	private <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent from the shadow's queue. A second call after
		// another tap therefore returns the next screen, not this one. book waits with peek for
		// this reason, leaving the intent in place for this call.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails with the expected class name when the tap opened a different screen. A tap that
		// opened nothing gives a null intent, and this line throws a NullPointerException.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return open(type, intent);
	}

	/** The chef list (the home tab's tile starts it with no extras), near canteen 1. */
	private CookGoHomeActivity chefs() throws Exception {
		return chefs(open(CookGoHomeActivity.class, null));
	}

	private CookGoHomeActivity chefs(CookGoHomeActivity home) throws Exception {
		// The wait ends only when both hold: the first chef's name is on screen and the private
		// field read through field is non-null.
		TestUtil.await(() -> TestUtil.shows(home.getWindow().getDecorView(), "Chef Zhang") && field(home, "isChiced") != null);
		return home;
	}

	private static Object field(Object o, String name) throws Exception {
		// getDeclaredField looks only at the runtime class itself, so a field declared in a
		// superclass throws NoSuchFieldException; setAccessible lets a private field be read.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static ListView list(Activity a) {
		// cook_list wraps the real ListView. Positions and counts used in this class are those of
		// the inner list, with the pull header as position 0.
		return ((PullToRefreshListView) a.findViewById(R.id.cook_list)).getRefreshableView();
	}

	/** Taps a row of a list whose first row is the pull header. */
	private static void tapRow(ListView list, int row) {
		// Row indexes count chefs only, so one is added to skip the header: tapRow(list, 2) clicks
		// position 3, the third chef.
		list.performItemClick(null, row + 1, row + 1);
	}

	private static void touch(View v, int action, float x, float y) {
		// One timestamp serves as both down time and event time. The event is recycled right after
		// dispatch because the view handles it synchronously.
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Pulls the list up from its end, as a finger would. */
	private static void pullUp(PullToRefreshListView pull) throws Exception {
		ListView list = pull.getRefreshableView();
		// A pull-up only loads more once the list shows its last row, hence the jump to the end
		// and the wait for the last visible position.
		list.setSelection(list.getCount() - 1);
		TestUtil.await(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		// The finger starts at mid-width, 10 pixels above the bottom edge. Moves scale with screen
		// density: at density 2 it rises 40 and then 400 pixels before lifting.
		float x = pull.getWidth() / 2f, y = pull.getHeight() - 10, d = app().getResources().getDisplayMetrics().density;
		touch(pull, MotionEvent.ACTION_DOWN, x, y);
		// A short first move and then a long one, released at the same point, carry the drag past
		// the distance that loads the next page.
		touch(pull, MotionEvent.ACTION_MOVE, x, y - 20 * d);
		touch(pull, MotionEvent.ACTION_MOVE, x, y - 200 * d);
		touch(pull, MotionEvent.ACTION_UP, x, y - 200 * d);
	}

	private static void dialogYes() {
		// Clicks the positive button of the most recent dialog shown anywhere in the app; the
		// dialog's layout must contain R.id.positiveButton.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
	}

	private static JsonObject booking(String bill) {
		// Linear search by bill number. Ending in an AssertionError puts the missing bill in the
		// report instead of a null dereference later.
		for (JsonObject b : Cook.bookings) {
			if (b.get("bill_no").getAsString().equals(bill)) {
				return b;
			}
		}
		throw new AssertionError("no booking " + bill);
	}

	private static JsonObject lastBooking() {
		// The booking added most recently. With no bookings this throws IndexOutOfBoundsException,
		// so call it only after a booking was placed.
		return Cook.bookings.get(Cook.bookings.size() - 1);
	}

	/** Opens the day and time panel and drags the day picker down one row, from tomorrow to today. */
	private static void pickToday(CookesInfoActivity info) {
		// Touches start at (10, 10) inside the picker, and the move is 40 times the density, for
		// example 80 pixels at density 2.
		info.findViewById(R.id.time).performClick();
		View picker = info.findViewById(R.id.minute_pv);
		float d = app().getResources().getDisplayMetrics().density;
		touch(picker, MotionEvent.ACTION_DOWN, 10, 10);
		touch(picker, MotionEvent.ACTION_MOVE, 10, 10 + 40 * d);
		touch(picker, MotionEvent.ACTION_UP, 10, 10 + 40 * d);
	}

	/** From the chef list to the booking screen: the chef at row, today, the slot at index slot. */
	private CookUpOrderActivity bookingScreen(int row, int slot) throws Exception {
		CookGoHomeActivity home = chefs();
		// Row 0 is Chef Zhang, as chefProfileTakesADayAndAHalfHourSlot checks.
		tapRow(list(home), row);
		CookesInfoActivity info = next(home, CookesInfoActivity.class);
		pickToday(info);
		// slot indexes today's half-hour grid: 0 is 11:00, 1 is 11:30 and 5 is 17:00.
		AdapterView<?> grid = (AdapterView<?>) info.findViewById(R.id.grid);
		grid.performItemClick(null, slot, slot);
		// enter_cook hands the chosen day and slot to the booking form in its upTime extra.
		info.findViewById(R.id.enter_cook).performClick();
		return next(info, CookUpOrderActivity.class);
	}

	/** What the address book (AddAddressActivity) hands back when a row is picked. */
	private static void pickAddress(String name, String phone, String addr) throws Exception {
		// Builds the same bean the address book posts; the sex field is fixed.
		AddressCookBean a = new AddressCookBean();
		a.setName(name);
		a.setSex("先生");
		a.setPhone(phone);
		a.setAddr(addr);
		// Posting under the "ADDRINFO" tag reaches the booking form the way a real pick does,
		// without building AddAddressActivity.
		EventBus.getDefault().post(a, "ADDRINFO");
		// the bus hands events to the main thread's queue
		TestUtil.await(() -> true);
	}

	/** Picks the package at row in the package popup and releases above the order bar. */
	private static void pickPackage(CookUpOrderActivity order, int row) throws Exception {
		// The package button is pressed only after rela_money is visible. The popup is then taken
		// as the latest one the application showed, so no other popup may open in between.
		TestUtil.await(() -> order.findViewById(R.id.rela_money).getVisibility() == View.VISIBLE);
		order.findViewById(R.id.takePackage).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) popup.getContentView().findViewById(R.id.packList)).performItemClick(null, row, row);
		// packList has no header, so row is passed unshifted, unlike in tapRow. The release at
		// (10, 1) lands near the top of the popup's content view.
		touch(popup.getContentView(), MotionEvent.ACTION_UP, 10, 1);
		// the bus hands events to the main thread's queue
		TestUtil.await(() -> true);
	}

	/** Books chef row 0 with the first package, own ingredients, paid by the pay button given. */
	private CookOrderInfoActivity book(int payButton) throws Exception {
		// The account that Users.byPhone("13800000001") returns, which the cancel test reads for
		// its balance and spending.
		TestUtil.login("13800000001", "123456");
		// Chef Zhang, today at 11:00.
		CookUpOrderActivity order = bookingScreen(0, 0);
		pickAddress("Lin", "13800000001", "Shanghai People's Square 2");
		pickPackage(order, 0);
		// The user supplies the ingredients, unlike cooker_buy in the wallet test, which records
		// foodtype 1.
		order.findViewById(R.id.own_material).performClick();
		order.findViewById(payButton).performClick();
		order.findViewById(R.id.up_order).performClick();
		// Placing the booking answers asynchronously. peek waits without consuming the intent,
		// leaving it queued for next.
		TestUtil.await(() -> shadowOf(order).peekNextStartedActivity() != null);
		return next(order, CookOrderInfoActivity.class);
	}

	@Test
	public void chefListPagesAndTheTappedChefShows() throws Exception {
		// MainActivity built with no intent; its cook_gohome tile starts the chef list.
		Activity main = open(MainActivity.class, null);
		View tile = main.findViewById(R.id.cook_gohome);
		tile.performClick();
		CookGoHomeActivity home = chefs(next(main, CookGoHomeActivity.class));
		ListView list = list(home);
		// The adapter count includes the pull header, so 11 items mean a first page of 10 chefs.
		assertEquals(10, list.getAdapter().getCount() - 1);
		pullUp((PullToRefreshListView) home.findViewById(R.id.cook_list));
		// The second page adds 2 chefs, for 12 in all.
		TestUtil.await(() -> list.getAdapter().getCount() - 1 == 12);
		// after paging, the chef of a row of the first page and one of the second
		tapRow(list, 2);
		CookesInfoActivity info = next(home, CookesInfoActivity.class);
		assertEquals("Chef Wang", ((TextView) info.findViewById(R.id.cook_name)).getText().toString());
		// Row 11 is the twelfth chef, from the second page. A second next works because the first
		// intent was already consumed.
		tapRow(list, 11);
		info = next(home, CookesInfoActivity.class);
		assertEquals("Chef Sun", ((TextView) info.findViewById(R.id.cook_name)).getText().toString());
	}

	@Test
	public void chefsFilterByDishStyleAndStars() throws Exception {
		CookGoHomeActivity home = chefs();
		View root = home.getWindow().getDecorView();
		// a filter on a list already paged shows from its first page
		pullUp((PullToRefreshListView) home.findViewById(R.id.cook_list));
		TestUtil.await(() -> list(home).getAdapter().getCount() - 1 == 12);
		home.findViewById(R.id.foods).performClick();
		PopupWindow styles = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		AdapterView<?> grid = (AdapterView<?>) styles.getContentView().findViewById(R.id.grid);
		// Checking the title at index 4 first means a reordered style grid fails here rather than
		// in the counts below.
		assertEquals("Pastry", titleOf(grid.getAdapter().getItem(4)));
		grid.performItemClick(null, 4, 4);
		// A style only applies once enter is pressed in the popup.
		styles.getContentView().findViewById(R.id.enter).performClick();
		// Pastry: Li, Yang, Wu
		TestUtil.await(() -> list(home).getAdapter().getCount() - 1 == 3);
		assertTrue(TestUtil.shows(root, "Chef Yang"));
		assertFalse(TestUtil.shows(root, "Chef Zhang"));
		home.findViewById(R.id.eatTim).performClick();
		PopupWindow stars = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The star option rela_05, combined with the Pastry style still in force, keeps 2 of those
		// 3 chefs.
		stars.getContentView().findViewById(R.id.rela_05).performClick();
		stars.getContentView().findViewById(R.id.enter).performClick();
		// 4 stars among the Pastry chefs: Li (4.5) and Wu (4.0)
		TestUtil.await(() -> list(home).getAdapter().getCount() - 1 == 2);
		assertTrue(TestUtil.shows(root, "Chef Li"));
		assertTrue(TestUtil.shows(root, "Chef Wu"));
		assertFalse(TestUtil.shows(root, "Chef Yang"));
		// after that short page, no filter: all chefs, paged as on a fresh list
		home.findViewById(R.id.foods).performClick();
		View again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((AdapterView<?>) again.findViewById(R.id.grid)).performItemClick(null, 4, 4);
		// Tapping index 4 again while Pastry is selected drops the filter. The 10 rows and then 12
		// after paging show that the star choice is gone too.
		again.findViewById(R.id.enter).performClick();
		TestUtil.await(() -> list(home).getAdapter().getCount() - 1 == 10);
		pullUp((PullToRefreshListView) home.findViewById(R.id.cook_list));
		TestUtil.await(() -> list(home).getAdapter().getCount() - 1 == 12);
	}

	@Test
	public void chefProfileTakesADayAndAHalfHourSlot() throws Exception {
		// Logged in before the profile opens.
		TestUtil.login("13800000001", "123456");
		CookGoHomeActivity home = chefs();
		tapRow(list(home), 0);
		CookesInfoActivity info = next(home, CookesInfoActivity.class);
		View root = info.getWindow().getDecorView();
		// The profile shows the chef's name, cuisine and the 120 figure from the backend's data.
		assertTrue(TestUtil.shows(root, "Chef Zhang"));
		assertTrue(TestUtil.shows(root, "Hunan"));
		assertTrue(TestUtil.shows(root, "120"));
		pickToday(info);
		// 11:00-13:00 and 17:00-19:00 in half hours
		AdapterView<?> grid = (AdapterView<?>) info.findViewById(R.id.grid);
		// Both windows are half-hourly and include their end times: 11:00 to 13:00 gives 5 slots,
		// 17:00 to 19:00 gives 5 more, 10 in all. That puts 12:30 at index 3 and 17:00 at index 5.
		assertEquals(10, grid.getAdapter().getCount());
		assertEquals("12:30", grid.getAdapter().getItem(3));
		assertEquals("17:00", grid.getAdapter().getItem(5));
		grid.performItemClick(null, 3, 3);
		// Today's date is formatted from the device clock, the same clock the picker uses for
		// today.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// substring(5) drops the year and its dash, leaving month-day. The slot follows 日 after
		// two spaces.
		assertEquals(today.substring(5) + "日  12:30", ((TextView) info.findViewById(R.id.selectTime)).getText().toString());
		info.findViewById(R.id.enter_cook).performClick();
		Intent order = shadowOf(info).getNextStartedActivity();
		assertEquals(CookUpOrderActivity.class.getName(), order.getComponent().getClassName());
		// The booking form gets the full date and the slot, separated by one space.
		assertEquals(today + " 12:30", order.getStringExtra("upTime"));
	}

	@Test
	public void bookingTakesAddressPackageMaterialsNoteAndPaysFromTheWallet() throws Exception {
		TestUtil.login("13800000001", "123456");
		// The backend's live record for this user; its money field changes when the wallet is
		// charged or refunded.
		Users.User lin = Users.byPhone("13800000001");
		// Slot 1 is 11:30, which the stored servertime repeats below.
		CookUpOrderActivity order = bookingScreen(0, 1);
		View root = order.getWindow().getDecorView();
		assertTrue(TestUtil.shows(root, "Chef Zhang"));
		order.findViewById(R.id.add_addr).performClick();
		// Only the intent is checked. The address book is not built, and the pick arrives through
		// pickAddress.
		assertEquals(AddAddressActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
		pickAddress("Lin", "13800000001", "Shanghai People's Square 2");
		assertTrue(TestUtil.shows(root, "Shanghai People's Square 2"));
		// no package picked yet
		order.findViewById(R.id.up_order).performClick();
		// With no package chosen, the submit is refused with this toast.
		assertEquals("请先选择套餐组合", ShadowToast.getTextOfLatestToast());
		pickPackage(order, 0);
		assertTrue(TestUtil.shows(root, "Four dishes and a soup (￥88.00)"));
		// The chef buys the ingredients, which the booking records as foodtype 1.
		order.findViewById(R.id.cooker_buy).performClick();
		order.findViewById(R.id.order_notice).performClick();
		CookNoticeActivity note = next(order, CookNoticeActivity.class);
		// The nohot choice on the notice screen becomes the booking's memo; enter finishes the
		// notice screen.
		note.findViewById(R.id.nohot).performClick();
		note.findViewById(R.id.enter).performClick();
		assertTrue(note.isFinishing());
		order.findViewById(R.id.mine_pay).performClick();
		// Read after choosing the wallet but before submitting, so the difference is the charge
		// alone.
		double before = lin.money;
		order.findViewById(R.id.up_order).performClick();
		TestUtil.await(() -> shadowOf(order).peekNextStartedActivity() != null);
		CookOrderInfoActivity page = next(order, CookOrderInfoActivity.class);
		// The 88.00 package is charged exactly, so a balance of 300 becomes 212. The delta is
		// needed because money is a double.
		assertEquals(before - 88, lin.money, 0.001);
		JsonObject b = lastBooking();
		assertEquals("(不要辣)", b.get("memo").getAsString());
		assertEquals("1", b.getAsJsonObject("content").get("foodtype").getAsString());
		// servertime joins today's date and the 11:30 slot picked above.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " 11:30", b.getAsJsonObject("addr").get("servertime").getAsString());
		View info = page.getWindow().getDecorView();
		// The page lists the wallet payment method, the amount, the bill number and the cancel
		// action.
		assertTrue(TestUtil.shows(info, "余额支付"));
		assertTrue(TestUtil.shows(info, "¥ 88.00"));
		assertTrue(TestUtil.shows(info, b.get("bill_no").getAsString()));
		assertTrue(TestUtil.shows(info, "取消订单"));
	}

	@Test
	public void aWalletThatCannotPayIsRefusedAndNoBookingPageOpens() throws Exception {
		// A fresh user from TestUtil.newUser instead of the 13800000001 account, so the wallet
		// refusal below does not depend on what earlier tests spent.
		TestUtil.newUser(50, 0);
		CookUpOrderActivity order = bookingScreen(0, 0);
		pickAddress("Lin", "13800000001", "Shanghai People's Square 2");
		pickPackage(order, 0);
		order.findViewById(R.id.own_material).performClick();
		order.findViewById(R.id.mine_pay).performClick();
		order.findViewById(R.id.up_order).performClick();
		// The refusal arrives asynchronously as a toast.
		TestUtil.await(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
		// No booking page is queued, and the form stays open.
		assertNull(shadowOf(order).getNextStartedActivity());
		assertFalse(order.isFinishing());
	}

	@Test
	public void cancellingAWalletBookingRefundsIt() throws Exception {
		Users.User lin = Users.byPhone("13800000001");
		// Counts this user's spending entries before booking. The wallet booking adds one and the
		// refund must remove it, so the count after cancelling must match this one.
		long spent = Users.spending.stream().filter(p -> p.get("uid").getAsInt() == lin.id).count();
		CookOrderInfoActivity page = book(R.id.mine_pay);
		String bill = lastBooking().get("bill_no").getAsString();
		// The balance just after the 88 charge.
		double paid = lin.money;
		// On a fresh wallet booking, enter_text is the cancel action; dialogYes confirms it, and
		// the page finishes once the backend answers.
		page.findViewById(R.id.enter_text).performClick();
		dialogYes();
		TestUtil.await(page::isFinishing);
		// A cancelled booking has status 5.
		assertEquals(5, booking(bill).get("status").getAsInt());
		assertEquals(paid + 88, lin.money, 0.001);
		// the refund takes the payment out of the spending history too
		assertEquals(spent, Users.spending.stream().filter(p -> p.get("uid").getAsInt() == lin.id).count());
		// Cancelling also finishes the chef list and the profile, reached through their static
		// references cookHome and cookesInfo.
		assertTrue(CookGoHomeActivity.cookHome.isFinishing());
		assertTrue(CookesInfoActivity.cookesInfo.isFinishing());
	}

	@Test
	public void alipayAnswersUnpaidAndAPaidAnswerMarksTheBookingPaid() throws Exception {
		CookOrderInfoActivity page = book(R.id.zhifubao);
		String bill = lastBooking().get("bill_no").getAsString();
		assertTrue(TestUtil.shows(page.getWindow().getDecorView(), "支付宝支付"));
		// While PayTask's answer field is unset, a pay tap shows the failure toast, leaves the
		// booking unpaid and keeps the pay bar botton visible.
		page.findViewById(R.id.up_order).performClick();
		TestUtil.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(booking(bill).get("paid").getAsBoolean());
		assertEquals(View.VISIBLE, page.findViewById(R.id.botton).getVisibility());
		// answer is a private static field of PayTask on the test classpath. Setting it by
		// reflection changes what the next pay tap reports.
		Field answer = Class.forName("com.alipay.sdk.app.PayTask").getDeclaredField("answer");
		answer.setAccessible(true);
		// The result names this booking's bill as out_trade_no, so the paid mark lands on this
		// booking.
		answer.set(null, "resultStatus={9000};result={out_trade_no=\"" + bill + "\"&success=\"true\"};memo={}");
		try {
			page.findViewById(R.id.up_order).performClick();
			TestUtil.await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// Reset in finally, even when the wait fails, so later tests see the failing answer
			// again.
			answer.set(null, null);
		}
		assertTrue(booking(bill).get("paid").getAsBoolean());
		// Once paid, the pay bar is hidden and cancelling is offered.
		assertEquals(View.GONE, page.findViewById(R.id.botton).getVisibility());
		assertTrue(TestUtil.shows(page.getWindow().getDecorView(), "取消订单"));
	}

	@Test
	public void weChatIsNotInstalledSoTheBookingStaysUnpaid() throws Exception {
		CookOrderInfoActivity page = book(R.id.weixin);
		String bill = lastBooking().get("bill_no").getAsString();
		assertTrue(TestUtil.shows(page.getWindow().getDecorView(), "微信支付"));
		// Nothing is awaited: the checks below run right after the tap and find the booking
		// unpaid, at status 1, with the pay bar still shown.
		page.findViewById(R.id.up_order).performClick();
		assertFalse(booking(bill).get("paid").getAsBoolean());
		assertEquals(1, booking(bill).get("status").getAsInt());
		assertEquals(View.VISIBLE, page.findViewById(R.id.botton).getVisibility());
	}

	@Test
	public void confirmTheChefCameThenReviewAndALaterCanteenReviewIsNoChefReview() throws Exception {
		// A booking paid on arrival.
		book(R.id.daofu_pay);
		String bill = lastBooking().get("bill_no").getAsString();
		// from the booking list
		ShareUtil.putBoolean(app(), "MyApp", "isUpOrder", false);
		ShareUtil.putString(app(), "MyApp", "bill_no", bill);
		CookOrderInfoActivity page = open(CookOrderInfoActivity.class, null);
		View root = page.getWindow().getDecorView();
		TestUtil.await(() -> TestUtil.shows(root, "确认厨师已上门服务"));
		assertTrue(TestUtil.shows(root, "到付"));
		// as on the just-placed page: the order's time, and the service time
		assertEquals(booking(bill).get("create_time").getAsString(), ((TextView) page.findViewById(R.id.order_time)).getText().toString());
		assertEquals(booking(bill).getAsJsonObject("addr").get("servertime").getAsString(), ((TextView) page.findViewById(R.id.buy_time)).getText().toString());
		// The first enter_text and confirmation record that the chef came: status 3, and the
		// button turns into the review action.
		page.findViewById(R.id.enter_text).performClick();
		dialogYes();
		TestUtil.await(() -> TestUtil.shows(root, "立即评价"));
		assertEquals(3, booking(bill).get("status").getAsInt());
		// The second enter_text and confirmation start the review screen.
		page.findViewById(R.id.enter_text).performClick();
		dialogYes();
		// the phone turned on the review screen: it comes back as a chef review
		ActivityController<TakeOrderActivity> review = Robolectric.buildActivity(TakeOrderActivity.class,
				shadowOf(page).getNextStartedActivity()).setup().recreate();
		// After recreate, get returns the new instance. The review is therefore typed into the
		// recreated screen, which must still act as a chef review from the same intent.
		TakeOrderActivity take = review.get();
		((EditText) take.findViewById(R.id.content)).setText("Tasty and tidy");
		take.findViewById(R.id.right_text).performClick();
		dialogYes();
		// Sending the review and confirming it finishes the review screen.
		TestUtil.await(take::isFinishing);
		// Once reviewed, the booking page hides enter_cook and the booking moves to status 4.
		assertEquals(View.GONE, page.findViewById(R.id.enter_cook).getVisibility());
		assertEquals(4, booking(bill).get("status").getAsInt());
		JsonObject mine = Users.reviews.get(Users.reviews.size() - 1);
		// The newest review has type 2 and carries this bill and the typed text.
		assertEquals(2, mine.get("type").getAsInt());
		assertEquals(bill, mine.get("bill_no").getAsString());
		assertEquals("Tasty and tidy", mine.get("ucontent").getAsString());
		// This controller is not in started, so it is torn down here.
		review.pause().stop().destroy();
		// a canteen order's review afterwards (as OrderInfoActivity opens it) lists its dishes
		Intent canteen = new Intent(app(), TakeOrderActivity.class)
				.putExtra("foodName", "{\"food\":[{\"foodName\":\"Fried rice\",\"id\":1}]}")
				.putExtra("bill_no", "T1");
		// The canteen review gets a foodName JSON holding a food array, plus a bill number; it
		// shows the dishes in listView.
		TakeOrderActivity dishes = open(TakeOrderActivity.class, canteen);
		assertEquals(View.VISIBLE, dishes.findViewById(R.id.listView).getVisibility());
		assertTrue(TestUtil.shows(dishes.getWindow().getDecorView(), "Fried rice"));
	}

	private static String titleOf(Object styleBean) {
		// Casts a style grid item to CookValuesBean; any other item type throws
		// ClassCastException.
		return ((cn.prineza.vegetables.bean.cook.cook_gohome.CookValuesBean) styleBean).getTitle();
	}

	@Test
	public void anUnpaidAlipayBookingOpenedFromTheListSurvivesAPayTap() throws Exception {
		book(R.id.zhifubao);
		String bill = lastBooking().get("bill_no").getAsString();
		// from the booking list
		ShareUtil.putBoolean(app(), "MyApp", "isUpOrder", false);
		ShareUtil.putString(app(), "MyApp", "bill_no", bill);
		// Opened as from the booking list, through the preferences set above and no intent.
		CookOrderInfoActivity page = open(CookOrderInfoActivity.class, null);
		TestUtil.await(() -> TestUtil.shows(page.getWindow().getDecorView(), "支付宝支付"));
		assertEquals(View.VISIBLE, page.findViewById(R.id.botton).getVisibility());
		// A pay tap on an unpaid Alipay booking leaves the page open and the booking unpaid.
		page.findViewById(R.id.up_order).performClick();
		assertFalse(page.isFinishing());
		assertFalse(booking(bill).get("paid").getAsBoolean());
	}
}
