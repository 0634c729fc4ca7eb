/*
 * Main screen hosting four tab fragments in a ViewPager that is kept in step with a bottom
 * RadioGroup. On create it marks FirstLogin false and initialises JPush. It stores the
 * registration id under JGID and posts it to the server when the user is already logged in. It
 * also registers a receiver for push messages. onResume opens the notice screen once when the
 * isJpush flag is set. Back asks for confirmation before calling finishAll.
 */
package cn.prineza.vegetables.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;
import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.MyPagerAdapter;
import cn.prineza.vegetables.fragment.HomeFragment;
import cn.prineza.vegetables.fragment.MyFragment;
import cn.prineza.vegetables.fragment.ShopFragment;
import cn.prineza.vegetables.fragment.TakeFragment;
import cn.prineza.vegetables.json.login.LoginResponse;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.CustomDialog;
import cn.prineza.vegetables.utils.LogUtil;
import cn.prineza.vegetables.utils.ShareUtil;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 主界面
 * 
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	private ViewPager viewPager;
	private RadioGroup radioGroup;
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private Context context;
	private HomeFragment homeFragment;
	private ShopFragment shopFragment;
	private TakeFragment goHomeFragment;
	private MyFragment myFragment;
	private LoginResponse loginResponse;
	private RequestQueue mQueue;
	private Map<String, String> mMaps = new HashMap<String, String>();
	private CookiesRequest cookiesRequest;

	public static LinkedList<Activity> mainlist = new LinkedList<Activity>();

	// for receive customer msg from jpush server
	private MyReceiver mMessageReceiver;
	/**
	 * Action a broadcast must carry to reach mMessageReceiver, which registerMessageReceiver
	 * registers for it.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "cn.prineza.vegetables.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	/**
	 * Static so other code can read it: true between onResume and onPause, false otherwise.
	 */
	public static boolean isForeground = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		context = this;

		// Written on every creation of this screen, not only the first.
		ShareUtil.putBoolean(context, "MyApp", "FirstLogin", false);

		changeStatusBarColor();
		initView();

		registerMessageReceiver();
		getData();
	}

	private void initView() {
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		radioGroup = (RadioGroup) findViewById(R.id.main_bottom);

		/**
		 * 提交极光ID
		 */
		JPushInterface.init(getApplicationContext());
		String rid = JPushInterface.getRegistrationID(getApplicationContext());
		// Stored under the same key LoginActivity reads, so both classes post the same id.
		ShareUtil.putString(context, "MyApp", "JGID", rid);
		// Users not yet logged in post nothing here; LoginActivity posts the id after a successful
		// login instead.
		if (ShareUtil.getBoolean(context, "MyApp", "isLogin", false)) {
			putJpush();
		}

	}

	private void putJpush() {

		mMaps.put("jpushid",
				ShareUtil.getString(context, "MyApp", "JGID", ""));

		JSONObject jsonObject = new JSONObject(mMaps);

		// A new queue is built on each call. Here it is called once, from initView.
		mQueue = Volley.newRequestQueue(context);
		cookiesRequest = new CookiesRequest(UrlHelper.JIGUAN, jsonObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						LogUtil.showLog(".......jiguan......" + response);
						Type type = new TypeToken<LoginResponse>() {
						}.getType();
						Gson gson = new Gson();
						loginResponse = gson.fromJson(response.toString(), type);
						// The success branch is empty, so the reply only reaches the log.
						if (loginResponse != null
								&& loginResponse.getSucc().equals("y")
								&& loginResponse.getResult().getBcode()
										.equals("0")) {

						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
					}
				});
		mQueue.add(cookiesRequest);
	}

	public void registerMessageReceiver() {
		mMessageReceiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		// Highest priority lets this receiver see ordered broadcasts of the action before
		// lower-priority receivers.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	private void getData() {
		homeFragment = new HomeFragment();
		shopFragment = new ShopFragment();
		goHomeFragment = new TakeFragment();
		myFragment = new MyFragment();
		// Clearing first keeps the list at exactly four tabs. Their order sets the page indices 0
		// to 3 that both listeners below rely on.
		fragments.clear();
		fragments.add(homeFragment);
		fragments.add(shopFragment);
		fragments.add(goHomeFragment);
		fragments.add(myFragment);
		MyPagerAdapter pagerAdapter = new MyPagerAdapter(
				getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);

		// Three off-screen pages on each side covers all four tabs, so none of the fragments'
		// views is destroyed while swiping.
		viewPager.setOffscreenPageLimit(3);
		pagerAdapter.notifyDataSetChanged();
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				// Maps page index to tab button; this must stay aligned with the fragments order.
				// A button already checked fires no change, so the two listeners do not loop.
				switch (index) {
				case 0:
					radioGroup.check(R.id.btn_home);
					break;
				case 1:
					radioGroup.check(R.id.btn_shop);
					break;
				case 2:
					radioGroup.check(R.id.btn_gohome);
					break;
				case 3:
					radioGroup.check(R.id.btn_my);
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkId) {
						switch (checkId) {
						case R.id.btn_home:
							// false jumps straight to the page without the scroll animation.
							// Setting the page already shown triggers no onPageSelected, which
							// ends the round trip.
							viewPager.setCurrentItem(0, false);
							break;
						case R.id.btn_shop:
							viewPager.setCurrentItem(1, false);
							break;
						case R.id.btn_gohome:
							viewPager.setCurrentItem(2, false);
							break;
						case R.id.btn_my:
							viewPager.setCurrentItem(3, false);
							break;
						}
					}
				});
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	protected void onResume() {
		// The flag is cleared before the start, so one push opens the notice screen once rather
		// than on every resume.
		if (ShareUtil.getBoolean(context, "MyApp", "isJpush", false)) {
			Intent intent = new Intent(context, MyNoticeActivity.class);
			ShareUtil.putBoolean(context, "MyApp", "isJpush", false);
			startActivity(intent);
		}
		isForeground = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed (true is returned) so the default finish does not run. Only the
		// dialog's positive button calls finishAll, and Cancel just dismisses it. Any other key
		// gets the default handling.
		boolean res = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setMessage("是否确定退出应用程序?");
			builder.setTitle("温馨提示");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					finishAll();
				}
			});
			builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
			res = true;
			break;

		default:
			res = super.onKeyDown(keyCode, event);
			break;
		}
		return res;
	}
}
