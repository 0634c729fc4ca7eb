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
 * The tab strip above the order pages: one label per page, the whole strip as wide as the screen,
 * the selected label coloured and underlined.
 */
public class HorizontalOrderAdapter extends BaseAdapter {

	private Context context;
	private List<String> name;
	private LayoutInflater inflater;
	private int selectedPosition = -1;

	public HorizontalOrderAdapter(Context context, List<String> name) {
		this.context = context;
		this.name = name;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return name == null ? 0 : name.size();
	}

	@Override
	public String getItem(int position) {
		return name.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only stores the position; the strip shows it after the next notifyDataSetChanged.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_grid_list, null);
			holder = new ViewHolder();
			holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.line = convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every label gets an equal share of the screen width.
		int width = context.getResources().getDisplayMetrics().widthPixels;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.layout.getLayoutParams();
		params.width = width / getCount();
		holder.layout.setLayoutParams(params);

		holder.text.setText(name.get(position));
		if (selectedPosition == position) {
			holder.text.setTextColor(context.getResources().getColor(R.color.title_color));
			holder.line.setVisibility(View.VISIBLE);
		} else {
			holder.text.setTextColor(context.getResources().getColor(R.color.takefood_gray_txt));
			holder.line.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	class ViewHolder {
		LinearLayout layout;
		TextView text;
		View line;
	}
}
