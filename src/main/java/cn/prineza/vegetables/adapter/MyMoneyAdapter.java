/*
 * Binds recharge records to three-text rows. The title label is chosen from the record's paytype,
 * the time is shown as stored, and the amount gets a fixed "+ ¥" prefix.
 */
package cn.prineza.vegetables.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.bean.PutMontyValuesBean;

import java.util.List;

/**
 * My recharge records: how the money was paid in, when, and the amount.
 */
public class MyMoneyAdapter extends BaseAdapter {

	private Context context;
	private List<PutMontyValuesBean> values;
	private LayoutInflater inflater;

	public MyMoneyAdapter(Context context, List<PutMontyValuesBean> values) {
		this.context = context;
		this.values = values;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of throwing.
		return values == null ? 0 : values.size();
	}

	@Override
	public PutMontyValuesBean getItem(int position) {
		return values.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row inflates item_my_money and caches its three TextViews; a recycled row reuses
		// the holder from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_money, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PutMontyValuesBean bean = values.get(position);
		// paytype is what PutMoneyTypeActivity sent: "wxpay" or "alipay".
		if ("wxpay".equals(bean.getPaytype())) {
			holder.title.setText("微信充值");
		} else if ("alipay".equals(bean.getPaytype())) {
			holder.title.setText("支付宝充值");
		} else {
			holder.title.setText("充值");
		}
		holder.time.setText(bean.getCreate_time());
		// Example: a paymoney of 50 shows "+ ¥50". The value is concatenated exactly as returned,
		// with no formatting or rounding.
		holder.money.setText("+ ¥" + bean.getPaymoney());
		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView time;
		TextView money;
	}
}
