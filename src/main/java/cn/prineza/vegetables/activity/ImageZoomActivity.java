/*
 * Copies the picture list from the intent into mDataList and shows it in a pager, one ImageView
 * per file path. The pager opens on the position passed in. ZoomAdapter reads mDataList live, so
 * every removal is followed by a new adapter or notifyDataSetChanged before the pager draws again.
 * Delete either closes the screen when nothing remains, or rebuilds the pages and moves to the
 * nearest remaining one.
 */
package cn.prineza.vegetables.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.model.ImageItem;
import cn.prineza.vegetables.utils.ImageUtil;
import cn.prineza.vegetables.utils.IntentConstants;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the picked pictures that TakeShopActivity passes, from the one it was tapped on; delete
 * drops the one showing. The extra is a copy, so a delete is also made in
 * TakeShopActivity.mDataList, whose screen refreshes its grid on resume.
 */
public class ImageZoomActivity extends BaseActivity implements View.OnClickListener {
	private ViewPager viewpager;
	private Button photo_bt_exit, photo_bt_del;
	private List<ImageItem> mDataList = new ArrayList<ImageItem>();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_zoom);
		options = ImageUtil.getDisplayImageOptions();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// The extra must be present, because addAll throws on a null list.
		mDataList.addAll((List<ImageItem>) getIntent().getSerializableExtra(IntentConstants.EXTRA_IMAGE_LIST));

		viewpager = (ViewPager) findViewById(R.id.viewpager);
		photo_bt_exit = (Button) findViewById(R.id.photo_bt_exit);
		photo_bt_del = (Button) findViewById(R.id.photo_bt_del);
		photo_bt_exit.setOnClickListener(this);
		photo_bt_del.setOnClickListener(this);
		viewpager.setAdapter(new ZoomAdapter());
		// Without the position extra the pager opens on the first picture.
		viewpager.setCurrentItem(getIntent().getIntExtra(IntentConstants.EXTRA_CURRENT_IMG_POSITION, 0));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_bt_exit:
			finish();
			break;
		case R.id.photo_bt_del:
			int position = viewpager.getCurrentItem();
			// Removes by index, the page currently showing.
			mDataList.remove(position);
			TakeShopActivity.mDataList.clear();
			// Clearing, then adding, leaves the static list with exactly the remaining items, in
			// the same order.
			TakeShopActivity.mDataList.addAll(mDataList);
			if (mDataList.isEmpty()) {
				// The pager is told the count is now 0 before the screen closes.
				viewpager.getAdapter().notifyDataSetChanged();
				finish();
			} else {
				// A fresh adapter makes the pager drop every existing page. The default
				// PagerAdapter reports pages as unchanged, so old pages would otherwise stay.
				viewpager.setAdapter(new ZoomAdapter());
				// Deleting position 2 of 3 leaves 2 items, so min(2, 1) moves to page 1. Deleting
				// position 0 stays on 0, which now shows the next picture.
				viewpager.setCurrentItem(Math.min(position, mDataList.size() - 1));
			}
			break;
		}
	}

	private class ZoomAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mDataList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(ImageZoomActivity.this);
			imageLoader.displayImage("file://" + mDataList.get(position).sourcePath, image, options);
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
