/*
 * Lists food names, each row with a like button and a dislike button, and reports every press to
 * the supplied Handler. A press swaps the two buttons' images on that row. It then sends a Message
 * whose what is 1 for like or 2 for dislike and whose obj is the entry at the same index in ids.
 * The Handler's owner decides what the vote does.
 */
package cn.prineza.vegetables.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.utils.ImageUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class TakeOrderAdapter extends BaseAdapter {
	private List<String> food = null;
	/**
	 * Matched to food by index; it must be at least as long as food, or a press on a later row
	 * makes ids.get throw IndexOutOfBoundsException.
	 */
	private List<String> ids = null;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private Context context;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	/**
	 * Receives every vote message and processes it on the thread of its own looper.
	 */
	private Handler handler;

	public TakeOrderAdapter(Context context, List<String> food, Handler handler, List<String> ids) {
		this.food = food;
		this.ids = ids;
		this.handler = handler;
		this.context = context;
		options = ImageUtil.getDisplayImageOptions();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return food.size();
	}

	@Override
	public String getItem(int position) {
		return food.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_take_order, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.good = (ImageView) convertView.findViewById(R.id.good);
			holder.bad = (ImageView) convertView.findViewById(R.id.bad);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(food.get(position));
		// A final copy of the holder lets the anonymous listeners reach this row's views.
		final ViewHolder rowHolder = holder;
		holder.good.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A like shows dianzan01 and tucao02, and a dislike shows dianzan02 and tucao01.
				// The choice exists only in these backgrounds, not in either list.
				rowHolder.good.setBackgroundResource(R.drawable.dianzan01);
				rowHolder.bad.setBackgroundResource(R.drawable.tucao02);
				// obtainMessage returns a pooled Message already targeted at this handler.
				Message message = handler.obtainMessage();
				message.what = 1;
				message.obj = ids.get(position);
				handler.sendMessage(message);
			}
		});
		holder.bad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rowHolder.good.setBackgroundResource(R.drawable.dianzan02);
				rowHolder.bad.setBackgroundResource(R.drawable.tucao01);
				Message message = handler.obtainMessage();
				message.what = 2;
				message.obj = ids.get(position);
				handler.sendMessage(message);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView name;
		ImageView good;
		ImageView bad;
	}
}
