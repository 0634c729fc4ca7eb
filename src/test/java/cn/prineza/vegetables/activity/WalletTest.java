/*
 * Tests the wallet screens: the balance on Main's "my" tab, the wallet's totals and paged recharge
 * and spending lists, and recharges paid through Alipay or WeChat. Each test makes its own account
 * with a fixed id in Users.byId and logs in through TestUtil, so totals from other tests cannot
 * mix in. Screens are chained by reading the intent a click queued and building the next activity
 * from it. Alipay's result is set through the static "answer" field of PayTask and reset to null
 * afterwards, which gives the unpaid answer again.
 */
package cn.prineza.vegetables.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import backend.Backend;
import backend.Users;
import cn.prineza.vegetables.R;
import cn.prineza.vegetables.TestUtil;
import cn.prineza.vegetables.bean.DownMontyValuesBean;
import cn.prineza.vegetables.fragment.DownMoneyFragment;
import cn.prineza.vegetables.fragment.UpMoneyFragment;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshListView;
import cn.prineza.vegetables.utils.ShareUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet. Each test has its own account, so that its totals are its own. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

	@BeforeClass
	public static void server() {
		Backend.start();
	}

	/** A new account of the stand-in with a balance, logged in. */
	static Users.User account(int id, double money) throws Exception {
		Users.User u = new Users.User();
		u.id = id;
		// The phone is derived from the id, for example id 1302 gives "13800001302", so each
		// account logs in with its own number.
		u.phone = "1380000" + id;
		u.password = "123456";
		u.nickname = "Wallet" + id;
		u.avatar = Backend.base + "img/avatar.png";
		u.money = money;
		// The same lock is taken around every change this file makes to the Users data.
		synchronized (Backend.class) {
			Users.byId.put(id, u);
		}
		TestUtil.login(u.phone, u.password);
		return u;
	}

	/** Main on its "my" tab, once the profile shows the balance. */
	static Activity myTab(String balance) throws Exception {
		// A stored false "FirstLogin" and a location let Main open straight onto its tabs.
		ShareUtil.putBoolean(RuntimeEnvironment.getApplication(), "MyApp", "FirstLogin", false);
		ShareUtil.putString(RuntimeEnvironment.getApplication(), "MyApp", "latitude", "31.2304");
		ShareUtil.putString(RuntimeEnvironment.getApplication(), "MyApp", "longitude", "121.4737");
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioGroup) main.findViewById(R.id.main_bottom)).check(R.id.btn_my);
		// Waits until the balance on the tab reads exactly the given text, with two decimals, for
		// example "80.00".
		TestUtil.await(() -> balance.equals(((TextView) main.findViewById(R.id.yu)).getText().toString()));
		return main;
	}

	static Intent next(Activity a, Class<?> expected) {
		// If no activity was started, next is null and the assertion line fails with an exception.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The list of the wallet page that shows the fragment of this type. */
	static ListView page(Activity wallet, Class<? extends Fragment> type) {
		for (Fragment f : ((FragmentActivity) wallet).getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				// The wallet page keeps one fragment per history; its pull-to-refresh list wraps
				// the plain ListView returned here.
				return ((PullToRefreshListView) f.getView().findViewById(R.id.home_list)).getRefreshableView();
			}
		}
		// Fails the test, naming the type, when no such fragment is attached.
		throw new AssertionError(type);
	}

	/** The rows of a page's list (after the pull header). */
	static int rows(ListView list) {
		ListAdapter a = list.getAdapter();
		// Header views count in the adapter, so they are subtracted: with the pull header and 10
		// records, getCount is 11 and this returns 10. No adapter yet counts as 0 rows.
		return a == null ? 0 : a.getCount() - list.getHeaderViewsCount();
	}

	static String spent(ListView list, int row) {
		// Row 0 is the first record after the header.
		return ((DownMontyValuesBean) list.getAdapter().getItem(list.getHeaderViewsCount() + row)).getCtitle();
	}

	/** Scrolls the list to its end and pulls it up, as a finger would. */
	static void pullUp(ListView list) throws Exception {
		// The pull only loads more once the list is at its last item, so the scroll is awaited
		// first.
		list.setSelection(list.getAdapter().getCount() - 1);
		TestUtil.await(() -> list.getLastVisiblePosition() == list.getAdapter().getCount() - 1);
		View pull = (View) list.getParent();
		long t = SystemClock.uptimeMillis();
		// The gesture starts 20 pixels above the bottom, in the middle of the width, moves up 40
		// and then 340 pixels, and lifts there. Every event uses the same time t.
		float x = pull.getWidth() / 2f, y = pull.getHeight() - 20;
		for (float[] e : new float[][] { { MotionEvent.ACTION_DOWN, y }, { MotionEvent.ACTION_MOVE, y - 40 },
				{ MotionEvent.ACTION_MOVE, y - 340 }, { MotionEvent.ACTION_UP, y - 340 } }) {
			MotionEvent m = MotionEvent.obtain(t, t, (int) e[0], x, e[1], 0);
			pull.dispatchTouchEvent(m);
			// Each obtained event is given back once it has been sent.
			m.recycle();
		}
	}

	/** Makes the Alipay stand-in answer with this raw result (null: unpaid). */
	static void alipayAnswers(String raw) throws Exception {
		Field answer = PayTask.class.getDeclaredField("answer");
		answer.setAccessible(true);
		answer.set(null, raw);
	}

	// my wallet

	@Test
	public void theWalletShowsTheTotalsAndBothHistoriesPaged() throws Exception {
		Users.User u = account(1301, 100);
		synchronized (Backend.class) {
			// 11 recharges of 10 and 12 payments of 1.5: the balance is 100 + 110 − 18 = 192.00,
			// recharges total 110.00 and spending totals 18.00. Only the last recharge is WeChat.
			for (int i = 1; i <= 11; i++) {
				Users.recharge(u, 10, i == 11 ? "wxpay" : "alipay");
			}
			for (int i = 1; i <= 12; i++) {
				Users.pay(u, 1.5, "Dish " + i);
			}
		}
		Activity main = myTab("192.00");
		main.findViewById(R.id.mymoney).performClick();
		Activity wallet = Robolectric.buildActivity(MyMoneyActivity.class, next(main, MyMoneyActivity.class)).setup().get();
		assertEquals("192.00", text(wallet, R.id.mymoney));
		TestUtil.await(() -> text(wallet, R.id.upmoney).equals("¥ 110.00"));
		assertEquals("¥ 18.00", text(wallet, R.id.downmoney));

		ListView recharges = page(wallet, UpMoneyFragment.class);
		TestUtil.await(() -> TestUtil.shows(recharges, "微信充值"));
		assertTrue(TestUtil.shows(recharges, "+ ¥10.0"));
		// The first page holds 10 rows; pulling up loads the 11th recharge.
		assertEquals(10, rows(recharges));
		pullUp(recharges);
		TestUtil.await(() -> rows(recharges) == 11);

		((RadioGroup) wallet.findViewById(R.id.main_bottom)).check(R.id.down_money);
		ListView spending = page(wallet, DownMoneyFragment.class);
		// Spending is listed newest first, so Dish 12 is on the first page.
		TestUtil.await(() -> TestUtil.shows(spending, "Dish 12"));
		assertTrue(TestUtil.shows(spending, "- ¥1.5"));
		assertEquals(10, rows(spending));
		pullUp(spending);
		TestUtil.await(() -> rows(spending) == 12);
		// After the second page, row 0 is the newest payment and row 11 is the oldest.
		assertEquals("Dish 12", spent(spending, 0));
		assertEquals("Dish 1", spent(spending, 11));
	}

	// recharge

	/** From the "my" tab: the recharge screen, an amount, and the payment screen for it. */
	static Activity rechargeOf(Activity main, int amountButton) throws Exception {
		main.findViewById(R.id.put_money).performClick();
		Activity amount = Robolectric.buildActivity(PutMoneyActivity.class, next(main, PutMoneyActivity.class)).setup().get();
		// The amount button is clicked before enter, so the payment screen gets that amount.
		amount.findViewById(amountButton).performClick();
		amount.findViewById(R.id.enter).performClick();
		return Robolectric.buildActivity(PutMoneyTypeActivity.class, next(amount, PutMoneyTypeActivity.class)).setup().get();
	}

	@Test
	public void aPaidAlipayRechargeCreditsTheBalance() throws Exception {
		account(1302, 80);
		Activity pay = rechargeOf(myTab("80.00"), R.id.btn_02);
		// btn_02 is an amount of 100, so a paid recharge takes the balance from 80 to 180.00.
		assertEquals("¥ 100", text(pay, R.id.mymoney));
		pay.findViewById(R.id.zhifubao_pay).performClick();
		// The answer is set after Alipay is chosen and before enter, and reset in finally.
		alipayAnswers("resultStatus={9000};result={success=\"true\"};memo={}");
		try {
			pay.findViewById(R.id.enter).performClick();
			TestUtil.await(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			alipayAnswers(null);
		}
		// A paid recharge closes the payment screen.
		assertTrue(pay.isFinishing());

		Activity main = myTab("180.00");
		main.findViewById(R.id.mymoney).performClick();
		Activity wallet = Robolectric.buildActivity(MyMoneyActivity.class, next(main, MyMoneyActivity.class)).setup().get();
		TestUtil.await(() -> text(wallet, R.id.upmoney).equals("¥ 100.00"));
		ListView recharges = page(wallet, UpMoneyFragment.class);
		TestUtil.await(() -> TestUtil.shows(recharges, "+ ¥100.0"));
	}

	@Test
	public void anUnpaidAlipayOrAWeChatRechargeLeavesTheBalance() throws Exception {
		account(1303, 60);
		Activity main = myTab("60.00");
		Activity pay = rechargeOf(main, R.id.btn_03);
		// Enter with no method chosen only shows a prompt.
		pay.findViewById(R.id.enter).performClick();
		assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

		pay.findViewById(R.id.zhifubao_pay).performClick();
		pay.findViewById(R.id.enter).performClick();
		// With no answer set, Alipay reports failure and the screen stays open.
		TestUtil.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pay.isFinishing());

		// WeChat is not installed here: the bill is made, nothing is paid
		pay.findViewById(R.id.weixin_pay).performClick();
		pay.findViewById(R.id.enter).performClick();
		// Choosing WeChat stores a non-empty "payId", which shows the bill was made.
		TestUtil.await(() -> !ShareUtil.getString(RuntimeEnvironment.getApplication(), "MyApp", "payId", "").isEmpty());
		assertFalse(pay.isFinishing());

		// Waits for the balance to be unchanged at 60.00 after both attempts.
		myTab("60.00");
	}

	@Test
	public void noAmountIsRefused() throws Exception {
		Activity amount = Robolectric.buildActivity(PutMoneyActivity.class).setup().get();
		((EditText) amount.findViewById(R.id.other_money)).setText("5");
		((EditText) amount.findViewById(R.id.other_money)).setText("");
		amount.findViewById(R.id.enter).performClick();
		assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
		// No amount means no payment screen is started.
		assertNull(shadowOf(amount).getNextStartedActivity());
	}
}
