/*
 * Binds table records to grid cells showing each title, with at most one cell highlighted. The
 * highlight is decided by comparing each position with clickTemp. The caller sets clickTemp
 * through setSeclection and must then call notifyDataSetChanged to redraw the cells.
 */
package cn.prineza.vegetables.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.bean.seat.SeatInfoSeatValuesBean;

import java.util.List;

/**
 * The canteen's tables to book, by name, the chosen table highlighted.
 */
public class SeatSeatAdapter extends BaseAdapter {

	private Context context;
	private List<SeatInfoSeatValuesBean> setList;
	private LayoutInflater inflater;
	/**
	 * -1 highlights nothing until a table is chosen.
	 */
	private int clickTemp = -1;

	public SeatSeatAdapter(Context context, List<SeatInfoSeatValuesBean> setList) {
		this.context = context;
		this.setList = setList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of throwing.
		return setList == null ? 0 : setList.size();
	}

	@Override
	public SeatInfoSeatValuesBean getItem(int position) {
		return setList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only stores the position; the grid shows it after the next notifyDataSetChanged.
	 */
	public void setSeclection(int position) {
		// No range check is done. A value that matches no position, such as -1 or one past the
		// end, leaves every cell unhighlighted.
		clickTemp = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// A new cell inflates item_gridview_list and caches its TextView; recycled cells reuse
			// it through the tag.
			convertView = inflater.inflate(R.layout.item_gridview_list, null);
			holder = new ViewHolder();
			holder.item_grid_text = (TextView) convertView.findViewById(R.id.item_grid_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.item_grid_text.setText(setList.get(position).getTitle());
		// Example: after setSeclection(2) and a redraw, cell 2 gets white text on pingjia02 and
		// every other cell gets title_color on pingjia_nomal.
		if (clickTemp == position) {
			holder.item_grid_text.setTextColor(context.getResources().getColor(R.color.white));
			holder.item_grid_text.setBackgroundResource(R.drawable.pingjia02);
		} else {
			// Both colour and background are reset here, so a recycled cell that was once selected
			// does not keep the highlight.
			holder.item_grid_text.setTextColor(context.getResources().getColor(R.color.title_color));
			holder.item_grid_text.setBackgroundResource(R.drawable.pingjia_nomal);
		}
		return convertView;
	}

	class ViewHolder {
		TextView item_grid_text;
	}
}
