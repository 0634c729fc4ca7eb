/*
 * Binds spending-record beans to rows of item_dwon_money: title, time and amount. Holders are
 * reused so lookups happen once per inflated row. The list is held by reference; a null list
 * counts as empty.
 */
package cn.prineza.vegetables.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.bean.DownMontyValuesBean;

import java.util.List;

/**
 * My spending records: the shop paid, when, and the amount.
 */
public class DownMoneyAdapter extends BaseAdapter {

	private Context context;
	private List<DownMontyValuesBean> values;
	private LayoutInflater inflater;

	public DownMoneyAdapter(Context context, List<DownMontyValuesBean> values) {
		this.context = context;
		this.values = values;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return values == null ? 0 : values.size();
	}

	@Override
	public DownMontyValuesBean getItem(int position) {
		return values.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_dwon_money, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DownMontyValuesBean bean = values.get(position);
		holder.title.setText(bean.getCtitle());
		// create_time is shown as the string the bean holds, with no date formatting here.
		holder.time.setText(bean.getCreate_time());
		// Every amount gets the "- ¥" prefix, so a paymoney of 12.5 shows as "- ¥12.5".
		holder.money.setText("- ¥" + bean.getPaymoney());
		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView time;
		TextView money;
	}
}
