/*
 * Binds a list of dish name strings to one-text rows, in list order. The row's TextView is cached
 * in a holder on the view's tag.
 */
package cn.prineza.vegetables.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.prineza.vegetables.R;

import java.util.List;

/**
 * The dish titles inside one order row, one title a line, in the same row look as
 * OrderShopAdapter's goods titles.
 */
public class OrderFoodAdapter extends BaseAdapter {

	private Context context;
	private List<String> dishList;

	public OrderFoodAdapter(Context context, List<String> dishList) {
		this.context = context;
		this.dishList = dishList;
	}

	@Override
	public int getCount() {
		// There is no null check here, so dishList must be non-null when the adapter is attached.
		return dishList.size();
	}

	@Override
	public String getItem(int position) {
		return dishList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The inflater is fetched from the context for each new row; recycled rows skip this
			// line.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order_food_list, null);
			holder = new ViewHolder();
			holder.food = (TextView) convertView.findViewById(R.id.food);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The text is set on every bind, so a recycled row never keeps a previous dish name.
		holder.food.setText(dishList.get(position));
		return convertView;
	}

	class ViewHolder {
		TextView food;
	}
}
