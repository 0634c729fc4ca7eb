/*
 * Shows a shop's promotions as list rows, each with a ShopActsBean title and an icon loaded from
 * the bean's image address. The constructor sets up display options and an inflater and
 * initialises the shared Universal Image Loader singleton. getView then reuses old row views. It
 * keeps the looked-up child views in a ViewHolder stored as the view's tag, so later binds skip
 * findViewById. The list is kept by reference, so its contents when a row is bound decide what is
 * shown.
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
import cn.prineza.vegetables.json.shop_id.ShopActsBean;
import cn.prineza.vegetables.utils.ImageUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class ActBusinAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ShopActsBean>actList=null;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private Context context;

	public ActBusinAdapter(Context context,List<ShopActsBean> actList) {
		this.actList=actList;
		this.context = context;
		options = ImageUtil.getDisplayImageOptions();
		// This runs on every construction. Universal Image Loader keeps the configuration from its
		// first init and ignores later ones, so only the first adapter built decides the loader
		// setup.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return actList.size();
	}

	@Override
	public ShopActsBean getItem(int position) {
		return actList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so an item's id changes when items are added or
		// removed ahead of it.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no row can be reused, so one is inflated and its children are
		// looked up once. Otherwise the holder saved in the tag is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_bussin_acts, null);
			holder = new ViewHolder();
			holder.acts = (TextView) convertView.findViewById(R.id.acts);
			holder.jian = (ImageView) convertView.findViewById(R.id.jian);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.acts.setText(actList.get(position).getTitle());
		imageLoader.displayImage(actList.get(position).getAsrc(),
				holder.jian, options);
		return convertView;
	}
	class ViewHolder {
		TextView acts;
		ImageView jian;
	}
}
