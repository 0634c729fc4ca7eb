/*
 * Lists the promotions in an order's detail data, one OrderInfoActsBean per row: the title, a
 * discount line and an icon. The constructor keeps the list by reference, builds image display
 * options and an inflater, and initialises the shared image loader singleton. getView reuses row
 * views and keeps their child views in a ViewHolder set as the tag, then writes all three fields
 * on every bind. It uses the item_acts_list layout, the same one ActsAdapter uses, so both
 * adapters rely on that layout's ids.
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
import cn.prineza.vegetables.json.order_info.OrderInfoActsBean;
import cn.prineza.vegetables.utils.ImageUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class ActsAdapter01 extends BaseAdapter {

	private LayoutInflater inflater;
	private List<OrderInfoActsBean>actList=null;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private Context context;

	public ActsAdapter01(Context context,List<OrderInfoActsBean> actList) {
		this.actList=actList;
		this.context = context;
		options = ImageUtil.getDisplayImageOptions();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return actList.size();
	}

	@Override
	public OrderInfoActsBean getItem(int position) {
		return actList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it holds only while the list stays unchanged.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_acts_list, null);
			holder = new ViewHolder();
			holder.acts = (TextView) convertView.findViewById(R.id.acts);
			holder.downprice = (TextView) convertView.findViewById(R.id.downprice);
			holder.jian = (ImageView) convertView.findViewById(R.id.jian);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The bean at the position is fetched again for each field. The list must therefore not
		// change between these calls, or the fields could come from different items.
		holder.acts.setText(actList.get(position).getTitle());
		// The minus sign and yuan symbol come before the raw value. For example, a subv of 3.5
		// shows as "- ¥3.5".
		holder.downprice.setText("- ¥"+actList.get(position).getSubv());
		imageLoader.displayImage(actList.get(position).getAsrc(),
				holder.jian, options);
		return convertView;
	}
	class ViewHolder {
		TextView acts;
		ImageView jian;
		TextView downprice;
	}
}
