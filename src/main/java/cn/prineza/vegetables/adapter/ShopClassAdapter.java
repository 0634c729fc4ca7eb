/*
 * Binds a list of ClsLeftValuesBean to rows that each hold one TextView, and reuses row views
 * through a ViewHolder stored in the view's tag. The caller sets the highlighted row with
 * setSelectedPosition and then refreshes the list. getView compares each row's position with that
 * stored value to pick the row's background and text colour.
 */
package cn.prineza.vegetables.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.bean.shop_class.ClsLeftValuesBean;

import java.util.List;

/**
 * The mall's top categories in the left column, the chosen one highlighted the way the menu's
 * left column is.
 */
public class ShopClassAdapter extends BaseAdapter {

	private Context context;
	private List<ClsLeftValuesBean> title;
	private LayoutInflater inflater;
	/**
	 * -1 matches no row position, so no row is highlighted until a position is set.
	 */
	private int selectedPosition = -1;

	public ShopClassAdapter(Context context, List<ClsLeftValuesBean> title) {
		this.context = context;
		this.title = title;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list asks for no rows instead of failing.
		return title == null ? 0 : title.size();
	}

	@Override
	public ClsLeftValuesBean getItem(int position) {
		return title.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so a row's id changes when items are inserted or removed
		// before it.
		return position;
	}

	/**
	 * Only stores the position; the list shows it after the next notifyDataSetChanged.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_shop_class, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(title.get(position).getTitle());
		// Both branches set the background and the text colour, because a recycled view may still
		// carry the highlight of the row it showed before.
		if (selectedPosition == position) {
			convertView.setBackgroundResource(R.drawable.background);
			holder.title.setTextColor(context.getResources().getColor(R.color.title_color));
		} else {
			convertView.setBackgroundColor(Color.TRANSPARENT);
			holder.title.setTextColor(context.getResources().getColor(R.color.takefood_gray_txt));
		}
		return convertView;
	}

	class ViewHolder {
		TextView title;
	}
}
