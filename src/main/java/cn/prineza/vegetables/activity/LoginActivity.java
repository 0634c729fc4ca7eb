/*
 * Logs a user in with phone number and password. Login sends the credentials as JSON in a
 * CookiesRequest on a Volley queue. On a success code it records isLogin in shared preferences,
 * closes the screen and calls putJpush. putJpush posts the stored push registration id and, when
 * that succeeds, opens whichever of two screens was flagged as pending. Other controls switch
 * password masking and open the registration, text-login and forgotten-password screens. The
 * static loginActivity field gives other code the live instance.
 */
package cn.prineza.vegetables.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.json.login.LoginResponse;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.LogUtil;
import cn.prineza.vegetables.utils.ShareUtil;
import cn.prineza.vegetables.utils.SystemBarTintManager;
import cn.prineza.vegetables.utils.ToastUtil;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录页面
 *
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set to this instance in onCreate, and not cleared anywhere in this class.
	 */
	public static LoginActivity loginActivity = null;
	private EditText phone, password;
	private LinearLayout back;
	private Context context;
	private RequestQueue mQueue;
	private CookiesRequest cookiesRequest;
	private LoginResponse loginResponse;
	private TextView registe, login_pass_login, forget_pass;
	private Button login;
	private String username01, password01;

	private ImageButton lock;
	/**
	 * Masking state of the password field: 1 means masked, 0 means shown. It starts at 1, so the
	 * first tap on the lock reveals the text.
	 */
	private int loc = 1;
	/**
	 * mMaps carries the push id body and mMap the login credentials. Both are reused across
	 * requests, so each put overwrites the previous value of its key.
	 */
	private Map<String, String> mMaps = new HashMap<String, String>();
	private Map<String, String> mMap = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		loginActivity = this;
		context = this;
		changeStatusBarColor();
		initView();
	}

	private void initView() {
		phone = (EditText) findViewById(R.id.phone);
		password = (EditText) findViewById(R.id.password);
		back = (LinearLayout) findViewById(R.id.back);
		registe = (TextView) findViewById(R.id.registe);
		login_pass_login = (TextView) findViewById(R.id.login_pass_login);
		login = (Button) findViewById(R.id.login);
		lock = (ImageButton) findViewById(R.id.lock);

		login_pass_login.setOnClickListener(this);
		back.setOnClickListener(this);
		registe.setOnClickListener(this);
		lock.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each tap flips loc between 1 and 0 and swaps the transformation to match. The
				// two transformations only change how the text is displayed, not its content.
				if (loc == 1) {
					password
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					loc = 0;
				} else if (loc == 0) {
					password
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					loc = 1;
				}

			}
		});

		password.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Focusing the password field is what enables the login button and gives it its
				// active background. Losing focus does nothing, so the button stays enabled
				// afterwards.
				if (hasFocus) {
					login.setEnabled(true);
					login.setBackgroundResource(R.drawable.login_btn_selector);
				}

			}
		});

		login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The check is on length only: any trimmed entry of exactly 11 characters reaches
				// Login. An entry of 10 or 12 characters gets this toast instead.
				if (phone.getText().toString().trim().length() != 11) {
					ToastUtil.showToast(context, "无效的手机号码,请重新填写!");
				} else {
					Login();
				}

			}
		});

		forget_pass = (TextView) findViewById(R.id.forget_pass);
		forget_pass.setOnClickListener(this);

	}

	private void Login() {
		// Both values are trimmed first, so an all-space password counts as empty and no request
		// is sent.
		if (TextUtils.isEmpty(phone.getText().toString().trim())
				|| TextUtils.isEmpty(password.getText().toString().trim())) {
			ToastUtil.showToast(context, "账号或密码不能为空!");
		} else {
			// Every outcome below must stop this dialog. Each branch of onResponse and the error
			// listener do so.
			startProgressDialog();
			username01 = phone.getText().toString().trim();
			password01 = password.getText().toString().trim();

			mMap.put("username", username01);
			mMap.put("password", password01);

			JSONObject jsonObject = new JSONObject(mMap);
			// The queue is created on first use and then shared by Login and putJpush.
			if (mQueue == null) {
				mQueue = Volley.newRequestQueue(context);
			}
			cookiesRequest = new CookiesRequest(UrlHelper.LOGIN, jsonObject,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							Type type = new TypeToken<LoginResponse>() {
							}.getType();
							Gson gson = new Gson();
							loginResponse = gson
									.fromJson(response.toString(), type);
							// Success needs succ "y" and a bcode of exactly "0". A bcode starting
							// with "1001" means the account is not registered. A null parse
							// result, or anything else, falls to the generic failure toast.
							if (loginResponse != null
									&& loginResponse.getSucc().equals("y")
									&& loginResponse.getResult().getBcode()
											.equals("0")) {
								stopProgressDialog();
								ShareUtil.putBoolean(context, "MyApp",
										"isLogin", true);
								ToastUtil.showToast(context, "登录成功");
								finish();

								// This runs after finish(). The follow-up request and any screen
								// it opens still use this activity as their context.
								putJpush();

							} else if (loginResponse != null
									&& loginResponse.getSucc().equals("y")
									&& loginResponse.getResult().getBcode()
											.startsWith("1001")) {
								stopProgressDialog();
								ToastUtil.showToast(context, "请先注册再登陆");
							} else {
								stopProgressDialog();
								ToastUtil.showToast(context, "登陆失败");
							}

						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError arg0) {
							stopProgressDialog();
						}
					});
			mQueue.add(cookiesRequest);
		}

	}

	private void putJpush() {
		LogUtil.showLog("---------JGID------------"
				+ ShareUtil.getString(context, "MyApp", "JGID", ""));

		// An empty string is sent when no JGID has been stored.
		mMaps.put("jpushid",
				ShareUtil.getString(context, "MyApp", "JGID", ""));

		JSONObject jsonObject = new JSONObject(mMaps);

		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		cookiesRequest = new CookiesRequest(UrlHelper.JIGUAN, jsonObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						LogUtil.showLog(".......jiguan......" + response);
						Type type = new TypeToken<LoginResponse>() {
						}.getType();
						Gson gson = new Gson();
						// Overwrites the login result kept in loginResponse with the push reply.
						loginResponse = gson.fromJson(response.toString(), type);
						if (loginResponse != null
								&& loginResponse.getSucc().equals("y")
								&& loginResponse.getResult().getBcode()
										.equals("0")) {

							// Each pending flag opens its screen once and is then cleared; the
							// TakeFoodActivity flag wins if both are set.
							if (ShareUtil.getBoolean(context, "MyApp",
									"TakeFoodActivity", false)) {
								Intent intent = new Intent(context,
										TakeFoodActivity.class);
								startActivity(intent);
								ShareUtil.putBoolean(context, "MyApp",
										"TakeFoodActivity", false);
							}else if(ShareUtil.getBoolean(context, "MyApp",
									"TakeShopActivity", false)){
								Intent intent = new Intent(context,
										TakeShopActivity.class);
								startActivity(intent);
								ShareUtil.putBoolean(context, "MyApp",
										"TakeShopActivity", false);
							}
						}

					}
				}, new Response.ErrorListener() {

					// Failures of the push-id request are ignored, and no pending screen is
					// opened.
					@Override
					public void onErrorResponse(VolleyError arg0) {
					}
				});
		mQueue.add(cookiesRequest);
	}

	@Override
	public void onClick(View view) {
		// Routes the four shared-listener views. Back simply finishes this screen, and every other
		// entry starts its own activity.
		switch (view.getId()) {
		case R.id.registe:
			Intent intent = new Intent(context, RegisteredActivity.class);
			startActivity(intent);
			break;
		case R.id.login_pass_login:
			Intent mIntent2 = new Intent(context, TextLoginActivity.class);
			startActivity(mIntent2);
			break;
		case R.id.back:
			finish();
			break;
		case R.id.forget_pass:
			Intent intent1 = new Intent(context, ForgetPhoneActivity.class);
			startActivity(intent1);
			break;
		default:
			break;
		}

	}

	@Override
	public void changeStatusBarColor() {
		// The translucent status bar and tint only apply from KitKat (API 19) on. Older devices
		// keep the default bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.app_theme_color);
		}
	}

	@TargetApi(19)
	@Override
	public void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// OR sets only the translucent-status bit and AND with its complement clears only that
			// bit, so other window flags are untouched.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

}
