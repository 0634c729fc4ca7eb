package cn.prineza.vegetables.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.TestUtil;
import cn.prineza.vegetables.bean.shop_class.PackBean;
import cn.prineza.vegetables.bean.shop_class.PakcShopBean;
import cn.prineza.vegetables.bean.shop_class.ShopBean;
import cn.prineza.vegetables.utils.ShareUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the mall tests share: reading a list's rows, clicking them, following a screen to the next, the cart. */
public class MallScreens {

	/** The titles (R.id.title) of a list's rows, in order, as its adapter draws them. */
	public static List<String> titles(AdapterView<?> list) {
		List<String> l = new ArrayList<>();
		Adapter a = list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			TextView t = a.getView(i, null, list).findViewById(R.id.title);
			if (t != null) {
				l.add(t.getText().toString());
			}
		}
		return l;
	}

	/** Waits until the list's rows hold these titles, in this order. */
	public static void awaitTitles(AdapterView<?> list, String... titles) throws Exception {
		List<String> want = java.util.Arrays.asList(titles);
		try {
			TestUtil.await(() -> titles(list).equals(want));
		} catch (AssertionError e) {
			assertEquals(want, titles(list));
		}
	}

	/** Whether a row of the list shows the text (in views that are not hidden). */
	public static boolean lists(AdapterView<?> list, String text) {
		Adapter a = list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			if (holds(a.getView(i, null, list), text)) {
				return true;
			}
		}
		return false;
	}

	static boolean holds(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (holds(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The adapter position of the row titled so. */
	public static int position(AdapterView<?> list, String title) {
		Adapter a = list.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			TextView t = a.getView(i, null, list).findViewById(R.id.title);
			if (t != null && t.getText().toString().equals(title)) {
				return i;
			}
		}
		throw new AssertionError("no row " + title + " in " + titles(list));
	}

	/** Taps the row titled so. */
	public static void open(AdapterView<?> list, String title) {
		int p = position(list, title);
		list.performItemClick(list.getAdapter().getView(p, null, list), p, list.getItemIdAtPosition(p));
	}

	/** Taps the add-to-cart button of the row titled so. */
	public static void add(AdapterView<?> list, String title) {
		list.getAdapter().getView(position(list, title), null, list).findViewById(R.id.change).performClick();
	}

	/** Starts the screen that the activity started last, with its intent, and checks which it is. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", i);
		assertEquals(screen.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(screen, i).setup().get();
	}

	/** The cart as the app keeps it, or null. */
	public static PakcShopBean cart() {
		return new Gson().fromJson(ShareUtil.getString(RuntimeEnvironment.getApplication(), "MyApp", "MyPack", ""), PakcShopBean.class);
	}

	/** The cart's entry with this id in the shop, or null. */
	public static PackBean inCart(String shop, String id) {
		PakcShopBean c = cart();
		for (ShopBean s : c == null ? new ArrayList<ShopBean>() : c.getShop()) {
			for (PackBean p : s.getId().equals(shop) ? s.getBean() : new ArrayList<PackBean>()) {
				if (p.getId().equals(id)) {
					return p;
				}
			}
		}
		return null;
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
