/*
 * Shows a health-living shop screen with a banner carousel on top and a grid of shop topics below,
 * both filled from server responses through Volley. onCreate wires the views, then getPic and
 * setData put their requests on the shared mQueue, and Volley delivers their callbacks on the main
 * thread. Each callback parses the JSON with Gson and either refills values and the grid adapter
 * or builds the carousel pages. The banner JSON is saved through ShareUtil so that getCachedPic
 * can rebuild the carousel when there is no network or the request fails. Tapping a grid item
 * opens ShopDetailActivity, and carousel scrolling follows onStart and onStop.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.ShopLifeAdapter;
import cn.prineza.vegetables.bean.TopPhotoResponse;
import cn.prineza.vegetables.bean.TopPhotoValuesBean;
import cn.prineza.vegetables.bean.shop_class.ShopTopicListResponse;
import cn.prineza.vegetables.bean.shop_class.ShopTopicValuesBean;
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

public class ShopLifeActivity extends BaseActivity implements View.OnClickListener{
	private Bundle bundle;
	private Context context;
	private GridView grid;
	private  ShopLifeAdapter adapter;
	private AutoScrollViewPager sroll_viewpager;
	private LinearLayout layoutDot;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private LinearLayout left_image;
	private ScrollView scroll;
	private RequestQueue mQueue;
	private CookiesRequest cookiesRequest;
	private ShopTopicListResponse shopTopicListResponse;
	/**
	 * Backs the grid and is read by the item click listener, so grid positions index straight into
	 * this list.
	 */
	private List<ShopTopicValuesBean> values=new ArrayList<ShopTopicValuesBean>();
	private TextView title_registe;

	/**
	 * Request body for the banner call, turned into a JSONObject in getPic.
	 */
	private Map<String, String> mMap = new HashMap<String, String>();
	private String id;
	private List<String> imageUrls = new ArrayList<>();
	private List<ImageView> imageViewList = new ArrayList<>();
	private TopPhotoResponse topPhotoResponse;
	private ImageView image;
	/**
	 * Set by getPic from the inherited getCurrentNetType before any banner request is made.
	 */
	public String networkType;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_life);
		changeStatusBarColor();
		context = ShopLifeActivity.this;
		// Adds this instance to ShopFragment's static shoplist on every creation, and nothing in
		// this class removes it.
		ShopFragment.shoplist.add(this);
		imageLoader = ImageLoader.getInstance();
		initView();
		// getPic runs first; when it creates mQueue, setData reuses it, and when there is no
		// network setData creates the queue itself.
		getPic();
		setData();
	}
	private void initView()
	{
		scroll=(ScrollView)findViewById(R.id.scroll);
		grid=(GridView)findViewById(R.id.grid);
		left_image=(LinearLayout)findViewById(R.id.left_image);
		left_image.setOnClickListener(this);
		title_registe=(TextView)findViewById(R.id.title_registe);
		title_registe.setText("健康生活");
		title_registe.setVisibility(View.VISIBLE);
		options= ImageUtil.getDisplayImageOptions();
		// The loader is initialised here with the default configuration, before getPicResponse can
		// call displayImage.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		sroll_viewpager= (AutoScrollViewPager) findViewById(R.id.viewPager);
		layoutDot = (LinearLayout) findViewById(R.id.layout_dots);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent(ShopLifeActivity.this,ShopDetailActivity.class);
				// The position maps directly into values because the adapter was built from that
				// same list.
				intent.putExtra("id",values.get(position).getId());
				intent.putExtra("canteen_id",values.get(position).getCanteen_id());
				startActivity(intent);
			}
		});
	}
	//此处请求数据
	private void setData() {
		// The progress dialog covers only the grid request, and both of its callbacks dismiss it.
		startProgressDialog();
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		cookiesRequest = new CookiesRequest(UrlHelper.SHOP_HEALTH,null, new Response.Listener<JSONObject>() {
			//创建成功回调
			@Override
			public void onResponse(JSONObject json) {
				stopProgressDialog();
				Type type = new TypeToken<ShopTopicListResponse>() {
				}.getType();
				Gson gson = new Gson();
				shopTopicListResponse = gson.fromJson(json.toString(), type);
				// The grid is refilled only when succ is "y" and bcode is "0"; on any other result
				// the old items stay on screen and a toast is shown.
				if (shopTopicListResponse != null && shopTopicListResponse.getSucc().equals("y")
						&& shopTopicListResponse.getResult().getBcode().equals("0")) {
					// Clearing and refilling keeps the same list object that the click listener
					// reads, instead of replacing it.
					values.clear();
					values.addAll(shopTopicListResponse.getResult().getData().getValues());
					adapter=new ShopLifeAdapter(context,values);
					grid.setAdapter(adapter);
				}else{
					ToastUtil.showToast(context, "请求出错");
				}
			}

		}, new Response.ErrorListener() {
			//创建错误回调
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				stopProgressDialog();
				ToastUtil.showToast(context, "请求出错");
			}
		});
        mQueue.add(cookiesRequest);
	}

	/**
	 * 获取图片
	 */
	private void getPic() {
		networkType = this.getCurrentNetType(context);
		// Only the exact no-network string skips the request; every other network type goes on to
		// fetch the banner.
		if (networkType.equals("无")) {
			getCachedPic("当前无网络");
		}else{
			mMap.put("uparam", "7");
			JSONObject jsonObject = new JSONObject(mMap);
			// The banner and grid requests share one queue, stopped in onDestroy; they still run
			// independently and finish in any order.
			if (mQueue == null) {
				mQueue = Volley.newRequestQueue(context);
			}
			cookiesRequest = new CookiesRequest(UrlHelper.VIEWPAGER, jsonObject, new Response.Listener<JSONObject>() {
				//创建成功回调
				@Override
				public void onResponse(JSONObject response) {
					Type type = new TypeToken<TopPhotoResponse>() {
					}.getType();
					Gson gson = new Gson();
					topPhotoResponse = gson.fromJson(response.toString(), type);
					// The raw response is cached before its succ flag is checked, so getCachedPic
					// later parses whatever the last reply was.
					ShareUtil.putString(context, "MyApp", "topPhotoResponse", response.toString());
					getPicResponse();
				}
			}, new Response.ErrorListener() {
				//创建错误回调
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					// A failed request falls back to the cached banner, and the toast appears only
					// when no cache exists.
					getCachedPic("请求出错");
				}
			});
			mQueue.add(cookiesRequest);
		}
	}

	// 缓存的轮播图,没有缓存时只提示word
	private void getCachedPic(String word) {
		// The stored string is read twice, once for the empty check and once for parsing; an empty
		// default means nothing has been cached yet.
		if (!TextUtils.isEmpty(ShareUtil.getString(context, "MyApp", "topPhotoResponse", ""))) {
			topPhotoResponse = new Gson().fromJson(ShareUtil.getString(context, "MyApp", "topPhotoResponse", ""), TopPhotoResponse.class);
			getPicResponse();
		} else {
			ToastUtil.showToast(context, word);
		}
	}

	/**
	 * 根据轮播图数据生成图片并初始化轮播
	 */
	private void getPicResponse() {
		imageViewList.clear();
		// The carousel is set up only when succ is "y" and at least one value exists; otherwise
		// imageViewList is still emptied.
		if(topPhotoResponse != null && topPhotoResponse.getSucc().equals("y") &&
				topPhotoResponse.getResult().getData().getValues().size()>0){
			// Each value yields one ImageView, whose picture loads asynchronously, and one URL
			// appended to imageUrls.
			for(int x=0;x<topPhotoResponse.getResult().getData().getValues().size();x++){
				image=new ImageView(context);
				imageLoader.displayImage(topPhotoResponse.getResult().getData().getValues().get(x).getPic(),image,options);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				imageViewList.add(image);
				imageUrls.add(topPhotoResponse.getResult().getData().getValues().get(x).getPic());
			}
			sroll_viewpager.setLooping(true);
			sroll_viewpager.setImgurls(imageUrls);
			// The page count comes from imageUrls, so three banner values give three pages and
			// three dots in layoutDot.
			sroll_viewpager.init(imageUrls.size(),layoutDot);
		}
	}
	@Override
	public void onStart() {
		super.onStart();
		// Auto-scrolling runs only while the activity is visible and is stopped again in onStop.
		sroll_viewpager.startScroll();
	}

	@Override
	public void onStop() {
		super.onStop();
		sroll_viewpager.stopScroll();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.left_image:
				finish();
				break;
		}
	}
	@Override
	protected void onResume() {
		// Each resume scrolls the page back to the top before the superclass handles the resume.
		scroll.smoothScrollTo(0, 0);
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		if (mQueue != null) {
			mQueue.stop();
		}
		super.onDestroy();
	}
}
