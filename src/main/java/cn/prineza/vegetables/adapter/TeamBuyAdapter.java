package cn.prineza.vegetables.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.bean.shop_class.OrderInitGoodsdataBean;
import cn.prineza.vegetables.utils.ImageUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * The goods of the group-buy order being paid: picture, title, price and count.
 */
public class TeamBuyAdapter extends BaseAdapter {

	private Context context;
	private List<OrderInitGoodsdataBean> goods;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public TeamBuyAdapter(Context context, List<OrderInitGoodsdataBean> goods) {
		this.context = context;
		this.goods = goods;
		inflater = LayoutInflater.from(context);
		options = ImageUtil.getDisplayImageOptions();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	@Override
	public int getCount() {
		return goods == null ? 0 : goods.size();
	}

	@Override
	public OrderInitGoodsdataBean getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_team_buy, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderInitGoodsdataBean bean = goods.get(position);
		imageLoader.displayImage(bean.getPic(), holder.image, options);
		holder.title.setText(bean.getTitle());
		holder.price.setText("¥ " + bean.getPrice());
		holder.num.setText("x" + bean.getCount());
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView title;
		TextView price;
		TextView num;
	}
}
