/*
 * Binds SeatValuesBean records to rows with a remote logo, a name, an address, a distance and a
 * seat count. The constructor prepares general display options and initialises the shared image
 * loader before rows are drawn. Each bind hands the logo URL to the loader and builds the texts
 * from the bean.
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
import cn.prineza.vegetables.bean.seat.SeatValuesBean;
import cn.prineza.vegetables.utils.ImageUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * Canteens near the user that take seat bookings: logo, name, address, distance and their number
 * of seats.
 */
public class SeatAdapter extends BaseAdapter {

	private Context context;
	private List<SeatValuesBean> values;
	private LayoutInflater inflater;
	/**
	 * getInstance returns the one shared loader, so its setup here affects every adapter using it.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public SeatAdapter(Context context, List<SeatValuesBean> values) {
		this.context = context;
		this.values = values;
		inflater = LayoutInflater.from(context);
		options = ImageUtil.getDisplayImageOptions();
		// Kept in the constructor so the loader is configured before getView first calls
		// displayImage.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of throwing.
		return values == null ? 0 : values.size();
	}

	@Override
	public SeatValuesBean getItem(int position) {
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
			// A new row inflates item_seat and caches its five views; recycled rows reuse them
			// through the tag.
			convertView = inflater.inflate(R.layout.item_seat, null);
			holder = new ViewHolder();
			holder.picture = (ImageView) convertView.findViewById(R.id.picture);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.distance = (TextView) convertView.findViewById(R.id.distance);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SeatValuesBean bean = values.get(position);
		// The image loads asynchronously, and this call on every bind points a recycled ImageView
		// at this row's logo.
		imageLoader.displayImage(bean.getLogo(), holder.picture, options);
		holder.name.setText(bean.getTitle());
		holder.address.setText(bean.getBdaddr());
		// The distance is shown exactly as the bean returns it; this line adds no unit or
		// rounding.
		holder.distance.setText(bean.getDistance());
		// Example: a seatcount of 12 shows "座位 12".
		holder.num.setText("座位 " + bean.getSeatcount());
		return convertView;
	}

	class ViewHolder {
		ImageView picture;
		TextView name;
		TextView address;
		TextView distance;
		TextView num;
	}
}
