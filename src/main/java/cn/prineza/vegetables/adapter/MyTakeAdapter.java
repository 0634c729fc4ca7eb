/*
 * Shows a list of MyTakeValuesBean posts as rows of item_my_take. Each row pairs the stored user's
 * avatar and name, read from shared preferences, with the post's time, title, content and three
 * counters. getView recycles rows through a ViewHolder and sizes the picture view to the screen
 * width. It shows the post's first file as the picture, or hides the picture view when the post
 * has none.
 */
package cn.prineza.vegetables.adapter;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.json.my_take.MyTakeValuesBean;
import cn.prineza.vegetables.json.take_good.GoodResponse;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.ImageUtil;
import cn.prineza.vegetables.utils.ShareUtil;
import com.android.volley.RequestQueue;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTakeAdapter extends BaseAdapter
{

	private Context context;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	/**
	 * Shared ImageLoader singleton, initialised in the constructor before any row is bound.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Kept by reference and must be non-null, since getCount calls size on it directly.
	 */
	private List<MyTakeValuesBean> takeList;

	private GoodResponse goodResponse;
	private RequestQueue mQueue;
	private CookiesRequest cookiesRequest;
	private Map<String, String> mMap = new HashMap<String, String>();

	public MyTakeAdapter(Context context, List<MyTakeValuesBean> takeList)
	{
		this.context = context;
		this.takeList = takeList;
		options = ImageUtil.getAvatarDisplayImageOptions();
		// The loader is initialised with the default configuration so displayImage works in
		// getView.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return takeList.size();
	}

	@Override
	public MyTakeValuesBean getItem(int position)
	{
		return takeList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The row id is the position, so ids are not stable across reordering.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// Rows are inflated only when no recycled view is passed in; cached lookups ride on the
		// view's tag.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_my_take, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.pic = (ImageView) convertView.findViewById(R.id.pic);
			holder.top = (ImageView) convertView.findViewById(R.id.top);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.take_text = (TextView) convertView.findViewById(R.id.take_text);
			holder.take_content = (TextView) convertView.findViewById(R.id.text_content);
			holder.text01 = (TextView) convertView.findViewById(R.id.text01);
			holder.text02 = (TextView) convertView.findViewById(R.id.text02);
			holder.text03 = (TextView) convertView.findViewById(R.id.text03);
			holder.zan = (ImageView) convertView.findViewById(R.id.zan);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// 根据屏幕宽度调整配图的大小
		int screenWidth = 0;
		// The display width in pixels is read on every bind and applied to the picture view with
		// wrap_content height.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		screenWidth = display.getWidth();
		android.view.ViewGroup.LayoutParams lp = holder.pic.getLayoutParams();
		lp.width = screenWidth;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		holder.pic.setLayoutParams(lp);
		holder.pic.setMaxWidth(screenWidth);
		// The maximum height is five times the width; on a 1080-pixel-wide screen that is 5400
		// pixels.
		holder.pic.setMaxHeight(screenWidth * 5);

		final MyTakeValuesBean bean = getItem(position);
		// The avatar and name come from the stored profile, not from the post, so every row shows
		// the same user.
		imageLoader.displayImage(ShareUtil.getString(context, "MyApp", "my_icon", ""), holder.icon, options);
		holder.name.setText(ShareUtil.getString(context, "MyApp", "my_name", ""));
		holder.time.setText(bean.getCreate_time());
		holder.take_text.setText(bean.getTitle());
		holder.take_content.setText(bean.getContent());
		// Appending "" turns each count into text, so setText takes it as a string rather than as
		// a resource id.
		holder.text01.setText(bean.getViewcount() + "");
		holder.text02.setText(bean.getRpcount() + "");
		holder.text03.setText(bean.getUpcount() + "");
		// getFiles must be non-null; only the first file is displayed, and GONE frees the row
		// space while stopping a recycled row from showing an old picture.
		if (bean.getFiles().size() > 0)
		{
			holder.pic.setVisibility(View.VISIBLE);
			imageLoader.displayImage(bean.getFiles().get(0).getFilepath(), holder.pic);
		}
		else
		{
			holder.pic.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Caches the child views of one row so rebinding a recycled row needs no further lookups.
	 */
	class ViewHolder
	{
		ImageView icon;
		ImageView pic;
		ImageView top;
		TextView name;
		TextView time;
		TextView take_text;
		TextView take_content;
		TextView text01;
		TextView text02;
		TextView text03;
		ImageView zan;
	}

}
