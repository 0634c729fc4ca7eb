/*
 * Shows a two-line list built from two parallel string lists: row i takes its name from onList and
 * its position text from LocaList at the same index. The row count and getItem use onList only.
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

public class BaiduAdapter extends BaseAdapter {

	private Context context;
	private List<String> onList = null;
	/**
	 * Indexed in step with onList.
	 */
	private List<String> LocaList = null;
	
	public BaiduAdapter(Context context,List<String> onList,List<String> LocaList) {
		this.onList = onList;
		this.LocaList = LocaList;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The count comes from onList alone, so LocaList must hold at least as many entries or
		// binding a row fails at the LocaList lookup.
		return onList.size();
	}

	@Override
	public Object getItem(int position) {
		return onList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			// Inflated with a null parent, so the layout's root size attributes are not applied.
			view = LayoutInflater.from(context).inflate(R.layout.item_baidumap_list, null);
			viewHolder.loca_name = (TextView) view.findViewById(R.id.loca_name);
			viewHolder.loca_position = (TextView) view.findViewById(R.id.loca_position);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		viewHolder.loca_name.setText(onList.get(position));
		viewHolder.loca_position.setText(LocaList.get(position));
		return view;
	}
	
	class ViewHolder {
		TextView loca_name;
		TextView loca_position;
	}
	
}
