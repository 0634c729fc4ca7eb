/*
 * Binds two parallel string lists to cells of seat_viewitem. getView draws the chosen cell with a
 * title-colour background and white text, and every other cell white with grey text. The selection
 * is only stored by setSelectedPosition and shows when the list next redraws. Holders keep the
 * view lookups to one per inflated cell.
 */
package cn.prineza.vegetables.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;

import java.util.List;

/**
 * The seven days a seat can be booked for: the weekday over the date, the chosen day highlighted.
 * day and week are parallel lists by index.
 */
public class HorizontalSeatAdapter extends BaseAdapter {

	private Context context;
	private List<String> day;
	private List<String> week;
	private LayoutInflater inflater;
	/**
	 * -1 matches no position, so every day is drawn unselected until one is chosen.
	 */
	private int selectedPosition = -1;

	public HorizontalSeatAdapter(Context context, List<String> day, List<String> week) {
		this.context = context;
		this.day = day;
		this.week = week;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Only day decides the count. week must hold at least as many entries, since getView reads
		// week at the same index.
		return day == null ? 0 : day.size();
	}

	@Override
	public String getItem(int position) {
		return day.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only stores the position; the list shows it after the next notifyDataSetChanged.
	 */
	public void setSelectedPosition(int position) {
		// No range check is made; a position outside the list leaves every cell unselected.
		selectedPosition = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.seat_viewitem, null);
			holder = new ViewHolder();
			holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.day = (TextView) convertView.findViewById(R.id.day);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.text.setText(week.get(position));
		holder.day.setText(day.get(position));
		// Each branch sets all three colours, because a recycled cell may come from the opposite
		// state.
		if (selectedPosition == position) {
			holder.layout.setBackgroundColor(context.getResources().getColor(R.color.title_color));
			holder.text.setTextColor(context.getResources().getColor(R.color.white));
			holder.day.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			holder.layout.setBackgroundColor(context.getResources().getColor(R.color.white));
			holder.text.setTextColor(context.getResources().getColor(R.color.takefood_gray_txt));
			holder.day.setTextColor(context.getResources().getColor(R.color.takefood_gray_txt));
		}
		return convertView;
	}

	class ViewHolder {
		LinearLayout layout;
		TextView text;
		TextView day;
	}
}
