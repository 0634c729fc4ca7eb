/*
 * Runs account registration. The user enters a phone number, asks for an SMS code, fills in the
 * password twice and accepts the terms, and the form is then sent to the register endpoint. Submit
 * stays disabled until a code request succeeds, so the code request must come first. Both requests
 * share mMap and the Volley queue mQueue, which onDestroy stops. A successful registration sets
 * "isLogin" under "MyApp" and closes the screen, and on API 19 and above the status bar is made
 * translucent and tinted with the theme color.
 */
package cn.prineza.vegetables.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.json.code.CodeResponse;
import cn.prineza.vegetables.json.register.RegisterResponse;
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
 * 
 * 注册界面
 */
public class RegisteredActivity extends BaseActivity implements View.OnClickListener {
	private Context context;
	private LinearLayout left_image;
	private TextView title_registe;
	private EditText name, phone, verificationCode, newPassword,
			determinePassword;
	private Button getCode, submit;
	private TextView agreement;
	private CheckBox agree;
	// 访问网络
	private RequestQueue mQueue;
	private CookiesRequest cookiesRequest, submitRequest;
	private boolean isHas = true;
	private RegisterResponse registerResponse;
	private CodeResponse codeResponse;
	private String code;
	/**
	 * Both requests overwrite this with the trimmed phone field.
	 */
	private String username;
	private ImageView pass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registe);
		changeStatusBarColor();
		context = this;

		initView();
		getData();

	}

	private void initView() {
		pass = (ImageView) findViewById(R.id.pass);
		title_registe = (TextView) findViewById(R.id.title_registe);
		title_registe.setVisibility(View.VISIBLE);
		left_image = (LinearLayout) findViewById(R.id.left_image);
		left_image.setVisibility(View.VISIBLE);
		left_image.setOnClickListener(this);
		name = (EditText) findViewById(R.id.registered_name);
		phone = (EditText) findViewById(R.id.registered_phone);
		verificationCode = (EditText) findViewById(R.id.registered_verification_code);
		getCode = (Button) findViewById(R.id.registered_get_code);
		newPassword = (EditText) findViewById(R.id.registered_new_password);
		determinePassword = (EditText) findViewById(R.id.registered_determine_password);
		agree = (CheckBox) findViewById(R.id.registered_agree);
		agreement = (TextView) findViewById(R.id.registered_agreement);
		submit = (Button) findViewById(R.id.registered_submit);
		// Stays disabled until registeredCode gets a reply with succ "y" and bcode "0", which also
		// switches its background to the login button selector.
		submit.setEnabled(false);
		getCode.setOnClickListener(this);
		agreement.setOnClickListener(this);
		submit.setOnClickListener(this);
		phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The check runs only when the phone field loses focus. Any trimmed length other
				// than 11 shows the invalid-number toast, and input is not blocked.
				if (!hasFocus) {
					if (phone.getText().toString().trim() != null) {
						if (phone.getText().toString().trim().length() == 11) {

						} else {
							ToastUtil.showToast(context, "无效的手机号码,请重新填写!");
						}
					}
				}

			}
		});
		pass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// isCheck true means the confirm field is currently masked, and each tap flips it.
				// Only determinePassword changes; newPassword keeps its own transformation.
				if (isCheck) {
					determinePassword
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					isCheck = false;

				} else {
					determinePassword
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					isCheck = true;
				}
			}
		});
	}

	private void getData() {

	}

	/**
	 * Starts true, so the first tap switches the confirm field to plain text.
	 */
	private boolean isCheck = true;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_image:
			finish();
			break;
		case R.id.registered_get_code:
			// Only emptiness is checked before requesting a code; the 11-digit rule is applied on
			// focus loss and at submit time.
			if (TextUtils.isEmpty(phone.getText().toString().trim())) {
				ToastUtil.showToast(context, "手机号码不可为空!");
			} else {
				registeredCode();
			}

			break;
		case R.id.registered_agreement:

			break;

		case R.id.registered_submit:

			// The checks run in order: length 11, agreement, code, both passwords, match. The
			// first failure shows its toast and stops the chain, so submit runs only when every
			// check passes.
			if (phone.getText().toString().trim().length() != 11) {
				ToastUtil.showToast(context, "无效的手机号码,请重新填写!");
			} else {
				if (!agree.isChecked()) {
					ToastUtil.showToast(context, "请先同意协议在注册");
				} else {

					if (TextUtils.isEmpty(phone.getText().toString().trim())) {
						ToastUtil.showToast(context, "手机号码不可为空!");

					} else {
						if (TextUtils.isEmpty(verificationCode.getText()
								.toString().trim())) {

							ToastUtil.showToast(context, "验证码不可为空!");
						} else {
							if (TextUtils.isEmpty(newPassword.getText()
									.toString().trim())) {
								ToastUtil.showToast(context, "密码不可为空!");
							} else {
								if (TextUtils
										.isEmpty(determinePassword.getText()
												.toString().trim())) {
									ToastUtil.showToast(context, "密码不可为空!");
								} else if (!newPassword.getText().toString().trim()
										.equals(determinePassword.getText().toString().trim())) {
									ToastUtil.showToast(context, "两次输入的密码不一致!");
								} else {
									submit();
								}
							}
						}

					}

				}
			}

			break;
		default:
			break;
		}

	}

	/**
	 * 获取短信验证码
	 */
	private void registeredCode() {

		startProgressDialog();
		username = phone.getText().toString().trim();
		// Writes into the shared mMap; submit later overwrites "phone" with the current field
		// value.
		mMap.put("phone", username);
		// 实例化集合
		JSONObject jsonObject = new JSONObject(mMap);
		// 获取请求队列
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		cookiesRequest = new CookiesRequest(UrlHelper.PHONE_CODE, jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						LogUtil.showLog("........获取验证码........" + response);
						Type type = new TypeToken<CodeResponse>() {
						}.getType();
						Gson gson = new Gson();
						codeResponse = gson.fromJson(
								response.toString(), type);
						// Success needs succ "y" and bcode "0". A reply with succ "y" and any
						// other bcode is shown with its first six characters cut off, and anything
						// else, including an unparsable reply, gives the generic failure toast.
						if (codeResponse != null
								&& codeResponse.getSucc().equals("y")
								&& codeResponse.getResult().getBcode()
										.equals("0")) {
							ToastUtil.showToast(context, "验证码已发送到您手机,请注意查收!");
							code = codeResponse.getResult().getVercode();
							submit.setEnabled(true);
							submit.setBackgroundResource(R.drawable.login_btn_selector);

							if (code != null) {
								stopProgressDialog();
							} else {
								stopProgressDialog();
								ToastUtil.showToast(context, "验证码获取失败");
							}

						} else if (codeResponse != null
								&& codeResponse.getSucc().equals("y")) {
							stopProgressDialog();
							// 去掉 bcode 的前 6 个字符后作为提示
							ToastUtil.showToast(
									context,
									codeResponse
											.getResult()
											.getBcode()
											.substring(
													6,
													codeResponse.getResult()
															.getBcode()
															.length()));

						} else {
							stopProgressDialog();
							ToastUtil.showToast(context, "验证码获取失败");
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						stopProgressDialog();
						ToastUtil.showToast(context, "验证码获取失败");
					}
				});
		mQueue.add(cookiesRequest);

	}

	/**
	 * Request body shared by both requests and never cleared; submit adds "password" and "pcode"
	 * next to the "phone" entry already there.
	 */
	private Map<String, String> mMap = new HashMap<String, String>();

	/**
	 * 提交注册
	 */
	private void submit() {
		startProgressDialog();
		username = phone.getText().toString().trim();
		mMap.put("phone", username);
		// The password and code are sent trimmed, which matches the values the form validation
		// checked.
		mMap.put("password", newPassword.getText().toString().trim());
		mMap.put("pcode", verificationCode.getText().toString().trim());

		// 实例化集合
		JSONObject jsonObject = new JSONObject(mMap);
		// 获取请求队列
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		submitRequest = new CookiesRequest(UrlHelper.REGISTER, jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						LogUtil.showLog("------register----response-------"
								+ response);
						Type type = new TypeToken<RegisterResponse>() {
						}.getType();
						Gson gson = new Gson();
						registerResponse = gson.fromJson(
								response.toString(), type);
						if (registerResponse != null
								&& registerResponse.getSucc().equals("y")
								&& registerResponse.getResult().getBcode()
										.equals("0")) {
							stopProgressDialog();
							ToastUtil.showToast(context, "注册成功!");

							// Marks the user as logged in right after registration; finish then
							// returns to the previous screen.
							ShareUtil.putBoolean(context, "MyApp",
									"isLogin", true);

							finish();
						} else {
							stopProgressDialog();
							// On failure, the server's bcode is shown as it is; "请求出错" appears
							// only when the reply or its result could not be read.
							ToastUtil.showToast(context, registerResponse != null
									&& registerResponse.getResult() != null ? registerResponse
									.getResult().getBcode() : "请求出错");
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						stopProgressDialog();
						ToastUtil.showToast(context, "注册失败,请检查网络!");
					}
				});
		mQueue.add(submitRequest);

	}

	@Override
	protected void onDestroy() {
		if (mQueue != null) {
			// Stopping the queue keeps it from dispatching requests still pending when the screen
			// closes.
			mQueue.stop();
		}
		super.onDestroy();
	}

	// 沉浸显示状态栏
	@Override
	public void changeStatusBarColor() {
		// Below API 19 nothing changes, and the default status bar stays.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 透明状态栏
			setTranslucentStatus(true);
			// 创建状态栏的管理实例

			SystemBarTintManager tintManager = new SystemBarTintManager(this);

			// 激活状态栏设置

			tintManager.setStatusBarTintEnabled(true);

			// 设置一个颜色给系统栏

			tintManager.setStatusBarTintResource(R.color.app_theme_color);

		}
	}

	// 透明状态栏

	@Override
	@TargetApi(19)
	public void setTranslucentStatus(boolean on) {

		Window win = getWindow();

		WindowManager.LayoutParams winParams = win.getAttributes();

		// FLAG_TRANSLUCENT_STATUS exists from API 19, which matches the TargetApi annotation and
		// the version check in changeStatusBarColor.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

		if (on) {

			// Only this bit is set or cleared and the other window flags keep their values;
			// setAttributes then applies the edited parameters back to the window.
			winParams.flags |= bits;

		} else {

			winParams.flags &= ~bits;

		}

		win.setAttributes(winParams);

	}
}
