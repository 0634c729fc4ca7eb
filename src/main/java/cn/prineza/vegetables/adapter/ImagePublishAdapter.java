/*
 * Lays out the picked ImageItems as grid cells, each loaded from its file path. When the limit
 * isn't reached, getCount adds one extra cell at index size, and getView draws it as the system
 * add icon. getItem returns null for that cell, so a click handler can tell "add" apart from a
 * picture. The list is held by reference, so the caller's picks show after a refresh. A null list
 * counts as no pictures and yields the single add cell.
 */
package cn.prineza.vegetables.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.model.ImageItem;
import cn.prineza.vegetables.utils.CustomConstants;
import cn.prineza.vegetables.utils.ImageUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * The pictures picked for a new post, from their files, followed by one "add" cell while fewer
 * than CustomConstants.MAX_IMAGE_SIZE are picked. The add cell sits at index size of the list.
 */
public class ImagePublishAdapter extends BaseAdapter {

	private Context context;
	private List<ImageItem> mDataList;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public ImagePublishAdapter(Context context, List<ImageItem> mDataList) {
		this.context = context;
		this.mDataList = mDataList;
		inflater = LayoutInflater.from(context);
		options = ImageUtil.getDisplayImageOptions();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	@Override
	public int getCount() {
		int size = getDataSize();
		// With 3 picked and a limit above 3 there are 4 cells. Once the size reaches the limit
		// there are exactly size cells, with no add cell.
		return size < CustomConstants.MAX_IMAGE_SIZE ? size + 1 : size;
	}

	@Override
	public ImageItem getItem(int position) {
		// The add cell has no ImageItem, so it yields null.
		return position < getDataSize() ? mDataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private int getDataSize() {
		// A null list counts as zero pictures.
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_publish, null);
			holder = new ViewHolder();
			holder.item_grid_image = (ImageView) convertView.findViewById(R.id.item_grid_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Matches the add cell. When size equals the limit, getCount stops one short of this index
		// and the branch never runs.
		if (position == getDataSize()) {
			// Stops a recycled cell from showing a picture that is still loading into it.
			imageLoader.cancelDisplayTask(holder.item_grid_image);
			holder.item_grid_image.setImageResource(android.R.drawable.ic_input_add);
		} else {
			imageLoader.displayImage("file://" + mDataList.get(position).sourcePath,
					holder.item_grid_image, options);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView item_grid_image;
	}
}
