/*
 * Checks the app's start-up paths under Robolectric against the Backend: Splash hands on to Guide
 * on a first start and to Main afterwards, and a newer version from the server shows an update
 * dialog first. The "FirstLogin" flag in the "MyApp" preferences picks between Guide and Main. The
 * last test drives Main's bottom tabs and pager together, reads the logged-out "my" tab, and
 * checks that back asks before leaving.
 */
package cn.prineza.vegetables.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import cn.prineza.vegetables.R;
import cn.prineza.vegetables.TestUtil;
import cn.prineza.vegetables.utils.ShareUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@BeforeClass
	public static void server() {
		Backend.start();
	}

	/** Launches Splash and returns the screen it hands on to. */
	private static Intent splashHandsOn() throws Exception {
		// Built with the launcher intent, as the system would start it.
		final Activity splash = Robolectric.buildActivity(SplashActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		// Splash ends either by starting a screen or by showing the update dialog; waiting on both
		// keeps the update test from blocking.
		TestUtil.await(() -> shadowOf(splash).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null);
		// Returns null when only the dialog appeared.
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void firstStartGoesThroughGuideToMain() throws Exception {
		Intent next = splashHandsOn();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		Activity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
		((ViewPager) guide.findViewById(R.id.viewPager)).setCurrentItem(2, false);
		TestUtil.await(() -> guide.findViewById(R.id.goin).isShown());
		guide.findViewById(R.id.goin).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void laterStartOpensMain() throws Exception {
		// A stored false for "FirstLogin" makes Splash skip Guide.
		ShareUtil.putBoolean(RuntimeEnvironment.getApplication(), "MyApp", "FirstLogin", false);
		assertEquals(MainActivity.class.getName(), splashHandsOn().getComponent().getClassName());
	}

	@Test
	public void newerVersionPromptsUpdateAndCancelGoesOn() throws Exception {
		// A server version code of 2 is above the app's, so the update dialog is shown.
		Backend.data.getAsJsonObject("version").addProperty("versionCode", 2);
		try {
			assertEquals(null, splashHandsOn());
			Dialog update = ShadowDialog.getLatestDialog();
			assertTrue(TestUtil.shows(update.getWindow().getDecorView(), "Version 1.0"));
			// a first start goes on to the Guide
			update.findViewById(R.id.public_updata_cancle).performClick();
			// Cancelling the dialog starts Guide from the application, not from Splash, because
			// this is a first start.
			assertEquals(GuideActivity.class.getName(),
					shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		} finally {
			// The version code is put back to 1 in finally, so other tests are not prompted.
			Backend.data.getAsJsonObject("version").addProperty("versionCode", 1);
		}
	}

	@Test
	public void mainTabsSwitchAndShowTheStandInsAnswers() throws Exception {
		// where Splash's location put the user
		ShareUtil.putString(RuntimeEnvironment.getApplication(), "MyApp", "latitude", "31.2304");
		ShareUtil.putString(RuntimeEnvironment.getApplication(), "MyApp", "longitude", "121.4737");
		final Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final View root = main.getWindow().getDecorView();
		ViewPager tabs = (ViewPager) main.findViewById(R.id.viewPager);
		RadioGroup bottom = (RadioGroup) main.findViewById(R.id.main_bottom);
		// The first tab shows canteens near the stored location once they load.
		TestUtil.await(() -> TestUtil.shows(root, "Green Leaf Canteen"));
		bottom.check(R.id.btn_shop);
		assertEquals(1, tabs.getCurrentItem());
		TestUtil.await(() -> TestUtil.shows(root, "Fresh vegetables"));
		// Paging the pager also checks the matching bottom button, so the link works both ways:
		// button to page at index 1, page to button at index 2.
		tabs.setCurrentItem(2);
		TestUtil.await(() -> bottom.getCheckedRadioButtonId() == R.id.btn_gohome && TestUtil.shows(root, "Best noodles nearby"));
		bottom.check(R.id.btn_my);
		assertEquals(3, tabs.getCurrentItem());
		// logged out: the login entry shows, the name does not
		final View my = ((MainActivity) main).getSupportFragmentManager().getFragments().get(3).getView();
		TestUtil.await(() -> my.findViewById(R.id.name).getVisibility() == View.INVISIBLE);
		assertEquals(View.VISIBLE, my.findViewById(R.id.point).getVisibility());
		// Back on Main shows a dialog instead of finishing the activity.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(!main.isFinishing());
	}
}
