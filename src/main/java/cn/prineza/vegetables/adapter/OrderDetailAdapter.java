/*
 * Binds order log entries to two-text rows, a description and a time, in the order the list holds
 * them. Row views are cached in a holder on each view's tag.
 */
package cn.prineza.vegetables.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.json.order_logs.OrderLogValuesBean;

import java.util.List;

/**
 * The track of one order: each state it went through and when.
 */
public class OrderDetailAdapter extends BaseAdapter {

	private Context context;
	private List<OrderLogValuesBean> logList;
	private LayoutInflater inflater;

	public OrderDetailAdapter(Context context, List<OrderLogValuesBean> logList) {
		this.context = context;
		this.logList = logList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of throwing.
		return logList == null ? 0 : logList.size();
	}

	@Override
	public OrderLogValuesBean getItem(int position) {
		return logList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// A new row inflates item_detail_list and caches its two TextViews; a recycled row
			// reuses them.
			convertView = inflater.inflate(R.layout.item_detail_list, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderLogValuesBean bean = logList.get(position);
		// The row title comes from the bean's memo field, not from a title field.
		holder.title.setText(bean.getMemo());
		holder.time.setText(bean.getCreate_time());
		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView time;
	}
}
