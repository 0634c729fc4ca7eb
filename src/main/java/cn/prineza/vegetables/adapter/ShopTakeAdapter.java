/*
 * Fills item_shop_take rows from a list of ShopTakeValuesBean entries, showing a nickname, a time,
 * some text, a picture loaded asynchronously by the shared ImageLoader and a score on a
 * ColoredRatingBar. getView inflates a row only when the list view offers no recycled one, and it
 * keeps the row's child views in a ViewHolder attached as the view tag. A list holding exactly one
 * entry whose nickname is the marker "@#$%^" is drawn as a row with its content hidden.
 */
package cn.prineza.vegetables.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.bean.ShopTakeValuesBean;
import cn.prineza.vegetables.utils.ColoredRatingBar;
import cn.prineza.vegetables.utils.ImageUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class ShopTakeAdapter extends BaseAdapter
{
	private Context context;
	private List<ShopTakeValuesBean> values;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	public ShopTakeAdapter(Context context, List<ShopTakeValuesBean> values)
	{
		this.context = context;
		this.values = values;
		inflater = LayoutInflater.from(context);
		options = ImageUtil.getAvatarDisplayImageOptions();
		// The shared loader singleton is initialised with a default configuration before getView
		// asks it to display any photo.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}
	
	@Override
	public int getCount()
	{
		
		// A null list counts as zero rows.
		return values == null ? 0 : values.size();
	}

	@Override
	public ShopTakeValuesBean getItem(int position)
	{
		
		return values.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// A recycled row reuses the holder stored in its tag; only a freshly inflated row looks
		// its child views up.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_shop_take, null);
			holder = new ViewHolder();
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.time = (TextView)convertView.findViewById(R.id.time);
			holder.content = (TextView)convertView.findViewById(R.id.content);
			holder.relative = (RelativeLayout)convertView.findViewById(R.id.relative);
			holder.photo = (ImageView)convertView.findViewById(R.id.photo);
			holder.coloredRatingBar = (ColoredRatingBar)convertView.findViewById(R.id.coloredRatingBar);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// The marker nickname is checked only when the list holds exactly one entry. That row's
		// layout becomes INVISIBLE, so it still takes up space, and none of its fields are bound.
		if(values.size() == 1 && values.get(0).getNickname().equals("@#$%^"))
		{
			holder.relative.setVisibility(View.INVISIBLE);
		}
		else
		{
			// Visibility is set back to VISIBLE because a recycled row may have been hidden by the
			// marker case.
			holder.relative.setVisibility(View.VISIBLE);
			imageLoader.displayImage(values.get(position).getPic(), holder.photo, options);
			holder.name.setText(values.get(position).getNickname());
			holder.time.setText(values.get(position).getOptime());
			holder.content.setText(values.get(position).getContent());
			holder.coloredRatingBar.setRating(values.get(position).getScore());
		}
		
		return convertView;
	}
	
	class ViewHolder
	{
		TextView name;
		TextView time;
		TextView content;
		ImageView photo;
		RelativeLayout relative;
		ColoredRatingBar coloredRatingBar;
	}

}
