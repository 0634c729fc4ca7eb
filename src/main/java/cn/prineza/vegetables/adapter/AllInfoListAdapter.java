/*
 * Binds dish beans to rows of item_info_list. Each row keeps a view holder, so findViewById runs
 * only when a row is first inflated. The list is held by reference, so changes the caller makes
 * later show after the next refresh.
 */
package cn.prineza.vegetables.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.bean.all_buy.AllInfoDishsBean;

import java.util.List;

/**
 * The dishes one member of a group order picked: name, count and price.
 */
public class AllInfoListAdapter extends BaseAdapter {

	private Context context;
	private List<AllInfoDishsBean> food;
	private LayoutInflater inflater;

	public AllInfoListAdapter(Context context, List<AllInfoDishsBean> food) {
		this.context = context;
		this.food = food;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list shows as empty rather than throwing.
		return food == null ? 0 : food.size();
	}

	@Override
	public AllInfoDishsBean getItem(int position) {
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
			convertView = inflater.inflate(R.layout.item_info_list, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder from the inflate branch, so the tag cast
			// is safe.
			holder = (ViewHolder) convertView.getTag();
		}
		AllInfoDishsBean bean = food.get(position);
		holder.name.setText(bean.getName());
		// A count of 2 and money of 18 show as "x2" and "¥18". The values are printed as the
		// bean's getters return them, with no formatting.
		holder.num.setText("x" + bean.getCount());
		holder.price.setText("¥" + bean.getMoney());
		return convertView;
	}

	class ViewHolder {
		TextView name;
		TextView num;
		TextView price;
	}
}
