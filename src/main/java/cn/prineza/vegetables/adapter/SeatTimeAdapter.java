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
 * The half-hour dining slots of a seat booking, the chosen slot highlighted.
 */
public class SeatTimeAdapter extends BaseAdapter {

	private Context context;
	private List<String> timeList;
	private LayoutInflater inflater;
	/**
	 * -1 highlights nothing until a slot is chosen.
	 */
	private int clickTemp = -1;

	public SeatTimeAdapter(Context context, List<String> timeList) {
		this.context = context;
		this.timeList = timeList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return timeList == null ? 0 : timeList.size();
	}

	@Override
	public String getItem(int position) {
		return timeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only stores the position; the grid shows it after the next notifyDataSetChanged.
	 */
	public void setSeclection(int position) {
		clickTemp = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_seat_time, null);
			holder = new ViewHolder();
			holder.item_grid_text = (TextView) convertView.findViewById(R.id.item_grid_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.item_grid_text.setText(timeList.get(position));
		if (clickTemp == position) {
			holder.item_grid_text.setTextColor(context.getResources().getColor(R.color.white));
			holder.item_grid_text.setBackgroundResource(R.drawable.pingjia02);
		} else {
			holder.item_grid_text.setTextColor(context.getResources().getColor(R.color.title_color));
			holder.item_grid_text.setBackgroundResource(R.drawable.pingjia_nomal);
		}
		return convertView;
	}

	class ViewHolder {
		TextView item_grid_text;
	}
}
