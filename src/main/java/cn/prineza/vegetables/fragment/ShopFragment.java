/*
 * Drives the main shop screen: a looping banner of ad images, a grid of topics, a countdown to
 * midnight, and tiles that open shop activities. intViews finds the views, calls getPic to fill
 * the banner, seeds the countdown from the clock and starts a thread that posts one message a
 * second to timeHandler. getPic either requests the banner and caches the raw JSON or, offline,
 * replays that cache, and both routes pass through getPicResponse to fill the pager. getData loads
 * topics into values for the grid, and a grid click passes that topic's id, title and picture to
 * ShopTopicActivity. onStart and onStop start and stop the banner scrolling, and onDestroy ends
 * the ticking thread.
 */
package cn.prineza.vegetables.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.activity.ShopAllBuyActivity;
import cn.prineza.vegetables.activity.ShopBuyFastActivity;
import cn.prineza.vegetables.activity.ShopClassActivity;
import cn.prineza.vegetables.activity.ShopClassInfoActivity01;
import cn.prineza.vegetables.activity.ShopFineActivity;
import cn.prineza.vegetables.activity.ShopGrabActivity;
import cn.prineza.vegetables.activity.ShopLifeActivity;
import cn.prineza.vegetables.activity.ShopPackageActivity;
import cn.prineza.vegetables.activity.ShopTopicActivity;
import cn.prineza.vegetables.adapter.ShopMainGrideAdapter;
import cn.prineza.vegetables.bean.TopPhotoResponse;
import cn.prineza.vegetables.bean.shop_class.ShopTopicResponse;
import cn.prineza.vegetables.bean.shop_class.TopocValuesBean;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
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
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 商城主界面
 */
public class ShopFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Connection label from getCurrentNetType, refreshed on each getPic call.
	 */
	public String networkType;

	public static LinkedList<Activity> shoplist = new LinkedList<Activity>();

	private ImageView fine;

	private ImageView all_buy;

	private ImageView buyfalse;

	private ImageView life;

	private LinearLayout grab;

	private LinearLayout layoutDot;

	private TextView hoursTv;

	private TextView minutesTv;

	private TextView secondsTv;

	private MyGridView grid;

	private AutoScrollViewPager sroll_viewpager;

	private Context context;

	private RequestQueue mQueue;
	private CookiesRequest cookiesRequest;

	private ShopMainGrideAdapter adapter;

	private TextView shop_class;

	private TextView shop_pack;
	private ImageView image;
	// 加载图片
	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * 图片链接
	 */
	private List<String> imageUrls = new ArrayList<String>();

	/**
	 * 添加ImageView到List<ImageView>中
	 */
	private List<ImageView> imageViewList = new ArrayList<ImageView>();

	// 请求参数
	private Map<String, String> mMap = new HashMap<String, String>();
	/**
	 * Last banner response, from the network or the cache, read by getPicResponse.
	 */
	private TopPhotoResponse topPhotoResponse;
	private ShopTopicResponse shopTopicResponse;

	/**
	 * 首页广告用
	 */
	private List<TopocValuesBean> values = new ArrayList<TopocValuesBean>();

	@Override
	public int getLayoutId() {
		return R.layout.fragment_shop_main;
	}

	@Override
	public void intViews() {
		options = ImageUtil.getDisplayImageOptions();
		imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
		// 自动轮播条
		sroll_viewpager = (AutoScrollViewPager) rootView
				.findViewById(R.id.viewPager);
		layoutDot = (LinearLayout) rootView.findViewById(R.id.layout_dots);
		// Must follow the lookups of sroll_viewpager and layoutDot, because the offline path calls
		// getPicResponse at once and uses both.
		getPic();

		hoursTv = (TextView) rootView.findViewById(R.id.hours_tv);
		minutesTv = (TextView) rootView.findViewById(R.id.minutes_tv);
		secondsTv = (TextView) rootView.findViewById(R.id.seconds_tv);
		// 首页广告
		grid = (MyGridView) rootView.findViewById(R.id.grid);

		grab = (LinearLayout) rootView.findViewById(R.id.grab);
		grab.setOnClickListener(this);
		life = (ImageView) rootView.findViewById(R.id.life);
		life.setOnClickListener(this);

		buyfalse = (ImageView) rootView.findViewById(R.id.buyfalse);
		buyfalse.setOnClickListener(this);
		fine = (ImageView) rootView.findViewById(R.id.fine);
		fine.setOnClickListener(this);
		all_buy = (ImageView) rootView.findViewById(R.id.all_buy);
		all_buy.setOnClickListener(this);
		shop_class = (TextView) rootView.findViewById(R.id.shop_class);
		shop_class.setOnClickListener(this);

		shop_pack = (TextView) rootView.findViewById(R.id.shop_pack);
		shop_pack.setOnClickListener(this);

		// 搜索
		search = (TextView) rootView.findViewById(R.id.search);
		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 Intent intent1 = new Intent(getActivity(),
				 ShopClassInfoActivity01.class);
				 startActivity(intent1);
			}
		});
		// 给GirdView设置监听事件,点击跳到话题详情
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						ShopTopicActivity.class);
				// The grid position indexes values directly, so the grid adapter must be built
				// from the same list.
				intent.putExtra("id", values.get(position).getId());
				intent.putExtra("title", values.get(position).getTitle());
				intent.putExtra("pic", values.get(position).getMastermap());
				startActivity(intent);
			}
		});

		// 获得当前时间
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);

		// 获得当前时间的时、分、秒
		mHour = Long.parseLong(str.substring(0, str.indexOf(":")));
		// HH:mm:ss has fixed positions, hours at 0-1, minutes at 3-4 and seconds at 6-7; e.g.
		// "09:05:07" yields 9, 5 and 7.
		mMin = Long.parseLong(str.substring(str.indexOf(":") + 1, 5));
		mSecond = Long.parseLong(str.substring(6, str.length()));

		// 用于倒计时算法
		time();

		startRun();
	}

	/** 记录小时、分钟、秒 */
	private long mHour = 24;
	private long mMin = 60;
	private long mSecond = 60;// 时，分，秒
	/**
	 * Loop condition for the ticking thread; cleared in onDestroy.
	 */
	private boolean isRun = true;

	// 倒计时算法
	private void time() {
		// Converts the clock fields from long to int by way of a string; they hold 0-23 and 0-59
		// here.
		int hour = Integer.valueOf(mHour + "");
		int min = Integer.valueOf(mMin + "");
		int second = Integer.valueOf(mSecond + "");

		// Turns the clock time into time left until midnight; at 10:20:30 this gives 13:39:30, and
		// the first tick shows 13:39:29.
		mHour = 23 - hour;
		mMin = 59 - min;
		mSecond = 60 - second;
	}

	private void startRun() {
		// The thread only posts messages, so computeTime and every setText run on the looper
		// timeHandler was created with, not on this thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				while (isRun) {
					try {
						Thread.sleep(1000);
						Message message = Message.obtain();
						message.what = 1;
						timeHandler.sendMessage(message);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		}).start();
	}

	/**
	 * Counts down one second with borrowing; 13:00:00 becomes 12:59:59, and 00:00:00 wraps to
	 * 23:59:59.
	 */
	private void computeTime() {
		mSecond--;
		if (mSecond < 0) {
			mMin--;
			mSecond = 59;
			if (mMin < 0) {
				mMin = 59;
				mHour--;
				if (mHour < 0) {
					mHour = 23;
				}
			}
		}
	}

	/**
	 * 更新 UI
	 */
	private Handler timeHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				computeTime();

				// Pads each field to two digits, e.g. 7 shows as "07".
				if (mHour < 10) {
					hoursTv.setText("0" + mHour);
				} else {
					hoursTv.setText(mHour + "");
				}

				if (mMin < 10) {
					minutesTv.setText("0" + mMin);
				} else {
					minutesTv.setText(mMin + "");
				}

				if (mSecond < 10) {
					secondsTv.setText("0" + mSecond);
				} else {
					secondsTv.setText(mSecond + "");
				}

				if (mHour == 0 && mMin == 0) {
				}
			}
		}
	};

	@Override
	public void getData() {
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(mContext);
		}
		// The topic request sends no body; the error listener is empty, so a failed request leaves
		// the grid as it was.
		cookiesRequest = new CookiesRequest(UrlHelper.SHOP_TOPIC, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {

						Type type = new TypeToken<ShopTopicResponse>() {
						}.getType();
						Gson gson = new Gson();
						shopTopicResponse = gson.fromJson(response.toString(),
								type);
						// On success values is refilled and a new grid adapter is bound; a null
						// response or any other succ or bcode shows the "请求出错" toast instead.
						if (shopTopicResponse != null
								&& shopTopicResponse.getSucc().equals("y")
								&& shopTopicResponse.getResult().getBcode()
										.equals("0")) {
							values.clear();
							values.addAll(shopTopicResponse.getResult()
									.getData().getValues());

							adapter = new ShopMainGrideAdapter(getActivity(),
									values);
							grid.setAdapter(adapter);
						} else {
							ToastUtil.showToast(mContext, "请求出错");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
					}
				});

		mQueue.add(cookiesRequest);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// 秒杀
		if (id == R.id.grab) {
			Intent intent = new Intent(getActivity(), ShopGrabActivity.class);
			startActivity(intent);
		// 生活馆
		} else if (id == R.id.life) {
			Intent intent1 = new Intent(getActivity(), ShopLifeActivity.class);
			startActivity(intent1);
		// 假一赔十
		} else if (id == R.id.buyfalse) {
			Intent intent2 = new Intent(getActivity(), ShopBuyFastActivity.class);
			startActivity(intent2);
		} else if (id == R.id.fine) {
			Intent intent3 = new Intent(getActivity(), ShopFineActivity.class);
			startActivity(intent3);
		} else if (id == R.id.all_buy) {
			Intent intent4 = new Intent(getActivity(), ShopAllBuyActivity.class);
			startActivity(intent4);
		} else if (id == R.id.shop_class) {
			Intent intent5 = new Intent(getActivity(), ShopClassActivity.class);
			startActivity(intent5);
		} else if (id == R.id.shop_pack) {
			// The package screen opens only when the "isLogin" preference is true; otherwise a
			// toast asks the user to log in.
			if (ShareUtil.getBoolean(getActivity(), "MyApp", "isLogin", false)) {
				Intent intent6 = new Intent(getActivity(),
						ShopPackageActivity.class);
				startActivity(intent6);
			} else {
				ToastUtil.showToast(getActivity(), "您还没有登录账户,请先登录账户再试~");
			}
		}

	}

	// 获取首页广告图片
	private void getPic() {
		// 获得当前网络状态
		networkType = getCurrentNetType(mContext);
		if (networkType.equals("无")) {
			// Offline, the banner is rebuilt from the last cached response; with no cache only a
			// toast appears.
			if (!TextUtils.isEmpty(ShareUtil.getString(mContext, "MyApp", "topPhotoResponse", ""))) {
				Gson gson = new Gson();
				topPhotoResponse = gson.fromJson(ShareUtil.getString(mContext,
						"MyApp", "topPhotoResponse", ""), TopPhotoResponse.class);
				getPicResponse();
			} else {
				ToastUtil.showToast(mContext, "当前无网络");
			}

		} else {
			// The banner request body is built from mMap with a fixed uparam entry.
			mMap.put("uparam", "6");
			JSONObject jsonObject = new JSONObject(mMap);
			if (mQueue == null) {
				mQueue = Volley.newRequestQueue(mContext);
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
							// The raw response is cached before succ is checked, so offline replay
							// gets the last response whatever its status; getPicResponse checks
							// succ on both routes.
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

	// 设置应该显示广告图片
	private void getPicResponse() {
		// imageViewList is refilled with one FIT_XY ImageView per banner entry, and each entry's
		// pic URL is appended to imageUrls; with succ other than "y" or no entries, the pager is
		// left untouched.
		imageViewList.clear();
		if (topPhotoResponse.getSucc().equals("y")
				&& topPhotoResponse.getResult().getData().getValues().size() > 0) {

			for (int i = 0; i < topPhotoResponse.getResult().getData()
					.getValues().size(); i++) {
				image = new ImageView(mContext);
				imageLoader.displayImage(topPhotoResponse.getResult()
						.getData().getValues().get(i).getPic(), image, options);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				imageViewList.add(image);
				imageUrls.add(topPhotoResponse.getResult().getData()
						.getValues().get(i).getPic());

			}
			sroll_viewpager.setLooping(true);
			sroll_viewpager.setImgurls(imageUrls);
			// The pager gets the URL count and the dot container, so the number of indicator dots
			// follows imageUrls.size().
			sroll_viewpager.init(imageUrls.size(), layoutDot);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Banner auto-scroll runs only between onStart and onStop.
		sroll_viewpager.startScroll();
	}

	@Override
	public void onStop() {
		super.onStop();
		sroll_viewpager.stopScroll();
	}

	@Override
	public void onDestroy() {
		// Ends the countdown thread, which would otherwise tick on and hold this fragment.
		isRun = false;
		super.onDestroy();
	}

	/**
	 * Search entry view, found and given its click listener in intViews.
	 */
	private TextView search;

}
