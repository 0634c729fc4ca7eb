/*
 * Binds PingJiaValuesBean records to review rows. Each row shows a remote logo, the shop name, a
 * time, two ColoredRatingBar scores, the user's text and an optional reply block. The constructor
 * prepares avatar display options and initialises the shared image loader before getView runs.
 * Each bind loads the logo, sets every field, and decides the reply block's visibility from
 * whether the reply text is empty.
 */
package cn.prineza.vegetables.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.json.my_pingjia.PingJiaValuesBean;
import cn.prineza.vegetables.utils.ColoredRatingBar;
import cn.prineza.vegetables.utils.ImageUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * My reviews: the shop's logo and name, when I reviewed, my two scores and text, and the shop's
 * reply, whose block is hidden while there is none.
 */
public class PingjiaAdapter extends BaseAdapter {

	private Context context;
	private List<PingJiaValuesBean> values;
	private LayoutInflater inflater;
	/**
	 * The shared singleton loader, whose configuration and caches all the image-showing adapters
	 * share.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public PingjiaAdapter(Context context, List<PingJiaValuesBean> values) {
		this.context = context;
		this.values = values;
		inflater = LayoutInflater.from(context);
		options = ImageUtil.getAvatarDisplayImageOptions();
		// Done in the constructor so the loader is configured before the first displayImage call.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of throwing.
		return values == null ? 0 : values.size();
	}

	@Override
	public PingJiaValuesBean getItem(int position) {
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
			// A new row inflates item_pingjia and caches all eight views in the holder; recycled
			// rows take the holder from the tag.
			convertView = inflater.inflate(R.layout.item_pingjia, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.shop = (TextView) convertView.findViewById(R.id.shop);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.ratingBar1 = (ColoredRatingBar) convertView.findViewById(R.id.coloredRatingBar1);
			holder.ratingBar2 = (ColoredRatingBar) convertView.findViewById(R.id.coloredRatingBar2);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.linear = (LinearLayout) convertView.findViewById(R.id.linear);
			holder.back = (TextView) convertView.findViewById(R.id.back);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PingJiaValuesBean bean = values.get(position);
		// The logo loads asynchronously, and calling this on every bind points a recycled
		// ImageView at this row's logo.
		imageLoader.displayImage(bean.getClogo(), holder.icon, options);
		holder.shop.setText(bean.getCtitle());
		holder.time.setText(bean.getOptime());
		// The first bar is fed from dscore and the second from sscore, so swapping the ids in the
		// layout swaps the scores shown.
		holder.ratingBar1.setRating(bean.getDscore());
		holder.ratingBar2.setRating(bean.getSscore());
		holder.content.setText(bean.getUcontent());
		// TextUtils.isEmpty is true for both null and "", so either one hides the reply block.
		if (TextUtils.isEmpty(bean.getMcontent())) {
			// Visibility is set in both branches because a recycled row may carry GONE from an
			// earlier review with no reply. Without the VISIBLE branch, a later reply would stay
			// hidden.
			holder.linear.setVisibility(View.GONE);
		} else {
			holder.linear.setVisibility(View.VISIBLE);
			// The reply text is set only when shown. A hidden block keeps its old text, but that
			// text cannot be seen.
			holder.back.setText(bean.getMcontent());
		}
		return convertView;
	}

	class ViewHolder {
		ImageView icon;
		TextView shop;
		TextView time;
		ColoredRatingBar ratingBar1;
		ColoredRatingBar ratingBar2;
		TextView content;
		LinearLayout linear;
		TextView back;
	}
}
