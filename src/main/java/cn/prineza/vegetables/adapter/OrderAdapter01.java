/*
 * Binds OrderDishsBean records to rows of name, count and price. It uses the same layout and
 * binding steps as OrderAdapter, over a different bean type. Row views are cached in a holder on
 * each view's tag.
 */
package cn.prineza.vegetables.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.json.order_response.OrderDishsBean;

import java.util.List;

/**
 * The dishes of the order being confirmed: name, count and price.
 */
public class OrderAdapter01 extends BaseAdapter {

	private Context context;
	private List<OrderDishsBean> food;
	private LayoutInflater inflater;

	public OrderAdapter01(Context context, List<OrderDishsBean> food) {
		this.context = context;
		this.food = food;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of throwing.
		return food == null ? 0 : food.size();
	}

	@Override
	public OrderDishsBean getItem(int position) {
		return food.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// item_order_list is shared with OrderAdapter, so a change to its view ids affects
			// both adapters.
			convertView = inflater.inflate(R.layout.item_order_list, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderDishsBean bean = food.get(position);
		holder.name.setText(bean.getTitle());
		// Example: a count of 3 shows "x3".
		holder.num.setText("x" + bean.getCount());
		// Example: a price of 8 shows "¥8". The value is concatenated as returned, with no
		// multiplication by the count.
		holder.price.setText("¥" + bean.getPrice());
		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView num;
		TextView price;
	}
}
