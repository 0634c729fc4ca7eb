/*
 * Feeds a horizontal strip of points-exchange items, with each row showing the item's picture and
 * title. Images load through the shared ImageLoader with memory and disc caching, and app_back01
 * is shown while loading, on failure or for an empty URL. The adapter also holds a list of
 * selected ids that callers read or replace through its accessors.
 */
package cn.prineza.vegetables.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.bean.shop_points.PointIntegrValuesBean;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分兑换：上面的listview
 */
public class HorizontalListViewAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * May be null, in which case getCount returns 0.
	 */
	private List<PointIntegrValuesBean> classBean;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	
	/**
	 * Starts empty; the setter swaps in the caller's own list object, so later changes the caller
	 * makes to it show up here.
	 */
	private List<Integer> mSelectedId = new ArrayList<Integer>();
	private int[] mData = null;

	public HorizontalListViewAdapter(Context context,
			List<PointIntegrValuesBean> list) {
		this.mInflater = LayoutInflater.from(context);
		this.classBean = list;
		// Initialises the ImageLoader singleton with default settings before any picture is
		// requested.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		options = new DisplayImageOptions.Builder() 
		.cacheInMemory()
		.cacheOnDisc()
		.showImageOnFail(R.drawable.app_back01)
		.showStubImage(R.drawable.app_back01)  
		.showImageForEmptyUri(R.drawable.app_back01)  
		.build();
	}

	@Override
	public int getCount() {
		return classBean == null ? 0 : classBean.size();
	}

	@Override
	public PointIntegrValuesBean getItem(int position) {
		return classBean.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Inflates viewitem only when no recycled view is supplied, caching its image and text
		// views in a ViewHolder tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.viewitem, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_photo = (ImageView) convertView
					.findViewById(R.id.image);
			viewHolder.text = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		imageLoader.displayImage(classBean.get(position).getPic(),
				viewHolder.iv_photo, options);
		viewHolder.text.setText(classBean.get(position).getTitle());
		return convertView;
	}

	class ViewHolder {
		ImageView iv_photo;
		TextView text;
	}

	/** 点击回调接口 */
	public interface Callback {
		/**
		 * Receives the clicked view and the position of the row it belongs to.
		 */
		public void clickHook(View v, int position);
	}

	public List<Integer> getmSelectedId() {
		return mSelectedId;
	}

	public void setmSelectedId(List<Integer> mSelectedId) {
		this.mSelectedId = mSelectedId;
	}
}
