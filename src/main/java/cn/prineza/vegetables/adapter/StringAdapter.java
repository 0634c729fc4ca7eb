/*
 * Binds a list of strings to small cells of one TextView each. Each cell is reused through a
 * ViewHolder kept in its tag, and the cell's text is the string at its position.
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
 * Shows each string as one small cell: the dishes a review names.
 */
public class StringAdapter extends BaseAdapter {

	private Context context;
	private List<String> strList;
	private LayoutInflater inflater;

	public StringAdapter(Context context, List<String> strList) {
		this.context = context;
		this.strList = strList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no cells are shown.
		return strList == null ? 0 : strList.size();
	}

	@Override
	public String getItem(int position) {
		return strList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it follows the string's place in the list rather than its
		// text.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The layout is inflated and the TextView found only for a new cell; a recycled cell
		// returns its holder from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_string_list, null);
			holder = new ViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.text.setText(strList.get(position));
		return convertView;
	}

	class ViewHolder {
		TextView text;
	}
}
