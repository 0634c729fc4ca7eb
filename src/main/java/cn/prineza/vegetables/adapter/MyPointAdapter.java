/*
 * Binds point-log records to rows of title, time and amount. The amount is always shown with a
 * minus sign. Row views are cached in a holder on the view's tag.
 */
package cn.prineza.vegetables.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.bean.shop_points.MyPointListValuesBean;

import java.util.List;

/**
 * My points log: what the points went on, when, and how many.
 */
public class MyPointAdapter extends BaseAdapter {

	private Context context;
	private List<MyPointListValuesBean> values;
	private LayoutInflater inflater;

	public MyPointAdapter(Context context, List<MyPointListValuesBean> values) {
		this.context = context;
		this.values = values;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of throwing.
		return values == null ? 0 : values.size();
	}

	@Override
	public MyPointListValuesBean getItem(int position) {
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
			// A new row inflates item_my_point and caches its three TextViews; a recycled row
			// reuses them through the tag.
			convertView = inflater.inflate(R.layout.item_my_point, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.ji_feng = (TextView) convertView.findViewById(R.id.ji_feng);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyPointListValuesBean bean = values.get(position);
		holder.title.setText(bean.getTitle());
		holder.time.setText(bean.getOptime());
		// The minus sign is added here and never read from the bean. Example: an integral of 20
		// shows "-20".
		holder.ji_feng.setText("-" + bean.getIntegral());
		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView time;
		TextView ji_feng;
	}
}
