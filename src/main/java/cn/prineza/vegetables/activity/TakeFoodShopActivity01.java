/*
 * Shows one food shop: its header, offers, delivery terms and a list of its items, plus a cart bar
 * and a favourite toggle. onCreate binds the views in initView, then fills the header from a shop
 * response cached as JSON in preferences (setData). It then restores the cart badge and total from
 * the cached cart (setNumber) and requests the item list from the server (getData). Clicks on the
 * back, cart, favourite and bottom-tab views go through onClick, while the shop-info popup, submit
 * button and list rows have their own listeners. EventBus messages tagged "SHOP_LOVE" refresh the
 * cart, and the header list sendList is shared with the popup.
 */
package cn.prineza.vegetables.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.ActShopAdapter;
import cn.prineza.vegetables.adapter.ShopListAdapter;
import cn.prineza.vegetables.adapter.ShopPopupAdapter;
import cn.prineza.vegetables.bean.FoodShopResponse;
import cn.prineza.vegetables.bean.FoodShopValuesBean;
import cn.prineza.vegetables.bean.shop_class.PakcShopBean;
import cn.prineza.vegetables.json.favourite.FavouriteResponse;
import cn.prineza.vegetables.json.order_response.OrderResponse;
import cn.prineza.vegetables.json.shop_id.ShopActsBean;
import cn.prineza.vegetables.json.shop_id.ShopResponse;
import cn.prineza.vegetables.json.shop_id.ShopValuesBean;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.ColoredRatingBar;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.CustomDialog;
import cn.prineza.vegetables.utils.ImageUtil;
import cn.prineza.vegetables.utils.ListViewForScrollView;
import cn.prineza.vegetables.utils.LogUtil;
import cn.prineza.vegetables.utils.MyScrollView;
import cn.prineza.vegetables.utils.ScrollViewListener;
import cn.prineza.vegetables.utils.ShareUtil;
import cn.prineza.vegetables.utils.ToastUtil;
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
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Implements the click interface so several header and tab views share one onClick, and the scroll
 * interface so the custom scroll view reports offsets to onScrollChanged.
 */
@SuppressLint("ResourceAsColor")
public class TakeFoodShopActivity01 extends BaseActivity implements OnClickListener, ScrollViewListener {

	private LinearLayout left_image;
	private RelativeLayout take_image;
	private RelativeLayout love_liner;
	private LinearLayout center;
	/** 标题TextView控件 **/
	private TextView title_text;
	/** 自定义ScrollView */
	private MyScrollView mScrollView;
	/** Context上下文引用 */
	private Context context;
	private Activity activity;
	/**
	 * Parsed from the "shopResponse" preference in setData. Only the first entry of its values
	 * list is shown anywhere on this screen.
	 */
	private ShopResponse shopResponse;
	private ImageView shop_image;
	private RelativeLayout tit;
	private TextView shop_name;
	private ImageView send;
	private TextView song;
	private TextView money;
	private TextView time;
	private TextView acts;
	/** 配送布局 **/
	private LinearLayout send_linear;
	private ActShopAdapter adapter;
	private ShopPopupAdapter popuAdapter;
	private TextView popTotalPrice;
	private TextView submit;
	private RequestQueue mQueue;
	private LinearLayout takeshop;
	private LinearLayout take_acts;
	private LinearLayout linear;
	private RelativeLayout relative;
	private ImageView packet;
	private LinearLayout number01;
	private LinearLayout number01_popu;
	private TextView number_popu;
	private TextView number;

	private MyScrollView scroll_view;
	/** 菜单关联的布局 **/
	private LinearLayout popwidow;

	/** 右边控件 love **/
	private ImageView right_image;
	/** 判断是否被收藏的变量 **/
	private int love;

	/** 判断是否显示弹窗 **/
	private int isPopu;
	/** 判断逻辑事件 **/
	private int isEvent;

	/** Listview --适配器绑定 **/
	private ShopListAdapter listAdapter;
	private ListView list_popu;
	private View view;
	private RelativeLayout relative_popu;
	private ImageView packet_popu;
	private RelativeLayout popu;
	private RelativeLayout top;
	private RelativeLayout top01;
	private LinearLayout takefood;
	private LinearLayout to_allbuy;
	/** listview控件 **/
	private ListViewForScrollView listview;
	/** 图片加载控件ImageLoader -- 单例模式 **/
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/** 图片加载配置 **/
	private DisplayImageOptions options;
	/** 网络请求响应对象 **/
	private FoodShopResponse foodShopResponse;
	/** 店铺列表数据项集合 **/
	private List<ShopValuesBean> sendList = new ArrayList<ShopValuesBean>();
	/** 活动列表数据项集合 **/
	private List<ShopActsBean> actsList = new ArrayList<ShopActsBean>();
	private OrderResponse orderResponse;
	private FavouriteResponse favResponse;
	/**
	 * Shop id read from preferences, defaulting to 1. It is sent as "uparam" when loading items
	 * and as "favid" when toggling the favourite.
	 */
	private int food_id;
	private CookiesRequest cookiesRequest;
	/**
	 * 请求参数
	 */
	private Map<String, String> mMap = new HashMap<String, String>();
	private Map<String, String> Maps = new HashMap<String, String>();
	/**
	 * Item rows from the latest FOOD_SHOP response. List clicks index into it by position, so it
	 * must match the adapter's data.
	 */
	private List<FoodShopValuesBean> values = new ArrayList<FoodShopValuesBean>();
	private DecimalFormat df = new DecimalFormat("#0.0");
	/**
	 * The order matters. context must be set before initView reads preferences, and initView must
	 * bind the views before setData and setNumber write to them.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置窗体无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_take_food_shop); 
		changeStatusBarColor();
		context = this;
		activity = this;
		// Adds this screen to a list kept on MainActivity.
		MainActivity.mainlist.add(this);
		initView();
		setData();
		setNumber();
		getData();
	};

	/**
	 * Fades the title bar in as the header scrolls away. With center 600px and tit 100px, y=200
	 * gives alpha 200/700*400 = 114, and from about y=446 the alpha is capped at 255. The title
	 * text appears only once y reaches 600-100 = 500.
	 */
	@Override
	public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {

		// Before layout, the bar height is 0, so the bar stays transparent and the title stays
		// hidden.
		if (tit != null && tit.getHeight() > 0) {

			float tit_hei = tit.getHeight();
			// scr becomes non-negative once the bottom of the title bar reaches the bottom of the
			// header block.
			int scr = (int) (y - center.getHeight() + tit_hei);

			if (scr < 0) {
				if (y == 0) {

					title_text.setVisibility(View.INVISIBLE);
					tit.getBackground().setAlpha(0);
				} else {
					// The factor 400 makes the bar reach full opacity before the header is fully
					// covered. Math.min keeps the alpha within 0..255.
					int alp = (int) (((float) y / (center.getHeight() + tit_hei)) * 400);
					tit.getBackground().setAlpha(Math.min(alp, 255));
				}
			} else {
				// it's time to show
				title_text.setVisibility(View.VISIBLE);
				tit.getBackground().setAlpha(255);
			}
			// This check runs after the block above and decides title visibility on its own, so it
			// overrides the visibility set there.
			if (y >= center.getHeight() - tit.getHeight()) {
				title_text.setVisibility(View.VISIBLE);
			} else {
				title_text.setVisibility(View.INVISIBLE);
			}
		} else {
			title_text.setVisibility(View.INVISIBLE);
			tit.getBackground().setAlpha(0);
		}

	}

	/**
	 * Binds every view, restores the favourite icon from the "isLove" preference and wires the
	 * listeners. It also starts a timer that polls until the header has been laid out.
	 */
	private void initView() {

		food_id = ShareUtil.getInt(context, "MyApp", "food_id", 1);

		options = ImageUtil.getAvatarDisplayImageOptions();
		// Gives the shared ImageLoader a default configuration before setData asks it to display
		// the logo.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));

		popu = (RelativeLayout) findViewById(R.id.popu);
		top = (RelativeLayout) findViewById(R.id.top);
		top01 = (RelativeLayout) findViewById(R.id.top01);
		packet_popu = (ImageView) findViewById(R.id.packet_popu);
		number01_popu = (LinearLayout) findViewById(R.id.number01_popu);
		number_popu = (TextView) findViewById(R.id.number_popu);

		list_popu = (ListView) findViewById(R.id.list_popu);
		view = findViewById(R.id.view);
		// 底部滚动条
		scroll_view = (MyScrollView) findViewById(R.id.scroll_view);
		// 点击菜单按钮上去显示弹窗布局
		popwidow = (LinearLayout) findViewById(R.id.popwidow);
		shop_image = (ImageView) findViewById(R.id.shop_image);
		shop_name = (TextView) findViewById(R.id.shop_name);
		send = (ImageView) findViewById(R.id.send);
		song = (TextView) findViewById(R.id.song);
		money = (TextView) findViewById(R.id.money);
		time = (TextView) findViewById(R.id.time);
		acts = (TextView) findViewById(R.id.acts);
		takefood = (LinearLayout) findViewById(R.id.takefood);
		to_allbuy = (LinearLayout) findViewById(R.id.to_allbuy);

		takeshop = (LinearLayout) findViewById(R.id.takeshop);
		take_acts = (LinearLayout) findViewById(R.id.take_acts);
		linear = (LinearLayout) findViewById(R.id.linear);
		popTotalPrice = (TextView) findViewById(R.id.popTotalPrice);
		submit = (TextView) findViewById(R.id.submit);

		relative = (RelativeLayout) findViewById(R.id.relative);
		packet = (ImageView) findViewById(R.id.packet);
		number01 = (LinearLayout) findViewById(R.id.number01);
		number = (TextView) findViewById(R.id.number);

		tit = (RelativeLayout) findViewById(R.id.tit);
		tit.getBackground().setAlpha(0);

		left_image = (LinearLayout) findViewById(R.id.left_image);
		title_text = (TextView) findViewById(R.id.title_text);
		take_image = (RelativeLayout) findViewById(R.id.take_image);
		take_image.setVisibility(View.VISIBLE);

		/** 美食类别判断 收藏并添加商家 **/
		love_liner = (RelativeLayout) findViewById(R.id.love_liner);
		/** 标题右侧图标-right_image **/
		right_image = (ImageView) findViewById(R.id.right_image);

		send_linear = (LinearLayout) findViewById(R.id.send_linear);

		center = (LinearLayout) findViewById(R.id.center);
		listview = (ListViewForScrollView) findViewById(R.id.listview);
		mScrollView = (MyScrollView) findViewById(R.id.scroll_view);

		// love mirrors the stored preference: 1 shows the filled heart, 0 the outline. onClick and
		// toPacket use it to choose between adding and removing the favourite.
		if (ShareUtil.getBoolean(context, "MyApp", "isLove", false)) {

			right_image.setBackgroundResource(R.drawable.aixin01);
			love = 1;
		} else {
			love = 0;
			right_image.setBackgroundResource(R.drawable.love);
		}
		left_image.setVisibility(View.VISIBLE);

		love_liner.setVisibility(View.VISIBLE);
		left_image.setOnClickListener(this);
		take_image.setOnClickListener(this);
		takefood.setOnClickListener(this);
		to_allbuy.setOnClickListener(this);

		love_liner.setOnClickListener(this);
		mScrollView.setScrollViewListener(this);

		/** 点击菜单弹出popuwindow **/
		popwidow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				new PopupWindows(TakeFoodShopActivity01.this, popwidow);

			}
		});

		take_acts.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new PopupWindows(TakeFoodShopActivity01.this, popwidow);
			}
		});

		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// setNumber writes the total as a double formatted to one decimal, so an empty
				// cart shows exactly "0.0".
				if (!popTotalPrice.getText().toString().equals("0.0")) {
					// Checkout requires the "isLogin" preference. Otherwise a dialog offers to go
					// to LoginActivity.
					if (ShareUtil.getBoolean(context, "MyApp", "isLogin", false)) {
						Intent intent = new Intent(context, ShopPackageActivity.class);
						startActivity(intent);
					} else {
						CustomDialog.Builder builder = new CustomDialog.Builder(context);
						builder.setMessage("您还没有登录,是否现在前往登录?");
						builder.setTitle("温馨提示");
						builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								Intent intent = new Intent(context, LoginActivity.class);
								startActivity(intent);
							}
						});

						builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						builder.create().show();
					}
				} else {

					// An empty cart greys out the button and shows a toast instead of navigating.
					submit.setBackgroundColor(getResources().getColor(R.color.gray_txt));
					submit.setTextColor(context.getResources().getColor(R.color.gray_txt01));
					ToastUtil.showToast(context, "购物车空空如也~");
				}
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(android.widget.AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(context, ShopDetailActivity.class);
				
				// The row id is passed on as a string together with its canteen id.
				String shopid = values.get(position).getId()+"";
				
				intent.putExtra("id", shopid+"");
				intent.putExtra("canteen_id", values.get(position).getCanteen_id());
				startActivity(intent);

			}
		});

		// Every second, starting after 10 ms, the TimerTask posts message 1 to myHandler.
		// TimerTask runs on the timer's own thread, so the view check is handed to the Handler.
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// 需要做的事:发送消息
				Message message = new Message();
				message.what = 1;
				myHandler.sendMessage(message);
			}
		};

		timer.schedule(task, 10, 1000);
	}

	/** 定义一个计时器，按秒计算时间 **/
	private Timer timer = new Timer();
	/**
	 * Created on the main thread with the activity, so handleMessage runs there and may read view
	 * sizes. The timer stops once center has a nonzero height.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {

				if (center.getHeight() != 0) {
					timer.cancel();
				}
			}
		}
	};

	@SuppressWarnings("deprecation")
	@SuppressLint("ResourceAsColor")
	private void setData() {

		Gson gson = new Gson();
		shopResponse = gson.fromJson(ShareUtil.getString(context, "MyApp", "shopResponse", ""), ShopResponse.class);
		if (shopResponse != null) {
			if ("y".equals(shopResponse.getSucc())) {
				if (shopResponse.getResult().getBcode().equals("0")) {

					sendList.addAll(shopResponse.getResult().getData().getValues());
					// The shop's offers are kept in actsList for the popup's adapter. The header
					// line shows only the first offer's title, or a fallback text when there are
					// none.
					if (sendList.get(0).getActs() != null) {
						actsList.addAll(sendList.get(0).getActs());
					}

					// 门店的基本信息
					imageLoader.displayImage(sendList.get(0).getLogo(), shop_image, options);

					shop_name.setText(sendList.get(0).getTitle());
					title_text.setText(sendList.get(0).getTitle());
					if (sendList.get(0).getActs() != null) {

						if (sendList.get(0).getActs().size() > 0) {
							acts.setText(sendList.get(0).getActs().get(0).getTitle());
						} else {
							acts.setText("商家暂时没有优惠活动");
						}

					} else {
						acts.setText("商家暂时没有优惠活动");
					}

					// A sendflag of 1 shows the minimum order, delivery fee and delivery time. A
					// sendflag of 0 hides that row and the delivery icon.
					if (sendList.get(0).getSendflag() == 1) {

						send_linear.setVisibility(View.VISIBLE);
						song.setText("起送价 ¥" + sendList.get(0).getSendrule().getMinprice());
						money.setText("配送费 ¥" + sendList.get(0).getSendrule().getFreeprice());
						time.setText("时长" + sendList.get(0).getSendrule().getDtime() + "分钟");
					} else {
						send_linear.setVisibility(View.GONE);
					}

					if (sendList.get(0).getSendflag() == 0) {

						send.setVisibility(View.INVISIBLE);
					}
				}

			}

		}

	}

	/**
	 * The body of the item request, built as {"uparam": food_id}.
	 */
	private Map<String, Integer> params = new HashMap<String, Integer>();
	/**
	 * Shows a progress dialog and posts the shop id to FOOD_SHOP through a cookie-carrying
	 * request. Both the success and error paths close the dialog.
	 */
	private void getData() {
		startProgressDialog();
		params.put("uparam", food_id);
		JSONObject jsonObject = new JSONObject(params);
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		cookiesRequest = new CookiesRequest(UrlHelper.FOOD_SHOP, jsonObject, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {

				stopProgressDialog();
				Type type = new TypeToken<FoodShopResponse>() {
				}.getType();

				Gson gson = new Gson();
				foodShopResponse = gson.fromJson(response.toString(), type);
				if (foodShopResponse != null) {
					if (foodShopResponse.getSucc().equals("y")) {
						if (foodShopResponse.getResult().getBcode().equals("0")) {
							// The list is cleared before adding, so a repeated request replaces
							// the rows instead of appending to them.
							values.clear();
							values.addAll(foodShopResponse.getResult().getData().getValues());

							listAdapter = new ShopListAdapter(context, values);
							listview.setAdapter(listAdapter);
							listAdapter.notifyDataSetChanged();
						}
					}

				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				stopProgressDialog();
				ToastUtil.showToast(context, "请求出错");
			}
		});
		mQueue.add(cookiesRequest);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// Posts the current favourite flag and then 3 under "SHOP_LOVE" before closing.
		// getPosition in this class acts only on 2.
		case R.id.left_image:
			// 返回界面
			EventBus.getDefault().post(love, "SHOP_LOVE");
			EventBus.getDefault().post(3, "SHOP_LOVE");
			finish();
			break;

		case R.id.take_image:
			if (ShareUtil.getBoolean(context, "MyApp", "isLogin", false) == true) {
				Intent intent = new Intent(context, TakeShopActivity.class);
				startActivity(intent);
			} else {
				ToastUtil.showToast(context, "您还没有登录哦~");
			}

			break;

		case R.id.love_liner:

			if (ShareUtil.getBoolean(context, "MyApp", "isLogin", false) == true) {

				// optype 2 removes an existing favourite and optype 1 adds one. toPacket sends it
				// and flips love only when the server succeeds.
				if (love == 1) {
					mMap.put("optype", 2 + "");
				} else {
					mMap.put("optype", 1 + "");
				}
				toPacket();
			} else {
				ToastUtil.showToast(context, "您还没有登录哦~");
			}

			break;

		case R.id.takefood:

			finish();
			break;

		case R.id.to_allbuy:

			Intent intent = new Intent(context, AddFriBuyActivity.class);
			startActivity(intent);

			break;

		default:
			break;
		}

	}

	/**
	 * Completes the shared mMap with favtype 1 and favid, then posts it to FOOD_FAV. Keys are
	 * overwritten on each call, so earlier values do not build up. Network errors are ignored
	 * silently.
	 */
	private void toPacket() {
		mMap.put("favtype", 1 + "");
		mMap.put("favid", food_id + "");

		JSONObject jsonObject = new JSONObject(mMap);
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		cookiesRequest = new CookiesRequest(UrlHelper.FOOD_FAV, jsonObject, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {

				Type type = new TypeToken<FavouriteResponse>() {
				}.getType();

				Gson gson = new Gson();
				favResponse = gson.fromJson(response.toString(), type);

				if (favResponse != null) {
					if (favResponse.getSucc().equals("y")) {
						if (favResponse.getResult().getBcode().equals("0")) {

							// The icon, this screen's flag, the "isLove" preference and
							// TakeFoodActivity.love change only after the server confirms with succ
							// "y" and bcode "0". A failed request leaves all four unchanged.
							if (love == 1) {
								right_image.setBackgroundResource(R.drawable.love);
								ToastUtil.showToast(context, "取消收藏成功!");
								ShareUtil.putBoolean(context, "MyApp", "isLove", false);
								TakeFoodActivity.love = 0;
								love = 0;
							} else {
								right_image.setBackgroundResource(R.drawable.aixin01);
								ShareUtil.putBoolean(context, "MyApp", "isLove", true);
								ToastUtil.showToast(context, "添加收藏成功!");
								TakeFoodActivity.love = 1;
								love = 1;
							}
						}
					}
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {

			}
		});
		mQueue.add(cookiesRequest);
	}


	/**
	 * Restores the cart bar from the "MyPack" JSON preference. When that preference is empty, the
	 * bar keeps whatever it showed before.
	 */
	private void setNumber() {

		if (!ShareUtil.getString(context, "MyApp", "MyPack", "").equals("")) {
			String MyPack = ShareUtil.getString(context, "MyApp", "MyPack", "");
			LogUtil.showLog(".....myPack...." + MyPack);
			Gson gson = new Gson();

			PakcShopBean packBean = gson.fromJson(MyPack, PakcShopBean.class);
			popTotalPrice.setText(toDouble(packBean.getAllPrice()) + "");
			int number_text = packBean.getAllNum();

			// A positive item count shows the badge and the active submit colours. A count of zero
			// shows the empty-cart icon and hides the badge.
			if (number_text > 0) {
				packet.setBackgroundResource(R.drawable.packet_check);
				number01.setVisibility(View.VISIBLE);
				number.setVisibility(View.VISIBLE);
				number.setText(number_text + "");
				submit.setBackgroundColor(getResources().getColor(R.color.green_text));
				submit.setTextColor(context.getResources().getColor(R.color.white));

			} else {
				packet.setBackgroundResource(R.drawable.packet_nor);
				number01.setVisibility(View.INVISIBLE);
				number.setText(number_text + "");
			}
		}

	}

	/**
	 * Rounds to one decimal through text, for example 12.34 becomes "12.3" and then 12.3.
	 * Locale.US fixes the separator as '.', so Double.valueOf can parse the string in any device
	 * locale.
	 */
	private double toDouble(double dou) {

		DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
		String result = df.format(dou);
		return Double.valueOf(result);
	}

	/** 接收购物车变化消息:2为刷新数量 **/
	@Subscriber(tag = "SHOP_LOVE", mode = ThreadMode.MAIN)
	public void getPosition(int state) {

		// Other screens post 2 on this tag when the cart changes, so the badge and total are
		// re-read.
		if (state == 2) {
			setNumber();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the cart bar after returning from the cart or the detail screens, which may
		// have changed "MyPack".
		setNumber();
	}

	/** 接收弹窗状态消息:100为显示,101为隐藏 **/
	@Subscriber(tag = "SHOP_STATE", mode = ThreadMode.MAIN)
	public void getState(int state) {

		// 100 marks the popup as shown and 101 as hidden. Any other value leaves both flags
		// unchanged.
		if (state == 100) {
			isPopu = 1;
			isEvent = 1;
		} else if (state == 101) {
			isPopu = 0;
			isEvent = 0;
		}
	}

	@SuppressWarnings("deprecation")
	public class PopupWindows extends PopupWindow {
		@SuppressLint("ResourceAsColor")
		public PopupWindows(Context mContext, View parent) {
			View view = View.inflate(mContext, R.layout.item_shop_popupwindow, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			Button back = (Button) view.findViewById(R.id.back);
			TextView shopName = (TextView) view.findViewById(R.id.shopName);
			TextView number = (TextView) view.findViewById(R.id.number);
			ColoredRatingBar coloredRatingBar = (ColoredRatingBar) view.findViewById(R.id.coloredRatingBar);
			ListView actList = (ListView) view.findViewById(R.id.actList);
			TextView content = (TextView) view.findViewById(R.id.content);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

			setContentView(view);
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			setFocusable(true);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			ColorDrawable dws = new ColorDrawable(0xb0000000);
			setBackgroundDrawable(dws);
			back.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

			update();
			if (sendList.size() > 0) {
				int score;
				// The rating bar gets the whole-number part of the score while the text shows the
				// exact value. For example, 4.7 gives four stars and "4.7".
				score = (int) Math.floor(sendList.get(0).getScore());
				shopName.setText(sendList.get(0).getTitle());
				coloredRatingBar.setRating(score);
				number.setText(sendList.get(0).getScore() + "");
				// The notice text is set only when at least one notice exists. Otherwise the
				// layout's default text stays.
				if (sendList.get(0).getNotices().size() > 0) {

					content.setText(sendList.get(0).getNotices().get(0).getContent());
				}
				// Built from actsList, which setData filled from the first shop's offers, so the
				// list is empty if that shop has none.
				adapter = new ActShopAdapter(context, actsList);
				actList.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}
	}
}
