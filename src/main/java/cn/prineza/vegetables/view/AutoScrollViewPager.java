/*
 * Runs an image banner on a ViewPager. init builds the dots and an adapter that loads each page's
 * image URL, a page listener recolours the dots, and a Runnable posted on the view advances the
 * page. startScroll posts that Runnable, which reposts itself every INTERVAL until stopScroll
 * removes it. setImgurls has to come before pages are created, since the adapter reads imgurls by
 * position.
 */
package cn.prineza.vegetables.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.prineza.vegetables.utils.ImageUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: one page per image URL, a row of dots marking the page shown, and a page change
 * every few seconds while scrolling is started. With looping on, the last page is followed by
 * the first.
 */
public class AutoScrollViewPager extends ViewPager {

	private static final long INTERVAL = 3000;

	private List<String> imgurls = new ArrayList<String>();
	private boolean looping;
	private boolean scrolling;
	private LinearLayout dotLayout;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			int count = getAdapter() == null ? 0 : getAdapter().getCount();
			// Without looping, the banner stays on the last page. With looping the modulo wraps
			// around, for example from page 3 back to 0 with 4 pages.
			if (count > 1 && (looping || getCurrentItem() < count - 1)) {
				setCurrentItem((getCurrentItem() + 1) % count);
			}
			// The runnable reposts even when no page changed, so a later init or looping change
			// takes effect without restarting.
			postDelayed(this, INTERVAL);
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showDot(position);
			}
		});
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	public void setImgurls(List<String> imgurls) {
		this.imgurls = new ArrayList<String>(imgurls);
	}

	/** Shows the first count image URLs (from setImgurls) as pages, with one dot for each in dotLayout. */
	public void init(int count, LinearLayout dotLayout) {
		this.dotLayout = dotLayout;
		final int pages = count;
		dotLayout.removeAllViews();
		// Dots are 6dp square with 3dp of margin on each side.
		int size = (int) (6 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < pages; i++) {
			View dot = new View(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMargins(size / 2, 0, size / 2, 0);
			dotLayout.addView(dot, params);
		}
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(getContext());
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				// Each page loads imgurls.get(position), so count must not exceed the number of
				// URLs set.
				ImageLoader.getInstance().displayImage(imgurls.get(position), image,
						ImageUtil.getDisplayImageOptions());
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Each page is a fresh ImageView that is removed when the pager drops it; views
				// are not reused.
				container.removeView((View) object);
			}
		});
		// Lights the first dot to match the page the new adapter shows first.
		showDot(0);
	}

	private void showDot(int position) {
		if (dotLayout == null) {
			return;
		}
		for (int i = 0; i < dotLayout.getChildCount(); i++) {
			// Each dot gets a new oval drawable: white for the current page, translucent white for
			// the rest.
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(i == position ? 0xFFFFFFFF : 0x88FFFFFF);
			dotLayout.getChildAt(i).setBackground(dot);
		}
	}

	/** Starts turning the pages; may be called before init. */
	public void startScroll() {
		// The flag keeps repeated calls from posting a second copy of the runnable, which would
		// turn pages twice as often.
		if (!scrolling) {
			scrolling = true;
			postDelayed(next, INTERVAL);
		}
	}

	public void stopScroll() {
		scrolling = false;
		removeCallbacks(next);
	}
}
