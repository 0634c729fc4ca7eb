/*
 * Shows the group-buy area: an auto-scrolling picture carousel above a grid of group-buy goods.
 * onCreate sends two separate requests on one shared Volley queue, one for the carousel pictures
 * and one for the goods list. The carousel response is cached in preferences and reused when there
 * is no network or the request fails. Tapping a goods item sets the "isTeam" and "isAllBuy" flags
 * and opens ShopDetailActivity, and onDestroy clears both flags. The carousel scrolls only between
 * onStart and onStop.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.TeamAdapter;
import cn.prineza.vegetables.bean.TopPhotoResponse;
import cn.prineza.vegetables.bean.shop_class.ShopAllListResponse;
import cn.prineza.vegetables.bean.shop_class.ShopAllValuesBean;
import cn.prineza.vegetables.fragment.ShopFragment;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.ImageUtil;
import cn.prineza.vegetables.utils.ShareUtil;
import cn.prineza.vegetables.utils.ToastUtil;
import cn.prineza.vegetables.view.AutoScrollViewPager;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**我要拼团页面*/
public class TeamBuyActivity extends BaseActivity implements View.OnClickListener{

	private GridView grid;//gridView
	private AutoScrollViewPager sroll_viewpager;//图片轮播
	private LinearLayout layoutDot;//底部小圆点容器
	private ImageView image;//图片
	private LinearLayout left_image;//btn
	private TextView title_registe;//标题
	private Context context;
	private ScrollView scroll;//滚动view
	private RequestQueue mQueue;
	private CookiesRequest cookiesRequest;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	public String networkType;//网络类型
	private TeamAdapter adapter;
	private ShopAllListResponse shopAllListResponse;//团购列表解析
	private TopPhotoResponse topPhotoResponse;//图片解析
	private Map<String, String> mMap = new HashMap<String, String>();
	private List<ShopAllValuesBean> values = new ArrayList<ShopAllValuesBean>();
	private List<String> imageUrls = new ArrayList<String>();//图片url列表
	private List<ImageView> imageViewList=new ArrayList<ImageView>();//图片列表
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_buy);
		changeStatusBarColor();
		context = this;
		// Registers this instance in ShopFragment's static shoplist.
		ShopFragment.shoplist.add(this);
		imageLoader = ImageLoader.getInstance();
		initView();//初始化
		getPic();//获取轮播图
		setData();//设置团购列表
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		options =  ImageUtil.getDisplayImageOptions();
		// The loader is initialised before any displayImage call, which first happens in
		// getPicResponse.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		sroll_viewpager = (AutoScrollViewPager)findViewById(R.id.viewPager);//轮播图
		layoutDot = (LinearLayout)findViewById(R.id.layout_dots);//小圆点
		
		left_image = (LinearLayout)findViewById(R.id.left_image);
		left_image.setOnClickListener(this);
		
		title_registe = (TextView)findViewById(R.id.title_registe);
		title_registe.setText("团购专区");
		title_registe.setVisibility(View.VISIBLE);
		
		scroll = (ScrollView)findViewById(R.id.scroll);
		
		grid = (GridView)findViewById(R.id.grid);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Both flags are set before the detail screen starts so that it can read them.
				// They stay set until this activity is destroyed.
				ShareUtil.putBoolean(context, "MyApp", "isTeam", true);
				ShareUtil.putBoolean(context, "MyApp", "isAllBuy", true);
				Intent shopDetail = new Intent(context, ShopDetailActivity.class);
				// position indexes values, which is the same list the adapter shows, so the row
				// and the data always match.
				shopDetail.putExtra("canteen_id", values.get(position).getCanteen_id());
				shopDetail.putExtra("id", values.get(position).getId());
				shopDetail.putExtra("tid", values.get(position).getTgoods_id());
				startActivity(shopDetail);
			}
			
		});
	}
	
	/**
	 * 设置数据
	 */
	private void setData() {
		startProgressDialog();
		// The queue is created lazily here and in getPic, so either request can run first and both
		// share one queue.
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		// The goods list request is sent with a null body.
		cookiesRequest = new CookiesRequest(UrlHelper.SHOP_ALLBUY, null,new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						TeamBuyActivity.this.stopProgressDialog();
						Type type = new TypeToken<ShopAllListResponse>() {}.getType();
						Gson gson = new Gson();
						shopAllListResponse = gson.fromJson(response.toString(), type);
						if (shopAllListResponse != null && shopAllListResponse.getSucc().equals("y")
								&& shopAllListResponse.getResult().getBcode().equals("0")) {
							// Clearing first makes a repeated load replace the list rather than
							// append to it.
							values.clear();
							values.addAll(shopAllListResponse.getResult().getData().getValues());
							adapter = new TeamAdapter(context, values);
							grid.setAdapter(adapter);
						}else{
							ToastUtil.showToast(context, "请求出错");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// A network error only closes the progress dialog and shows no message.
						TeamBuyActivity.this.stopProgressDialog();
					}
				});
		mQueue.add(cookiesRequest);
	}

	/**
	 * 获取轮播图
	 */
	private void getPic() {
		networkType = getCurrentNetType(context);
		// getCurrentNetType returns "无" when there is no connection. The request is then skipped
		// and the cached carousel is shown, or the word passed in as a toast if nothing is cached.
		if(networkType.equals("无")){//如果当前无网络，从本地获取缓存
			getCachedPic("当前无网络");
		}else{
			// The carousel request sends uparam "4".
			mMap.put("uparam", "4");
			JSONObject jsonObject = new JSONObject(mMap);
			if (mQueue == null) {
				mQueue = Volley.newRequestQueue(context);
			}
			cookiesRequest = new CookiesRequest(UrlHelper.VIEWPAGER,jsonObject, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					Type type = new TypeToken<TopPhotoResponse>() {}.getType();
					Gson gson = new Gson();
					topPhotoResponse = gson.fromJson(response.toString(), type);
					// The raw response is cached before it is checked, so a later offline or
					// failed load reuses the last reply, whether or not it succeeded.
					ShareUtil.putString(context, "MyApp", "topPhotoResponse", response.toString());
					getPicResponse();
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					getCachedPic("请求出错");
				}
			});
			mQueue.add(cookiesRequest);
		}
	}

	// 缓存的轮播图,没有缓存时只提示word
	private void getCachedPic(String word) {
		// The stored value defaults to an empty string, which means nothing has been cached yet.
		if (!"".equals(ShareUtil.getString(context, "MyApp", "topPhotoResponse", ""))) {
			topPhotoResponse = new Gson().fromJson(ShareUtil.getString(context, "MyApp", "topPhotoResponse", ""), TopPhotoResponse.class);
			getPicResponse();
		} else {
			ToastUtil.showToast(context, word);
		}
	}

	private void getPicResponse() {
		imageViewList.clear();
		// Pictures are built only when succ is "y" and at least one picture came back; otherwise
		// the carousel is left as it was. Each picture gets one ImageView and one URL, added in
		// the same order.
		if (topPhotoResponse.getSucc().equals("y") && topPhotoResponse.getResult().getData().getValues().size() > 0){
			for (int i = 0; i < topPhotoResponse.getResult().getData().getValues().size(); i++) {
				image = new ImageView(context);
				imageLoader.displayImage(topPhotoResponse.getResult().getData().getValues().get(i).getPic(), image,options);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				imageViewList.add(image);
				imageUrls.add(topPhotoResponse.getResult().getData().getValues().get(i).getPic());
			}
			sroll_viewpager.setLooping(true);
			sroll_viewpager.setImgurls(imageUrls);
			// init takes the picture count and the container for the dot indicators.
			sroll_viewpager.init(imageUrls.size(),layoutDot);
		}
	}
	
	@Override  
    public void onStart(){  
        super.onStart();  
        // Scrolling runs only while the screen is visible and stops in onStop.
        sroll_viewpager.startScroll();  
    }   
      
    @Override  
    public void onStop(){  
        super.onStop();  
        sroll_viewpager.stopScroll();  
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Clears the flags set on a grid tap, so later screens do not see a stale group-buy state.
    	ShareUtil.putBoolean(context, "MyApp", "isAllBuy", false);
		ShareUtil.putBoolean(context, "MyApp", "isTeam", false);
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回按钮
		case R.id.left_image:
			finish();
			break;
		}
	}
	
	@Override
	protected void onResume() {
		// Each time the screen resumes, the page scrolls back to the top.
		scroll.smoothScrollTo(0, 0);
		super.onResume();
	}
}
