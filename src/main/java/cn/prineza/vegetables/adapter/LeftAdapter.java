/*
 * Binds a list of category strings to a list view, one text row per string, in list order. Each
 * row's TextView is found once and kept in a holder stored in the row's tag, so recycled rows skip
 * the lookup.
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
 * The menu's category names in the left column. The fragment highlights a row itself by setting
 * the row view's background.
 */
public class LeftAdapter extends BaseAdapter {

	private Context context;
	private List<String> leftList;
	private LayoutInflater inflater;

	public LeftAdapter(Context context, List<String> leftList) {
		this.context = context;
		this.leftList = leftList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of throwing.
		return leftList == null ? 0 : leftList.size();
	}

	@Override
	public String getItem(int position) {
		return leftList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row inflates the layout and caches its TextView; a recycled row takes the cached
		// holder back from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_left_list, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(leftList.get(position));
		return convertView;
	}

	class ViewHolder {
		TextView title;
	}
}
