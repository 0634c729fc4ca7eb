/*
 * Shows one row per group-order entry in values, filling in the logo, title, id, nickname,
 * participant count, creation time, amount and a status label. getView recycles rows through a
 * ViewHolder tag and reads every field from the same list entry for that position.
 */
package cn.prineza.vegetables.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.bean.all_buy.AllListValuesBean;
import cn.prineza.vegetables.utils.ImageUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * 拼单结算
 */
public class FriBuyAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * May be null, in which case getCount reports 0 rows.
	 */
	private List<AllListValuesBean> values;
	private Context context;
	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public FriBuyAdapter(Context context, List<AllListValuesBean> values) {
		super();
		this.context = context;
		this.values = values;
		// Initialises the shared ImageLoader singleton with default settings before any row
		// requests a logo.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		inflater = LayoutInflater.from(context);
		options = ImageUtil.getAvatarCircleImageOptions();
	}

	@Override
	public int getCount() {
		return values == null ? 0 : values.size();
	}

	@Override
	public AllListValuesBean getItem(int position) {
		return values.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position itself as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates item_add_fri and looks up its children only when no recycled row is supplied.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_add_fri, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.pay_code = (TextView) convertView
					.findViewById(R.id.pay_code);
			holder.pay_state = (TextView) convertView
					.findViewById(R.id.pay_state);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.number = (TextView) convertView.findViewById(R.id.number);
			holder.creat_time = (TextView) convertView
					.findViewById(R.id.creat_time);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		imageLoader.displayImage(values.get(position).getClogo(), holder.image);
		holder.title.setText(values.get(position).getCtitle());
		holder.pay_code.setText(values.get(position).getPid());
		holder.name.setText(values.get(position).getNickname());
		// The participant count is followed by 人参与; for example, 3 becomes 3人参与.
		holder.number.setText(values.get(position).getPeoplecount() + "人参与");
		holder.creat_time.setText(values.get(position).getCreatetime());
		holder.money.setText("¥ " + values.get(position).getPaymoney());
		// Status "1" shows 正在拼单; any other value shows 完成拼单.
		if (values.get(position).getStatus().equals("1")) {
			holder.pay_state.setText("正在拼单");
		} else {
			holder.pay_state.setText("完成拼单");
		}
		return convertView;
	}

	/**
	 * Stored as the tag of a row's root view so a recycled row reuses its child views without new
	 * lookups.
	 */
	class ViewHolder {
		ImageView image;
		TextView pay_code;
		TextView pay_state;
		TextView title;
		TextView name;
		TextView number;
		TextView creat_time;
		TextView money;
	}
}
