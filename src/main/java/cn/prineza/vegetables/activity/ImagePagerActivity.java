/*
 * Reads a start index and an array of picture addresses from the launching intent. It sets up a
 * pager whose adapter inflates one page per address, and keeps the label in step with the page
 * showing. urls is shared by the adapter and the page listener, so it must be read before the
 * adapter is attached. The label is written once by hand after the first page is chosen, then by
 * onPageSelected on each later change. Every page loads its picture through the shared
 * ImageLoader, and its spinner hides once loading ends either way.
 */
package cn.prineza.vegetables.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.utils.ImageUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Pages through the pictures at the "image_urls" extra, starting at "image_index", with an "n/m"
 * label over them.
 */
public class ImagePagerActivity extends BaseActivity {
	private ViewPager pager;
	private TextView indicator;
	private String[] urls;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);
		options = ImageUtil.getDisplayImageOptions();
		// The loader must be initialised before the adapter below makes its first displayImage
		// call.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		int index = getIntent().getIntExtra("image_index", 0);
		// The launcher must pass this array. getCount and both label writes read urls.length, and
		// a missing extra leaves urls null.
		urls = getIntent().getStringArrayExtra("image_urls");

		pager = (ViewPager) findViewById(R.id.pager);
		indicator = (TextView) findViewById(R.id.indicator);
		pager.setAdapter(new ImagePagerAdapter());
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// position is zero-based, so the format receives position + 1 and the count. For
				// example, page 0 of 5 passes 1 and 5.
				indicator.setText(getString(R.string.viewpager_indicator, position + 1, urls.length));
			}
		});
		pager.setCurrentItem(index);
		// Selecting page 0 while the pager already sits on 0 fires no onPageSelected, so the label
		// is also set here. With index 3 it receives 4 and urls.length.
		indicator.setText(getString(R.string.viewpager_indicator, index + 1, urls.length));
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page key is the inflated view itself, as returned from instantiateItem.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The row is inflated without attaching it, then added to the container explicitly. It
			// is returned as the key that isViewFromObject and destroyItem expect.
			View view = LayoutInflater.from(ImagePagerActivity.this).inflate(R.layout.image_detail_fragment, container, false);
			ImageView image = (ImageView) view.findViewById(R.id.image);
			final ProgressBar loading = (ProgressBar) view.findViewById(R.id.loading);
			// The spinner shows until the picture has loaded or failed.
			imageLoader.displayImage(urls[position], image, options, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					loading.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					loading.setVisibility(View.GONE);
				}
			});
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// object is the View that instantiateItem returned, so it can be removed directly when
			// the pager drops a distant page.
			container.removeView((View) object);
		}
	}
}
