/*
 * Binds a list of post beans into rows of item_take_shop_list and lets a signed-in user toggle a
 * like on each post. getView fills each row with the author avatar, nickname, time, title, content
 * and the three counters, and picks the like icon from getIszan. It shows only the first attached
 * file, stretched to the screen width. A tap on the good area, when the "isLogin" preference is
 * true, posts optype and the post id to UrlHelper.TAKE_GOOD through one lazily created Volley
 * queue. The bean's like flag and count change, and the list redraws, only after the server
 * confirms. Without a login, a dialog offers to open LoginActivity through the hosting Activity.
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

public class TakeShopAdapter extends BaseAdapter {
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Avatar display options for the author icon; the next field holds the options for the post
	 * picture.
	 */
	private DisplayImageOptions options;
	private DisplayImageOptions option;
	private List<TakeShopValuesBean> takeList;
	private Context context;
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Created on the first like tap and then shared by every row, so later taps reuse one queue.
	 */
	private RequestQueue mQueue;
    private CookiesRequest cookiesRequest;
    /**
     * Reused by every tap: both keys are overwritten before each JSON body is built, so no values
     * are left over from an earlier post.
     */
    private Map<String,String> mMap = new HashMap<String, String>();
    private GoodResponse goodResponse;
	/**
	 * Takes an Activity because the login prompt needs startActivityForResult; the same object
	 * also serves as the Context.
	 */
	public TakeShopAdapter(Activity context,List<TakeShopValuesBean> list){
		this.activity = context;
		this.context = context;
		this.takeList = list;
		options = ImageUtil.getAvatarDisplayImageOptions();
		option = ImageUtil.getDisplayImageOptions();
		// ImageLoader is a process-wide singleton, and each new adapter calls init on it with a
		// default configuration.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		inflater = LayoutInflater.from(context);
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its ViewHolder as a tag, so the findViewById lookups run
		// once per inflated row.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_take_shop_list, null);
			holder = new ViewHolder();
			holder.take_text = (TextView) convertView.findViewById(R.id.take_text);
			holder.text_content = (TextView)convertView.findViewById(R.id.text_content);
			holder.text01 = (TextView)convertView.findViewById(R.id.text01);
			holder.text02 = (TextView)convertView.findViewById(R.id.text02);
			holder.text03 = (TextView)convertView.findViewById(R.id.text03);
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.time = (TextView)convertView.findViewById(R.id.time);
			holder.icon = (ImageView)convertView.findViewById(R.id.icon);
			holder.pic = (ImageView)convertView.findViewById(R.id.pic);
			holder.zan = (ImageView)convertView.findViewById(R.id.zan);
			holder.good = (LinearLayout)convertView.findViewById(R.id.good);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final TakeShopValuesBean bean = getItem(position);
		// Makes the picture as wide as the display, with height wrapping and capped at five
		// widths; a 1080 px wide screen allows up to 5400 px of height.
		WindowManager wm = (WindowManager) context
			      .getSystemService(Context.WINDOW_SERVICE);
			    int width=0;
			    width=wm.getDefaultDisplay().getWidth();
			    
			    ViewGroup.LayoutParams para;
			    para = holder.pic.getLayoutParams();
			    para.width=width;
			    para.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			    holder.pic.setLayoutParams(para);
			    holder.pic.setMaxWidth(width);
			    holder.pic.setMaxHeight(width*5);
		imageLoader.displayImage(bean.getPic(), holder.icon,options);
		holder.name.setText(bean.getNickname());
		holder.time.setText(bean.getCreate_time());
		holder.take_text.setText(bean.getTitle());
		holder.text_content.setText(bean.getContent());
		// The counts are turned into strings because TextView.setText(int) would read the number
		// as a resource id.
		holder.text01.setText(bean.getViewcount()+"");
		holder.text02.setText(bean.getRpcount()+"");
		holder.text03.setText(bean.getUpcount()+"");
		// Only the value 1 shows the liked drawable; any other value shows the unliked one.
		if(bean.getIszan() == 1){
			holder.zan.setBackgroundResource(R.drawable.yizan);
		}else{
			holder.zan.setBackgroundResource(R.drawable.zang);
		}
		// GONE rather than INVISIBLE, so rows without files take no space for the picture.
		if(bean.getFiles().size()>0){
			holder.pic.setVisibility(View.VISIBLE);
			imageLoader.displayImage(bean.getFiles().get(0).getFilepath(), holder.pic,
					option);
		}else{
			holder.pic.setVisibility(View.GONE);
		}
		// Set again on every bind, so a recycled row's listener captures the bean now shown, not
		// the bean it showed before.
		holder.good.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(ShareUtil.getBoolean(context,"MyApp","isLogin",false)){
					// optype 1 asks to like a post that is not yet liked; any other state sends 0
					// to remove the like.
					if(bean.getIszan() == 0){
						mMap.put("optype", "1");
					}else{
						mMap.put("optype", "0");
					}
					mMap.put("uparam", bean.getId());
					JSONObject jsonObject = new JSONObject(mMap);					
					if(mQueue == null){
						mQueue = Volley.newRequestQueue(context);
					}
					cookiesRequest=new CookiesRequest(UrlHelper.TAKE_GOOD, jsonObject, new Response.Listener<JSONObject>() {			
						@Override
						public void onResponse(JSONObject response) {
							LogUtil.showLog("..........response.......".concat(response+""));
							Type type = new TypeToken<GoodResponse>(){}.getType();
							Gson gson = new Gson();
							goodResponse = gson.fromJson(response.toString(), type);
							// The null check comes first so that the two string checks never run
							// on a failed parse; success needs succ "y" and bcode "0".
							if(goodResponse != null 
									&& goodResponse.getSucc().equals("y")
									&& goodResponse.getResult().getBcode().equals("0")){
								if(bean.getIszan() == 0){
									bean.setIszan(1);
									bean.setUpcount(bean.getUpcount()+1);
									TakeShopAdapter.this.notifyDataSetChanged();
								}else{
									// An unlike only applies while the count is above zero, so it
									// never goes negative; at zero the post stays marked as liked.
									if(bean.getUpcount()>0){
									   bean.setIszan(0);
									   bean.setUpcount(bean.getUpcount()-1);
									   TakeShopAdapter.this.notifyDataSetChanged();
								    }
								}	
							}						
						}
					}, new Response.ErrorListener(){
		
						// Network errors are ignored, so the bean and the row stay unchanged.
						@Override
						public void onErrorResponse(VolleyError volleyError) {
						}				
					}
					);
					mQueue.add(cookiesRequest);
	                
				}else{
					CustomDialog.Builder builder = new CustomDialog.Builder(context);
					builder.setMessage("您还没有登录,是否现在前往登录?");
					builder.setTitle("温馨提示");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Intent intent = new Intent(context,LoginActivity.class);
							// Request code 11 is delivered to the hosting activity's
							// onActivityResult.
							activity.startActivityForResult(intent, 11);
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						
						@Override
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
	static class ViewHolder{
		TextView take_text,text_content,text01,text02,text03,name,time;
		ImageView icon,pic,zan;
		LinearLayout good;
	}
}
