/*
 * Binds a list of SharePrizeValuesBean entries to rows of the item_shop_toshare layout for a list
 * view. The constructor sets up the shared ImageLoader singleton and keeps the caller's list by
 * reference. getCount, getItem and getView all read that list by position. getView reuses recycled
 * rows through a ViewHolder stored as the row's tag.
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
import cn.prineza.vegetables.bean.share.SharePrizeValuesBean;
import cn.prineza.vegetables.utils.ImageUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class ShareAdapter extends BaseAdapter {
	private Context context;

	private DisplayImageOptions options;
	private LayoutInflater inflater;
	private List<SharePrizeValuesBean> values;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public ShareAdapter(Context c, List<SharePrizeValuesBean> value) {
		this.context = c;
		imageLoader.init(ImageLoaderConfiguration.createDefault(c));
		options = ImageUtil.getAvatarCircleImageOptions();
		inflater = LayoutInflater.from(c);
		values = value;
	}

	@Override
	public int getCount() {
		return values.size();
	}

	@Override
	public SharePrizeValuesBean getItem(int position) {
		return values.get(position);
	}

	/**
	 * The row position doubles as the id, so ids change whenever entries are inserted or
	 * reordered.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches the row's child views so a recycled row skips the findViewById lookups.
	 */
	class ViewHolder {
		ImageView image;
		TextView title;
		TextView number;
		TextView num;
		TextView tit;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available; otherwise the holder attached as
		// its tag at creation is reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_shop_toshare, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.images);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.tit = (TextView) convertView.findViewById(R.id.tit);
			holder.number = (TextView) convertView.findViewById(R.id.number);
			holder.num = (TextView) convertView.findViewById(R.id.num);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Maps pno 1 to 5 to the matching prize-rank label. Any other value clears the text, which
		// also wipes a label left over from a recycled row.
		if (values.get(position).getPno() == 1) {
			holder.tit.setText("一等奖");
		} else if (values.get(position).getPno() == 2) {
			holder.tit.setText("二等奖");
		} else if (values.get(position).getPno() == 3) {
			holder.tit.setText("三等奖");
		}else if (values.get(position).getPno() == 4) {
			holder.tit.setText("四等奖");
		}else if (values.get(position).getPno() == 5) {
			holder.tit.setText("五等奖");
		} else {
			holder.tit.setText("");
		}
		holder.title.setText(values.get(position).getTitle());
		// pdata is wrapped in a fixed limited-quantity label, e.g. 20 becomes 限量20份.
		holder.number.setText("限量"+values.get(position).getPdata()+"份");
		// The subtraction binds before the string concatenation, so icount 10 and tcount 3 show as
		// "7".
		holder.num.setText(values.get(position).getIcount() - values.get(position).getTcount()+"");
		// Loads the pic URL asynchronously into the reused image view, replacing whatever the
		// recycled row showed.
		imageLoader.displayImage(values.get(position).getPic(), holder.image);

		return convertView;
	}

}
