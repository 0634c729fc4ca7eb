/*
 * Drives the mall's screens under Robolectric: category list to a sub-category's goods to a
 * product page, and the search screen to a product page. Each test builds its first screen, waits
 * for rows to arrive with awaitTitles, taps rows, and builds each following screen from the intent
 * its predecessor started, through MallScreens.next. Cart checks read the cart that the screens
 * saved in shared preferences (MallScreens.cart and inCart), so they see exactly what a tap wrote.
 * Toasts are read through ShadowToast, and cart actions are tried only after TestUtil.login,
 * except where a test checks the logged-out refusal.
 */
package cn.prineza.vegetables.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import cn.prineza.vegetables.R;
import cn.prineza.vegetables.TestUtil;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshListView;

import static cn.prineza.vegetables.activity.MallScreens.add;
import static cn.prineza.vegetables.activity.MallScreens.awaitTitles;
import static cn.prineza.vegetables.activity.MallScreens.cart;
import static cn.prineza.vegetables.activity.MallScreens.inCart;
import static cn.prineza.vegetables.activity.MallScreens.lists;
import static cn.prineza.vegetables.activity.MallScreens.next;
import static cn.prineza.vegetables.activity.MallScreens.open;
import static cn.prineza.vegetables.activity.MallScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing the mall: categories, a sub-category's goods, search, and a product's page. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

	/**
	 * Runs once before any test of the class, so every screen built here finds the backend that
	 * Backend.start brings up.
	 */
	@BeforeClass
	public static void server() {
		Backend.start();
	}

	/** The category screen, then the goods of its sub-category "Leafy greens". */
	private static ShopClassInfoActivity leafyGreens() throws Exception {
		// The right grid first fills with the sub-categories of the first category, Vegetables, so
		// "Leafy greens" is there without tapping the left list.
		ShopClassActivity classes = Robolectric.buildActivity(ShopClassActivity.class).setup().get();
		AdapterView<?> right = classes.findViewById(R.id.right_grid);
		awaitTitles(right, "Leafy greens", "Root vegetables");
		open(right, "Leafy greens");
		// Builds the goods screen from the intent the category screen just started, after checking
		// that it targets ShopClassInfoActivity.
		return next(classes, ShopClassInfoActivity.class);
	}

	private static ListView reviews(Activity detail) {
		// The reviews sit in the ListView inside the pull-to-refresh wrapper; MallScreens.lists
		// needs that inner adapter view.
		return ((PullToRefreshListView) detail.findViewById(R.id.listview)).getRefreshableView();
	}

	@Test
	public void categoriesShowTheirSubCategoriesAndTheirGoodsSort() throws Exception {
		ShopClassActivity classes = Robolectric.buildActivity(ShopClassActivity.class).setup().get();
		AdapterView<?> left = classes.findViewById(R.id.leftList), right = classes.findViewById(R.id.right_grid);
		awaitTitles(left, "Vegetables", "Fruit", "Grains and tea");
		awaitTitles(right, "Leafy greens", "Root vegetables");
		open(left, "Fruit");
		awaitTitles(right, "Everyday fruit", "Berries");
		open(left, "Vegetables");
		awaitTitles(right, "Leafy greens", "Root vegetables");
		open(right, "Leafy greens");
		ShopClassInfoActivity goods = next(classes, ShopClassInfoActivity.class);
		AdapterView<?> grid = goods.findViewById(R.id.grid);
		awaitTitles(grid, "Spinach", "Bok choy", "Lettuce");
		// sales up, sales down, price up, price down, then all again
		goods.findViewById(R.id.number).performClick();
		// Each of the four sort taps waits on the whole order, so a sort that only reverses the
		// previous list still fails, as the sales-down and price-down steps would show.
		awaitTitles(grid, "Bok choy", "Lettuce", "Spinach");
		goods.findViewById(R.id.number).performClick();
		awaitTitles(grid, "Spinach", "Lettuce", "Bok choy");
		goods.findViewById(R.id.price).performClick();
		awaitTitles(grid, "Bok choy", "Spinach", "Lettuce");
		goods.findViewById(R.id.price).performClick();
		awaitTitles(grid, "Lettuce", "Spinach", "Bok choy");
		goods.findViewById(R.id.all).performClick();
		awaitTitles(grid, "Spinach", "Bok choy", "Lettuce");
		// Searches the visible views of every row, so a price drawn in a hidden view does not
		// count.
		assertTrue(lists(grid, "¥ 2.8"));
		// the search box opens the search screen
		goods.findViewById(R.id.search).requestFocus();
		// Only the started intent is checked here; the search screen is not built.
		assertEquals(ShopClassInfoActivity01.class.getName(), shadowOf(goods).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void searchFindsGoodsByKeywordSortedAndSaysWhenNoneMatch() throws Exception {
		ShopClassActivity classes = Robolectric.buildActivity(ShopClassActivity.class).setup().get();
		classes.findViewById(R.id.search).requestFocus();
		ShopClassInfoActivity01 search = next(classes, ShopClassInfoActivity01.class);
		AdapterView<?> grid = search.findViewById(R.id.grid);
		((EditText) search.findViewById(R.id.search)).setText("berry");
		search.findViewById(R.id.to_search).performClick();
		// Matches on the keyword "berry" from both titles; the sales tap below then reverses them.
		awaitTitles(grid, "Strawberry", "Blueberry");
		search.findViewById(R.id.number).performClick();
		awaitTitles(grid, "Blueberry", "Strawberry");
		((EditText) search.findViewById(R.id.search)).setText("durian");
		search.findViewById(R.id.to_search).performClick();
		// With no titles given, this waits until the grid has no rows left.
		awaitTitles(grid);
		assertEquals("没有找到该商品", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void productPageShowsTheGoodAndItsReviewsAndPlusMinusKeepTheCart() throws Exception {
		ShopClassInfoActivity goods = leafyGreens();
		AdapterView<?> grid = goods.findViewById(R.id.grid);
		awaitTitles(grid, "Spinach", "Bok choy", "Lettuce");
		open(grid, "Spinach");
		ShopDetailActivity detail = next(goods, ShopDetailActivity.class);
		TestUtil.await(() -> text(detail, R.id.title).equals("Spinach"));
		assertEquals("¥ 3.5", text(detail, R.id.price));
		assertEquals("Fresh spinach picked this morning.", text(detail, R.id.content));
		TestUtil.await(() -> lists(reviews(detail), "Good value."));
		assertTrue(lists(reviews(detail), "Very fresh spinach."));
		// + and − need a login
		detail.findViewById(R.id.btn_add).performClick();
		assertEquals("您还没有登录账户,请先登录账户再试~", ShadowToast.getTextOfLatestToast());
		// The refused tap must leave nothing saved, so no cart can be read back.
		assertNull(cart());
		TestUtil.login("13800000001", "123456");
		detail.findViewById(R.id.btn_add).performClick();
		detail.findViewById(R.id.btn_add).performClick();
		assertEquals("2", text(detail, R.id.number));
		// Spinach is entry "1" in the cart's shop "1"; two taps give a count of 2.
		assertEquals(2, inCart("1", "1").getNum());
		assertEquals("Spinach", inCart("1", "1").getTitle());
		// The total is the count times the unit price: 2 × 3.5 = 7.0.
		assertEquals("7.0", text(detail, R.id.packPrice));
		detail.findViewById(R.id.btn_down).performClick();
		assertEquals(1, inCart("1", "1").getNum());
		// getAllNum counts every unit in the cart, so after one minus it is 1.
		assertEquals(1, cart().getAllNum());
		detail.findViewById(R.id.btn_down).performClick();
		assertEquals("0", text(detail, R.id.number));
		// At zero the entry is gone from the cart rather than kept with a count of 0.
		assertNull(inCart("1", "1"));
		// a good nobody reviewed yet shows no review
		open(grid, "Bok choy");
		ShopDetailActivity other = next(goods, ShopDetailActivity.class);
		// Waits for the new page's own title and for exactly one row past the list headers, so the
		// check below does not run on a list still empty.
		TestUtil.await(() -> text(other, R.id.title).equals("Bok choy") && reviews(other).getCount() - reviews(other).getHeaderViewsCount() == 1);
		assertTrue(!lists(reviews(other), "Good value."));
	}

	@Test
	public void productPageOpenedFromAListShowsWhatTheCartHolds() throws Exception {
		TestUtil.login("13800000001", "123456");
		ShopClassInfoActivity goods = leafyGreens();
		AdapterView<?> grid = goods.findViewById(R.id.grid);
		awaitTitles(grid, "Spinach", "Bok choy", "Lettuce");
		add(grid, "Lettuce");
		assertEquals("添加成功~", ShadowToast.getTextOfLatestToast());
		// Adding from the grid, not the product page, puts Lettuce in shop "2" as entry "3".
		assertEquals(30, inCart("2", "3").getAmount());
		open(grid, "Lettuce");
		ShopDetailActivity detail = next(goods, ShopDetailActivity.class);
		TestUtil.await(() -> text(detail, R.id.title).equals("Lettuce"));
		// The product page starts from the count the cart already holds for this good, not from 0.
		assertEquals("1", text(detail, R.id.number));
		detail.findViewById(R.id.btn_add).performClick();
		assertEquals(2, inCart("2", "3").getNum());
		assertEquals(2, cart().getAllNum());
		// the same from the search screen
		Activity search = Robolectric.buildActivity(ShopClassInfoActivity01.class).setup().get();
		((EditText) search.findViewById(R.id.search)).setText("lettuce");
		search.findViewById(R.id.to_search).performClick();
		AdapterView<?> found = search.findViewById(R.id.grid);
		awaitTitles(found, "Lettuce");
		open(found, "Lettuce");
		ShopDetailActivity again = next(search, ShopDetailActivity.class);
		TestUtil.await(() -> text(again, R.id.title).equals("Lettuce"));
		// The search screen's product page reads the same saved cart, so the count of 2 set on the
		// other page shows here.
		assertEquals("2", text(again, R.id.number));
	}

	@Test
	public void soldOutGoodsCannotBeAddedAndAnUnknownGoodIsAnError() throws Exception {
		TestUtil.login("13800000001", "123456");
		Activity search = Robolectric.buildActivity(ShopClassInfoActivity01.class).setup().get();
		((EditText) search.findViewById(R.id.search)).setText("orange");
		search.findViewById(R.id.to_search).performClick();
		AdapterView<?> found = search.findViewById(R.id.grid);
		awaitTitles(found, "Orange");
		add(found, "Orange");
		// The grid's add button refuses a sold-out good with this toast.
		assertEquals("库存不足!", ShadowToast.getTextOfLatestToast());
		open(found, "Orange");
		ShopDetailActivity detail = next(search, ShopDetailActivity.class);
		TestUtil.await(() -> text(detail, R.id.title).equals("Orange"));
		detail.findViewById(R.id.btn_add).performClick();
		// The product page refuses it too, with a different toast.
		assertEquals("购买数量比商品库存高了~", ShadowToast.getTextOfLatestToast());
		// Neither refusal may save a cart.
		assertNull(cart());
		// Opened straight from an intent with an id the backend does not know, so no list leads to
		// it.
		Activity unknown = Robolectric.buildActivity(ShopDetailActivity.class,
				new Intent().putExtra("id", "999").putExtra("canteen_id", "1")).setup().get();
		TestUtil.await(() -> "请求出错".equals(ShadowToast.getTextOfLatestToast()));
		// After the failed request the title stays empty.
		assertEquals("", text(unknown, R.id.title));
	}

	@Test
	public void productPageShowsTheCartTotalWhereTheDecimalMarkIsAComma() throws Exception {
		TestUtil.login("13800000001", "123456");
		ShopClassInfoActivity goods = leafyGreens();
		AdapterView<?> grid = goods.findViewById(R.id.grid);
		awaitTitles(grid, "Spinach", "Bok choy", "Lettuce");
		add(grid, "Lettuce");
		open(grid, "Lettuce");
		Locale locale = Locale.getDefault();
		// Set before next builds the product page, so its layout and price formatting run under
		// German number rules, where the decimal mark is a comma.
		Locale.setDefault(Locale.GERMANY);
		try {
			ShopDetailActivity detail = next(goods, ShopDetailActivity.class);
			// The total of the one Lettuce added above must still show with a dot.
			assertEquals("4.2", text(detail, R.id.packPrice));
		} finally {
			// Put back in finally, so a failed assertion cannot leave the German locale to the
			// tests that run after this one.
			Locale.setDefault(locale);
		}
	}
}
