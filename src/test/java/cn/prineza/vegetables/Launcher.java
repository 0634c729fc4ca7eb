package cn.prineza.vegetables;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import backend.Backend;
import cn.prineza.vegetables.activity.GuideActivity;
import cn.prineza.vegetables.activity.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the backend stand-in, launches SplashActivity as Android launches the LAUNCHER
 * activity, follows each screen it hands on to (Guide on the first start, then Main with its four tabs)
 * and saves a picture of each under target/screens/. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void start() throws Exception {
		Backend.start();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity screen = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		Screens.save(screen, "1-splash");
		for (int n = 2; n < 8; n++) {
			final Activity current = screen;
			TestUtil.await(() -> shadowOf(current).peekNextStartedActivity() != null);
			Intent next = shadowOf(current).getNextStartedActivity();
			screen = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			String name = screen.getClass().getSimpleName().replace("Activity", "").toLowerCase();
			Thread.sleep(500);
			TestUtil.await(() -> true);
			if (screen instanceof GuideActivity) {
				ViewPager pager = (ViewPager) screen.findViewById(R.id.viewPager);
				Screens.save(screen, n + "-" + name);
				pager.setCurrentItem(2, false);
				TestUtil.await(() -> true);
				Screens.save(screen, n + "-" + name + "-last");
				screen.findViewById(R.id.goin).performClick();
				continue;
			}
			ViewPager tabs = (ViewPager) screen.findViewById(R.id.viewPager);
			for (int tab = 0; tab < 4; tab++) {
				tabs.setCurrentItem(tab);
				Thread.sleep(300);
				TestUtil.await(() -> true);
				Screens.save(screen, n + "-" + name + "-tab" + tab);
			}
			return;
		}
	}
}
