/*
 * Shows a shop's promotions in list rows, the same way as ActBusinAdapter but with the
 * item_shop_acts layout. Each row takes its title and icon address from one ShopActsBean. The
 * constructor initialises the shared image loader singleton and keeps the caller's list by
 * reference. getView reuses row views through a ViewHolder kept in the view tag, so child lookups
 * happen only when a row is first inflated. Every bind sets both the text and the image again, so
 * a reused row never keeps an earlier item's content.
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

public class ActShopAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ShopActsBean>actList=null;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private Context context;

	public ActShopAdapter(Context context,List<ShopActsBean> actList) {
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
	public ShopActsBean getItem(int position) {
		return actList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// With a null root, the layout_ attributes on the row layout's root element are not
			// applied, so the list's default row parameters are used.
			convertView = inflater.inflate(R.layout.item_shop_acts, null);
			holder = new ViewHolder();
			holder.acts = (TextView) convertView.findViewById(R.id.acts);
			holder.jian = (ImageView) convertView.findViewById(R.id.jian);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The title and icon are set on every call, so a reused row is fully overwritten.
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
