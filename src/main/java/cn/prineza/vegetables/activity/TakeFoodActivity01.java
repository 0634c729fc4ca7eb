/*
 * Shows one shop's page: a header with logo, name, delivery rules and a favourite heart, a tab bar
 * that switches between a dishes fragment, a reviews fragment and a shop-info fragment, and a cart
 * bar with a popup item list and a submit button. Cart state is stored in shared preferences as
 * JSON under "ShopPacketBean". setData reads it on create, on resume and on "SHOP_STATE" events,
 * while the dishes fragment pushes live count and price through the handlers Handler. Views must
 * be bound in initView before getData runs, because its offline branch fills them at once from the
 * cached shop response. Submitting turns the stored cart into a dish list and posts it with the
 * shop code; the heart toggles through a favourite request and the "SHOP_LOVE" event.
 */
package cn.prineza.vegetables.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.ActShopAdapter;
import cn.prineza.vegetables.adapter.ShopPopupAdapter;
import cn.prineza.vegetables.bean.FoodPackListBean;
import cn.prineza.vegetables.bean.HandlerBean;
import cn.prineza.vegetables.bean.ShopPacketBean;
import cn.prineza.vegetables.bean.TakeFoodChangeBean;
import cn.prineza.vegetables.bean.all_buy.SubDishsBean;
import cn.prineza.vegetables.bean.all_buy.SubmitBean;
import cn.prineza.vegetables.fragment.BusinessFragment01;
import cn.prineza.vegetables.fragment.EvaluateFragment01;
import cn.prineza.vegetables.fragment.ShowFoodFragment01;
import cn.prineza.vegetables.json.favourite.FavouriteResponse;
import cn.prineza.vegetables.json.login.LoginResponse;
import cn.prineza.vegetables.json.order_response.OrderResponse;
import cn.prineza.vegetables.json.shop_id.ShopActsBean;
import cn.prineza.vegetables.json.shop_id.ShopResponse;
import cn.prineza.vegetables.json.shop_id.ShopValuesBean;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.ColoredRatingBar;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.CustomDialog;
import cn.prineza.vegetables.utils.ImageUtil;
import cn.prineza.vegetables.utils.LogUtil;
import cn.prineza.vegetables.utils.MyScrollView;
import cn.prineza.vegetables.utils.ScrollViewListener;
import cn.prineza.vegetables.utils.ShareUtil;
import cn.prineza.vegetables.utils.ToastUtil;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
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
 * Acts as the click listener for the back, shop and heart views, and as the scroll listener of
 * MyScrollView, which drives the floating tab bar and the title fade.
 */
@SuppressLint("HandlerLeak")
public class TakeFoodActivity01 extends BaseActivity implements OnClickListener, ScrollViewListener {

	private LinearLayout center,linear,layout,popwidow,left_image;
	private RelativeLayout tit,popu,top,top01,love_liner,relative,relative_popu,take_image;
	private RadioGroup make_title,mFlowLayout;
	private Context context;	
	private TextView title_text,number,submit,popTotalPrice,shop_name;
	private TextView song,money,time,number_popu;
	private ImageView right_button,send,right_image,shop_image,packet,packet_popu;
	private CookiesRequest cookiesRequest;
	private RequestQueue mQueue;
	private LinearLayout number01,titl,send_linear,number01_popu;
	private ListView list_popu;
	/**
	 * 0 while the cart popup is closed, 1 while it is open; packet clicks toggle it, top and top01
	 * reset it, and setData resets it when the total reads "0.0".
	 */
	private int isPopu;
	private View view;
	private Bundle bundle;
	/**
	 * Shop code from the intent extra "code", also saved to preferences; upOrder sends it under
	 * the key "uparam".
	 */
	private String code;
	/**
	 * Tab fragments in tab order: 0 dishes, 1 reviews, 2 shop info. changeTab, showTab and
	 * currentTab all index into this list.
	 */
	private List<Fragment> foods = new ArrayList<Fragment>();
	private BusinessFragment01 businessFragment;
	private ShowFoodFragment01 takeFoodFragment;
	private EvaluateFragment01 evaluateFragment;
	private FragmentTransaction ft;
	private ShopPopupAdapter popuAdapter;
	private HandlerBean bean;
	private TextView acts;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	/**
	 * Body of the shop request; it holds only "uparam" mapped to food_id.
	 */
	private Map<String, Integer> shopMap = new HashMap<String, Integer>();
	private Map<String, String> orderMap = new HashMap<String, String>();
	/**
	 * Values from the shop response; only index 0 is read for the header and the popup.
	 */
	private List<ShopValuesBean> sendList = new ArrayList<ShopValuesBean>();
	/**
	 * Promotions of the first shop value, listed in the popup through ActShopAdapter.
	 */
	private List<ShopActsBean> actsList = new ArrayList<ShopActsBean>();
	/**
	 * Index in foods of the visible tab; changeTab pauses this fragment before showing another.
	 */
	private int currentTab = 0;
	private ActShopAdapter adapter;
	/**
	 * Set to 100 by a "SHOP_STATE" 100 event so setData keeps the count badge hidden; a 101 event
	 * sets it back to 0.
	 */
	private int event;
	/**
	 * Fires from initView every second and posts what=1 to myHandler until the layout has real
	 * heights; myHandler then cancels it.
	 */
	private Timer timer = new Timer();
	private int make_titles = 0;
	private int tits = 0;
	private int linears = 0;
	/**
	 * True while the reviews or shop tab is checked, false on the dishes tab.
	 */
	private boolean isTwo;
	/**
	 * One-decimal format for the price sent by the dishes fragment, so 3.46 is shown as "3.5" and
	 * 12 as "12.0".
	 */
	private DecimalFormat df = new DecimalFormat("#0.0"); 
	private List<TakeFoodChangeBean> data;
	private ShopResponse shopResponse;
	/**
	 * Shop id from the preference "food_id", default 1; sent as "uparam" in the shop request and
	 * as "favid" in the favourite request.
	 */
	private int food_id;
	/**
	 * Favourite request body: onClick sets "optype", toPacket sets "favtype" and "favid".
	 */
	private Map<String, String> mMap = new HashMap<String, String>();
	private FavouriteResponse favResponse;
	public String networkType;
	private OrderResponse orderResponse;
	/**
	 * Cart JSON built by setJson; upOrder sends it under the key "jdata".
	 */
	private String uparam;
	private MyScrollView mScrollView;
	/**
	 * 1 while the scroll offset is at or past the point where the floating tab bar appears,
	 * otherwise 0.
	 */
	private int isOnce = 0;
	public static boolean sta;
	public static boolean isShow = false;
	private FrameLayout shop_content;
	/**
	 * 1 when the shop is a favourite, 0 otherwise. Being static, the value is shared by every
	 * instance, and it picks the optype of the next heart click.
	 */
	public static int love = 0;
	private Handler hand = new Handler();
	
	/**
	 * Static reference to the most recently created instance, set in onCreate.
	 */
	public static TakeFoodActivity01 takefood = null;
	

	/**
	 * Keeps the floating tab bar and title fade in step with the scroll offset y.
	 */
	@Override
	public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx,
			int oldy) {
		
		// On the review and shop tabs, once the tab bar is pinned, this holds the
		// scroll at one pixel past the header so the pinned bar stays in place.
		if(this.isTwo && this.isOnce == 1 && this.linear.getVisibility() == View.GONE){
			this.mScrollView.scrollTo(0, this.center.getHeight() + 1);
		}
		
		if ((center != null) && (mFlowLayout != null)) {
			
			// The pin threshold is the header height minus the title bar height; with center 600
			// px and tit 120 px, at y >= 480 the floating tabs and title text appear and the
			// scroll is moved to 601, just past the header.
			if (y >= center.getHeight() - tit.getHeight()) {
				isOnce = 1;
				mFlowLayout.setVisibility(View.VISIBLE);
				title_text.setVisibility(View.VISIBLE);
				// Moving the scroll here changes the offset, so this callback can run again with y
				// = 601, which still passes the threshold test and keeps the same state.
				mScrollView.setScrollY(center.getHeight()+1);
			} else {
				isOnce = 0;
				mFlowLayout.setVisibility(View.GONE);
				title_text.setVisibility(View.INVISIBLE);
			}
		}

		// Below the threshold alpha grows with y. With center 600 and tit 120, y = 150 gives 150 /
		// 720 * 400 = 83, and the cap of 255 is hit near y = 459, so the bar is opaque just before
		// 480. At exactly 480 it is 255, and past it alpha goes back to 0 because the floating bar
		// takes over.
		if ((tit != null) && (tit.getHeight() > 0)) {
			int height = tit.getHeight();
			if (y - center.getHeight() + height < 0) {
				// 根据具体UI定向下滚动时过渡透明效果
				if (y == 0) {
					tit.getBackground().setAlpha(0);
				} else {
					int alpha = (int) (((float) y / (center.getHeight() + height)) * 400.f);
					tit.getBackground().setAlpha(Math.min(alpha, 255));
				}
			} else if (y - center.getHeight() + height == 0) {
				tit.getBackground().setAlpha(255);
			} else if (y - center.getHeight() + height > 0) {
				tit.getBackground().setAlpha(0);
			}
		} else {
			// Before the title bar has been measured its height is 0, so it stays transparent.
			tit.getBackground().setAlpha(0);
		}
	}
	
	/**
	 * Dispatches a click to the scroll view, then hides the floating tab bar; changeState01 does
	 * the same but shows it.
	 */
	public void changeState() {
		mScrollView.performClick();
		mFlowLayout.setVisibility(View.GONE);
	}
	public void changeState01() {
		mScrollView.performClick();
		mFlowLayout.setVisibility(View.VISIBLE);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws when the window feature is requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setContentView(R.layout.activity_take_food01);
		// Set before getBundle and initView because both use context.
		takefood = this;
		context = this;
		// Registers this activity in the static list held by MainActivity.
		MainActivity.mainlist.add(this);
		getBundle();
		initView();
		getData();
	}
	//获取传递过来的值
	private void getBundle() {
		// When the extra "code" is missing, code stays null and the saved preference keeps
		// whatever value it had before.
		bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("code")) {
			code = bundle.getString("code");
			ShareUtil.putString(context, "MyApp", "code", code);
		}
	}
	
	
	/**
	 * Binds views, builds the three tab fragments, wires listeners, applies the stored cart, then
	 * starts the layout timer.
	 */
	private void initView() {
		options = ImageUtil.getAvatarDisplayImageOptions();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		title_text = (TextView) findViewById(R.id.title_text);
		number = (TextView) findViewById(R.id.number);
		packet = (ImageView) findViewById(R.id.packet);
		number01 = (LinearLayout) findViewById(R.id.number01);
		submit = (TextView) findViewById(R.id.submit);
		popTotalPrice = (TextView) findViewById(R.id.popTotalPrice);
		tit = (RelativeLayout) findViewById(R.id.tit);
		// The title bar starts fully transparent; onScrollChanged raises its alpha as the header
		// scrolls away.
		tit.getBackground().setAlpha(0);
		left_image = (LinearLayout) findViewById(R.id.left_image);
		titl = (LinearLayout) findViewById(R.id.titl);
		send_linear = (LinearLayout) findViewById(R.id.send_linear);
		right_button = (ImageView) findViewById(R.id.right_button);
		right_button.setBackgroundResource(R.drawable.pin);
		take_image = (RelativeLayout) findViewById(R.id.take_image);
		take_image.setVisibility(View.VISIBLE);
		love_liner = (RelativeLayout) findViewById(R.id.love_liner);
		relative = (RelativeLayout) findViewById(R.id.relative);
		right_image = (ImageView) findViewById(R.id.right_image);
		shop_image = (ImageView) findViewById(R.id.shop_image);
		send = (ImageView) findViewById(R.id.send);
		shop_name = (TextView) findViewById(R.id.shop_name);
		acts = (TextView) findViewById(R.id.acts);
		shop_content = (FrameLayout)findViewById(R.id.shop_content);
		linear = (LinearLayout) findViewById(R.id.linear);
		popwidow = (LinearLayout) findViewById(R.id.popwidow);
		make_title = (RadioGroup) findViewById(R.id.make_title);
		song = (TextView) findViewById(R.id.song);
		money = (TextView) findViewById(R.id.money);
		time = (TextView) findViewById(R.id.time);
		popu = (RelativeLayout) findViewById(R.id.popu);
		top = (RelativeLayout) findViewById(R.id.top);
		top01 = (RelativeLayout) findViewById(R.id.top01);
		packet_popu = (ImageView) findViewById(R.id.packet_popu);
		number01_popu = (LinearLayout) findViewById(R.id.number01_popu);
		number_popu = (TextView) findViewById(R.id.number_popu);
		list_popu = (ListView) findViewById(R.id.list_popu);
		view = findViewById(R.id.view);
		center = (LinearLayout)findViewById(R.id.center);
		layout = (LinearLayout)findViewById(R.id.layout);
		mFlowLayout = (RadioGroup)findViewById(R.id.flow_llay);
		mScrollView = (MyScrollView)findViewById(R.id.scroll_view); 
		mScrollView.listenerFlowViewScrollState(center, mFlowLayout);
		mScrollView.scrollTo(0, 0);
		mScrollView.setScrollViewListener(this);
		left_image.setVisibility(View.VISIBLE);
		love_liner.setVisibility(View.VISIBLE);
		left_image.setOnClickListener(this);
		take_image.setOnClickListener(this);
		love_liner.setOnClickListener(this);
		// The dishes fragment receives handlers so it can post what=5 messages with the cart count
		// and price back to this activity.
		takeFoodFragment = new ShowFoodFragment01(this.handlers);
		evaluateFragment = new EvaluateFragment01();
		businessFragment = new BusinessFragment01();
		foods.clear();
		foods.add(takeFoodFragment);
		foods.add(evaluateFragment);
		foods.add(businessFragment);
		ft = getSupportFragmentManager().beginTransaction();
		// Only the dishes tab is added at first; changeTab adds the other fragments the first time
		// they are selected.
		ft.add(R.id.shop_content, foods.get(0));
		ft.commitAllowingStateLoss();
		make_title.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// On the dishes tab the cart bar comes back, and bottom padding equal to its
				// height keeps the list clear of it. A what=1 message then resizes the content
				// area, but only once the cart bar has a height.
				if (checkedId == R.id.make_food) {
					isTwo = false;
					linear.setVisibility(View.VISIBLE);
					relative.setVisibility(View.VISIBLE);
					submit.setVisibility(View.VISIBLE);
					shop_content.setPadding(0, 0, 0, linear.getHeight());
					Message message = new Message();
					message.what = 1;
					myHandler.sendMessage(message);
					changeTab(0);
				} else if (checkedId == R.id.evaluate) {
					// Reviews and shop tabs hide the cart bar and drop the padding, then send
					// what=2, which resizes without checking the cart bar's height.
					linear.setVisibility(View.GONE);
					relative.setVisibility(View.GONE);
					submit.setVisibility(View.GONE);
					shop_content.setPadding(0, 0, 0, 0);
					isTwo = true;
					Message message = new Message();
					message.what = 2;
					myHandler.sendMessage(message);
					changeTab(1);
				} else if (checkedId == R.id.shop) {
					linear.setVisibility(View.GONE);
					relative.setVisibility(View.GONE);
					submit.setVisibility(View.GONE);
					shop_content.setPadding(0, 0, 0, 0);
					isTwo = true;
					Message message = new Message();
					message.what = 2;
					myHandler.sendMessage(message);
					changeTab(2);
				}
			}
		});
		
		
		popwidow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click builds and shows a new full-screen PopupWindows with the shop
				// details.
				new PopupWindows(TakeFoodActivity01.this, popwidow);
			}
		});
		
		/**
		 * 展开或收起购物车
		 */
		packet.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The cart opens only when stored cart JSON exists and the shown total is not
				// "0.0"; isPopu then decides whether this click opens or closes it.
				if (TextUtils.isEmpty(ShareUtil.getString(context, "MyApp", "ShopPacketBean", "")) || popTotalPrice.getText().equals("0.0")) {
					ToastUtil.showToast(context, "购物车空空如也~");
				} else {
					if (isPopu == 0) {
						view.setVisibility(View.GONE);
						popu.setVisibility(View.VISIBLE);
						number01.setVisibility(View.INVISIBLE);
						number.setVisibility(View.INVISIBLE);
						packet.setVisibility(View.INVISIBLE);
						isPopu = 1;
					} else {
						view.setVisibility(View.INVISIBLE);
						popu.setVisibility(View.GONE);
						number01.setVisibility(View.VISIBLE);
						number.setVisibility(View.VISIBLE);
						packet.setVisibility(View.VISIBLE);
						isPopu = 0;
					}
				}
			}
		});
		//隐藏弹出来的popuwindows
		top.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes the cart popup with the same steps as the packet click's closing branch
				// and resets isPopu, so the next packet click opens it again.
				view.setVisibility(View.INVISIBLE);
				popu.setVisibility(View.GONE);
				number01.setVisibility(View.VISIBLE);
				number.setVisibility(View.VISIBLE);
				packet.setVisibility(View.VISIBLE);
				isPopu = 0;
			}
		});
		
		
		top01.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				view.setVisibility(View.INVISIBLE);
				popu.setVisibility(View.GONE);
				number01.setVisibility(View.VISIBLE);
				number.setVisibility(View.VISIBLE);
				packet.setVisibility(View.VISIBLE);
				isPopu = 0;
			}
		});
		
		// onResume calls setData as well, so the cart bar is refreshed every time the activity
		// comes to the foreground.
		setData();
		
		setSubmitListener();
		
		TimerTask task = new TimerTask() {
			
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				myHandler.sendMessage(message);
			}
		};
		
		// View heights read 0 until the first layout pass, so the task retries every second from
		// 10 ms on. A TimerTask runs on the timer's own thread, which is why it posts a Message so
		// the view work happens on the main thread.
		timer.schedule(task, 10,1000);
	}
	
	  
	

	public int getStatusBarHeight() {
	      int result = 0;
	      // Looks up the framework dimension "status_bar_height" by name; getIdentifier returns 0
	      // when no such resource exists, and the result then stays 0.
	      int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
	      if (resourceId > 0) {
	          result = getResources().getDimensionPixelSize(resourceId);
	      }
	      return result;
	}

	/**
	 * Reads the same dimension through reflection on the framework's internal R class, returning
	 * -1 if any reflective step throws.
	 */
	public static int getStatusHeight(Context context) {
		
	      int statusHeight = -1;
	      try {
	          Class<?> clazz = Class.forName("com.android.internal.R$dimen");
	          Object object = clazz.newInstance();
	          int height = Integer.parseInt(clazz.getField("status_bar_height")  
	                  .get(object).toString());
	          statusHeight = context.getResources().getDimensionPixelSize(height);
	      } catch (Exception e) {
	          e.printStackTrace();
	      }
	      return statusHeight;
	  }	  
	
	private Handler myHandler = new Handler() {// 布局尺寸确定后调整内容区高度
		// The content area gets screen height minus tab bar, title bar and status bar; for example
		// 1920 - 150 - 144 - 72 = 1554 px, so the fragments fill the space under the pinned bars.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			
			make_titles = make_title.getHeight();
			tits = tit.getHeight();
			linears = linear.getHeight();
			int statusBarHeight = getStatusBarHeight();
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			int height = wm.getDefaultDisplay().getHeight();
			
			 if (msg.what == 1) {
				// what=1 also needs the cart bar measured, since that bar sits over the dishes
				// list.
				if ((make_title.getWidth() != 0) && (tit.getHeight() != 0) && (linear.getHeight() != 0) 
						&& (center.getHeight() != 0)) {
					RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) shop_content.getLayoutParams();
					linearParams.height = height - make_titles - tits - statusBarHeight;
					shop_content.setLayoutParams(linearParams);
					// Cancelling stops only the periodic retries; tab changes still post messages
					// here directly and resize the area again.
					timer.cancel();
				}
			} else if (msg.what == 2) {
				if ((make_title.getWidth() != 0) && (tit.getHeight() != 0)
						 && (center.getHeight() != 0)) {
					RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) shop_content.getLayoutParams();
					linearParams.height = height - make_titles - tits - statusBarHeight;
					shop_content.setLayoutParams(linearParams);
					timer.cancel();
				}
			} 
		};
		
		
	};
	
	
	/**
	 * Redraws the cart bar from the stored JSON: a positive total and count give the checked
	 * packet, a visible badge and a green submit button, otherwise the greyed state. It also
	 * refills the popup list with the stored items.
	 */
	private void setData() {
		Gson gson = new Gson();
		String json = ShareUtil.getString(context, "MyApp", "ShopPacketBean", "");
		LogUtil.showLog(".......json......."+json);
		if (!TextUtils.isEmpty(json)) {
			ShopPacketBean shopPacketBean = gson.fromJson(json, ShopPacketBean.class);
			List<FoodPackListBean> data = shopPacketBean.getData();
			if (shopPacketBean.getAllMoney() > 0.0 && shopPacketBean.getAllNumber() > 0) {
				packet.setBackgroundResource(R.drawable.packet_check);
				number.setVisibility(View.VISIBLE);
				number01.setVisibility(View.VISIBLE);
				submit.setBackgroundColor(getResources().getColor(R.color.green_text));
				submit.setTextColor(context.getResources().getColor(R.color.white));
				number.setText(shopPacketBean.getAllNumber() + "");
				popTotalPrice.setText(toDouble(shopPacketBean.getAllMoney()) + "");
			} else {
				packet.setBackgroundResource(R.drawable.packet_nor);
				number.setVisibility(View.INVISIBLE);
				number01.setVisibility(View.INVISIBLE);
				submit.setBackgroundColor(getResources().getColor(R.color.gray_txt));
				submit.setTextColor(context.getResources().getColor(R.color.gray_txt01));
				popTotalPrice.setText("0.0");
			}
			// A "SHOP_STATE" 100 event keeps the badge hidden even when the cart has items.
			if(event == 100){
				number.setVisibility(View.INVISIBLE);
				number01.setVisibility(View.INVISIBLE);
			}
			number_popu.setText(shopPacketBean.getAllNumber() + "");
			popuAdapter = new ShopPopupAdapter(context,data);
			list_popu.setAdapter(popuAdapter);
			popuAdapter.notifyDataSetChanged();
		} else {
			packet.setBackgroundResource(R.drawable.packet_nor);
			number.setVisibility(View.INVISIBLE);
			number01.setVisibility(View.INVISIBLE);
			submit.setBackgroundColor(getResources().getColor(R.color.gray_txt));
			submit.setTextColor(context.getResources().getColor(R.color.gray_txt01));
		}
		
		// Runs after either branch and compares whatever total the view now shows; an empty total
		// closes the popup and resets isPopu.
		if (popTotalPrice.getText().equals("0.0")) {
			view.setVisibility(View.INVISIBLE);
			popu.setVisibility(View.GONE);
			number01.setVisibility(View.INVISIBLE);
			number.setVisibility(View.INVISIBLE);
			packet.setVisibility(View.VISIBLE);
			isPopu = 0;
		}
	}
	
	private void setSubmitListener() {
		submit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Nothing happens while the total reads "0.0". Logged-in users submit, and
				// everyone else gets a dialog that offers LoginActivity.
				if (!popTotalPrice.getText().toString().equals("0.0")) {
					if (ShareUtil.getBoolean(context, "MyApp", "isLogin", false)) {
						// setJson must run first because upOrder sends the uparam it builds.
						setJson();
						upOrder();
					} else {
						CustomDialog.Builder builder = new CustomDialog.Builder(context);
						builder.setMessage("您还没有登录,是否现在前往登录?");
						builder.setTitle("温馨提示");
						builder.setPositiveButton("确定",new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								Intent intent = new Intent(context,LoginActivity.class);
								startActivity(intent);
							}
						});

						builder.setNegativeButton("取消",new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});

						builder.create().show();
					}
				}
			}
		});
	}

	
	/**
	 * Maps each stored cart item to a SubDishsBean (count, id, price as money, name, sign), wraps
	 * the list in a SubmitBean and serialises it to uparam. With no stored JSON, uparam keeps its
	 * previous value.
	 */
	private void setJson() {
		String json = ShareUtil.getString(context, "MyApp", "ShopPacketBean", "");
		Gson gson = new Gson();
		if (!TextUtils.isEmpty(json)) {
			SubmitBean submitBean = new SubmitBean();
			List<SubDishsBean> dishs = new ArrayList<SubDishsBean>();
			ShopPacketBean shopPacketBean = gson.fromJson(json,ShopPacketBean.class);
			List<FoodPackListBean> foodList = shopPacketBean.getData();
			for (int i = 0; i < foodList.size(); i++) {
				SubDishsBean bean = new SubDishsBean();
				bean.setCount(foodList.get(i).getNumber());
				bean.setId(foodList.get(i).getId());
				bean.setMoney(foodList.get(i).getPrice());
				bean.setName(foodList.get(i).getFoodName());
				bean.setSign(foodList.get(i).getSign());
				dishs.add(bean);
			}
			submitBean.setDishs(dishs);
			uparam = gson.toJson(submitBean);
			LogUtil.showLog(".....uparam....." + uparam);
		}
	}

	private void upOrder() {
		LogUtil.showLog(".....code....." + code);
		startProgressDialog();
		// The body becomes {"uparam": code, "jdata": "<cart JSON>"}; jdata is placed as a string
		// holding JSON, not as a nested object.
		orderMap.put("uparam", code);
		orderMap.put("jdata", uparam);
		JSONObject jsonObject = new JSONObject(orderMap);
		// The queue is created on first use and then shared by the shop, order and favourite
		// requests.
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		cookiesRequest = new CookiesRequest(UrlHelper.ALL_ADD, jsonObject, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				stopProgressDialog();
				LogUtil.showLog("------------ALL_ADD-------------" + response);
				Type type = new TypeToken<LoginResponse>() {
				}.getType();
				Gson gson = new Gson();
				LoginResponse loginResponse = gson.fromJson(response.toString(),type);
				// Success needs succ "y" and bcode "0", which shows a toast and closes the page;
				// any other reply, or an error, only closes the progress dialog.
				if (loginResponse != null & loginResponse.getSucc().equals("y")) {
					if (loginResponse.getResult().getBcode().equals("0")) {
						ToastUtil.showToast(context, "提交成功");
						finish();
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				stopProgressDialog();
			}
		});
		mQueue.add(cookiesRequest);
	}
	
	
	/**
	 * Acts only when i equals idx. It calls onPause on the current fragment, then calls onResume
	 * on the target or adds it if needed. These are plain method calls, not lifecycle changes
	 * driven by the FragmentManager. showTab commits its own show and hide transactions before
	 * this transaction is committed.
	 */
	protected void changeTab(int idx) {
		for (int i = 0; i < this.foods.size(); i++) {
			if (i == idx) {
				Fragment fragment = this.foods.get(i);
				FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
				this.foods.get(currentTab).onPause();
				if (fragment.isAdded()) {
					fragment.onResume();
				} else {
					ft.add(R.id.shop_content, fragment);
				}
				this.showTab(i);
				ft.commitAllowingStateLoss();
			}
		}
	}
	
	/**
	 * 显示fragment
	 * 
	 * @param idx
	 */
	private void showTab(int idx) {
		// Uses one transaction per fragment, showing the target and hiding the rest;
		// commitAllowingStateLoss lets this run even after the state has been saved.
		for (int i = 0; i < this.foods.size(); i++) {
			Fragment fragment = this.foods.get(i);
			FragmentTransaction ft = this.getSupportFragmentManager()
					.beginTransaction();
			if (idx == i) {
				ft.show(fragment);
			} else {
				ft.hide(fragment);
			}
			ft.commitAllowingStateLoss();
		}
		currentTab = idx; // 更新目标tab为当前tab
	}


	/**
	 * 获取数据
	 */
	private void getData() {
		// When getCurrentNetType returns "无", the cached shop response from preferences is
		// rendered, or a toast appears if none is cached.
		food_id = ShareUtil.getInt(context, "MyApp", "food_id", 1);
		networkType = getCurrentNetType(context);
		if(networkType.equals("无")){
			if(!TextUtils.isEmpty(ShareUtil.getString(context, "MyApp", "shopResponse", ""))){
				Gson gson = new Gson();
				shopResponse = gson.fromJson(ShareUtil.getString(context, "MyApp", "shopResponse", ""), ShopResponse.class);
				getShopResponse();
			}else{
				ToastUtil.showToast(context, "当前无网络");
			}
		}else{
			// Online, food_id is posted to the shop endpoint, and the raw reply is cached before
			// rendering so a later offline visit can reuse it.
			shopMap.put("uparam", food_id);
			JSONObject jsonObject = new JSONObject(shopMap);
			if (mQueue == null) {
				mQueue = Volley.newRequestQueue(context);
			}
			cookiesRequest = new CookiesRequest(UrlHelper.FOOD, jsonObject,
							new Listener<JSONObject>() {

								@Override
								public void onResponse(JSONObject response) {
									Type type = new TypeToken<ShopResponse>() {}.getType();
									Gson gson = new Gson();
									shopResponse = gson.fromJson(response.toString(), type);
									ShareUtil.putString(context, "MyApp", "shopResponse", response.toString());
									getShopResponse();
								}
							}, new ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError volleyError) {
									ToastUtil.showToast(context, "请求出错");
								}
							});
			mQueue.add(cookiesRequest);
		}
	}

	/**
	 * Fills the header from the first shop value: logo, name in both header and title, the first
	 * promotion or a fallback text, the delivery rules, and the heart from isfav, which is
	 * mirrored into love and the "isLove" preference.
	 */
	private void getShopResponse() {
		if ("y".equals(shopResponse.getSucc())) {
			if (shopResponse != null) {
				if (shopResponse.getResult().getBcode().equals("0")) {
					// Values are appended to sendList and actsList, and only index 0 is read
					// afterwards.
					sendList.addAll(shopResponse.getResult().getData()
							.getValues());
					if (sendList.get(0).getActs() != null) {
						actsList.addAll(sendList.get(0).getActs());
					}
					imageLoader.displayImage(sendList.get(0).getLogo(),shop_image, options);
					shop_name.setText(sendList.get(0).getTitle());
					title_text.setText(sendList.get(0).getTitle());
					if(sendList.get(0).getActs() != null && (sendList.get(0).getActs().size() > 0)){
						acts.setText(sendList.get(0).getActs().get(0).getTitle());
					}else{
						acts.setText("商家暂时没有优惠活动");
					}
					
					// sendflag 1 shows minimum order, delivery fee and time; for 0 the row is
					// hidden here and the send icon is hidden further down.
					if (sendList.get(0).getSendflag() == 1) {
						send_linear.setVisibility(View.VISIBLE);
						song.setText("起送价 ¥"+ sendList.get(0).getSendrule().getMinprice());
						money.setText("配送费 ¥"+ sendList.get(0).getSendrule().getFreeprice());
						time.setText("时长"+ sendList.get(0).getSendrule().getDtime()+ "分钟");
					} else {
						send_linear.setVisibility(View.GONE);
					}
					
					if (shopResponse.getResult().getData().getIsfav() == 1) {
						right_image.setBackgroundResource(R.drawable.aixin01);
						love = 1;
						ShareUtil.putBoolean(context, "MyApp", "isLove", true);
					} else {
						right_image.setBackgroundResource(R.drawable.love);
						love = 0;
						ShareUtil.putBoolean(context, "MyApp", "isLove", false);
					}
					if (sendList.get(0).getSendflag() == 0) {
						send.setVisibility(View.INVISIBLE);
					}
				}
			}
		}
	}


	/**
	 * 点击监听
	 */
	@Override
	public void onClick(View v) {
		// Back posts the value 1 under the tag "SHOP_LOVE" before closing the page.
		switch (v.getId()) {
		case R.id.left_image:
			EventBus.getDefault().post(1, "SHOP_LOVE");
			finish();
			break;
		case R.id.take_image:
			// Logged-in users open TakeShopActivity; otherwise the dialog stores the flag
			// "TakeShopActivity" in preferences before opening LoginActivity.
			if(ShareUtil.getBoolean(context, "MyApp", "isLogin", false)){
				Intent intent = new Intent(context,TakeShopActivity.class);
				startActivity(intent);
			}else{
				CustomDialog.Builder builder = new CustomDialog.Builder(context);
				builder.setMessage("您还没有登录,是否现在前往登录?");
				builder.setTitle("温馨提示");
				builder.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								Intent intent = new Intent(context,LoginActivity.class);
								ShareUtil.putBoolean(context, "MyApp", "TakeShopActivity", true);
								startActivity(intent);
							}
						});

				builder.setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});

				builder.create().show();
			}
			
			break;
		case R.id.love_liner:
			// optype "2" is sent when the shop is already a favourite and "1" when it is not;
			// toPacket sends the request. The login dialog here stores "TakeFoodActivity" and also
			// closes this page.
			if(ShareUtil.getBoolean(context, "MyApp", "isLogin", false)){
				if(love == 1){
					mMap.put("optype", "2");
				}else{
					mMap.put("optype", "1");
				}
				toPacket();
			}else{
				CustomDialog.Builder builder = new CustomDialog.Builder(context);
				builder.setMessage("您还没有登录,是否现在前往登录?");
				builder.setTitle("温馨提示");
				builder.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								Intent intent = new Intent(context,LoginActivity.class);
								ShareUtil.putBoolean(context, "MyApp", "TakeFoodActivity", true);
								startActivity(intent);
								finish();
							}
						});

				builder.setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});

				builder.create().show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Full-screen popup built from item_shop_popupwindow, shown at the bottom of parent over a
	 * translucent background; the back button dismisses it.
	 */
	@SuppressWarnings("deprecation")
	public class PopupWindows extends PopupWindow {

		public PopupWindows(Context mContext, View parent) {
			
			View view = View.inflate(mContext, R.layout.item_shop_popupwindow, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			Button back = (Button) view.findViewById(R.id.back);
			TextView shopName = (TextView) view.findViewById(R.id.shopName);
			TextView number = (TextView) view.findViewById(R.id.number);
			ColoredRatingBar coloredRatingBar = (ColoredRatingBar) view.findViewById(R.id.coloredRatingBar);
			ListView actList = (ListView) view.findViewById(R.id.actList);
			TextView content = (TextView) view.findViewById(R.id.content);
			
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.push_bottom_in_2));

			setContentView(view);
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			setFocusable(true);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			// ARGB black with alpha 0xb0, 176 of 255, which dims the page behind the popup.
			ColorDrawable dws = new ColorDrawable(0xb0000000);
			setBackgroundDrawable(dws);
			
			back.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			update();
			// Filled only when shop data has arrived. The rating is floored for the stars, so a
			// score of 4.7 shows 4 stars next to the label "4.7".
			if (sendList.size() > 0) {
				int score = (int) Math.floor(sendList.get(0).getScore());
				shopName.setText(sendList.get(0).getTitle());
				coloredRatingBar.setRating(score);
				number.setText(sendList.get(0).getScore() + "");
				if (sendList.get(0).getNotices().size() > 0) {
					content.setText(sendList.get(0).getNotices().get(0).getContent());
				}
				adapter = new ActShopAdapter(context, actsList);
				actList.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onResume() {
		// Reloads the cart from preferences whenever the page returns, picking up changes made on
		// other screens.
		super.onResume();
		setData();
	}

	private void toPacket() {
		// favtype "1" with favid set to food_id; optype was already set by the heart click.
		mMap.put("favtype", "1");
		mMap.put("favid",food_id + "");
		JSONObject jsonObject = new JSONObject(mMap);
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		cookiesRequest = new CookiesRequest(UrlHelper.FOOD_FAV, jsonObject,
						new Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject response) {
								Type type = new TypeToken<FavouriteResponse>() {
																}.getType();
								Gson gson = new Gson();
								favResponse = gson.fromJson(
										response.toString(), type);
								if (favResponse != null) {
									if (favResponse.getSucc().equals("y")) {
										if (favResponse.getResult().getBcode()
												.equals("0")) {
											// Flips love and the heart only after succ "y" and
											// bcode "0". The error listener does nothing, so a
											// failed request leaves the heart unchanged.
											if (love == 1) {
												right_image.setBackgroundResource(R.drawable.love);
												ToastUtil.showToast(context, "取消收藏成功!");
												love = 0;
												ShareUtil.putBoolean(context, "MyApp", "isLove", false);
											} else {
												right_image.setBackgroundResource(R.drawable.aixin01);
												ToastUtil.showToast(context, "添加收藏成功!");
												love = 1;
												ShareUtil.putBoolean(context, "MyApp", "isLove", true);
											}
										}
									}
								}
							}
						}, new ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError volleyError) {
							}
						});
		mQueue.add(cookiesRequest);
	}

	// 接收收藏状态变化的事件
	@Subscriber(mode = ThreadMode.MAIN, tag = "SHOP_LOVE")
	public void getPosition(int state) {
		if (state == 0) {
			right_image.setBackgroundResource(R.drawable.love);
			ShareUtil.putBoolean(context, "MyApp", "isLove", false);
		} else if (state == 1) {
			right_image.setBackgroundResource(R.drawable.aixin01);
			ShareUtil.putBoolean(context, "MyApp", "isLove", true);
		}
	}
	
	@Subscriber(mode = ThreadMode.MAIN, tag = "SHOP_STATE")
	public void getState(int state){
		if(state == 100){
			event = 100;
			setData();
		}else if(state == 101){
			event = 0;
			setData();
		}
	}
	
	private Handler handlers = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// what=5 carries a HandlerBean from the dishes fragment. The price string goes through
			// Double.parseDouble and df, so "3.46" is shown as "3.5", and the count text "0"
			// chooses the greyed state.
			if (msg.what == 5) {
				bean = (HandlerBean) msg.obj;
				number.setText(bean.getNum() + "");
				popTotalPrice.setText(df.format(Double.parseDouble(bean.getPrice())) + "");
				if (!number.getText().toString().trim().equals("0")) {
					packet.setBackgroundResource(R.drawable.packet_check);
					number.setVisibility(View.VISIBLE);
					number01.setVisibility(View.VISIBLE);
					submit.setBackgroundColor(getResources().getColor(R.color.green_text));
					submit.setTextColor(getResources().getColor(R.color.white));
				} else {
					packet.setBackgroundResource(R.drawable.packet_nor);
					number.setVisibility(View.INVISIBLE);
					number01.setVisibility(View.INVISIBLE);
					submit.setBackgroundColor(getResources().getColor(R.color.gray_txt));
					submit.setTextColor(getResources().getColor(R.color.gray_txt01));
				}
			}
		}
	};
	
	/**
	 * Formats with US symbols so the decimal separator is always '.', then parses back. 12.34
	 * becomes "12.3" and then 12.3; the default rounding is half-even, so 2.25 becomes 2.2.
	 */
	private double toDouble(double dou) {
		
		DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US)); 
		String result = df.format(dou);
		return Double.valueOf(result);
	}
	
}
