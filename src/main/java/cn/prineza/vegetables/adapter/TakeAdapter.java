/*
 * Fills item_take_food rows from TakeFoodValuesBean entries with a nickname, a time and optional
 * user text. Each row also shows zero to five star images chosen from a score string, an optional
 * second text block and a grid fed by a nested StringAdapter over the entry's dish list. Views are
 * inflated only when no recycled row is offered, and they are reached through a ViewHolder kept as
 * the view tag. Because rows are reused, each bind sets the visibility of these parts again.
 */
package cn.prineza.vegetables.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.json.take_food.TakeFoodValuesBean;
import cn.prineza.vegetables.utils.ImageUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class TakeAdapter extends BaseAdapter
{
	private Context context;
	private List<TakeFoodValuesBean> takeList;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	public TakeAdapter(Context context, List<TakeFoodValuesBean> takeList)
	{
		this.takeList = takeList;
		this.context = context;
		options = ImageUtil.getDisplayImageOptions();
		// The shared loader singleton is initialised with a default configuration when the adapter
		// is built.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount()
	{	
		// takeList must be non-null, since its size is taken directly as the row count.
		return takeList.size();
	}

	@Override
	public TakeFoodValuesBean getItem(int position)
	{
		
		return takeList.get(position);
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
		// Only a fresh inflation looks up the child views; a recycled row gets them back from the
		// holder in its tag.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_take_food, null);
			holder = new ViewHolder();
			holder.linear = (LinearLayout)convertView.findViewById(R.id.linear);
			holder.line = (LinearLayout)convertView.findViewById(R.id.line);
			holder.grid = (GridView)convertView.findViewById(R.id.grid);
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.time = (TextView)convertView.findViewById(R.id.time);
			holder.content = (TextView)convertView.findViewById(R.id.content);
			holder.back = (TextView)convertView.findViewById(R.id.back);
			holder.xing01 = (ImageView)convertView.findViewById(R.id.xing01);
			holder.xing02 = (ImageView)convertView.findViewById(R.id.xing02);
			holder.xing03 = (ImageView)convertView.findViewById(R.id.xing03);
			holder.xing04 = (ImageView)convertView.findViewById(R.id.xing04);
			holder.xing05 = (ImageView)convertView.findViewById(R.id.xing05);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		
		getItem(position);
		holder.name.setText(takeList.get(position).getNickname());
		holder.time.setText(takeList.get(position).getOptime());
		// Non-empty user content shows both the text and the line layout. An empty string hides
		// both with GONE, so they take no space.
		if(!"".equals(takeList.get(position).getUcontent()))
		{
			holder.content.setVisibility(View.VISIBLE);
			holder.line.setVisibility(View.VISIBLE);
			holder.content.setText(takeList.get(position).getUcontent());
		}
		else
		{
			holder.content.setVisibility(View.GONE);
			holder.line.setVisibility(View.GONE);
		}
		
		// The score is compared as a string: "3" shows xing01 to xing03 and hides xing04 and
		// xing05. A score outside "0" to "5" matches no branch, so the stars keep whatever
		// visibility this recycled view last had.
		if(takeList.get(position).getScore().equals("0"))
		{
			holder.xing01.setVisibility(View.GONE);
			holder.xing02.setVisibility(View.GONE);
			holder.xing03.setVisibility(View.GONE);
			holder.xing04.setVisibility(View.GONE);
			holder.xing05.setVisibility(View.GONE);
		}
		else if(takeList.get(position).getScore().equals("1"))
		{
			holder.xing01.setVisibility(View.VISIBLE);
			holder.xing02.setVisibility(View.GONE);
			holder.xing03.setVisibility(View.GONE);
			holder.xing04.setVisibility(View.GONE);
			holder.xing05.setVisibility(View.GONE);
		}
		else if(takeList.get(position).getScore().equals("2"))
		{
			holder.xing01.setVisibility(View.VISIBLE);
			holder.xing02.setVisibility(View.VISIBLE);
			holder.xing03.setVisibility(View.GONE);
			holder.xing04.setVisibility(View.GONE);
			holder.xing05.setVisibility(View.GONE);
		}
		else if(takeList.get(position).getScore().equals("3"))
		{
			holder.xing01.setVisibility(View.VISIBLE);
			holder.xing02.setVisibility(View.VISIBLE);
			holder.xing03.setVisibility(View.VISIBLE);
			holder.xing04.setVisibility(View.GONE);
			holder.xing05.setVisibility(View.GONE);
		}
		else if(takeList.get(position).getScore().equals("4"))
		{
			holder.xing01.setVisibility(View.VISIBLE);
			holder.xing02.setVisibility(View.VISIBLE);
			holder.xing03.setVisibility(View.VISIBLE);
			holder.xing04.setVisibility(View.VISIBLE);
			holder.xing05.setVisibility(View.GONE);
		}
		else if(takeList.get(position).getScore().equals("5"))
		{
			holder.xing01.setVisibility(View.VISIBLE);
			holder.xing02.setVisibility(View.VISIBLE);
			holder.xing03.setVisibility(View.VISIBLE);
			holder.xing04.setVisibility(View.VISIBLE);
			holder.xing05.setVisibility(View.VISIBLE);
		}
		
		// An empty mcontent hides the whole linear block; otherwise its text goes into back.
		if(takeList.get(position).getMcontent().equals(""))
		{
			holder.linear.setVisibility(View.GONE);
		}
		else
		{
			holder.linear.setVisibility(View.VISIBLE);
			holder.back.setText(takeList.get(position).getMcontent());
		}
		
		// On every bind, a fresh StringAdapter over this entry's getDishs() list is set on the
		// nested grid, replacing the adapter a recycled row carried.
		StringAdapter strAdapter = new StringAdapter(context, takeList.get(position).getDishs());
		holder.grid.setAdapter(strAdapter);
		
		
		return convertView;
	}
	
	/**
	 * The holder fields mirror the ids looked up in getView; xing01 to xing05 are the star images,
	 * in order.
	 */
	class ViewHolder
	{
		TextView name;
		TextView time;
		TextView content;
		TextView back;
		ImageView xing01;
		ImageView xing02;
		ImageView xing03;
		ImageView xing04;
		ImageView xing05;
		GridView grid;
		LinearLayout linear;
		LinearLayout line;
	}

}
