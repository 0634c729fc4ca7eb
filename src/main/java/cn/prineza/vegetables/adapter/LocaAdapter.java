/*
 * Binds places to two-line rows by pairing nameList and addList at the same index. The row count
 * comes from nameList alone. Each row's two TextViews are cached in a holder on the view's tag, so
 * recycled rows skip the lookups.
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
 * Shows the places found near the user: two parallel string lists by index, a place name and its
 * address text.
 */
public class LocaAdapter extends BaseAdapter {

	private Context context;
	private List<String> nameList = null;
	private List<String> addList = null;

	public LocaAdapter(Context context, List<String> nameList, List<String> addList) {
		this.context = context;
		this.nameList = nameList;
		this.addList = addList;
	}

	@Override
	public int getCount() {
		// nameList must be non-null. addList must hold an entry at every index below this count,
		// or getView throws IndexOutOfBoundsException.
		return nameList.size();
	}

	@Override
	public String getItem(int position) {
		return nameList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The inflater is fetched from the context on each new row rather than kept in a
			// field; recycled rows never reach this line.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_location_list, null);
			holder.loca_name = (TextView) convertView.findViewById(R.id.loca_name);
			holder.loca_position = (TextView) convertView.findViewById(R.id.loca_position);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both texts are set on every bind, so a recycled row never keeps the previous place's
		// name or address.
		holder.loca_name.setText(nameList.get(position));
		holder.loca_position.setText(addList.get(position));
		return convertView;
	}

	class ViewHolder {
		TextView loca_name;
		TextView loca_position;
	}
}
