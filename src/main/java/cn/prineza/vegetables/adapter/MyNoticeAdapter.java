/*
 * Binds NoticeValuesBean records to rows of three TextViews: title, creation time and content, in
 * list order. The views are cached in a holder on each row's tag.
 */
package cn.prineza.vegetables.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.json.my_notice.NoticeValuesBean;

import java.util.List;

/**
 * My notices: title, when it was sent, and its text.
 */
public class MyNoticeAdapter extends BaseAdapter {

	private Context context;
	private List<NoticeValuesBean> values;
	private LayoutInflater inflater;

	public MyNoticeAdapter(Context context, List<NoticeValuesBean> values) {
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
	public NoticeValuesBean getItem(int position) {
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
			// Only a new row inflates item_my_notice and looks up its views; recycled rows take
			// the holder back from the tag.
			convertView = inflater.inflate(R.layout.item_my_notice, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NoticeValuesBean bean = values.get(position);
		// All three texts are set on every bind, so a recycled row never shows a previous notice's
		// fields.
		holder.title.setText(bean.getTitle());
		holder.time.setText(bean.getCreate_time());
		holder.content.setText(bean.getContent());
		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView time;
		TextView content;
	}
}
