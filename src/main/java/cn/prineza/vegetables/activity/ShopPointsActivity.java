/*
 * Builds the points mall screen: a carousel of banner images, the user's points, a horizontal list
 * of categories and a grid of point goods. getPic loads the banner data from the network, or from
 * the last cached copy when there is no network. setData fetches the points, categories and goods
 * in one request. Both requests share one Volley queue, which is stopped in onDestroy. Item clicks
 * open detail or category screens, using the same lists the adapters were given.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.HorizontalListViewAdapter;
import cn.prineza.vegetables.adapter.ShopGrideAdapter;
import cn.prineza.vegetables.bean.TopPhotoResponse;
import cn.prineza.vegetables.bean.TopPhotoValuesBean;
import cn.prineza.vegetables.bean.shop_points.PointClassValuesBean;
import cn.prineza.vegetables.bean.shop_points.PointIntegrValuesBean;
import cn.prineza.vegetables.bean.shop_points.PointsResponse;
import cn.prineza.vegetables.fragment.HomeFragment;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.HorizontalListView;
import cn.prineza.vegetables.utils.ImageUtil;
import cn.prineza.vegetables.utils.MyGridView;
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

public class ShopPointsActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout left_image;
	private TextView title_registe;
	private HorizontalListView listview;
	private Context context;
	private HorizontalListViewAdapter adapter;
	private TextView mypoints;
	private MyGridView grid;
	private ShopGrideAdapter shopAdapter;
	private RelativeLayout to_point;
	private RelativeLayout to_change;
	private PointsResponse pointsResponse;
	private CookiesRequest cookiesRequest;
	private RequestQueue mQueue;
	private Map<String, String> mMap = new HashMap<String, String>();
	/**
	 * classBean holds the classify values shown in the horizontal list, and valuesBean holds the
	 * integral goods shown in the grid. Both are cleared and refilled rather than replaced, so the
	 * click listeners index the same list objects the adapters display.
	 */
	private List<PointIntegrValuesBean> classBean = new ArrayList<PointIntegrValuesBean>();
	private List<PointClassValuesBean> valuesBean = new ArrayList<PointClassValuesBean>();
	private AutoScrollViewPager sroll_viewpager;
	private LinearLayout layoutDot;
	private List<String> imageUrls = new ArrayList<String>();
	// 轮播图
	private TopPhotoResponse topPhotoResponse;
	// 图片
	private List<ImageView> imageViewList = new ArrayList<ImageView>();
	private ImageView image;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	public String networkType;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_shop_points);
		 changeStatusBarColor();
		 context=this;
		 HomeFragment.homelist.add(this);
		 initView();
		 // getPic and setData each start their own request on the shared mQueue and replace cookiesRequest.
		 // Their responses may arrive in either order.
		 getPic();
		 setData();
	}

	private void initView() {
		//轮播图
		options = ImageUtil.getDisplayImageOptions();
		// The image loader is initialized with the default configuration here, before
		// getPicResponse calls displayImage.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		sroll_viewpager = (AutoScrollViewPager) findViewById(R.id.viewPager);
		layoutDot = (LinearLayout) findViewById(R.id.layout_dots);
		
		left_image = (LinearLayout) findViewById(R.id.left_image);
		left_image.setOnClickListener(this);
		title_registe = (TextView) findViewById(R.id.title_registe);
		title_registe.setText("积分商城");
		title_registe.setVisibility(View.VISIBLE);
		listview = (HorizontalListView) findViewById(R.id.listview);
		mypoints = (TextView) findViewById(R.id.mypoints);
		grid = (MyGridView) findViewById(R.id.grid);
		to_point = (RelativeLayout) findViewById(R.id.to_point);
		to_change = (RelativeLayout) findViewById(R.id.to_change);
		to_point.setOnClickListener(this);
		to_change.setOnClickListener(this);
		// The position indexes valuesBean, the list backing the grid adapter, and that item's id
		// is passed to DigitalDetailActivity.
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, DigitalDetailActivity.class);
				intent.putExtra("id", valuesBean.get(position).getId());
				startActivity(intent);
			}
		});
		// Passes the category's id and title from classBean to ShopDigitalActivity.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, ShopDigitalActivity.class);
				intent.putExtra("id", classBean.get(position).getId());
				intent.putExtra("title", classBean.get(position).getTitle());
				startActivity(intent);
			}
		});
	}

	/**
	 * Posts to SHOP_POINTS with no JSON body. A network error is ignored, so the points text and
	 * both lists stay empty.
	 */
	private void setData() {
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		cookiesRequest = new CookiesRequest(UrlHelper.SHOP_POINTS, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Type type = new TypeToken<PointsResponse>() {
						}.getType();
						Gson gson = new Gson();
						pointsResponse = gson.fromJson(response.toString(),
								type);
						// Needs succ equal to y and bcode equal to 0, otherwise a generic error
						// toast is shown. Appending an empty string makes setText receive a
						// string.
						if (pointsResponse != null
								&&pointsResponse.getSucc().equals("y")&&pointsResponse.getResult().getBcode().equals("0")) {
							mypoints.setText(pointsResponse.getResult()
									.getData().getUintegral()+"");
							classBean.clear();
							valuesBean.clear();
							classBean.addAll(pointsResponse.getResult()
									.getData().getClassify().getValues());
							valuesBean.addAll(pointsResponse.getResult()
									.getData().getIntegralgoods().getValues());
							// New adapters are built on each success, over the freshly refilled
							// lists.
							adapter = new HorizontalListViewAdapter(context,
									classBean);
							listview.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							shopAdapter = new ShopGrideAdapter(context,
									valuesBean);
							grid.setAdapter(shopAdapter);
							shopAdapter.notifyDataSetChanged();
						} else {
							ToastUtil.showToast(context, "请求出错");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {

					}
				});
		mQueue.add(cookiesRequest);

	}
	// 获取最新轮播图图片
		private void getPic() {
			// The network type chooses the data source. The value compared here is the one the
			// no-network toast below pairs with.
			networkType = getCurrentNetType(context);

			if (networkType.equals("无")) {
				// When offline, the last banner response saved by the online branch is reused.
				// With no cache, only a toast is shown.
				String cached = ShareUtil.getString(context, "MyApp", "topPhotoResponse", "");
				if (cached != null && !"".equals(cached)) {
					Gson gson = new Gson();
					topPhotoResponse = gson.fromJson(
							cached,
							TopPhotoResponse.class);
					getPicResponse();
				} else {

					ToastUtil.showToast(context, "当前无网络");
				}
			} else {
				// The uparam value is sent as a fixed string.
				mMap.put("uparam",  "5");
				JSONObject jsonObject = new JSONObject(mMap);
				if (mQueue == null) {
					mQueue = Volley.newRequestQueue(context);
				}

				cookiesRequest = new CookiesRequest(UrlHelper.VIEWPAGER,
						jsonObject, new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								Type type = new TypeToken<TopPhotoResponse>() {
								}.getType();
								Gson gson = new Gson();
								topPhotoResponse = gson.fromJson(
										response.toString(), type);

								// The raw response is stored under topPhotoResponse so a later
								// offline launch can rebuild the carousel from it.
								ShareUtil.putString(context, "MyApp",
										"topPhotoResponse", response.toString());
								getPicResponse();
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError volleyError) {
							}
						});
				mQueue.add(cookiesRequest);
			}

		}

		// 将解析到的图片地址添加到集合
		private void getPicResponse() {
			// Only imageViewList is cleared here. Each picture URL is loaded into a new ImageView
			// stretched with FIT_XY, and also appended to imageUrls. The pager then gets looping,
			// the URLs, and a count equal to imageUrls.size(), with dots drawn in layoutDot.
			imageViewList.clear();
			// Nothing is set on the pager when succ is not y or the value list is empty.
			if (topPhotoResponse.getSucc().equals("y")&&topPhotoResponse
					.getResult().getData().getValues().size() > 0) {
				for (int i = 0; i < topPhotoResponse
						.getResult().getData().getValues().size(); i++) {
					image = new ImageView(context);
					imageLoader.displayImage(topPhotoResponse
							.getResult().getData().getValues().get(i).getPic(),
							image, options);
					image.setScaleType(ImageView.ScaleType.FIT_XY);
					imageViewList.add(image);
					imageUrls.add(topPhotoResponse
							.getResult().getData().getValues().get(i).getPic());
				}
				sroll_viewpager.setLooping(true);
				sroll_viewpager.setImgurls(imageUrls);
				sroll_viewpager.init(imageUrls.size(), layoutDot);
			}
		}
		
		@Override
		public void onStart() {
			super.onStart();
			// Auto-scrolling is started again each time the activity becomes visible.
			sroll_viewpager.startScroll();
		}

		@Override
		public void onDestroy() {
			// Stopping the queue halts its dispatchers, so queued requests are not processed after
			// the activity is destroyed.
			if (mQueue != null) {
				mQueue.stop();
			}
			super.onDestroy();
		}

	@Override
	public void onClick(View v) {
		// to_point opens MyPointsActivity, to_change opens PointChangeLocaActivity, and the back
		// arrow simply finishes.
		switch (v.getId()) {
		case R.id.to_point:
			Intent intent=new Intent(context,MyPointsActivity.class);
			startActivity(intent);
			break;
		case R.id.to_change:
			Intent intent1=new Intent(context,PointChangeLocaActivity.class);
			startActivity(intent1);
			break;
		case R.id.left_image:
			finish();
			break;
		default:
			break;
		}
	}
}
