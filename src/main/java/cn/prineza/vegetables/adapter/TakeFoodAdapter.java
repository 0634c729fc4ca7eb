/*
 * Binds a list of TakeShopValuesBean posts to rows of item_take_food_list and lets a logged-in
 * user like or unlike each post. getView fills a recycled ViewHolder from the bean at that
 * position, sizes the main picture to the screen width and attaches a click listener to the like
 * area. That listener reads the login flag from ShareUtil. When the flag is set, it posts optype
 * and uparam to UrlHelper.TAKE_GOOD through a Volley queue created on first use. On a success
 * reply it changes the bean's like flag and count in place and calls notifyDataSetChanged so the
 * row redraws. Without the flag it shows a dialog that can open LoginActivity for a result.
 */
package cn.prineza.vegetables.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.activity.LoginActivity;
import cn.prineza.vegetables.json.take_good.GoodResponse;
import cn.prineza.vegetables.json.take_shop.TakeShopValuesBean;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.CustomDialog;
import cn.prineza.vegetables.utils.ImageUtil;
import cn.prineza.vegetables.utils.LogUtil;
import cn.prineza.vegetables.utils.ShareUtil;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TakeFoodAdapter extends BaseAdapter {
	/**
	 * Process-wide singleton loader; the constructor initialises it before any row asks it for an
	 * image.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private List<TakeShopValuesBean> takeList;
	private Context context;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	/**
	 * Holds the parsed reply of the latest like request; each response overwrites it.
	 */
	private GoodResponse goodResponse;
	/**
	 * Created on the first like click and then reused for every later request from any row.
	 */
	private RequestQueue mQueue;
	private CookiesRequest cookiesRequest;
	/**
	 * One map shared by all rows; each click overwrites both optype and uparam before the map
	 * becomes a JSONObject, so no value from an earlier click remains.
	 */
	private Map<String,String> mMap = new HashMap<String, String>();
	/**
	 * Kept as an Activity, not only as a Context, because the login dialog needs
	 * startActivityForResult.
	 */
	private Activity activity;
	
	public TakeFoodAdapter(Activity activity, List<TakeShopValuesBean> takeList) {
		this.activity=activity;
		this.context = activity;
		this.takeList = takeList;
		options = ImageUtil.getAvatarDisplayImageOptions();
		// Gives the shared loader a default configuration; the displayImage calls in getView
		// depend on it.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return takeList.size();
	}

	@Override
	public TakeShopValuesBean getItem(int position) {
		return takeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes whenever the list order changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A row is inflated only when no recycled view is offered; the holder stored as the tag
		// spares findViewById on reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_take_food_list, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.pic = (ImageView) convertView.findViewById(R.id.pic);
			holder.top = (ImageView) convertView.findViewById(R.id.top);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.take_text = (TextView) convertView.findViewById(R.id.take_text);
			holder.take_content = (TextView) convertView.findViewById(R.id.text_content);
			holder.text01 = (TextView) convertView.findViewById(R.id.text01);
			holder.text02 = (TextView) convertView.findViewById(R.id.text02);
			holder.text03 = (TextView) convertView.findViewById(R.id.text03);
			holder.zan = (ImageView) convertView.findViewById(R.id.zan);
			holder.good = (LinearLayout) convertView.findViewById(R.id.good);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		// Width in pixels of the default display, used to size the post picture.
		int screenWidth = wm.getDefaultDisplay().getWidth();

		
		// The picture fills the screen width with free height, and its height is capped at five
		// times that width: a 1080-pixel-wide screen allows up to 5400 pixels.
		ViewGroup.LayoutParams lp = holder.pic.getLayoutParams();
		lp.width = screenWidth;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		holder.pic.setLayoutParams(lp);

		holder.pic.setMaxWidth(screenWidth);
		holder.pic.setMaxHeight(screenWidth * 5);
		final TakeShopValuesBean bean = getItem(position);
		imageLoader.displayImage(bean.getPic(), holder.icon, options);
		holder.name.setText(bean.getNickname());
		holder.time.setText(bean.getCreate_time());
		holder.take_text.setText(bean.getTitle());
		holder.take_content.setText(bean.getContent());
		holder.text01.setText(bean.getViewcount() + "");
		holder.text02.setText(bean.getRpcount() + "");
		holder.text03.setText(bean.getUpcount() + "");
		// An iszan of 1 draws the liked icon; any other value draws the unliked one.
		if(bean.getIszan()==1)
		{
			holder.zan.setBackgroundResource(R.drawable.yizan);
		}
		else
		{
			holder.zan.setBackgroundResource(R.drawable.zang);
		}
		// Only the first file is shown. An empty file list hides the picture with GONE so its
		// space collapses. getFiles must not return null here.
		if (bean.getFiles().size() > 0) {
			holder.pic.setVisibility(View.VISIBLE);
			imageLoader.displayImage(bean.getFiles().get(0).getFilepath(),
					holder.pic);
		} else {
			holder.pic.setVisibility(View.GONE);
		}
		
		// The listener is replaced on every bind, so a recycled row always acts on the bean it
		// currently shows.
		holder.good.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(ShareUtil.getBoolean(context, "MyApp", "isLogin", false))
				{
					// A post that is not yet liked sends optype 1 to like it; otherwise it sends 0
					// to undo the like.
					if(bean.getIszan()==0)
					{
						mMap.put("optype", "1");
					}else
					{
						mMap.put("optype", "0");
					}
					mMap.put("uparam", bean.getId());
					JSONObject jsonObject = new JSONObject(mMap);
					if (mQueue == null) {
						mQueue = Volley.newRequestQueue(context);
					}
					cookiesRequest=new CookiesRequest(UrlHelper.TAKE_GOOD, jsonObject, new Response.Listener<JSONObject>() {

						public void onResponse(JSONObject response) {
							LogUtil.showLog("..........response......." + response);
							Type type = new TypeToken<GoodResponse>(){}.getType();
							Gson gson = new Gson();
							goodResponse = gson.fromJson(response.toString(), type);
							// The bean changes only once the server confirms, with succ equal to
							// "y" and bcode equal to "0": upcount 4 with iszan 0 becomes upcount 5
							// with iszan 1.
							if(goodResponse!=null&&goodResponse.getSucc().equals("y")&&goodResponse.getResult().getBcode().equals("0"))
							{
								if(bean.getIszan()==0)
								{
									bean.setIszan(1);
									bean.setUpcount(bean.getUpcount()+1);
									TakeFoodAdapter.this.notifyDataSetChanged();
								}else if(bean.getUpcount()>0)
								{
									bean.setIszan(0);
									bean.setUpcount(bean.getUpcount()-1);
									TakeFoodAdapter.this.notifyDataSetChanged();
								}
							}
						}
					}, new Response.ErrorListener() {

						// A failed request leaves the bean and the row as they were.
						public void onErrorResponse(VolleyError volleyError) {
							
						}
					});
					mQueue.add(cookiesRequest);	
				}else
				{
					CustomDialog.Builder builder = new CustomDialog.Builder(context);
					builder.setMessage("您还没有登录,是否现在前往登录?");
					builder.setTitle("温馨提示");
					builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Intent intent = new Intent(context, LoginActivity.class);
							// The login result comes back to this activity's onActivityResult with
							// request code 11.
							activity.startActivityForResult(intent, 11);
						}
					});
					builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView icon;
		ImageView top;
		ImageView pic;
		TextView name;
		TextView time;
		TextView take_text;
		TextView take_content;
		TextView text01;
		TextView text02;
		TextView text03;
		ImageView zan;
		LinearLayout good;
	}
}
