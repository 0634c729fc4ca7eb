/*
 * Binds MoreValuesBean records to rows holding a remote picture and two text fields. The
 * constructor builds display options from ImageUtil and initialises the shared Universal Image
 * Loader with a default configuration before any row is drawn. getView then hands each row's
 * picture URL, the holder's ImageView and those options to the loader, and fills the texts
 * directly from the bean.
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
import cn.prineza.vegetables.json.more_good.MoreValuesBean;
import cn.prineza.vegetables.utils.ImageUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * The users who liked a thread: avatar, nickname and when they liked it.
 */
public class MoreAdapter extends BaseAdapter {

	private Context context;
	private List<MoreValuesBean> moreList;
	private LayoutInflater inflater;
	/**
	 * getInstance returns one process-wide loader, so its configuration and caches are shared with
	 * every other adapter that uses it.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public MoreAdapter(Context context, List<MoreValuesBean> moreList) {
		this.context = context;
		this.moreList = moreList;
		inflater = LayoutInflater.from(context);
		options = ImageUtil.getAvatarCircleImageOptions();
		// This runs in the constructor, ahead of any getView call, because displayImage needs an
		// initialised loader.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of throwing.
		return moreList == null ? 0 : moreList.size();
	}

	@Override
	public MoreValuesBean getItem(int position) {
		return moreList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row inflates item_more and caches its three views in the holder; a recycled row
		// reuses the holder from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_more, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MoreValuesBean bean = moreList.get(position);
		// The loader fills the ImageView asynchronously. Calling it on every bind points a
		// recycled row's icon at this row's picture.
		imageLoader.displayImage(bean.getPic(), holder.icon, options);
		holder.name.setText(bean.getNickname());
		holder.time.setText(bean.getOptime());
		return convertView;
	}

	class ViewHolder {
		ImageView icon;
		TextView name;
		TextView time;
	}
}
