/*
 * Builds the account screen: intViews finds the views, sets up the circular avatar options and
 * registers this fragment as the click listener for most of them. On each onResume the "isLogin"
 * flag in the "MyApp" preferences is read; when set, getInfo requests the profile, caches its
 * fields through ShareUtil and hands off to setInfo to fill the screen, otherwise the screen is
 * reset to logged-out defaults. onClick routes taps to other activities, and most routes are gated
 * on the same stored flag.
 */
package cn.prineza.vegetables.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.activity.AboutAcitvity;
import cn.prineza.vegetables.activity.LoginActivity;
import cn.prineza.vegetables.activity.MyHouseActivity;
import cn.prineza.vegetables.activity.MyInviteActivity;
import cn.prineza.vegetables.activity.MyMoneyActivity;
import cn.prineza.vegetables.activity.MyNoticeActivity;
import cn.prineza.vegetables.activity.MyPingjiaActivity;
import cn.prineza.vegetables.activity.MyPointsActivity;
import cn.prineza.vegetables.activity.MySettingActivity;
import cn.prineza.vegetables.activity.MyTakeActivity;
import cn.prineza.vegetables.activity.OrderMangerActivity;
import cn.prineza.vegetables.activity.PutMoneyActivity;
import cn.prineza.vegetables.activity.SettingActivity;
import cn.prineza.vegetables.activity.ShopPointsActivity;
import cn.prineza.vegetables.json.info.InfoResponse;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CircleBitmapDisplayer;
import cn.prineza.vegetables.utils.CookiesRequest;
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

import org.json.JSONObject;

/**
 * 我的
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {

	private TextView point, phone;

	private TextView name;

	private LinearLayout myhouse;

	private LinearLayout mytake;

	private TextView yu;

	private RelativeLayout my_points;

	private RelativeLayout mymoney;

	private LinearLayout my_invite;

	private LinearLayout mypoints;

	private LinearLayout about;

	private InfoResponse infoResponse;

	private TextView pj;
	private TextView jifeng;
	private TextView Login;

	private RequestQueue mQueue;
	private CookiesRequest cookiesRequest;
	private ImageView voice;

	private boolean isLogin = true;

	private ImageView setting;
	private ImageView my_setting;

	private RelativeLayout pingjia;
	private LinearLayout points;
	private LinearLayout put_money;
	private LinearLayout order_manager;

	/**
	 * Shared by setInfo and the logged-out branch of onResume, so both the loaded picture and the
	 * empty placeholder go through the circle displayer with the same fallback drawable.
	 */
	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	public int getLayoutId() {
		return R.layout.fragment_my;
	}

	@Override
	public void intViews() {
		// Cached in memory and on disk; the toux drawable also covers an empty Uri, which onResume
		// relies on to clear the avatar.
		options = new DisplayImageOptions.Builder().cacheInMemory()
				.cacheOnDisc()
				.displayer(new CircleBitmapDisplayer())
				.showImageOnFail(R.drawable.toux)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageForEmptyUri(R.drawable.toux).build();

		// Must run before any displayImage call in setInfo or onResume.
		imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
		setting = (ImageView) rootView.findViewById(R.id.setting);
		setting.setOnClickListener(this);
		my_setting = (ImageView) rootView.findViewById(R.id.my_setting);
		// Placeholder avatar until a picture is loaded over it.
		my_setting.setBackgroundResource(R.drawable.toux);
		my_setting.setOnClickListener(this);
		voice = (ImageView) rootView.findViewById(R.id.voice);
		voice.setOnClickListener(this);
		// The point view is the logged-out prompt; onResume shows it and setInfo hides it, and a
		// tap goes to login or settings depending on the flag.
		point = (TextView) rootView.findViewById(R.id.point);
		point.setOnClickListener(this);
		name = (TextView) rootView.findViewById(R.id.name);
		phone = (TextView) rootView.findViewById(R.id.phone);
		myhouse = (LinearLayout) rootView.findViewById(R.id.myhouse);
		yu = (TextView) rootView.findViewById(R.id.yu);
		mytake = (LinearLayout) rootView.findViewById(R.id.mytake);
		mytake.setOnClickListener(this);
		jifeng = (TextView) rootView.findViewById(R.id.jifeng);
		myhouse.setOnClickListener(this);
		order_manager = (LinearLayout) rootView
				.findViewById(R.id.order_manager);
		order_manager.setOnClickListener(this);
		put_money = (LinearLayout) rootView.findViewById(R.id.put_money);
		put_money.setOnClickListener(this);
		my_points = (RelativeLayout) rootView.findViewById(R.id.my_points);
		my_points.setOnClickListener(this);

		mymoney = (RelativeLayout) rootView.findViewById(R.id.mymoney);
		mymoney.setOnClickListener(this);
		points = (LinearLayout) rootView.findViewById(R.id.points);
		points.setOnClickListener(this);
		my_invite = (LinearLayout) rootView.findViewById(R.id.my_invite);
		my_invite.setOnClickListener(this);
		mypoints = (LinearLayout) rootView.findViewById(R.id.mypoints);
		mypoints.setOnClickListener(this);
		about = (LinearLayout) rootView.findViewById(R.id.about);
		about.setOnClickListener(this);
		pingjia = (RelativeLayout) rootView.findViewById(R.id.pingjia);
		pingjia.setOnClickListener(this);
		// Not clickable; only setInfo writes its text.
		pj = (TextView) rootView.findViewById(R.id.pj);
	}

	/**
	 * Left empty: the profile is loaded from onResume through getInfo instead, so it is refreshed
	 * on every return to this screen.
	 */
	@Override
	public void getData() {

	}

	/**
	 * Fetches the profile with the cookie request, reusing one queue across calls. Only succ "y"
	 * with bcode "0" counts as success; anything else shows the login failure toast, and network
	 * errors change nothing on screen.
	 */
	private void getInfo() {

		// Created lazily once and reused by every later resume.
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(getActivity());
		}

		// Passes null as the JSON body; the two listeners below handle the parsed reply and
		// transport errors.
		cookiesRequest = new CookiesRequest(UrlHelper.INFO, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// The TypeToken gives Gson the target type so the whole response text maps
						// onto InfoResponse in one call.
						Type mySetInfoType = new TypeToken<InfoResponse>() {
						}.getType();
						Gson gson = new Gson();
						infoResponse = gson.fromJson(response.toString(),
								mySetInfoType);
						// The null check comes first so getSucc is never called on a null result;
						// success also requires a non-empty values list, since every read below
						// uses get(0).
						if (infoResponse != null
								&& infoResponse.getSucc().equals("y")
								&& infoResponse.getResult().getBcode().equals("0")) {
							// The raw response is cached as text, followed by sign, money, uid,
							// pic and phone from the first value entry, all under the "MyApp"
							// store.
							ShareUtil.putString(mContext, "MyApp",
									"infoResponse", response.toString());
							ShareUtil.putString(mContext, "MyApp",
									"JIAMI", infoResponse.getResult()
											.getData().getValues().get(0)
											.getSign());
							ShareUtil.putString(mContext, "MyApp", "money",
									infoResponse.getResult().getData()
											.getValues().get(0).getMoney());
							ShareUtil
									.putString(
											mContext,
											"MyApp",
											"uid",
											infoResponse.getResult()
													.getData().getValues()
													.get(0).getUid());
							ShareUtil
									.putString(
											mContext,
											"MyApp",
											"pic",
											infoResponse.getResult()
													.getData().getValues()
													.get(0).getPic());
							ShareUtil
									.putString(
											mContext,
											"MyApp",
											"phone",
											infoResponse.getResult()
													.getData().getValues()
													.get(0).getPhone());
							// Reads the infoResponse field assigned just above.
							setInfo();
						} else if (infoResponse.getMsg().equals("LOGINNULL")
								&& infoResponse.getSucc().equals("e")) {
							ToastUtil.showToast(mContext, "登陆失败!"
									);
						} else {
							ToastUtil.showToast(mContext, "登陆失败!"
									);
						}
					}
				}, new Response.ErrorListener() {

					// Transport errors are ignored, so the screen keeps whatever onResume showed
					// before the request.
					@Override
					public void onErrorResponse(VolleyError arg0) {

					}
				});
		mQueue.add(cookiesRequest);

	}

	/**
	 * Fills the logged-in view from the first values entry of infoResponse; only reached from the
	 * success branch of getInfo, so that entry exists.
	 */
	private void setInfo() {
		yu.setText(infoResponse.getResult().getData().getValues().get(0)
				.getMoney());
		// The count is shown with the 条 suffix; a value of 3 reads "3条".
		pj.setText(infoResponse.getResult().getData().getValues().get(0)
				.getPj()
				+ "条");
		// The score gets the 分 suffix, matching the "0分" that onResume shows when logged out.
		jifeng.setText(infoResponse.getResult().getData().getValues().get(0)
				.getScore()
				+ "分");
		// Loads the profile picture URL into the avatar; a failing or empty URL falls back to toux
		// through options.
		imageLoader.displayImage(infoResponse.getResult().getData()
				.getValues().get(0).getPic(), my_setting, options);

		// Nickname and picture are also cached as my_name and my_icon alongside the fields stored
		// in getInfo.
		ShareUtil.putString(
				getActivity(),
				"MyApp",
				"my_name",
				infoResponse.getResult().getData().getValues().get(0)
						.getNickname());
		ShareUtil
				.putString(getActivity(), "MyApp", "my_icon", infoResponse
						.getResult().getData().getValues().get(0).getPic());

		// When phone and nickname are the same string, it is shown once as the name and the phone
		// line is hidden; with nickname "Lily" and phone "123", name shows Lily and phone shows
		// 123.
		if (infoResponse.getResult().getData().getValues().get(0).getPhone()
				.equals(
						infoResponse.getResult().getData().getValues().get(0)
								.getNickname())) {
			name.setText(infoResponse.getResult().getData().getValues().get(0)
					.getPhone());

			phone.setVisibility(View.INVISIBLE);
		} else {
			name.setText(infoResponse.getResult().getData().getValues().get(0)
					.getNickname());

			phone.setText(infoResponse.getResult().getData().getValues().get(0)
					.getPhone());

			phone.setVisibility(View.VISIBLE);
		}

		// Swaps the logged-out prompt for the name, reversing what onResume does when logged out.
		point.setVisibility(View.INVISIBLE);

		name.setVisibility(View.VISIBLE);

	}

	@Override
	public void onClick(View v) {
		// Gated targets (mymoney, mypoints, voice, pingjia, my_points, order_manager, myhouse,
		// my_invite, mytake) open only when "isLogin" is true and toast otherwise; points,
		// setting, put_money and about open directly; point and my_setting open LoginActivity when
		// logged out and MySettingActivity when logged in.
		switch (v.getId()) {
		case R.id.mymoney:
			// The flag is read from preferences on each tap with false as the default, so a login
			// finished elsewhere takes effect without reloading this fragment.
			if (ShareUtil.getBoolean(mContext, "MyApp", "isLogin", false)) {
				Intent intent3 = new Intent(mContext, MyMoneyActivity.class);
				startActivity(intent3);
			} else {
				ToastUtil.showToast(mContext, "您还没有登录,请先登录");
			}
			break;
		case R.id.points:
			Intent intent4 = new Intent(mContext, ShopPointsActivity.class);
			startActivity(intent4);
			break;

		case R.id.setting:
			Intent intent = new Intent(getActivity(), SettingActivity.class);
			startActivity(intent);
			break;

		case R.id.point:
			// 登录
			if (!ShareUtil.getBoolean(getActivity(), "MyApp", "isLogin", false)) {

				Intent intent1 = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent1);

			} else {// 设置
				Intent intent1 = new Intent(getActivity(),
						MySettingActivity.class);
				startActivity(intent1);
			}
			break;
		case R.id.mypoints:
			// 查看我的历史积分

			if (ShareUtil.getBoolean(mContext, "MyApp", "isLogin", false)) {
				Intent intent6 = new Intent(mContext, MyPointsActivity.class);
				startActivity(intent6);
			} else {
				ToastUtil.showToast(mContext, "您还没有登录,请先登录");
			}
			break;
		case R.id.voice:

			if (ShareUtil.getBoolean(mContext, "MyApp", "isLogin", false)) {
				Intent intent1 = new Intent(mContext, MyNoticeActivity.class);
				startActivity(intent1);
			} else {
				ToastUtil.showToast(mContext, "您还没有登录,请先登录");
			}
			break;
		case R.id.my_setting:
			// 登录
			if (!ShareUtil.getBoolean(getActivity(), "MyApp", "isLogin", false)) {

				Intent intent1 = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent1);

			} else {// 设置
				Intent intent1 = new Intent(getActivity(),
						MySettingActivity.class);
				startActivity(intent1);
			}
			break;
		case R.id.pingjia:// 评价管理
			if (ShareUtil.getBoolean(mContext, "MyApp", "isLogin", false)) {
				Intent intent8 = new Intent(mContext, MyPingjiaActivity.class);
				startActivity(intent8);
			} else {
				ToastUtil.showToast(mContext, "您还没有登录,请先登录");
			}
			break;
		// Opens the same MyPointsActivity as the mypoints case.
		case R.id.my_points:// 查看我的积分
			if (ShareUtil.getBoolean(mContext, "MyApp", "isLogin", false)) {
				Intent intent2 = new Intent(mContext, MyPointsActivity.class);
				startActivity(intent2);
			} else {
				ToastUtil.showToast(mContext, "您还没有登录,请先登录");
			}
			break;
		case R.id.order_manager:

			if (ShareUtil.getBoolean(mContext, "MyApp", "isLogin", false)) {
				Intent intent1 = new Intent(mContext, OrderMangerActivity.class);
				startActivity(intent1);
			} else {
				ToastUtil.showToast(mContext, "您还没有登录,请先登录");
			}
			break;
		// The braces scope intent1 to this case.
		case R.id.put_money: {
			Intent intent1 = new Intent(mContext, PutMoneyActivity.class);
			startActivity(intent1);
			break;
		}

		case R.id.myhouse:
			if (ShareUtil.getBoolean(mContext, "MyApp", "isLogin", false)) {
				Intent intent1 = new Intent(mContext, MyHouseActivity.class);
				startActivity(intent1);
			} else {
				ToastUtil.showToast(mContext, "您还没有登录,请先登录");
			}
			break;
		case R.id.my_invite:
			if (ShareUtil.getBoolean(mContext, "MyApp", "isLogin", false)) {
				Intent intent5 = new Intent(mContext, MyInviteActivity.class);
				startActivity(intent5);
			} else {
				ToastUtil.showToast(mContext, "您还没有登录,请先登录");
			}
			break;
		case R.id.mytake:
			if (ShareUtil.getBoolean(mContext, "MyApp", "isLogin", false)) {
				Intent intent3 = new Intent(getActivity(), MyTakeActivity.class);
				startActivity(intent3);
			} else {
				ToastUtil.showToast(mContext, "您还没有登录,请先登录");
			}
			break;
		case R.id.about:
			Intent intent7 = new Intent(mContext, AboutAcitvity.class);
			startActivity(intent7);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from LoginActivity or MySettingActivity reloads the
		// profile.
		if (ShareUtil.getBoolean(getActivity(), "MyApp", "isLogin", false)) {
			getInfo();
		} else {
			// An empty Uri makes the loader show the toux placeholder, replacing any picture from
			// an earlier login.
			imageLoader.displayImage("", my_setting, options);
			yu.setText("0");
			jifeng.setText("0分");
			point.setVisibility(View.VISIBLE);
			name.setVisibility(View.INVISIBLE);
			phone.setVisibility(View.INVISIBLE);
		}

	}

}
