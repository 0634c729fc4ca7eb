/*
 * Tests the mall cart screen, the order screen, the order status page and the review screen
 * against the backend, which keeps orders in MallOrders.orders and balances and reviews in Users.
 * Tests fill the cart by writing a PakcShopBean as JSON under "MyPack", then drive screens through
 * open, which records each controller so that close can destroy it after the test. A payment runs
 * checkout, then address, then the enter button, then startedBy to catch the next screen, and then
 * reads the backend's records for status and balance. The helpers are static so MallListsTest can
 * reuse them.
 */
package cn.prineza.vegetables.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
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
import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.MallOrders;
import backend.Users;
import cn.prineza.vegetables.R;
import cn.prineza.vegetables.TestUtil;
import cn.prineza.vegetables.bean.AddressCookBean;
import cn.prineza.vegetables.bean.shop_class.OrderInitResponse;
import cn.prineza.vegetables.bean.shop_class.PackBean;
import cn.prineza.vegetables.bean.shop_class.PakcShopBean;
import cn.prineza.vegetables.bean.shop_class.ShopBean;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshListView;
import cn.prineza.vegetables.utils.SwipeItemLayout;
import cn.prineza.vegetables.utils.ShareUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mall cart, placing a mall order, its status and its review. */
@RunWith(RobolectricTestRunner.class)
public class MallOrdersTest {

	/**
	 * The titles the cart shows for goods 901, 902 and 903. Rows are found by these exact strings,
	 * so they must match the backend's goods data.
	 */
	static final String TOMATOES = "Organic tomatoes 500g", EGGS = "Free-range eggs x10", RICE = "Jasmine rice 5kg";
	/** The screens a test opened, closed after it so that they leave the event bus. */
	static final List<ActivityController<?>> opened = new ArrayList<>();

	@BeforeClass
	public static void server() {
		// Runs once, before any test in the class, so the screens and the helpers reading
		// Backend.data have their data.
		Backend.start();
	}

	@After
	public void close() {
		for (ActivityController<?> c : opened) {
			// Screens that already finished and were destroyed during the test, such as a finished
			// review, are skipped so they are not destroyed twice.
			if (!c.get().isDestroyed()) {
				c.pause().stop().destroy();
			}
		}
		// The list is static and shared by all tests, so it is emptied here or the next test would
		// try to close these controllers again.
		opened.clear();
	}

	@Test
	public void cartTicksChangesDeletesAndChecksOutOneShop() throws Exception {
		TestUtil.login("13800000001", "123456");
		// 901 and 902 belong to Green Leaf Canteen and 903 to River Noodle House, so the cart
		// shows two shops.
		cart("901:1", "902:1", "903:1");
		Activity pack = open(ShopPackageActivity.class, null);
		View root = pack.getWindow().getDecorView();
		TestUtil.await(() -> TestUtil.shows(root, "Green Leaf Canteen") && TestUtil.shows(root, "River Noodle House")
				&& TestUtil.shows(root, TOMATOES) && TestUtil.shows(root, RICE));
		// With nothing ticked, checking out a shop only shows a toast and starts no screen.
		shop(pack, "Green Leaf Canteen").findViewById(R.id.to_buy).performClick();
		assertEquals("您还没有选择结算的商品", ShadowToast.getTextOfLatestToast());

		row(pack, TOMATOES).findViewById(R.id.check).performClick();
		// One tomato ticked makes the shop total 6.5. Each add raises it by 6.5 (13.0, then 19.5),
		// and down brings it back to 13.0 with a count of 2.
		TestUtil.await(() -> total(pack, "Green Leaf Canteen").equals("¥ 6.5"));
		row(pack, TOMATOES).findViewById(R.id.add).performClick();
		TestUtil.await(() -> total(pack, "Green Leaf Canteen").equals("¥ 13.0"));
		row(pack, TOMATOES).findViewById(R.id.add).performClick();
		TestUtil.await(() -> total(pack, "Green Leaf Canteen").equals("¥ 19.5"));
		row(pack, TOMATOES).findViewById(R.id.down).performClick();
		TestUtil.await(() -> total(pack, "Green Leaf Canteen").equals("¥ 13.0"));
		assertEquals("2", ((TextView) row(pack, TOMATOES).findViewById(R.id.number)).getText().toString());

		// deleting the eggs takes them off the stored cart, their id too
		row(pack, EGGS).findViewById(R.id.btn).performClick();
		TestUtil.await(() -> !TestUtil.shows(root, EGGS));
		// The cart is read back from preferences, not from the screen, to prove the delete was
		// saved.
		ShopBean shop1 = stored().getShop().get(0);
		assertEquals(1, shop1.getBean().size());
		assertEquals(List.of("901"), shop1.getPackId());

		shop(pack, "Green Leaf Canteen").findViewById(R.id.to_buy).performClick();
		Intent next = startedBy(pack);
		assertEquals(ShopUpOrderActivity.class.getName(), next.getComponent().getClassName());
		// The cart screen saves the order-init answer under "orderInitResponse". Its goods money,
		// 13.0, is 2 × 6.5, the ticked tomatoes alone.
		OrderInitResponse init = new Gson().fromJson(
				ShareUtil.getString(RuntimeEnvironment.getApplication(), "MyApp", "orderInitResponse", ""), OrderInitResponse.class);
		assertEquals(13.0, init.getResult().getData().getGoodsmoney(), 0.001);
		View order = open(ShopUpOrderActivity.class, next).getWindow().getDecorView();
		assertTrue(TestUtil.shows(order, "共 2 件商品"));
		assertTrue(TestUtil.shows(order, "¥ 13.0"));
		// ¥ 6.0 is the delivery fee, so the amount to pay checked next is 13.0 + 6.0 = 19.0.
		assertTrue(TestUtil.shows(order, "¥ 6.0"));
		// to pay: goods and delivery
		assertTrue(TestUtil.shows(order, "¥ 19.0"));
	}

	@Test
	public void goodsAndGroupBuysAddedFromTheListsCheckOut() throws Exception {
		TestUtil.login("13800000001", "123456");
		Activity search = open(ShopClassInfoActivity01.class, null);
		((TextView) search.findViewById(R.id.search)).setText("tomatoes");
		// The query is typed and the search button pressed; results come into the same screen's
		// grid.
		search.findViewById(R.id.to_search).performClick();
		AdapterView<?> found = search.findViewById(R.id.grid);
		MallScreens.awaitTitles(found, TOMATOES);
		MallScreens.add(found, TOMATOES);
		AdapterView<?> hall = open(ShopAllBuyActivity.class, null).findViewById(R.id.grid);
		MallScreens.awaitTitles(hall, "Apple", "Strawberry", "Brown rice");
		MallScreens.add(hall, "Apple");
		Activity pack = open(ShopPackageActivity.class, null);
		// Tomatoes sit in Green Leaf Canteen and the apple group buy in East Lake Kitchen.
		// startedBy consumes each started screen, so each pass sees only its own checkout. The
		// last pass saves East Lake's answer, which the assertion after the loop reads.
		for (String shop : new String[] {"Green Leaf Canteen", "East Lake Kitchen"}) {
			TestUtil.await(() -> TestUtil.shows(pack.getWindow().getDecorView(), shop));
			shop(pack, shop).findViewById(R.id.check).performClick();
			TestUtil.await(() -> !total(pack, shop).equals("¥ 0.0"));
			shop(pack, shop).findViewById(R.id.to_buy).performClick();
			assertEquals(ShopUpOrderActivity.class.getName(), startedBy(pack).getComponent().getClassName());
		}
		// the group buy at its group price
		assertEquals(5.0, new Gson().fromJson(ShareUtil.getString(pack, "MyApp", "orderInitResponse", ""),
				OrderInitResponse.class).getResult().getData().getGoodsmoney(), 0.001);
	}

	@Test
	public void walletPaysTheOrderAndOpensItsStatus() throws Exception {
		// Good 903 is the rice, ordered alone from River Noodle House.
		Activity pay = checkout("903:1");
		address(pay, "Lin");
		assertTrue(TestUtil.shows(pay.getWindow().getDecorView(), "Room 12, People's Square 1"));
		double before = Users.byId.get(1).money;
		pay.findViewById(R.id.enter).performClick();
		Intent next = startedBy(pay);
		assertEquals(ShopOrderStateActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		// The wallet pays 51.0, the ¥ 45.0 of goods shown on the status page plus 6.0 delivery.
		assertEquals(before - 51.0, Users.byId.get(1).money, 0.001);
		// the ordered goods left the cart
		assertFalse(ShareUtil.getString(pay, "MyApp", "MyPack", "").contains("903"));
		Activity page = open(ShopOrderStateActivity.class, next);
		View state = page.getWindow().getDecorView();
		TestUtil.await(() -> TestUtil.shows(state, "已付款,已发货"));
		// The pay flow saves the new order's number under "bill_no", and the status page shows
		// that number.
		assertTrue(TestUtil.shows(state, ShareUtil.getString(pay, "MyApp", "bill_no", "")));
		assertTrue(TestUtil.shows(state, "¥ 45.0"));
		assertTrue(TestUtil.shows(state, RICE));
		assertTrue(TestUtil.shows(state, "确认收货"));
		// a paid order is not cancelled, and the page says so
		page.findViewById(R.id.back).performClick();
		confirm();
		TestUtil.await(() -> "订单已付款,不能取消".equals(ShadowToast.getTextOfLatestToast()));
		// The cancel was refused, so the order keeps status "2", the status of a paid order here.
		assertEquals("2", order(ShareUtil.getString(pay, "MyApp", "bill_no", "")).get("status").getAsString());
	}

	@Test
	public void alipayAndWechatLeaveTheOrderUnpaid() throws Exception {
		Activity pay = checkout("901:2");
		address(pay, "Lin");
		double before = Users.byId.get(1).money;
		pay.findViewById(R.id.zhifubao_pay).performClick();
		pay.findViewById(R.id.enter).performClick();
		// Paying with Alipay ends in the failure toast and the order stays unpaid.
		TestUtil.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		// The regex keeps only the value of "payid" from the saved Alipay answer, which is the
		// order's bill number.
		String billno = ShareUtil.getString(pay, "MyApp", "alipayResponse", "").replaceAll(".*\"payid\":\"([^\"]*)\".*", "$1");
		assertEquals("1", order(billno).get("status").getAsString());

		pay.findViewById(R.id.weixin_pay).performClick();
		pay.findViewById(R.id.enter).performClick();
		// WeChat pay only saves a signed request; the wait is for that request, not for a toast.
		TestUtil.await(() -> ShareUtil.getString(pay, "MyApp", "payResponse", "").contains("Sign=WXPay"));
		assertEquals("1", order(ShareUtil.getString(pay, "MyApp", "payId", "")).get("status").getAsString());
		// Neither way starts a screen or closes the order screen, and neither touches the wallet.
		assertNull(shadowOf(pay).getNextStartedActivity());
		assertFalse(pay.isFinishing());
		assertEquals(before, Users.byId.get(1).money, 0.001);
	}

	@Test
	public void noAddressOrTooLittleBalanceStopsTheOrder() throws Exception {
		Activity pay = checkout("902:1");
		// With no address chosen, pressing enter only shows a toast.
		pay.findViewById(R.id.enter).performClick();
		assertEquals("请先选择收货地址", ShadowToast.getTextOfLatestToast());
		// the address book handed back no address
		address(pay, "");
		// An empty name shows the choose-an-address prompt and hides the address block.
		assertEquals(View.VISIBLE, pay.findViewById(R.id.plase_choose).getVisibility());
		assertEquals(View.GONE, pay.findViewById(R.id.linear).getVisibility());

		address(pay, "Lin");
		Users.User u = Users.byId.get(1);
		double money = u.money;
		// A balance of 10 is below the order's total. The try/finally puts the shared Users record
		// back, since later tests pay from the same user.
		u.money = 10;
		try {
			pay.findViewById(R.id.enter).performClick();
			TestUtil.await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
			assertNull(shadowOf(pay).getNextStartedActivity());
			assertEquals(10, u.money, 0.001);
			// no order, so the cart keeps the goods
			assertEquals(1, stored().getAllNum());
			assertEquals(1, stored().getShop().get(0).getBean().size());
		} finally {
			u.money = money;
		}
	}

	@Test
	public void unpaidOrderCancelsThenBuysAgain() throws Exception {
		Activity pay = checkout("901:1");
		address(pay, "Lin");
		pay.findViewById(R.id.zhifubao_pay).performClick();
		pay.findViewById(R.id.enter).performClick();
		TestUtil.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		// opened from the order list, which stores the bill number
		String billno = ShareUtil.getString(pay, "MyApp", "alipayResponse", "").replaceAll(".*\"payid\":\"([^\"]*)\".*", "$1");
		ShareUtil.putString(pay, "MyApp", "bill_no", billno);
		// No intent is given, so the page finds the order only through the "bill_no" preference
		// written just above.
		Activity state = open(ShopOrderStateActivity.class, null);
		View root = state.getWindow().getDecorView();
		TestUtil.await(() -> TestUtil.shows(root, "等待付款") && TestUtil.shows(root, "返回购物车"));

		// On an unpaid order the back button asks to cancel, and confirm presses the dialog's
		// positive button.
		state.findViewById(R.id.back).performClick();
		confirm();
		TestUtil.await(() -> TestUtil.shows(root, "再次购买"));
		assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
		assertTrue(TestUtil.shows(root, "订单已取消"));
		// After the cancel, the same button buys again and opens the goods class screen.
		state.findViewById(R.id.btn_button).performClick();
		assertEquals(ShopClassActivity.class.getName(), startedBy(state).getComponent().getClassName());
	}

	@Test
	public void anEndedSessionLeavesTheOrderPageUpWithAWord() throws Exception {
		Activity state = receivedOrderPage();
		View root = state.getWindow().getDecorView();
		// the server has ended the session meanwhile: it answers LOGINNULL, with no result
		ShareUtil.putString(state, "MySetting", "COOKIE", "SESSION=ended");
		state.findViewById(R.id.btn_button).performClick();
		confirm();
		TestUtil.await(() -> "请求出错".equals(ShadowToast.getTextOfLatestToast()));
		// The failed confirm leaves the button as it was, so the page still offers confirming
		// receipt.
		assertTrue(TestUtil.shows(root, "确认收货"));
	}

	@Test
	public void receivedOrderIsConfirmedThenReviewed() throws Exception {
		Activity state = receivedOrderPage();
		View root = state.getWindow().getDecorView();
		state.findViewById(R.id.btn_button).performClick();
		confirm();
		TestUtil.await(() -> TestUtil.shows(root, "立即评价"));
		assertEquals("订单确认成功", ShadowToast.getTextOfLatestToast());
		assertTrue(TestUtil.shows(root, "已收货"));

		state.findViewById(R.id.btn_button).performClick();
		Activity review = open(ShopEvaluateActivity.class, startedBy(state));
		View rroot = review.getWindow().getDecorView();
		TestUtil.await(() -> TestUtil.shows(rroot, EGGS));
		View stars = review.findViewById(R.id.coloredRatingBar1);
		// Each right-arrow key press raises the rating bar by one star, so four presses give the
		// 4.0 checked below.
		for (int i = 0; i < 4; i++) {
			stars.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		}
		((TextView) review.findViewById(R.id.editText)).setText("Fresh, well packed");
		review.findViewById(R.id.btn_button).performClick();
		TestUtil.await(review::isFinishing);
		assertEquals("发表评价成功,感谢您的参与", ShadowToast.getTextOfLatestToast());
		TestUtil.await(() -> TestUtil.shows(root, "订单完成"));
		String billno = ShareUtil.getString(state, "MyApp", "bill_no", "");
		JsonObject mine = null;
		// Goes through every review and keeps the last one with this bill number.
		for (JsonObject r : Users.reviews) {
			if (r.get("bill_no").getAsString().equals(billno)) {
				mine = r;
			}
		}
		assertEquals(3, mine.get("type").getAsInt());
		assertEquals(4.0, mine.get("dscore").getAsDouble(), 0.001);
		assertEquals("Fresh, well packed", mine.get("ucontent").getAsString());
		// the good's page shows the review with its writer and stars
		Activity detail = open(ShopDetailActivity.class, new Intent().putExtra("id", "902").putExtra("canteen_id", "1"));
		ListView reviews = ((PullToRefreshListView) detail.findViewById(R.id.listview)).getRefreshableView();
		TestUtil.await(() -> MallScreens.lists(reviews, "Fresh, well packed") && MallScreens.lists(reviews, "Lin"));
		// The first data row sits at the header count, and getView builds it fresh, so its stars
		// can be read without scrolling.
		View row = reviews.getAdapter().getView(reviews.getHeaderViewsCount(), null, reviews);
		assertEquals(4f, ((RatingBar) row.findViewById(R.id.coloredRatingBar)).getRating(), 0.01);
	}

	// ---- helpers, also used by the Alipay test ----

	/** Builds and shows a screen, to be closed after the test. */
	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup runs the screen through create, start and resume and makes it visible, so its
		// views and requests are live on return.
		ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
		// Recording the controller is what lets close destroy the screen after the test.
		opened.add(c);
		return c.get();
	}

	/** Logs in, fills the cart with "goodsId:count" entries, ticks their shop and checks it out; gives the order screen. */
	public static Activity checkout(String... goods) throws Exception {
		TestUtil.login("13800000001", "123456");
		cart(goods);
		return checkoutCart();
	}

	/** Ticks the stored cart's first shop and checks it out; gives the order screen. */
	static Activity checkoutCart() throws Exception {
		Activity pack = open(ShopPackageActivity.class, null);
		// The shop's name is taken from the stored cart, so this works for whatever shop was
		// stored first.
		String shop = stored().getShop().get(0).getName();
		TestUtil.await(() -> TestUtil.shows(pack.getWindow().getDecorView(), shop));
		shop(pack, shop).findViewById(R.id.check).performClick();
		// Waiting for a nonzero total makes sure the tick has been applied; pressing buy before
		// that would only bring the nothing-selected toast.
		TestUtil.await(() -> !total(pack, shop).equals("¥ 0.0"));
		shop(pack, shop).findViewById(R.id.to_buy).performClick();
		return open(ShopUpOrderActivity.class, startedBy(pack));
	}

	/** A paid order of two goods on its page, waiting to be confirmed as received. */
	private Activity receivedOrderPage() throws Exception {
		// Two of good 902, the eggs, paid from the wallet since no other way of paying is picked.
		Activity pay = checkout("902:2");
		address(pay, "Lin");
		pay.findViewById(R.id.enter).performClick();
		Activity state = open(ShopOrderStateActivity.class, startedBy(pay));
		TestUtil.await(() -> TestUtil.shows(state.getWindow().getDecorView(), "确认收货"));
		return state;
	}

	/** Hands the order screen an address as the address book does (an empty name: none chosen). */
	public static void address(Activity pay, String name) throws Exception {
		AddressCookBean a = new AddressCookBean();
		a.setName(name);
		// Sex, phone and street are set only for a real name, so an empty name gives an address
		// with every field blank.
		a.setSex(name.isEmpty() ? "" : "女士");
		a.setPhone(name.isEmpty() ? "" : "13800000001");
		a.setAddr(name.isEmpty() ? "" : "Room 12, People's Square 1");
		// The order screen picks the address up from the bus under the "ADDRSHOP" tag.
		EventBus.getDefault().post(a, "ADDRSHOP");
		// the bus hands events to the main thread's queue
		TestUtil.await(() -> true);
	}

	/** The screen that a screen starts next, once the stand-in has answered. */
	public static Intent startedBy(Activity a) throws Exception {
		// peek waits without consuming the intent; get then takes it off, so the next call waits
		// for the screen started after it.
		TestUtil.await(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	/** Fills the cart as the goods lists store it: "goodsId:count", each shop named by its canteen. */
	static void cart(String... goods) {
		// The shop list and the shop id list are kept side by side: indexOf on the ids gives the
		// index of the same shop in the shop list.
		PakcShopBean cart = new PakcShopBean();
		cart.setShop(new ArrayList<>());
		cart.setShopId(new ArrayList<>());
		for (String entry : goods) {
			JsonObject g = null;
			// A linear search of the backend's goods by id; if several match the last one wins,
			// and an unknown id leaves g null, so the next line fails.
			for (JsonElement e : Backend.data.getAsJsonArray("goods")) {
				if (e.getAsJsonObject().get("id").getAsString().equals(entry.split(":")[0])) {
					g = e.getAsJsonObject();
				}
			}
			String shopId = g.get("canteen_id").getAsString();
			if (!cart.getShopId().contains(shopId)) {
				ShopBean shop = new ShopBean();
				shop.setId(shopId);
				for (JsonElement c : Backend.data.getAsJsonArray("canteens")) {
					if (c.getAsJsonObject().get("id").getAsString().equals(shopId)) {
						shop.setName(c.getAsJsonObject().get("title").getAsString());
					}
				}
				shop.setBean(new ArrayList<>());
				shop.setPackId(new ArrayList<>());
				cart.getShop().add(shop);
				cart.getShopId().add(shopId);
			}
			// Shops are added in the order their first good appears, so "903:1", "901:1" puts
			// River Noodle House first.
			ShopBean shop = cart.getShop().get(cart.getShopId().indexOf(shopId));
			PackBean item = new PackBean();
			item.setId(g.get("id").getAsString());
			item.setTitle(g.get("title").getAsString());
			item.setImage(g.get("pic").getAsString());
			item.setSign(g.get("sign").getAsString());
			item.setPrice(g.get("price").getAsDouble());
			item.setAmount(g.get("amount").getAsInt());
			item.setNum(Integer.parseInt(entry.split(":")[1]));
			shop.getBean().add(item);
			shop.getPackId().add(item.getId());
			cart.setAllNum(cart.getAllNum() + item.getNum());
			// Totals add up entry by entry: "901:2" adds 2 to the count and 2 × its price to the
			// total.
			cart.setAllPrice(cart.getAllPrice() + item.getNum() * item.getPrice());
		}
		// This overwrites whatever cart was stored before, so a test starts from exactly these
		// entries.
		ShareUtil.putString(RuntimeEnvironment.getApplication(), "MyApp", "MyPack", new Gson().toJson(cart));
	}

	static PakcShopBean stored() {
		// With nothing stored the string is empty and Gson returns null.
		return new Gson().fromJson(ShareUtil.getString(RuntimeEnvironment.getApplication(), "MyApp", "MyPack", ""), PakcShopBean.class);
	}

	/** The stand-in's record of a mall order. */
	static JsonObject order(String billno) {
		// Returns the first order with this bill number, or null if the backend holds none.
		for (JsonObject o : MallOrders.orders) {
			if (o.get("billno").getAsString().equals(billno)) {
				return o;
			}
		}
		return null;
	}

	/** Presses the confirm dialog's positive button. */
	static void confirm() {
		// Only the most recently shown dialog is pressed, so it must be the one just opened.
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.positiveButton).performClick();
	}

	/** The cart row of one shop. */
	static View shop(Activity pack, String name) {
		// The shop's name text sits two levels below the shop row, which holds its check box,
		// checkout button and total. find returns the first match, so a good titled like a shop
		// would be hit instead.
		return (View) find(pack.getWindow().getDecorView(), name).getParent().getParent();
	}

	static String total(Activity pack, String shop) {
		return ((TextView) shop(pack, shop).findViewById(R.id.all_money)).getText().toString();
	}

	/** The cart row of one good, with its swipe menu. */
	static View row(Activity pack, String title) {
		View v = find(pack.getWindow().getDecorView(), title);
		// The climb goes up until a SwipeItemLayout, the row holding the good's check box, count
		// buttons and delete button.
		while (!(v instanceof SwipeItemLayout)) {
			v = (View) v.getParent();
		}
		return v;
	}

	/**
	 * A depth-first search that returns the first TextView whose whole text equals text, checking
	 * a view before its children, or null if none matches.
	 */
	static TextView find(View root, String text) {
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView t = find(((ViewGroup) root).getChildAt(i), text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	@Test
	public void deletingATickedGoodLeavesTheShopTickedForTheRest() throws Exception {
		TestUtil.login("13800000001", "123456");
		cart("901:1", "902:1");
		Activity pack = open(ShopPackageActivity.class, null);
		View root = pack.getWindow().getDecorView();
		TestUtil.await(() -> TestUtil.shows(root, TOMATOES) && TestUtil.shows(root, EGGS));
		// Ticking both goods ticks the shop box too, which the wait below checks before deleting.
		row(pack, TOMATOES).findViewById(R.id.check).performClick();
		row(pack, EGGS).findViewById(R.id.check).performClick();
		TestUtil.await(() -> ((CheckBox) shop(pack, "Green Leaf Canteen").findViewById(R.id.check)).isChecked());
		row(pack, EGGS).findViewById(R.id.btn).performClick();
		// After deleting the eggs the total falls to 6.5, the one tomato left.
		TestUtil.await(() -> !TestUtil.shows(root, EGGS) && total(pack, "Green Leaf Canteen").equals("¥ 6.5"));
		// the tomatoes left are ticked, and they are all the shop has
		assertTrue(((CheckBox) shop(pack, "Green Leaf Canteen").findViewById(R.id.check)).isChecked());
	}
}
