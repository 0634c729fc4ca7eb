/*
 * Binds package beans to rows showing title, price and a check image. selectedPosition is set from
 * outside and picks the one row drawn with select_yes; every other drawn row gets select_no.
 * getView resets the image on each bind, so a recycled row never keeps a stale mark. The list is
 * held by reference; a null list counts as empty.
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
import cn.prineza.vegetables.bean.cook.cook_init_order.InitValuesBean;

import java.util.List;

/**
 * The cook's service packages to pick from: name and price, with a check mark on the chosen one.
 */
public class CookPackageAdapter extends BaseAdapter {

	private Context context;
	private List<InitValuesBean> values;
	private LayoutInflater inflater;
	/**
	 * -1 marks nothing until a package is tapped.
	 */
	private int selectedPosition = -1;

	public CookPackageAdapter(Context context, List<InitValuesBean> values) {
		this.context = context;
		this.values = values;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return values == null ? 0 : values.size();
	}

	@Override
	public InitValuesBean getItem(int position) {
		return values.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only stores the position; the list shows it when it is drawn again.
	 */
	public void setSelectedPosition(int position) {
		// No range check is made. A position outside the list matches no row, so every row shows
		// select_no.
		selectedPosition = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_cook_package, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.select = (ImageView) convertView.findViewById(R.id.select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		InitValuesBean bean = values.get(position);
		holder.title.setText(bean.getTitle());
		// A price of 88 shows as "¥ 88", with a space after the sign.
		holder.price.setText("¥ " + bean.getPrice());
		// Both branches set the image, because a recycled row may still carry the other state from
		// its previous position.
		if (selectedPosition == position) {
			holder.select.setBackgroundResource(R.drawable.select_yes);
		} else {
			holder.select.setBackgroundResource(R.drawable.select_no);
		}
		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView price;
		ImageView select;
	}
}
