/*
 * Lets the user pick pictures from the media store across albums. getBuckets groups the images
 * once in onCreate; the ListView shows the albums and the GridView shows the pictures of the open
 * one. The bucket field decides which of the two is visible and what the title says, and back()
 * goes from the grid to the list and then closes the screen. Ticks are kept on the shared
 * ImageItem objects and in selectedList, so they stay when switching albums, and the finish button
 * returns selectedList as the result.
 */
package cn.prineza.vegetables.view;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.activity.BaseActivity;
import cn.prineza.vegetables.model.ImageBucket;
import cn.prineza.vegetables.model.ImageItem;
import cn.prineza.vegetables.utils.CustomConstants;
import cn.prineza.vegetables.utils.ImageUtil;
import cn.prineza.vegetables.utils.IntentConstants;
import cn.prineza.vegetables.utils.ToastUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册: the device's pictures grouped by album. Tapping an album shows its pictures, where up to
 * the "can_add_image_size" extra of them, over all albums, can be ticked. 完成 hands the ticked
 * ones back as the "image_list" extra; back from an album returns to the album list.
 */
public class ImageBucketChooseActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout left_image;
	private TextView title_registe;
	private Button finish_btn;
	private ListView listview;
	private GridView gridview;
	private List<ImageBucket> buckets = new ArrayList<ImageBucket>();
	/** The album open in the grid; null while the album list shows. */
	private ImageBucket bucket;
	private ArrayList<ImageItem> selectedList = new ArrayList<ImageItem>();
	/**
	 * The cap on ticked pictures, read from the starting intent, with
	 * CustomConstants.MAX_IMAGE_SIZE as the default.
	 */
	private int availableSize;
	/**
	 * One grid adapter serves every album by reading the current bucket field, so opening an album
	 * only needs to set that field and reattach the adapter.
	 */
	private ImageAdapter imageAdapter = new ImageAdapter();
	private LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_image_bucket_choose);
		changeStatusBarColor();
		inflater = LayoutInflater.from(this);
		options = ImageUtil.getDisplayImageOptions();
		// The shared ImageLoader gets its default configuration here, before either adapter asks
		// it for images.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		availableSize = getIntent().getIntExtra(IntentConstants.EXTRA_CAN_ADD_IMAGE_SIZE, CustomConstants.MAX_IMAGE_SIZE);

		left_image = (LinearLayout) findViewById(R.id.left_image);
		left_image.setOnClickListener(this);
		title_registe = (TextView) findViewById(R.id.title_registe);
		title_registe.setVisibility(View.VISIBLE);
		finish_btn = (Button) findViewById(R.id.finish_btn);
		finish_btn.setOnClickListener(this);
		listview = (ListView) findViewById(R.id.listview);
		gridview = (GridView) findViewById(R.id.gridview);

		getBuckets();
		listview.setAdapter(new BucketAdapter());
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Setting the adapter again after changing bucket makes the grid rebuild its cells
				// for the new album.
				bucket = buckets.get(position);
				gridview.setAdapter(imageAdapter);
				showList();
			}
		});
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageItem item = bucket.imageList.get(position);
				// A ticked picture can always be unticked. A new tick is accepted only while fewer
				// than availableSize are ticked; for example, with a cap of 9 the tenth tap only
				// shows a toast.
				if (item.isSelected) {
					item.isSelected = false;
					selectedList.remove(item);
				} else if (selectedList.size() < availableSize) {
					item.isSelected = true;
					selectedList.add(item);
				} else {
					ToastUtil.showToast(ImageBucketChooseActivity.this, "最多选择" + availableSize + "张图片");
				}
				// Redraws the grid so the tick marks follow item.isSelected, then updates the
				// counter, for example to 完成(3/9).
				imageAdapter.notifyDataSetChanged();
				finish_btn.setText("完成(" + selectedList.size() + "/" + availableSize + ")");
			}
		});
		showList();
		finish_btn.setText("完成(0/" + availableSize + ")");
	}

	/** Reads every picture in the device's media store, newest first, into one bucket per album. */
	private void getBuckets() {
		// LinkedHashMap keeps albums in the order their first picture appears. Because the query
		// is sorted newest first, albums are ordered by their newest picture and each album's list
		// stays newest first.
		Map<String, ImageBucket> map = new LinkedHashMap<String, ImageBucket>();
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME },
				null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
		// A null cursor leaves the album list empty.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Column indexes follow the projection: 0 is the id, 1 the file path, 2 the album
				// name.
				String name = cursor.getString(2);
				ImageBucket b = map.get(name);
				if (b == null) {
					b = new ImageBucket();
					b.bucketName = name;
					b.imageList = new ArrayList<ImageItem>();
					map.put(name, b);
				}
				ImageItem item = new ImageItem();
				item.imageId = cursor.getString(0);
				item.sourcePath = cursor.getString(1);
				b.imageList.add(item);
				// count grows together with imageList, so it equals the number of pictures found
				// for the album.
				b.count++;
			}
			cursor.close();
		}
		buckets.addAll(map.values());
	}

	/** The album list while no album is open, else the open album's grid. */
	private void showList() {
		listview.setVisibility(bucket == null ? View.VISIBLE : View.GONE);
		gridview.setVisibility(bucket == null ? View.GONE : View.VISIBLE);
		title_registe.setText(bucket == null ? "相册" : bucket.bucketName);
	}

	/**
	 * Closing an album keeps the ticks; only leaving the album list ends the screen, and then no
	 * result is set.
	 */
	private void back() {
		if (bucket != null) {
			bucket = null;
			showList();
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is taken over so that it first closes an open album rather than the whole screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			back();
			break;
		case R.id.finish_btn:
			Intent data = new Intent();
			// An ArrayList matches the Serializable overload of putExtra, so the ticked items are
			// serialized when the result is delivered.
			data.putExtra(IntentConstants.EXTRA_IMAGE_LIST, selectedList);
			setResult(RESULT_OK, data);
			finish();
			break;
		}
	}

	/**
	 * Rows of the album list, each showing the album's newest picture, its name and its picture
	 * count.
	 */
	private class BucketAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return buckets.size();
		}

		@Override
		public ImageBucket getItem(int position) {
			return buckets.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_bucket_list, parent, false);
			}
			ImageBucket b = buckets.get(position);
			// The album shows its newest picture.
			imageLoader.displayImage("file://" + b.imageList.get(0).sourcePath,
					(ImageView) convertView.findViewById(R.id.image), options);
			((TextView) convertView.findViewById(R.id.name)).setText(b.bucketName);
			((TextView) convertView.findViewById(R.id.count)).setText(b.count + "张");
			return convertView;
		}
	}

	/**
	 * Grid cells of the open album; with no album open it reports zero cells.
	 */
	private class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return bucket == null ? 0 : bucket.imageList.size();
		}

		@Override
		public ImageItem getItem(int position) {
			return bucket.imageList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_image_list, parent, false);
			}
			ImageItem item = bucket.imageList.get(position);
			imageLoader.displayImage("file://" + item.sourcePath,
					(ImageView) convertView.findViewById(R.id.image), options);
			// The tick mark follows the shared ImageItem flag, so a picture ticked on one visit to
			// an album still shows ticked on the next.
			convertView.findViewById(R.id.selected_tag).setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
