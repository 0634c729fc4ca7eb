/*
 * Binds favourite shop entries to rows of the item_search_list layout. Each row shows the name,
 * monthly order count, distance, logo, a star rating parsed from the score, delivery terms and up
 * to two promotion lines. Rows are recycled through a ViewHolder kept in each view's tag. For that
 * reason the delivery and promotion views have their visibility set on each bind, overriding what
 * a recycled row last showed.
 */
package cn.prineza.vegetables.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.json.fav_list.FavListValuesBean;
import cn.prineza.vegetables.utils.ColoredRatingBar;
import cn.prineza.vegetables.utils.ImageUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class FavListAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied; getCount and getItem read it directly, so it must not be
	 * null.
	 */
	private List<FavListValuesBean> favList = null;
	private Context context;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private LayoutInflater inflater;

	public FavListAdapter(Context context,
			List<FavListValuesBean> favList) {
		this.favList = favList;
		this.context = context;
		options = ImageUtil.getAvatarCircleImageOptions();
		// The shared ImageLoader must be initialised before getView calls displayImage.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return favList.size();
	}

	@Override
	public FavListValuesBean getItem(int position) {
		return favList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are inflated and looked up only for a fresh row; recycled rows reuse the
		// ViewHolder stored in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_search_list,
					null);
			holder = new ViewHolder();
			holder.picture = (ImageView) convertView
					.findViewById(R.id.picture);
			holder.price = (ImageView) convertView.findViewById(R.id.price);
			holder.jian = (ImageView) convertView.findViewById(R.id.jian);
			holder.sou = (ImageView) convertView.findViewById(R.id.sou);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			holder.content = (TextView) convertView
					.findViewById(R.id.content);
			holder.content01 = (TextView) convertView
					.findViewById(R.id.content01);
			holder.send_price = (TextView) convertView
					.findViewById(R.id.send_price);
			holder.send_pay = (TextView) convertView
					.findViewById(R.id.send_pay);
			holder.distance = (TextView) convertView
					.findViewById(R.id.distance);
			holder.lin_pay = (LinearLayout) convertView
					.findViewById(R.id.lin_pay);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.layout);
			holder.lay = (LinearLayout) convertView.findViewById(R.id.lay);
			holder.coloredRatingBar = (ColoredRatingBar) convertView
					.findViewById(R.id.coloredRatingBar);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		FavListValuesBean bean = getItem(position);
		holder.name.setText(bean.getTitle()+"");
		// The count is appended as is, so an ordercount of 120 gives "月售120单".
		holder.num.setText("月售" + bean.getOrdercount() + "单");
		// Concatenation turns the distance into a String before it reaches setText.
		holder.distance.setText(bean.getDistance()+"");
		imageLoader.displayImage(bean.getLogo(), holder.picture, options);

		String star = bean.getScore();
		// The score must parse as a float: "4.5" gives a rating of 4.5. A null score throws
		// NullPointerException and non-numeric text throws NumberFormatException, neither caught
		// here.
		float weight = Float.parseFloat(star);
		holder.coloredRatingBar.setRating(weight);
		// A sendflag of 0 hides the price image with View.INVISIBLE, so its space is
		// kept. Any other value shows the minimum-order and delivery-fee labels, and getSendrule()
		// must then be non-null.
		if (bean.getSendflag() == 0) {
			holder.price.setVisibility(View.INVISIBLE);
			holder.lin_pay.setVisibility(View.GONE);
		} else {
			holder.price.setVisibility(View.VISIBLE);
			holder.lin_pay.setVisibility(View.VISIBLE);
			holder.send_price.setText("起送价 ¥" + bean.getSendrule().getMinprice());
			holder.send_pay.setText("配送费 ¥" + bean.getSendrule().getFreeprice());
		}
		// getActs() must be non-null. One act fills only the first promotion line and hides lay.
		// Two or more fill both lines, and acts past index 1 are never shown. None hides layout.
		if (bean.getActs().size() > 0) {
			if (bean.getActs().size() == 1) {
				holder.layout.setVisibility(View.VISIBLE);
				holder.lay.setVisibility(View.GONE);
				imageLoader.displayImage(bean.getActs().get(0)
						.getAsrc(), holder.jian, options);
				holder.content
						.setText(bean.getActs().get(0).getTitle());
			} else if (bean.getActs().size() > 1) {
				holder.layout.setVisibility(View.VISIBLE);
				holder.lay.setVisibility(View.VISIBLE);
				imageLoader.displayImage(bean.getActs().get(0)
						.getAsrc(), holder.jian, options);
				holder.content
						.setText(bean.getActs().get(0).getTitle());
				// The second act's image goes to sou and its title to content01.
				imageLoader.displayImage(bean.getActs().get(1)
						.getAsrc(), holder.sou, options);
				holder.content01
						.setText(bean.getActs().get(1).getTitle());
			}
		} else {
			holder.layout.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Caches one row's child views, including the rating bar and both promotion slots, for reuse
	 * on recycled rows.
	 */
	class ViewHolder {
		ImageView picture;
		ImageView price;
		ImageView jian;
		ImageView sou;
		TextView name;
		TextView num;
		TextView content;
		TextView content01;
		TextView send_price;
		TextView send_pay;
		TextView distance;
		LinearLayout lin_pay;
		LinearLayout layout;
		LinearLayout lay;
		ColoredRatingBar coloredRatingBar;
	}
}
