/*
 * Binds sub-category beans to grid cells of item_gridview_shop. Each cell's picture loads through
 * the shared ImageLoader with ImageUtil's options. The loader is initialised in the constructor,
 * before getView can ask it for a picture. Holders keep the view lookups to one per inflated cell.
 * The list is held by reference; a null list counts as empty.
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
import cn.prineza.vegetables.bean.shop_class.ClsRightValuesBean;
import cn.prineza.vegetables.utils.ImageUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * The sub-categories of the chosen mall category: picture and name.
 */
public class GrideShopAdapter extends BaseAdapter {

	private Context context;
	private List<ClsRightValuesBean> values;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public GrideShopAdapter(Context context, List<ClsRightValuesBean> values) {
		this.context = context;
		this.values = values;
		inflater = LayoutInflater.from(context);
		options = ImageUtil.getDisplayImageOptions();
		// The singleton loader must be initialised before the first displayImage call in getView.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	@Override
	public int getCount() {
		return values == null ? 0 : values.size();
	}

	@Override
	public ClsRightValuesBean getItem(int position) {
		return values.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_gridview_shop, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ClsRightValuesBean bean = values.get(position);
		// Loading into a recycled cell's ImageView replaces that cell's previous request. The cell
		// therefore ends up with this entry's picture.
		imageLoader.displayImage(bean.getPic(), holder.image, options);
		holder.title.setText(bean.getTitle());
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView title;
	}
}
