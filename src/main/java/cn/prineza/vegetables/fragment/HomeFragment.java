/*
 * Builds the home screen: a pull-to-refresh list of shops under a header that holds an
 * auto-scrolling banner and shortcut entries to other activities. intViews wires the views, trims
 * the saved location text for the title and loads the first shop page through initData, whose
 * replies pass through getGpsResponse into shopList and a newly built ShopAdapter. getData loads
 * banner pictures the same way into getPicResponse, which feeds the pager. Both requests share one
 * Volley queue and one parameter map, and accepted replies are saved as raw JSON in preferences so
 * the offline path can replay them. refreshFlag and page record which pull started a request, so
 * the reply replaces the list, extends it or is rolled back.
 */
package cn.prineza.vegetables.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.activity.AddFriBuyActivity;
import cn.prineza.vegetables.activity.CookGoHomeActivity;
import cn.prineza.vegetables.activity.GPSActivity;
import cn.prineza.vegetables.activity.SearchActivity;
import cn.prineza.vegetables.activity.SeatActivity;
import cn.prineza.vegetables.activity.ShareActivity;
import cn.prineza.vegetables.activity.ShopPointsActivity;
import cn.prineza.vegetables.activity.TakeFoodActivity;
import cn.prineza.vegetables.activity.TakeShopActivity;
import cn.prineza.vegetables.activity.TeamBuyActivity;
import cn.prineza.vegetables.activity.TodayChooseActivity;
import cn.prineza.vegetables.adapter.ShopAdapter;
import cn.prineza.vegetables.bean.TopPhotoResponse;
import cn.prineza.vegetables.json.gps.GpsResponse;
import cn.prineza.vegetables.json.gps.GpsValuesBean;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshBase;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshListView;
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
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements
		View.OnClickListener {
	private AutoScrollViewPager sroll_viewpager;// 首页广告容器，使用viewpager来实现
	private List<ImageView> imageViewList = new ArrayList<ImageView>();// 存放imageview的集合
	private List<String> imageUrls = new ArrayList<String>();
	private ImageView image;// 首页轮播的广告图
	private TextView Login;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;// 初始化图片显示工具
	private LinearLayout layoutDot;// 存放点到容器
	private PullToRefreshListView home_list;
	private RelativeLayout cook_gohome, add_friendbuy, seat,
			team_buy;
	private LinearLayout to_makefood, shop_points, share, take_food, home_searche;

	/**
	 * Records which action started the current shop request: 0 for the first load, 1 for pull-down
	 * (the reply replaces the list), 2 for pull-up (the reply is appended, and page is rolled back
	 * on failure).
	 */
	private int refreshFlag = 0;
	/**
	 * Page number sent as "cp"; the first load sends no "cp" until a pull puts it into mMap.
	 */
	private int page = 1;
	private ListView sortListView;
	/**
	 * Shops gathered across all loaded pages; item clicks index into this list, so it must stay in
	 * step with the adapter.
	 */
	private List<GpsValuesBean> shopList = new ArrayList<GpsValuesBean>();
	private GpsResponse gpsResponse;
	private ShopAdapter adapter;
	private TopPhotoResponse topPhotoResponse;

	private ImageView left;
	private ImageView right;
	private String loca;
	private LayoutInflater inflater;
	private RequestQueue mQueue;
	public static LinkedList<Activity> homelist = new LinkedList<Activity>();

	private String latitude = "";
	private String longitude = "";

	private CookiesRequest cookiesRequest, cookiesRequest01;
	/**
	 * Last result of getCurrentNetType; the value "无" marks no connection and switches loading to
	 * cached JSON.
	 */
	public String networkType;

	/**
	 * Parameter map shared by the shop and banner requests: keys put by one ("la", "lg", "cp",
	 * "uparam") stay in it and are sent with the other as well.
	 */
	private Map<String, String> mMap = new HashMap<String, String>();

	@Override
	public int getLayoutId() {
		// 设置视图布局并绑定
		return R.layout.fragment_home;
	}

	@Override
	public void intViews() {
		// 初始化图片显示工具
		options = ImageUtil.getDisplayImageOptions();
		// The image loader is given a default configuration here, before any banner image is
		// displayed.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		// 初始化控件
		inflater = LayoutInflater.from(getActivity());
		left = (ImageView) rootView.findViewById(R.id.left);
		right = (ImageView) rootView.findViewById(R.id.right);
		home_list = (PullToRefreshListView) rootView
				.findViewById(R.id.home_list);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		// The header layout is inflated on its own and added above the list rows, so its children
		// are looked up on viewParent, not on rootView.
		View viewParent = inflater.inflate(R.layout.fragment_home_title, null);
		to_makefood = (LinearLayout) viewParent
				.findViewById(R.id.to_makefood);
		to_makefood.setOnClickListener(this);
		sroll_viewpager = (AutoScrollViewPager) viewParent
				.findViewById(R.id.viewPager);
		layoutDot = (LinearLayout) viewParent.findViewById(R.id.layout_dots);
		cook_gohome = (RelativeLayout) viewParent
				.findViewById(R.id.cook_gohome);
		cook_gohome.setOnClickListener(this);
		add_friendbuy = (RelativeLayout) viewParent
				.findViewById(R.id.add_friendbuy);
		add_friendbuy.setOnClickListener(this);
		seat = (RelativeLayout) viewParent.findViewById(R.id.seat);
		seat.setOnClickListener(this);
		team_buy = (RelativeLayout) viewParent.findViewById(R.id.team_buy);
		team_buy.setOnClickListener(this);
		shop_points = (LinearLayout) viewParent.findViewById(R.id.shop_points);
		shop_points.setOnClickListener(this);
		share = (LinearLayout) viewParent.findViewById(R.id.share);
		share.setOnClickListener(this);
		take_food = (LinearLayout) viewParent.findViewById(R.id.take_food);
		take_food.setOnClickListener(this);
		// The saved location is shortened by location() before it becomes the title text.
		loca = ShareUtil.getString(mContext, "MyApp", "location", "");
		location();
		Login = (TextView) rootView.findViewById(R.id.Login);
		Login.setText(loca);
		left.setVisibility(View.VISIBLE);
		right.setVisibility(View.VISIBLE);
		Login.setOnClickListener(this);
		home_searche = (LinearLayout) rootView.findViewById(R.id.home_searche);
		home_searche.setOnClickListener(this);

		viewParent.setLayoutParams(params);

		// 首页商家列表
		sortListView = home_list.getRefreshableView();
		// Adding the header shifts every adapter position, which the item click handler below
		// allows for.
		sortListView.addHeaderView(viewParent);
		// BOTH enables pull-down and pull-up; getGpsResponse narrows this to PULL_FROM_START when
		// a reply reports no items.
		home_list.setMode(PullToRefreshBase.Mode.BOTH);
		// Coordinates are read from preferences with empty defaults, and whatever is read is sent
		// as-is.
		latitude = ShareUtil.getString(mContext, "MyApp", "latitude", "");
		longitude = ShareUtil.getString(mContext, "MyApp", "longitude", "");

		// When the view is rebuilt with shops already loaded, the existing adapter is reattached
		// instead of fetching again.
		if (shopList != null && shopList.size() > 0) {
			sortListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} else {
			// 请求商家列表
			initData(latitude, longitude);
		}
		home_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 加载下一页
				page = page + 1;
				refreshFlag = 2;
				// Page is advanced before the request; if it fails, onPullFailed steps it back, so
				// page 3 returns to 2 and the next pull-up asks for 3 again.
				mMap.put("cp", page + "");
				initData(latitude, longitude);
			}

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 加载第一页
				refreshFlag = 1;
				page = 1;
				// Restoring BOTH re-enables pull-up after an empty reply had narrowed the mode.
				home_list.setMode(PullToRefreshBase.Mode.BOTH);
				mMap.put("cp", page + "");
				initData(latitude, longitude);
			}
		});
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (networkType.equals("无")) {
					ToastUtil.showToast(mContext, "当前无网络连接!");
				} else {
					// 跳转到外卖界面
					Intent intent = new Intent(getActivity(),
							TakeFoodActivity.class);
							// Clicked positions are offset by two before indexing shopList, so
							// position 2 maps to the first shop; positions below 2 or past the
							// list end return without opening anything.
							if (position - 2 < 0 || position - 2 >= shopList.size()) {
								return;
							}
							// The chosen shop id is passed through preferences under "food_id",
							// not as an intent extra.
							ShareUtil.putInt(mContext, "MyApp", "food_id",shopList.get(position-2).getId());
					startActivity(intent);
				}
			}
		});

	}

	/**
	 * Strips the leading province, city and district parts from loca, each up to and including its
	 * marker character, and only when the whole text is longer than six characters. A marker is
	 * acted on only at index 2 or later, so a marker at index 0 or 1 is kept. For "AB省CD市EF区G": 省
	 * at 2 gives "CD市EF区G", then 市 at 2 gives "EF区G", then 区 at 2 gives "G".
	 */
	private void location() {
		if (loca.length() > 6) {
			int location = loca.indexOf("省");
			if (location > 1) {
				loca = loca
						.substring(loca.indexOf("省") + 1, loca.length());
			}

			int where = loca.indexOf("市");
			if (where > 1) {
				loca = loca.substring(loca.indexOf("市") + 1,
						loca.length());
			}
			int local = loca.indexOf("区");
			if (local > 1) {
				loca = loca.substring(loca.indexOf("区") + 1,
						loca.length());
			}
		}
	}

	/**
	 * Fetches one page of shops near the given coordinates and sends the reply to getGpsResponse,
	 * or to onPullFailed when the request errors or the reply is rejected.
	 */
	private void initData(String latitude, String longitude) {
		networkType = getCurrentNetType(getActivity());
		if (networkType.equals("无")) {
			// Offline, the cached reply can stand in for a first load or a pull-down but not for a
			// pull-up, because the cache holds only the one reply saved last.
			if (refreshFlag != 2 && !TextUtils.isEmpty(ShareUtil.getString(mContext, "MyApp",
					"gpsResponse", ""))) {
				Gson gson = new Gson();
				gpsResponse = gson.fromJson(
						ShareUtil.getString(mContext, "MyApp", "gpsResponse",
								""), GpsResponse.class);
				getGpsResponse();
			}else{
				ToastUtil.showToast(mContext, "当前无网络");
				onPullFailed();
			}
		} else {
			// Coordinates are put into the shared map on every call, so the JSON body also carries
			// "cp" and any "uparam" already stored there.
			mMap.put("la", latitude);
			mMap.put("lg", longitude);
			JSONObject jsonRequest = new JSONObject(mMap);
			// The request queue is built on the first call and reused afterwards.
			if (mQueue == null) {
				mQueue = Volley.newRequestQueue(getActivity());
			}
			cookiesRequest01 = new CookiesRequest(UrlHelper.GPS, jsonRequest,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							Type type = new TypeToken<GpsResponse>() {
							}.getType();
							Gson gson = new Gson();
							gpsResponse = gson.fromJson(response.toString(), type);
							// A reply is accepted only when succ is "y" and bcode is "0"; only
							// then is its raw JSON cached for offline use.
							if (gpsResponse != null
									&& gpsResponse.getSucc().equals("y")
									&& gpsResponse.getResult().getBcode()
											.equals("0")) {
								ShareUtil
										.putString(mContext, "MyApp",
												"gpsResponse", response.toString());
								getGpsResponse();
							} else {
								ToastUtil.showToast(mContext, "请求出错");
								onPullFailed();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError volleyError) {
							onPullFailed();
						}
					});
			mQueue.add(cookiesRequest01);
		}
	}

	private void onPullFailed() {
		// A failed pull-up gives its page number back so the next pull-up asks for it again.
		if (refreshFlag == 2) {
			page = page - 1;
		}
		// The refresh indicator is stopped on every failure, whatever started the request.
		home_list.onRefreshComplete();
	}

	/**
	 * Applies gpsResponse to the list: a vcount of zero disables pull-up and leaves shopList
	 * unchanged; otherwise the values replace the list after a pull-down and are appended after a
	 * first load or pull-up.
	 */
	private void getGpsResponse() {

		home_list.onRefreshComplete();
		if (gpsResponse.getResult().getData().getVcount() == 0) {
			home_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			if (refreshFlag == 1) {
				shopList.clear();
			}
			if (gpsResponse.getResult().getData().getValues().size() > 0) {
				shopList.addAll(gpsResponse.getResult().getData().getValues());
			}

			// A new adapter is built and set on each accepted reply, which is why a pull-up then
			// moves the selection explicitly.
			adapter = new ShopAdapter(mContext, getActivity()
					.getFragmentManager(), shopList);
			sortListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();

			if (refreshFlag == 2) {
				// The last shop's list position counts the header views; with 20 shops and one
				// header the selection is 20, which keeps the end of the list in view.
				sortListView.setSelection(shopList.size() - 1 + sortListView.getHeaderViewsCount());
			}
		}
	}

	/**
	 * Loads banner pictures: online it requests them with "uparam" set to 1 and caches the raw
	 * reply, offline it replays the cached reply; either way getPicResponse builds the pager.
	 */
	@Override
	public void getData() {

		// 获取当前的网络类型
		networkType = getCurrentNetType(getActivity());
		if (networkType.equals("无")) { // 判断当前的网络
			if (!TextUtils.isEmpty(ShareUtil.getString(mContext, "MyApp", "topPhotoResponse", ""))) {
				Gson gson = new Gson();
				topPhotoResponse = gson.fromJson(ShareUtil.getString(mContext,
						"MyApp", "topPhotoResponse", ""),
						TopPhotoResponse.class);
				getPicResponse();
			} else {
				ToastUtil.showToast(mContext, "当前无网络");
			}
		} else {
			mMap.put("uparam", "1");
			JSONObject jsonRequest = new JSONObject(mMap);
			if (mQueue == null) {
				mQueue = Volley.newRequestQueue(getActivity());
			}
			cookiesRequest = new CookiesRequest(UrlHelper.VIEWPAGER,
					jsonRequest, new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							Type type = new TypeToken<TopPhotoResponse>() {
							}.getType();
							Gson gson = new Gson();
							topPhotoResponse = gson.fromJson(response.toString(),
									type);
							// Unlike the shop reply, this reply is cached before succ is checked;
							// getPicResponse does that check afterwards.
							ShareUtil.putString(mContext, "MyApp",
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

	/**
	 * Rebuilds the banner from topPhotoResponse: one ImageView per value, loaded through the image
	 * loader and scaled with FIT_XY, plus the matching list of URLs for the pager. When succ is
	 * not "y" or there are no values, both lists stay empty and the pager is not reinitialized.
	 */
	private void getPicResponse() {
		imageViewList.clear();
		imageUrls.clear();
		if (topPhotoResponse.getSucc().equals("y")) {
			if (topPhotoResponse.getResult().getData().getValues().size() > 0) {
				for (int i = 0; i < topPhotoResponse.getResult().getData()
						.getValues().size(); i++) {
					image = new ImageView(mContext);
					imageLoader.displayImage(topPhotoResponse.getResult()
							.getData().getValues().get(i).getPic(), image,
							options);
					image.setScaleType(ImageView.ScaleType.FIT_XY);
					imageViewList.add(image);
					imageUrls.add(topPhotoResponse.getResult().getData()
							.getValues().get(i).getPic());
				}
				sroll_viewpager.setLooping(true);
				sroll_viewpager.setImgurls(imageUrls);
				// The pager is sized by the URL count and given layoutDot as its dot container.
				sroll_viewpager.init(imageUrls.size(), layoutDot);
			}
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		// Auto-scrolling restarts each time the fragment is started and pairs with stopScroll in
		// onStop.
		sroll_viewpager.startScroll();
	}

	@Override
	public void onStop() {
		super.onStop();
		// 界面不可见时停止自动滚动
		sroll_viewpager.stopScroll();
	}

	/**
	 * Routes header and title clicks to their activities. The location title and the search box
	 * also finish the host activity after launching. The friend order, share and take-out entries
	 * open only when the saved "isLogin" flag is true; otherwise a toast is shown.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.to_makefood:
			// 跳转到做菜界面
			Intent intent01 = new Intent(getActivity(),
					TodayChooseActivity.class);
			startActivity(intent01);
			break;
		case R.id.Login:
			// Relocating needs a connection; networkType holds the value read by the last call to
			// initData or getData.
			if (networkType.equals("无")) {
				ToastUtil.showToast(getActivity(), "当前无网络无法定位!");
			} else {
				Intent intent = new Intent(getActivity(), GPSActivity.class);
				startActivity(intent);
				getActivity().finish();
			}
			break;
		case R.id.home_searche:
			// 搜索界面
			Intent intent = new Intent(getActivity(), SearchActivity.class);
			startActivity(intent);
			getActivity().finish();
			break;
		case R.id.cook_gohome:
			// 跳转到回家做饭界面
			Intent intent02 = new Intent(getActivity(),
					CookGoHomeActivity.class);
			startActivity(intent02);
			break;
		case R.id.shop_points:
			// 跳转到商城积分页面
			Intent intent03 = new Intent(getActivity(),
					ShopPointsActivity.class);
			startActivity(intent03);
			break;
		case R.id.add_friendbuy:
			// 跳转到好友拼单页面
			boolean isLogin = ShareUtil.getBoolean(getActivity(), "MyApp",
					"isLogin", false);
			if (isLogin) {
				Intent intent04 = new Intent(getActivity(),
						AddFriBuyActivity.class);
				startActivity(intent04);
			} else {
				ToastUtil.showToast(getActivity(), "您还没有登录");
			}
			break;
		case R.id.share:
			// 跳转到分享有礼界面
			boolean login = ShareUtil.getBoolean(getActivity(), "MyApp",
					"isLogin", false);
			if (login) {
				Intent intent05 = new Intent(getActivity(),
						ShareActivity.class);
				startActivity(intent05);
			} else {
				ToastUtil.showToast(getActivity(), "您还没有登录");
			}
			break;
		case R.id.seat:
			// 跳转到位置宴界面
			Intent intent06 = new Intent(getActivity(), SeatActivity.class);
			startActivity(intent06);
			break;
		case R.id.team_buy:
			// 跳转到果蔬团购界面
			Intent intent07 = new Intent(getActivity(), TeamBuyActivity.class);
			startActivity(intent07);
			break;
		case R.id.take_food:
			// 跳转到我的外卖界面
			boolean check = ShareUtil.getBoolean(getActivity(), "MyApp",
					"isLogin", false);
			if (check) {
				Intent intent08 = new Intent(getActivity(),
						TakeShopActivity.class);
				startActivity(intent08);
			} else {
				ToastUtil.showToast(getActivity(), "您还没有登录");
			}
			break;
		}

	}
}
