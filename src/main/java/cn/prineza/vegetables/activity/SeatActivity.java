/*
 * Shows a seat booking list with pull-to-refresh paging under an auto-scrolling image banner;
 * tapping a row opens SeatInfoActivity with that row's id. onCreate builds the views, then getPic
 * loads the banner and setData posts the list request. Banner data comes from the network, or from
 * JSON cached in preferences when the network type reads "无". Both requests share mMap as their
 * JSON body and share mQueue, so keys put by one call stay in the body of later calls. page and
 * refreshFlag decide whether setResponse replaces or appends rows.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.SeatAdapter;
import cn.prineza.vegetables.bean.TopPhotoResponse;
import cn.prineza.vegetables.bean.seat.SeatResponse;
import cn.prineza.vegetables.bean.seat.SeatValuesBean;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshBase;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshBase.Mode;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshListView;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.ImageUtil;
import cn.prineza.vegetables.utils.ShareUtil;
import cn.prineza.vegetables.utils.ToastUtil;
import cn.prineza.vegetables.view.AutoScrollViewPager;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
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

/**
 * 坐席预订列表页
 *
 */
public class SeatActivity extends BaseActivity implements OnClickListener {
	private Context context;
	private LinearLayout left_image;
	private RequestQueue mQueue;// 请求队列
	/**
	 * Request body shared by both requests; entries are overwritten by key but never removed, so
	 * "uparam", "la", "lg" and "cp" persist across calls.
	 */
	private Map<String, String> mMap = new HashMap<String, String>();
	private CookiesRequest cookiesRequest;
	private TextView title_registe;
	private PullToRefreshListView listView;
	private ListView pulList;
	/**
	 * One-based page number sent as "cp"; a pull-up raises it before the request and a failed
	 * pull-up lowers it again.
	 */
	private int page = 1;
	/**
	 * 1 means the next response replaces the rows (first load or pull-down), 2 means it appends
	 * them (pull-up).
	 */
	private int refreshFlag = 1;// 刷新标识
	private SeatAdapter adapter;
	/**
	 * Accumulated rows shown by the adapter; item clicks index into this list.
	 */
	private List<SeatValuesBean> values = new ArrayList<SeatValuesBean>();
	private SeatResponse seatResponse;
	private AutoScrollViewPager sroll_viewpager;
	private List<ImageView> imageViewList = new ArrayList<ImageView>();
	private LinearLayout layoutDot;
	private List<String> imageUrls = new ArrayList<String>();
	private TopPhotoResponse topPhotoResponse;// 顶部图片响应
	private ImageView image;
	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();// 图片加载类
	public String networkType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seat);
		changeStatusBarColor();
		context = this;
		MainActivity.mainlist.add(this);
		initView();
		// getPic runs first, so when online "uparam" is already in mMap when setData builds the
		// first list body.
		getPic();
		setData();
	}

	private void initView() {
		left_image = (LinearLayout) findViewById(R.id.left_image);
		left_image.setOnClickListener(this);
		title_registe = (TextView) findViewById(R.id.title_registe);
		title_registe.setText("坐席预订");
		title_registe.setVisibility(View.VISIBLE);
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		pulList = listView.getRefreshableView();
		// Pull in both directions at first; setResponse narrows this to PULL_FROM_START once a
		// short or empty page arrives.
		listView.setMode(Mode.BOTH);
		options = ImageUtil.getDisplayImageOptions();
		// The loader must be initialised before getPicResponse calls displayImage.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		sroll_viewpager = (AutoScrollViewPager) findViewById(R.id.viewPager);
		layoutDot = (LinearLayout) findViewById(R.id.layout_dots);
		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Example: at page 2 a pull-up requests page 3; if that fails, the handlers reset
				// page to 2 so the next pull retries it.
				page = page + 1;
				refreshFlag = 2;
				mMap.put("cp", page + "");
				setData();
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshFlag = 1;
				// Restores pull-up, which an earlier short page may have turned off.
				listView.setMode(Mode.BOTH);
				page = 1;
				mMap.put("cp", page + "");
				setData();
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
			        int position, long id) {
				// 列表有下拉头部，位置需减一
				Intent intent = new Intent(context, SeatInfoActivity.class);
				intent.putExtra("id", values.get(position - 1).getId());
				startActivity(intent);
			}
		});
	}

	private void setData() {
		startProgressDialog();
		// Coordinates are read again on each request and default to empty strings when never
		// stored.
		String latitude = ShareUtil.getString(context, "MyApp", "latitude", "");
		String longitude = ShareUtil.getString(context, "MyApp", "longitude",
				"");
		mMap.put("la", latitude);// 纬度
		mMap.put("lg", longitude);// 经度
		JSONObject jsonObject = new JSONObject(mMap);
		// The queue is created lazily here or in getPic, whichever runs first, and is then reused.
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		cookiesRequest = new CookiesRequest(UrlHelper.HOME_SEAT, jsonObject,
				new Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						stopProgressDialog();
						Type type = new TypeToken<SeatResponse>() {
						}.getType();
						Gson mGson = new Gson();
						seatResponse = mGson
								.fromJson(response.toString(), type);
						// Success needs both succ "y" and bcode "0"; any other body is handled
						// like a network error.
						if (seatResponse != null
								&& seatResponse.getSucc().equals("y")
								&& seatResponse.getResult().getBcode()
								.equals("0")) {
							setResponse();
						} else {
							listView.onRefreshComplete();
							// Only a pull-up advanced page, so only then is it rolled back.
							if (refreshFlag == 2) {
								page = page - 1;
							}
							ToastUtil.showToast(context, "请求出错");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						stopProgressDialog();
						listView.onRefreshComplete();
						if (refreshFlag == 2) {
							page = page - 1;
						}
						ToastUtil.showToast(context, "请求出错");
					}
				});
		mQueue.add(cookiesRequest);
	}

	/**
	 * @Description:解析
	 */
	private void setResponse() {
		listView.onRefreshComplete();
		// A zero count with nothing shown yet means there is nothing to page, so only pull-down
		// stays enabled.
		if (seatResponse.getResult().getData().getVcount() == 0
				&& values.size() == 0) {
			listView.setMode(Mode.PULL_FROM_START);
		} else {
			// Fewer than 10 rows is taken as the last page; for example, 7 rows disable pull-up.
			if (seatResponse.getResult().getData().getValues().size() < 10) {
				listView.setMode(Mode.PULL_FROM_START);
			}
			if (refreshFlag == 1) {
				values.clear();
			}
			if (seatResponse.getResult().getData().getValues().size() > 0) {
				values.addAll(seatResponse.getResult().getData().getValues());
			}
			// A new adapter over the same list is set on each response.
			adapter = new SeatAdapter(context, values);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			if (refreshFlag == 2) {
				// After appending, the list jumps to the last row; for example, with 20 rows it
				// selects position 19.
				listView.setSelection(values.size() - 1);
			}
		}
	}

	private void getPic() {
		networkType = getCurrentNetType(context);
		// With no network, the banner is rebuilt from the last response saved in preferences; if
		// nothing was saved, only a toast is shown.
		if (networkType.equals("无")) {
			if (!TextUtils.isEmpty(ShareUtil.getString(context, "MyApp", "topPhotoResponse", ""))) {
				Gson mGson = new Gson();
				topPhotoResponse = mGson.fromJson(ShareUtil.getString(context,
						"MyApp", "topPhotoResponse", ""), TopPhotoResponse.class);
				getPicResponse();
			} else {
				ToastUtil.showToast(context, "当前无网络");
			}
		} else {
			// Added to the shared body, so later list requests carry it too.
			mMap.put("uparam", "3");
			JSONObject jsonObject = new JSONObject(mMap);
			if (mQueue == null) {
				mQueue = Volley.newRequestQueue(context);
			}
			cookiesRequest = new CookiesRequest(UrlHelper.VIEWPAGER, jsonObject,
					new Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							Type type = new TypeToken<TopPhotoResponse>() {
							}.getType();
							Gson mGson = new Gson();
							topPhotoResponse = mGson.fromJson(
									response.toString(), type);
							// The raw response is saved so the offline branch can rebuild the
							// banner later.
							ShareUtil.putString(context, "MyApp",
									"topPhotoResponse", response.toString());
							getPicResponse();
						}
					}, new Response.ErrorListener() {

						// Errors are ignored, which leaves the banner empty or as it was.
						@Override
						public void onErrorResponse(VolleyError volleyError) {
						}
					});
			mQueue.add(cookiesRequest);
		}
	}

	private void getPicResponse() {
		// Old image views are dropped before rebuilding; the URL list is not cleared here.
		imageViewList.clear();
		// Items are built only when succ is "y" and the values list is non-empty.
		if (topPhotoResponse.getSucc().equals("y")) {
			if (topPhotoResponse.getResult().getData().getValues().size() > 0) {
				for (int i = 0; i < topPhotoResponse.getResult().getData()
						.getValues().size(); i++) {
					image = new ImageView(context);
					imageLoader.displayImage(topPhotoResponse.getResult()
							.getData().getValues().get(i).getPic(), image,
							options);
					image.setScaleType(ScaleType.FIT_XY);
					imageViewList.add(image);
					imageUrls.add(topPhotoResponse.getResult().getData()
							.getValues().get(i).getPic());
				}
				// The pager is given the URL list and its size, together with the dot container it
				// uses for indicators.
				sroll_viewpager.setLooping(true);
				sroll_viewpager.setImgurls(imageUrls);
				sroll_viewpager.init(imageUrls.size(), layoutDot);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The banner scrolls only while the screen is visible and stops in onStop.
		sroll_viewpager.startScroll();
	}

	@Override
	public void onStop() {
		super.onStop();
		sroll_viewpager.stopScroll();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back area closes this screen.
		case R.id.left_image:
			finish();
			break;

		default:
			break;
		}
	}
}
