/*
 * Binds TodayValuesBean items to rows that hold a picture, a title and a HorizontalListView. Rows
 * are reused through a ViewHolder in the tag. On each bind, getView gives the strip a fresh
 * TodayHorizontalListViewAdapter over the bean's goods and replaces the strip's click listener.
 * The listener keeps the list it was made with, so a tap on index i opens ShopDetailActivity for
 * goods.get(i).
 */
package cn.prineza.vegetables.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.activity.ShopDetailActivity;
import cn.prineza.vegetables.bean.today_choose.TodayGoodValuesBean;
import cn.prineza.vegetables.bean.today_choose.TodayValuesBean;
import cn.prineza.vegetables.utils.HorizontalListView;
import cn.prineza.vegetables.utils.ImageUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * Today's themes: each row shows the theme picture and title over a horizontal strip of its goods
 * (TodayHorizontalListViewAdapter). Tapping a good opens its detail page, as in TodayMoreActivity.
 */
public class TodayListAdapter extends BaseAdapter {

	private Context context;
	private List<TodayValuesBean> values;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public TodayListAdapter(Context context, List<TodayValuesBean> values) {
		this.context = context;
		this.values = values;
		inflater = LayoutInflater.from(context);
		options = ImageUtil.getDisplayImageOptions();
		// The shared ImageLoader gets a default configuration from this context before any theme
		// picture is requested.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no themes.
		return values == null ? 0 : values.size();
	}

	@Override
	public TodayValuesBean getItem(int position) {
		return values.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row is inflated and searched for its three views; a recycled row gets them
		// from the holder in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_today_list, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.horlistview = (HorizontalListView) convertView.findViewById(R.id.horlistview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TodayValuesBean bean = values.get(position);
		imageLoader.displayImage(bean.getPic(), holder.image, options);
		holder.title.setText(bean.getTitle());

		// A new strip adapter on every bind, so a recycled row shows this theme's goods.
		final List<TodayGoodValuesBean> goods = bean.getGoods().getValues();
		holder.horlistview.setAdapter(new TodayHorizontalListViewAdapter(context, goods));
		// The click listener is replaced on every bind as well, and it captures the final goods
		// list, so a tapped index maps to this theme's goods and not to those of a theme the row
		// showed earlier.
		holder.horlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, ShopDetailActivity.class);
				// The detail screen receives the tapped good's id under "id" and its canteen id
				// under "canteen_id".
				intent.putExtra("id", goods.get(position).getId());
				intent.putExtra("canteen_id", goods.get(position).getCanteen_id());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView title;
		HorizontalListView horlistview;
	}
}
