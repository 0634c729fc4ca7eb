/*
 * Shows TakeThreadtypeBean titles as tabs and highlights at most one selected position.
 * setSeclection only stores the index, and getView applies it when drawing. After changing the
 * selection, a caller has to trigger a redraw, for example with notifyDataSetChanged, before the
 * new highlight appears.
 */
package cn.prineza.vegetables.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.json.take_init.TakeThreadtypeBean;
import cn.prineza.vegetables.utils.ImageUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class TakeIntAdapter extends BaseAdapter {
	private List<TakeThreadtypeBean> intList = null;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private Context context;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	/**
	 * A value of -1 matches no position, so no tab is highlighted until setSeclection is called.
	 */
	private int clickTemp = -1;

	public TakeIntAdapter(Context context, List<TakeThreadtypeBean> intList) {
		this.intList = intList;
		this.context = context;
		options = ImageUtil.getDisplayImageOptions();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return intList.size();
	}

	@Override
	public TakeThreadtypeBean getItem(int position) {
		return intList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * There is no range check; an index outside the list matches no row, so nothing is
	 * highlighted.
	 */
	public void setSeclection(int position){
		clickTemp=position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_take_init_list, null);
			holder = new ViewHolder();
			holder.take_shop = (TextView) convertView.findViewById(R.id.take_shop);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches set the background and the text colour, so a recycled view never keeps the
		// style of its earlier row.
		if (clickTemp == position) {
			holder.take_shop.setBackgroundResource(R.drawable.zhong01);
			holder.take_shop.setTextColor(context.getResources().getColor(R.color.title_color));
		} else {
			holder.take_shop.setBackgroundResource(R.drawable.zhong02);
			holder.take_shop.setTextColor(context.getResources().getColor(R.color.takefood_gray_txt));
		}
		holder.take_shop.setText(intList.get(position).getTitle());

		return convertView;
	}

	class ViewHolder {
		TextView take_shop;
	}
}
