package cn.prineza.vegetables.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.bean.shop_class.ShopClsGoodsBean;
import cn.prineza.vegetables.utils.ColoredRatingBar;
import cn.prineza.vegetables.utils.ImageUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * One row per good of a delivered mall order to review: two star bars and a text. What the user
 * enters is written straight back onto the good's bean (ratingBar1, ratingBar2, content), where
 * ShopEvaluateActivity reads it when submitting.
 */
public class ShopEvaluateAdapter extends BaseAdapter {

	private Context context;
	private List<ShopClsGoodsBean> goods;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public ShopEvaluateAdapter(Context context, List<ShopClsGoodsBean> goods) {
		this.context = context;
		this.goods = goods;
		inflater = LayoutInflater.from(context);
		options = ImageUtil.getDisplayImageOptions();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	@Override
	public int getCount() {
		return goods == null ? 0 : goods.size();
	}

	@Override
	public ShopClsGoodsBean getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_shop_evaluate, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.ratingBar1 = (ColoredRatingBar) convertView.findViewById(R.id.coloredRatingBar1);
			holder.ratingBar2 = (ColoredRatingBar) convertView.findViewById(R.id.coloredRatingBar2);
			holder.editText = (EditText) convertView.findViewById(R.id.editText);
			// The listeners are set once per row view and write to the good the view shows now,
			// so a recycled view never writes into the good it showed before.
			holder.ratingBar1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
				@Override
				public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
					if (fromUser) {
						goods.get(holder.position).setRatingBar1(rating);
					}
				}
			});
			holder.ratingBar2.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
				@Override
				public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
					if (fromUser) {
						goods.get(holder.position).setRatingBar2(rating);
					}
				}
			});
			holder.editText.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					goods.get(holder.position).setContent(s.toString());
				}
			});
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The position is set first, so the text set below is written back to this same good.
		holder.position = position;
		ShopClsGoodsBean bean = goods.get(position);
		imageLoader.displayImage(bean.getPic(), holder.image, options);
		holder.title.setText(bean.getTitle());
		holder.ratingBar1.setRating(bean.getRatingBar1());
		holder.ratingBar2.setRating(bean.getRatingBar2());
		holder.editText.setText(bean.getContent());
		return convertView;
	}

	class ViewHolder {
		int position;
		ImageView image;
		TextView title;
		ColoredRatingBar ratingBar1;
		ColoredRatingBar ratingBar2;
		EditText editText;
	}
}
