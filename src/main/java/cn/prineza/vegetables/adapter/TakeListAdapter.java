/*
 * Binds TakeListValuesBean comments to item_take_list rows and lets a logged-in user like or
 * unlike each one. getView fills a ViewHolder and puts a listener on the like area. That listener
 * posts optype and uparam to UrlHelper.DETAIL_GOOD through a Volley queue created on first use. A
 * success reply updates the item's iszan and zcount inside contentList and calls
 * notifyDataSetChanged. Without the stored login flag, the listener shows a dialog that can start
 * LoginActivity for a result. Items are read back from contentList by position each time, so edits
 * to that list appear on the next redraw.
 */
package cn.prineza.vegetables.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.activity.LoginActivity;
import cn.prineza.vegetables.json.take_good.GoodResponse;
import cn.prineza.vegetables.json.take_list_response.TakeListValuesBean;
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

public class TakeListAdapter extends BaseAdapter {
	private List<TakeListValuesBean> contentList = null;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private Context context;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	private GoodResponse goodResponse;
	private RequestQueue mQueue;
	private CookiesRequest cookiesRequest;
	/**
	 * One map reused for every click; optype and uparam are overwritten each time before
	 * conversion to JSON.
	 */
	private Map<String,String> mMap = new HashMap<String, String>();
	private Activity activity;
	
	/**
	 * The same Activity serves as the context and as the target for startActivityForResult.
	 */
	public TakeListAdapter(Activity context, List<TakeListValuesBean> contentList) {
		this.activity=context;
		this.contentList = contentList;
		this.context = context;
		options = ImageUtil.getAvatarDisplayImageOptions();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return contentList.size();
	}

	@Override
	public TakeListValuesBean getItem(int position) {
		return contentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_take_list, null);
			viewHolder.photo = (ImageView) view.findViewById(R.id.photo);
			viewHolder.name = (TextView) view.findViewById(R.id.name);
			viewHolder.time = (TextView) view.findViewById(R.id.time);
			viewHolder.content = (TextView) view.findViewById(R.id.content);
			viewHolder.num = (TextView) view.findViewById(R.id.num);
			viewHolder.zan = (LinearLayout) view.findViewById(R.id.zan);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Binding depends on the first item's kong value, not on the current row's. When kong
		// equals the empty string, no row is filled and no listener is attached, and the view
		// comes back as inflated or recycled. getView runs only while getCount is above zero, so
		// get(0) exists.
		if (!"".equals(contentList.get(0).getKong())) {
			imageLoader.displayImage(contentList.get(position).getPic(), viewHolder.photo, options);
			viewHolder.name.setText(contentList.get(position).getNickname());
			viewHolder.time.setText(contentList.get(position).getCreate_time());
			viewHolder.content.setText(contentList.get(position).getContent());
			viewHolder.num.setText(contentList.get(position).getZcount()+"");
			viewHolder.zan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(ShareUtil.getBoolean(context, "MyApp", "isLogin", false))
					{
						// An item with iszan 0 asks to like it (optype 1); any other value asks to
						// undo (optype 0).
						if(contentList.get(position).getIszan()==0)
						{
							mMap.put("optype", "1");
						}else
						{
							mMap.put("optype", "0");
						}
						mMap.put("uparam", contentList.get(position).getId());
						JSONObject jsonObject = new JSONObject(mMap);
						if (mQueue == null) mQueue = Volley.newRequestQueue(context);
						cookiesRequest=new CookiesRequest(UrlHelper.DETAIL_GOOD, jsonObject, new Response.Listener<JSONObject>() {

							public void onResponse(JSONObject response) {
								LogUtil.showLog(".....DETAIL_GOOD....."+"response......." + response);
								Type type = new TypeToken<GoodResponse>(){}.getType();
								Gson gson = new Gson();
								goodResponse = gson.fromJson(response.toString(), type);
								// The item changes only when the reply has succ equal to "y" and
								// bcode equal to "0".
								if(goodResponse!=null&&goodResponse.getSucc().equals("y")&&goodResponse.getResult().getBcode().equals("0"))
								{
									// The item is read again by position when the reply arrives.
									// With iszan 0 and zcount 2, it becomes iszan 1 and zcount 3.
									// An iszan above 0 is reset to 0 and zcount drops by one. A
									// negative iszan matches neither branch.
									if(contentList.get(position).getIszan()==0)
									{
										contentList.get(position).setIszan(1);
										contentList.get(position).setZcount(contentList.get(position).getZcount()+1);
										TakeListAdapter.this.notifyDataSetChanged();
									}else if(contentList.get(position).getIszan()>0)
									{
										contentList.get(position).setIszan(0);
										contentList.get(position).setZcount(contentList.get(position).getZcount()-1);
										TakeListAdapter.this.notifyDataSetChanged();
									}
								}
							}
						}, new Response.ErrorListener() {

							// A failed request leaves the item and the row unchanged.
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
								// The login result returns to this activity's onActivityResult
								// with request code 11.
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
		}
		return view;
	}

	class ViewHolder {
		ImageView photo;
		TextView name;
		TextView time;
		TextView content;
		TextView num;
		LinearLayout zan;
	}
}
