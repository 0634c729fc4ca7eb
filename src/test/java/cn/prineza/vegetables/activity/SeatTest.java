/*
 * Drives the seat-booking screens under Robolectric against the Backend, which is started once for
 * the class. The helpers build on one another: choose opens SeatInfoActivity for a canteen id and
 * clicks a table, a day and a time; draft taps next and takes the SeatDetailActivity that starts;
 * bookWithWallet picks wallet payment there and returns the SeatOrderActivity. Each test first
 * makes a new user with a given balance. Robolectric only queues started activities, so each step
 * waits on peekNextStartedActivity before it takes the intent.
 */
package cn.prineza.vegetables.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;

import backend.Backend;
import backend.Users;
import cn.prineza.vegetables.R;
import cn.prineza.vegetables.TestUtil;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshListView;
import cn.prineza.vegetables.utils.ShareUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking a canteen seat: the canteens, the choice of day, time and table, paying, the booking's page. */
@RunWith(RobolectricTestRunner.class)
public class SeatTest {

	@BeforeClass
	public static void server() {
		// Runs once before any test in the class, so all the tests here share one running Backend.
		Backend.start();
	}

	static Users.User user(double money) throws Exception {
		// The second argument is always 0 here; the first is the wallet balance the booking
		// checks, so 100 covers a fee of 20.00 and 5 does not.
		return TestUtil.newUser(money, 0);
	}

	static <T extends Activity> T next(Activity from, Class<T> type) {
		return TestUtil.next(from, type);
	}

	static void click(AdapterView<?> list, int position) {
		// getChildAt counts only the rows on screen, so the adapter position is shifted by the
		// first visible one. For example, with the first visible position at 0, position 2 is
		// child 2; a row scrolled off screen gives a null view.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
	}

	static String day(int fromToday) {
		// ISO date text, yyyy-MM-dd, for the given number of days after today, so day(2) is the
		// date two days ahead. This matches the date part of the time the confirm screen shows.
		return LocalDate.now().plusDays(fromToday).toString();
	}

	/** The booking page of a canteen, with a table, a day (0 = today) and a time chosen; "next" not yet tapped. */
	static SeatInfoActivity choose(String canteen, int table, int day, String time) throws Exception {
		// The canteen is picked only by the "id" extra, as the canteen list passes it on.
		SeatInfoActivity info = Robolectric.buildActivity(SeatInfoActivity.class,
				new Intent().putExtra("id", canteen)).setup().get();
		AdapterView<?> times = (AdapterView<?>) info.findViewById(R.id.time_grid);
		// The time grid fills asynchronously; clicking before it has items would choose nothing.
		TestUtil.await(() -> times.getAdapter() != null && times.getAdapter().getCount() > 0);
		click((AdapterView<?>) info.findViewById(R.id.set_grid), table);
		click((AdapterView<?>) info.findViewById(R.id.horlistview), day);
		// The time is matched by equal item text, so a time that is not offered is silently left
		// unchosen, and next then reports the missing time.
		for (int i = 0; i < times.getAdapter().getCount(); i++) {
			if (time.equals(times.getAdapter().getItem(i))) {
				click(times, i);
			}
		}
		return info;
	}

	/** The confirm screen of a booking draft. */
	static SeatDetailActivity draft(String canteen, int table, int day, String time) throws Exception {
		SeatInfoActivity info = choose(canteen, table, day, time);
		info.findViewById(R.id.next).performClick();
		// The booking request may answer asynchronously, so the confirm screen's intent is
		// awaited, not read at once.
		TestUtil.await(() -> shadowOf(info).peekNextStartedActivity() != null);
		return next(info, SeatDetailActivity.class);
	}

	/** Books and pays from the wallet; gives the booking's page. */
	static SeatOrderActivity bookWithWallet(String canteen, int table, int day, String time) throws Exception {
		SeatDetailActivity detail = draft(canteen, table, day, time);
		// Wallet payment must be selected before next, or the screen has no payment method to use.
		detail.findViewById(R.id.mine_pay).performClick();
		detail.findViewById(R.id.next).performClick();
		TestUtil.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
		// A successful payment closes the confirm screen, so back navigation cannot reach a paid
		// draft.
		assertTrue(detail.isFinishing());
		return next(detail, SeatOrderActivity.class);
	}

	@Test
	public void canteensTakingBookingsAreListedUnderTheBanner() throws Exception {
		// The canteen list reads the stored location, so it is set before the activity is built.
		ShareUtil.putString(RuntimeEnvironment.getApplication(), "MyApp", "latitude", "31.2310");
		ShareUtil.putString(RuntimeEnvironment.getApplication(), "MyApp", "longitude", "121.4740");
		SeatActivity seats = Robolectric.buildActivity(SeatActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) seats.findViewById(R.id.listView)).getRefreshableView();
		TestUtil.await(() -> TestUtil.shows(list, "East Lake Kitchen"));
		// A canteen that takes no bookings, River Noodle House, is left out of the list.
		assertTrue(TestUtil.shows(list, "Green Leaf Canteen") && TestUtil.shows(list, "座位 3"));
		assertFalse(TestUtil.shows(list, "River Noodle House"));
		// One banner image, so the dot indicator has exactly one child.
		TestUtil.await(() -> ((LinearLayout) seats.findViewById(R.id.layout_dots)).getChildCount() == 1);
		click(list, 1);
		// The row at position 1 hands on canteen id "1" as the "id" extra.
		assertEquals("1", next(seats, SeatInfoActivity.class).getIntent().getStringExtra("id"));
	}

	@Test
	public void goingOnNeedsATableAndATimeAndBooksTheChosenDay() throws Exception {
		user(0);
		SeatInfoActivity info = Robolectric.buildActivity(SeatInfoActivity.class,
				new Intent().putExtra("id", "1")).setup().get();
		View root = info.getWindow().getDecorView();
		// The tables load asynchronously; the first table's label shows they have arrived.
		TestUtil.await(() -> TestUtil.shows(root, "Table 1 (2 people)"));
		assertTrue(TestUtil.shows(root, "Green Leaf Canteen") && TestUtil.shows(root, "23:30"));
		// With nothing chosen, next only shows the table prompt; after a table, it shows the time
		// prompt. Neither starts an activity.
		info.findViewById(R.id.next).performClick();
		assertEquals("请选择餐桌", ShadowToast.getTextOfLatestToast());
		click((AdapterView<?>) info.findViewById(R.id.set_grid), 0);
		info.findViewById(R.id.next).performClick();
		assertEquals("请选择用餐时间", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(info).getNextStartedActivity());

		// a slot after midnight, booked an hour ahead: the day stays the one chosen
		SeatDetailActivity detail = draft("1", 0, 2, "0:30");
		// The slot 0:30 is two days ahead, and the shown time keeps that date, day(2), not the day
		// after it.
		assertEquals(day(2) + " 0:30", ((TextView) detail.findViewById(R.id.time)).getText().toString());
		View d = detail.getWindow().getDecorView();
		// Table 1's fee is shown as 10.0 here, with one decimal.
		assertTrue(TestUtil.shows(d, "Table 1 (2 people)") && TestUtil.shows(d, "定位费:¥ 10.0") && TestUtil.shows(d, "Green Leaf Canteen"));
	}

	@Test
	public void walletPaysAndTheTableIsNoLongerOfferedForThatTime() throws Exception {
		user(100);
		SeatOrderActivity order = bookWithWallet("1", 1, 3, "12:00");
		View root = order.getWindow().getDecorView();
		TestUtil.await(() -> TestUtil.shows(root, "Table 2 (4 people)"));
		// On the booking page the fee of Table 2 is shown with two decimals, 20.00, next to the
		// cancel button.
		assertTrue(TestUtil.shows(root, day(3) + " 12:00") && TestUtil.shows(root, "定位费:¥ 20.00") && TestUtil.shows(root, "取消预约"));

		// someone else, the same table at the same time
		user(100);
		SeatInfoActivity info = choose("1", 1, 3, "12:00");
		info.findViewById(R.id.next).performClick();
		// The same table at the same day and time is refused by the server, so the page stays and
		// nothing starts.
		TestUtil.await(() -> "请求出错".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(info).getNextStartedActivity());

		// too little in the wallet
		user(5);
		// 12:30 is still free, but the balance of 5 is below the fee of 20, so paying from the
		// wallet fails with the request-failed toast.
		SeatDetailActivity detail = draft("1", 1, 3, "12:30");
		detail.findViewById(R.id.mine_pay).performClick();
		detail.findViewById(R.id.next).performClick();
		TestUtil.await(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void alipayAndWechatLeaveTheBookingUnpaid() throws Exception {
		user(0);
		SeatDetailActivity detail = draft("3", 0, 4, "18:00");
		// With no answer set in PayTask, Alipay reports the payment as failed.
		detail.findViewById(R.id.zhifubao_pay).performClick();
		detail.findViewById(R.id.next).performClick();
		TestUtil.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		detail.findViewById(R.id.weixin_pay).performClick();
		detail.findViewById(R.id.next).performClick();
		// WeChat payment stores the server's reply under "payResponse"; seeing "prepayid" in it
		// means the bill was made even though nothing is paid.
		TestUtil.await(() -> ShareUtil.getString(detail, "MyApp", "payResponse", "").contains("prepayid"));
		assertNull(shadowOf(detail).getNextStartedActivity());
		assertFalse(detail.isFinishing());

		// when Alipay answers paid, the stand-in marks the booking paid
		Field answer = Class.forName("com.alipay.sdk.app.PayTask").getDeclaredField("answer");
		answer.setAccessible(true);
		answer.set(null, "resultStatus={9000};result={paid};memo={}");
		try {
			detail.findViewById(R.id.zhifubao_pay).performClick();
			detail.findViewById(R.id.next).performClick();
			TestUtil.await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// Reset to null in finally, so later tests again get the unpaid answer even if the
			// wait fails.
			answer.set(null, null);
		}
		SeatOrderActivity order = next(detail, SeatOrderActivity.class);
		TestUtil.await(() -> TestUtil.shows(order.getWindow().getDecorView(), "Window table (4 people)"));
	}

	@Test
	public void cancellingTheBookingFreesTheTable() throws Exception {
		Users.User u = user(100);
		SeatOrderActivity order = bookWithWallet("1", 2, 5, "13:00");
		TestUtil.await(() -> TestUtil.shows(order.getWindow().getDecorView(), "Room A (10 people)"));
		order.findViewById(R.id.next).performClick();
		// Cancelling asks for confirmation in a dialog; its positive button sends the
		// cancellation.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		TestUtil.await(() -> "订单取消成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(order.isFinishing());
		// the refund takes the payment out of the spending history too
		assertEquals(100, u.money, 0.001);
		assertTrue(Users.spending.stream().noneMatch(p -> p.get("uid").getAsInt() == u.id));

		user(100);
		// A second user can draft Room A at the same day and time, which shows the cancelled slot
		// is free again.
		draft("1", 2, 5, "13:00");
	}

	@Test
	public void anEmptyWalletStillLetsAlipayPay() throws Exception {
		user(0);
		// an empty wallet, stored as the balance check reads it
		ShareUtil.putString(RuntimeEnvironment.getApplication(), "MyApp", "money", "0.0");
		SeatDetailActivity detail = draft("3", 0, 5, "18:00");
		detail.findViewById(R.id.zhifubao_pay).performClick();
		detail.findViewById(R.id.next).performClick();
		// Alipay is still tried with an empty wallet; with no answer set it reports the failure
		// toast.
		TestUtil.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
	}
}
