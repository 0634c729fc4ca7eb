/*
 * Lists the promotions attached to an order response, one OrderActsBean per row: its title, its
 * discount amount and an icon. The constructor keeps the list by reference, prepares display
 * options and an inflater, and initialises the shared Universal Image Loader. getView inflates
 * item_acts_list only when no row can be reused. It caches the three child views in a ViewHolder
 * stored as the tag, then fills them from the bean at that position.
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
import cn.prineza.vegetables.json.order_response.OrderActsBean;
import cn.prineza.vegetables.utils.ImageUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class ActsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<OrderActsBean>acts=null;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private Context context;

	public ActsAdapter(Context context,List<OrderActsBean> acts) {
		this.acts=acts;
		this.context = context;
		options = ImageUtil.getDisplayImageOptions();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return acts.size();
	}

	@Override
	public OrderActsBean getItem(int position) {
		return acts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// This layout must contain the acts, downprice and jian ids, because the holder casts
			// each lookup straight to its view type.
			convertView = inflater.inflate(R.layout.item_acts_list, null);
			holder = new ViewHolder();
			holder.acts = (TextView) convertView.findViewById(R.id.acts);
			holder.downprice = (TextView) convertView.findViewById(R.id.downprice);
			holder.jian = (ImageView) convertView.findViewById(R.id.jian);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.acts.setText(acts.get(position).getTitle());
		// The discount is shown with a leading minus and a yuan sign. For example, a subv of 5
		// becomes "- ¥5", and a null subv would be rendered as "- ¥null".
		holder.downprice.setText("- ¥"+acts.get(position).getSubv());
		// The image loader handles the fetch asynchronously and applies the shared options.
		// Because the target ImageView is reused, the loader binds the newest request to that
		// view.
		imageLoader.displayImage(acts.get(position).getAsrc(),
				holder.jian, options);
		return convertView;
	}
	class ViewHolder {
		TextView acts;
		ImageView jian;
		TextView downprice;
	}
}
