/*
 * Binds PointClassValuesBean items to grid cells that hold a picture, a title and a points label.
 * Cells are reused through a ViewHolder kept in the view's tag. The shared ImageLoader, set up in
 * the constructor with the common display options, fills the picture from the bean's pic address,
 * and the two texts are set directly.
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
import cn.prineza.vegetables.bean.shop_points.PointClassValuesBean;
import cn.prineza.vegetables.utils.ImageUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * The points mall's goods grid: picture, title and the points each costs.
 */
public class ShopGrideAdapter extends BaseAdapter {

	private Context context;
	private List<PointClassValuesBean> values;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public ShopGrideAdapter(Context context, List<PointClassValuesBean> values) {
		this.context = context;
		this.values = values;
		inflater = LayoutInflater.from(context);
		options = ImageUtil.getDisplayImageOptions();
		// The shared ImageLoader needs a configuration before any displayImage call, so the
		// default one built from this context is applied.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows no cells.
		return values == null ? 0 : values.size();
	}

	@Override
	public PointClassValuesBean getItem(int position) {
		return values.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflating and findViewById run only for a new cell; a recycled cell gets its views back
		// from the holder in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_shop_gridview, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.point = (TextView) convertView.findViewById(R.id.point);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PointClassValuesBean bean = values.get(position);
		imageLoader.displayImage(bean.getPic(), holder.image, options);
		holder.title.setText(bean.getTitle());
		// The integral value is followed by a space and the points word, e.g. an integral of 200
		// shows "200 积分".
		holder.point.setText(bean.getIntegral() + " 积分");
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView title;
		TextView point;
	}
}
