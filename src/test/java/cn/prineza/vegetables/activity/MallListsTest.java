/*
 * Drives each mall list screen under Robolectric, waits for its rows to load from the backend, and
 * checks their order, prices and what adding or opening a row does to the cart stored through
 * ShareUtil. The static MallScreens helpers find rows by title, add and open them, and read the
 * stored cart. addAndOpen chains the add, its toast, the cart count, the opening and the detail
 * page's count, so most list tests end with one call. Every test that touches the cart logs in
 * first through TestUtil.login. The home-tab group-buy test also places an order through
 * MallOrdersTest's checkout helpers.
 */
package cn.prineza.vegetables.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ImageView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import cn.prineza.vegetables.R;
import cn.prineza.vegetables.TestUtil;
import cn.prineza.vegetables.adapter.TodayDetailActivity;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshListView;
import cn.prineza.vegetables.utils.ShareUtil;

import static cn.prineza.vegetables.activity.MallScreens.add;
import static cn.prineza.vegetables.activity.MallScreens.awaitTitles;
import static cn.prineza.vegetables.activity.MallScreens.cart;
import static cn.prineza.vegetables.activity.MallScreens.inCart;
import static cn.prineza.vegetables.activity.MallScreens.lists;
import static cn.prineza.vegetables.activity.MallScreens.next;
import static cn.prineza.vegetables.activity.MallScreens.open;
import static cn.prineza.vegetables.activity.MallScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The mall's lists: topics, brands, group buys, deals, flash sales, healthy living, today's themes. */
@RunWith(RobolectricTestRunner.class)
public class MallListsTest {

	/**
	 * Runs once, before any test in the class, so that every screen below can load its list from
	 * the backend.
	 */
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	/** Adds the row's good to the cart, then opens it: its page shows it, with the count the cart holds. */
	private static ShopDetailActivity addAndOpen(Activity screen, AdapterView<?> list, String title, String shop, String id) throws Exception {
		add(list, title);
		assertEquals("添加成功~", ShadowToast.getTextOfLatestToast());
		// inCart looks the good up by shop id and good id. A count of 1 holds only if the test has
		// not added that good before, so each caller passes a good it has not added yet.
		assertEquals(1, inCart(shop, id).getNum());
		open(list, title);
		ShopDetailActivity detail = next(screen, ShopDetailActivity.class);
		// The detail page fills its title after loading, so the count is read only once the title
		// shows the loaded good.
		TestUtil.await(() -> text(detail, R.id.title).equals(title));
		assertEquals("1", text(detail, R.id.number));
		return detail;
	}

	@Test
	public void topicShowsItsGoodsToAddAndOpen() throws Exception {
		TestUtil.login("13800000001", "123456");
		// as the mall tab opens it
		Activity topic = Robolectric.buildActivity(ShopTopicActivity.class, new Intent()
				.putExtra("id", "1").putExtra("title", "Fresh vegetables").putExtra("pic", Backend.base + "img/goods.png")).setup().get();
		// The header title comes from the "title" extra, not from a server answer.
		assertEquals("Fresh vegetables", text(topic, R.id.title_registe));
		AdapterView<?> grid = topic.findViewById(R.id.grid);
		awaitTitles(grid, "Spinach", "Bok choy", "Lettuce", "Carrot");
		// Carrot is good "4" of shop "1", which the next line expects to be named Green Leaf
		// Canteen.
		addAndOpen(topic, grid, "Carrot", "1", "4");
		assertEquals("Green Leaf Canteen", cart().getShop().get(0).getName());
		assertEquals(2.0, cart().getAllPrice(), 0.001);
	}

	@Test
	public void brandsAndABrandsGoodsSortBySalesAndPrice() throws Exception {
		TestUtil.login("13800000001", "123456");
		Activity brands = Robolectric.buildActivity(ShopFineActivity.class).setup().get();
		AdapterView<?> list = brands.findViewById(R.id.listView);
		awaitTitles(list, "Green Farm", "Sun Valley", "Orchard Hill");
		open(list, "Sun Valley");
		ShopFineInfoActivity brand = next(brands, ShopFineInfoActivity.class);
		AdapterView<?> grid = brand.findViewById(R.id.grid);
		awaitTitles(grid, "Lettuce", "Potato", "Orange", "Green tea");
		assertEquals("Sun Valley", text(brand, R.id.name));
		assertEquals("Grown in the sunny valley.", text(brand, R.id.content));
		assertEquals("Sun Valley", text(brand, R.id.title_registe));
		ImageView picture = brand.findViewById(R.id.images);
		TestUtil.await(() -> picture.getDrawable() != null);
		// Clicking the sales header re-sorts the same grid in place, so the wait is on the new
		// title order and not on a new screen.
		brand.findViewById(R.id.number).performClick();
		awaitTitles(grid, "Orange", "Green tea", "Lettuce", "Potato");
		// The first price click sorts ascending (Potato first). The second click on the same
		// header reverses it, giving Green tea, Orange, Lettuce, Potato.
		brand.findViewById(R.id.price).performClick();
		awaitTitles(grid, "Potato", "Lettuce", "Orange", "Green tea");
		brand.findViewById(R.id.price).performClick();
		awaitTitles(grid, "Green tea", "Orange", "Lettuce", "Potato");
		addAndOpen(brand, grid, "Green tea", "2", "12");
		// a brand page lists all its goods
		open(list, "Green Farm");
		// The brands screen is still live, so opening a second brand starts another
		// ShopFineInfoActivity from it, and next picks that one up.
		AdapterView<?> farm = next(brands, ShopFineInfoActivity.class).findViewById(R.id.grid);
		TestUtil.await(() -> MallScreens.titles(farm).size() == 18);
	}

	@Test
	public void groupBuyHallAddsAtTheGroupPriceAndOpensTheGroupBuyPage() throws Exception {
		TestUtil.login("13800000001", "123456");
		Activity hall = Robolectric.buildActivity(ShopAllBuyActivity.class).setup().get();
		AdapterView<?> grid = hall.findViewById(R.id.grid);
		awaitTitles(grid, "Apple", "Strawberry", "Brown rice");
		// lists is true when some row shows the group price text.
		assertTrue(lists(grid, "¥ 5.0"));
		add(grid, "Apple");
		// The cart entry stores the group price, 5.0, and with one apple the cart total matches
		// it.
		assertEquals(5.0, inCart("3", "101").getPrice(), 0.001);
		assertEquals(5.0, cart().getAllPrice(), 0.001);
		add(grid, "Apple");
		// A second add of the same good raises its count to 2 and adds no second entry.
		assertEquals(2, inCart("3", "101").getNum());
		open(grid, "Apple");
		ShopDetailActivity01 detail = next(hall, ShopDetailActivity01.class);
		TestUtil.await(() -> text(detail, R.id.title).equals("Apple"));
		assertEquals("¥ 5.0", text(detail, R.id.price));
		assertEquals("2", text(detail, R.id.number));
		// The add button on the group-buy page works on the same cart entry, taking it from 2 to
		// 3, and the page's own counter shows 3.
		detail.findViewById(R.id.btn_add).performClick();
		assertEquals(3, inCart("3", "101").getNum());
		assertEquals("3", text(detail, R.id.numbers));
		// a group buy first added on its page goes in the cart by its own title
		open(grid, "Strawberry");
		ShopDetailActivity01 other = next(hall, ShopDetailActivity01.class);
		TestUtil.await(() -> text(other, R.id.title).equals("Strawberry"));
		other.findViewById(R.id.btn_add).performClick();
		// Strawberry is good "102" of shop "3"; added first from its page, its entry carries the
		// page's title.
		assertEquals("Strawberry", inCart("3", "102").getTitle());
	}

	@Test
	public void dealsFlashSaleAndHealthyLivingListTheirGoodsToAddAndOpen() throws Exception {
		TestUtil.login("13800000001", "123456");
		Activity deals = Robolectric.buildActivity(ShopBuyFastActivity.class).setup().get();
		AdapterView<?> grid = deals.findViewById(R.id.grid);
		awaitTitles(grid, "Potato", "Banana", "Brown rice", "Green tea");
		addAndOpen(deals, grid, "Potato", "2", "5");

		Activity grab = Robolectric.buildActivity(ShopGrabActivity.class).setup().get();
		AdapterView<?> list = grab.findViewById(R.id.listview);
		awaitTitles(list, "Potato", "Banana", "Brown rice", "Green tea");
		// Flash-sale rows also show a sold count, and one row must carry this exact text.
		assertTrue(lists(list, "已抢 260件"));
		addAndOpen(grab, list, "Banana", "3", "7");

		Activity life = Robolectric.buildActivity(ShopLifeActivity.class).setup().get();
		AdapterView<?> healthy = life.findViewById(R.id.grid);
		awaitTitles(healthy, "Spinach", "Carrot", "Apple", "Brown rice");
		addAndOpen(life, healthy, "Brown rice", "1", "11");
		// Three goods were added, one from each of the three screens, so a count of 3 shows the
		// screens write to one cart.
		assertEquals(3, cart().getAllNum());
	}

	@Test
	public void todaysThemesOpenATheme() throws Exception {
		TestUtil.login("13800000001", "123456");
		Activity today = Robolectric.buildActivity(TodayChooseActivity.class).setup().get();
		AdapterView<?> themes = today.findViewById(R.id.listview);
		awaitTitles(themes, "Light lunch", "Fruit break");
		open(themes, "Fruit break");
		TodayMoreActivity theme = next(today, TodayMoreActivity.class);
		assertEquals("Fruit break", text(theme, R.id.title_registe));
		// The theme's goods list sits inside a pull-to-refresh wrapper; getRefreshableView gives
		// the inner list that the MallScreens helpers work on.
		AdapterView<?> goods = ((PullToRefreshListView) theme.findViewById(R.id.shoplist)).getRefreshableView();
		awaitTitles(goods, "Banana", "Strawberry", "Blueberry");
		addAndOpen(theme, goods, "Blueberry", "3", "10");
		// The cart entry keeps the good's amount field, which is 10 for this blueberry.
		assertEquals(10, inCart("3", "10").getAmount());
	}

	@Test
	public void groupBuysFromTheHomeTabKeepTheGroupBuyInTheCart() throws Exception {
		TestUtil.login("13800000001", "123456");
		Activity team = Robolectric.buildActivity(TeamBuyActivity.class).setup().get();
		AdapterView<?> grid = team.findViewById(R.id.grid);
		awaitTitles(grid, "Apple", "Strawberry", "Brown rice");
		// Team buys from the home tab show their own price, 9.0, and use ids such as "t102", so
		// they stay apart from the hall's "102".
		assertTrue(lists(grid, "¥ 9.0"));
		add(grid, "Strawberry");
		assertEquals(9.0, inCart("3", "t102").getPrice(), 0.001);
		open(grid, "Strawberry");
		// Opening a team-buy row sets the "isAllBuy" flag in the "MyApp" preferences before the
		// detail screen is read.
		assertTrue(ShareUtil.getBoolean(RuntimeEnvironment.getApplication(), "MyApp", "isAllBuy", false));
		ShopDetailActivity detail = next(team, ShopDetailActivity.class);
		TestUtil.await(() -> text(detail, R.id.title).equals("Strawberry"));
		assertEquals("¥ 9.0", text(detail, R.id.price));
		assertEquals("1", text(detail, R.id.number));
		detail.findViewById(R.id.btn_add).performClick();
		assertEquals(2, inCart("3", "t102").getNum());
		// ordered from there, the group buy leaves the cart
		Activity pay = MallOrdersTest.checkoutCart();
		MallOrdersTest.address(pay, "Lin");
		pay.findViewById(R.id.enter).performClick();
		MallOrdersTest.startedBy(pay);
		// Zero shops means the ordered group buy was the whole cart and none of it is left.
		assertEquals(0, MallOrdersTest.stored().getShop().size());
	}

	@Test
	public void todayDetailIsRegistered() throws Exception {
		// getActivityInfo throws NameNotFoundException for an activity the manifest does not
		// declare, so this passes only if TodayDetailActivity is registered.
		assertEquals(TodayDetailActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), TodayDetailActivity.class), 0).name);
	}

	@Test
	public void groupBuyHallStopsAtTheGroupBuyLimit() throws Exception {
		TestUtil.login("13800000001", "123456");
		Activity hall = Robolectric.buildActivity(ShopAllBuyActivity.class).setup().get();
		AdapterView<?> grid = hall.findViewById(R.id.grid);
		awaitTitles(grid, "Apple", "Strawberry", "Brown rice");
		// three a buyer at most
		for (int i = 0; i < 4; i++) {
			add(grid, "Strawberry");
		}
		assertEquals(3, inCart("3", "102").getNum());
		assertEquals("已超过团购数量!", ShadowToast.getTextOfLatestToast());
	}
}
