/*
 * Fills rows of the item_shop_list layout with shop entries from a list of GpsValuesBean: logo,
 * name, monthly order count, distance, rating, delivery rule and up to two promotion acts. The
 * constructor builds one set of image display options and initialises the shared ImageLoader.
 * getView reuses recycled rows through a ViewHolder kept in the row's tag. Because rows are
 * reused, each visibility it toggles is set on every path.
 */
package cn.prineza.vegetables.adapter;

import android.app.FragmentManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.json.gps.GpsValuesBean;
import cn.prineza.vegetables.utils.ColoredRatingBar;
import cn.prineza.vegetables.utils.RoundCircleBitmapDisplayer;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * 商铺列表
 */
public class ShopAdapter extends BaseAdapter {
	private Context context;

	private DisplayImageOptions options;

	private LayoutInflater inflater;

	/**
	 * The caller's list, kept by reference; getCount, getItem and getView read it by position.
	 */
	private List<GpsValuesBean> list;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public ShopAdapter(Context context, FragmentManager fm,
			List<GpsValuesBean> list) {
		super();
		this.context = context;
		this.list = list;
		// These options are passed to every displayImage call in getView, for the shop logo and
		// the act icons alike.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory()// 设置下载的图片是否缓存在内存中
				.cacheOnDisc()// 设置下载的图片是否缓存在SD卡中
				.displayer(new RoundCircleBitmapDisplayer())// 圆形显示图片
				.showImageOnFail(R.drawable.app_back03)// 设置图片加载失败时显示的图片
				.showImageForEmptyUri(R.drawable.app_back03)// 设置图片地址为空时显示的图片
				.showStubImage(R.drawable.app_back03)// 设置图片在下载期间显示的图片
				.build();
		// ImageLoader is a process-wide singleton, so this configures the loader shared with other
		// users of getInstance.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public GpsValuesBean getItem(int position) {
		return list.get(position);
	}

	/**
	 * The row position doubles as the id, so ids are not stable across list changes.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches the row's child views so recycled rows skip the findViewById lookups.
	 */
	class ViewHolder {
		// 图片
		ImageView picture;
		// 减
		ImageView price;
		// 满减图标
		ImageView jian;
		// 优惠图标
		ImageView sou;
		// 店铺名称
		TextView name;
		// 月销量
		TextView num;
		// 第一条折扣内容
		TextView content;
		// 第二条折扣内容
		TextView content01;
		// 起送价
		TextView send_price;
		// 配送费
		TextView send_pay;
		// 距离
		TextView distance;

		// 分割线
		TextView line;
		// 配送费父布局
		LinearLayout lin_pay;
		// GONE 优惠折数布局
		LinearLayout layout;
		// GONE 第二个优惠货币布局
		LinearLayout lay;
		// GONE第二条起送布局
		LinearLayout startLine;
		ColoredRatingBar coloredRatingBar;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means a fresh row must be inflated; otherwise its stored holder is
		// reused.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_shop_list, null);

			holder = new ViewHolder();
			holder.picture = (ImageView) convertView.findViewById(R.id.picture);
			holder.price = (ImageView) convertView.findViewById(R.id.price);
			holder.jian = (ImageView) convertView.findViewById(R.id.jian);
			holder.sou = (ImageView) convertView.findViewById(R.id.sou);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.content01 = (TextView) convertView
					.findViewById(R.id.content01);
			holder.send_price = (TextView) convertView
					.findViewById(R.id.send_price);
			holder.send_pay = (TextView) convertView
					.findViewById(R.id.send_pay);
			holder.distance = (TextView) convertView
					.findViewById(R.id.distance);

			holder.line = (TextView) convertView.findViewById(R.id.line);
			holder.lin_pay = (LinearLayout) convertView
					.findViewById(R.id.lin_pay);
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.layout);
			holder.lay = (LinearLayout) convertView.findViewById(R.id.lay);
			holder.startLine = (LinearLayout) convertView
					.findViewById(R.id.startLine);
            holder.coloredRatingBar = (ColoredRatingBar)convertView.findViewById(R.id.coloredRatingBar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Fetched once so all setters below share one lookup.
		GpsValuesBean value = getItem(position);
		// Only the last row hides its divider. The else branch restores the divider on a recycled
		// row that used to be last.
		if(position==list.size()-1){
			holder.line.setVisibility(View.INVISIBLE);
		}else{
			holder.line.setVisibility(View.VISIBLE);
		}
		// Concatenating "" turns a null title into the text "null" instead of passing null to
		// setText; distance below works the same way.
		holder.name.setText(value.getTitle() + "");
		holder.num.setText("月售" + value.getOrdercount() + "单");
		holder.distance.setText(value.getDistance() + "");
		
		holder.coloredRatingBar.setRating(value.getScore());
		
		imageLoader.displayImage(value.getLogo(), holder.picture, options);
		/**
		 * 配送费是否存在
		 */
		if (value.getSendflag() == 0) {
			holder.price.setVisibility(View.INVISIBLE);
			holder.lin_pay.setVisibility(View.GONE);
		} else {
			holder.price.setVisibility(View.VISIBLE);
			holder.lin_pay.setVisibility(View.VISIBLE);
			holder.send_price.setText("起送价 ¥" + value.getSendrule().getMinprice());
			holder.send_pay.setText("配送费 ¥" + value.getSendrule().getFreeprice());
		}
		// Zero acts hide both promotion layouts, one act fills the first, and two or more fill
		// both.
		if (value.getActs().size() > 0) {

			// With one act only the first discount layout is made visible. The second act's layout
			// lay is hidden here.
			if (value.getActs().size() == 1) {
				holder.layout.setVisibility(View.VISIBLE);
				holder.lay.setVisibility(View.GONE);
				imageLoader.displayImage(value.getActs().get(0).getAsrc(),
						holder.jian, options);

				holder.content.setText(value.getActs().get(0).getTitle());
			} else if (value.getActs().size() > 1) {
				holder.layout.setVisibility(View.VISIBLE);
				holder.lay.setVisibility(View.VISIBLE);
				imageLoader.displayImage(value.getActs().get(0).getAsrc(),
						holder.jian, options);
				holder.content.setText(value.getActs().get(0).getTitle());
				imageLoader.displayImage(value.getActs().get(1).getAsrc(),
						holder.sou, options);
				holder.content01.setText(value.getActs().get(1).getTitle());
			}
		} else {
			// Needed on recycled rows that previously showed acts, or their old promotions would
			// remain visible.
			holder.layout.setVisibility(View.GONE);
			holder.lay.setVisibility(View.GONE);
		}
		return convertView;
	}

}
