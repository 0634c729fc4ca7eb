/*
 * Lets the user bind a new phone number in two server round trips. The get-code button validates
 * the typed number and posts it to the phone-code endpoint. A successful reply stores the returned
 * verification code and enables submit. Submit compares the typed code with that stored code and,
 * on a match, posts phone and code to the settings endpoint. On success it hands the new number
 * back to the caller through setResult. Both requests share one lazily created Volley queue and
 * one parameter map, and onDestroy stops that queue.
 */
package cn.prineza.vegetables.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.json.phone_code.PhoneCodeResponse;
import cn.prineza.vegetables.json.set_phone.SettingPhoneResponse;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.LogUtil;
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

public class ReplacePhoneActivity extends BaseActivity implements View.OnClickListener {
	private Context context;
	private EditText phone, code;
	private Button submit, registered_get_code;
	private RequestQueue mQueue;
	private Map<String, String> mMap = new HashMap<String, String>();
	private ProgressDialog dialog = null;
	private String pone, codeNumber;
	/**
	 * Counts mismatched code entries. The check runs before the comparison, so four wrong entries
	 * are counted (0 to 4) and every click after the fourth is refused.
	 */
	private int codeErrorCount;

	private PhoneCodeResponse phoneCodeResponse;
	private SettingPhoneResponse settingPhoneResponse;
	private CookiesRequest cookiesRequest,cookiesRequest01;
	private LinearLayout left_image;
	private TextView title_registe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_replace_phone);
		context = this;
		changeStatusBarColor();
		initView();
	}

	private void initView() {
		//返回键
		left_image = (LinearLayout) findViewById(R.id.left_image);
		left_image.setVisibility(View.VISIBLE);
		left_image.setOnClickListener(this);

		//标题
		title_registe = (TextView) findViewById(R.id.title_registe);
		title_registe.setText("绑定新手机");
		title_registe.setVisibility(View.VISIBLE);

		phone = (EditText) findViewById(R.id.phone);
		code = (EditText) findViewById(R.id.code);
		registered_get_code = (Button) findViewById(R.id.registered_get_code);
		registered_get_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stored in a field because getCode reads pone rather than taking a parameter.
				pone = phone.getText().toString().trim();
				if (TextUtils.isEmpty(pone)) {
					ToastUtil.showToast(context, "手机号码不能为空");
				} else if (TextUtils.isDigitsOnly(pone) && pone.length() == 11) {
					getCode();
				} else {
					ToastUtil.showToast(context, "无效的手机号码,请重新填写!");
				}
			}
		});
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (codeErrorCount > 3) {
					ToastUtil.showToast(context, "验证码错误过多,请稍后重试!");
					return;
				}
				// codeNumber stays null until a code reply succeeds, and equals(null) is false, so
				// any submit before then counts as a wrong entry.
				if (code.getText().toString().trim().equals(codeNumber)) {
					getData();
				} else {
					ToastUtil.showToast(context, "验证码输入有误,请重新输入!");
					codeErrorCount++;
				}
			}
		});
	}

	/** 获取验证码 */
	private void getCode() {
		// mMap is shared with getData, so "phone" here overwrites whatever the last request put
		// there.
		mMap.put("phone", pone);
		JSONObject jsonObject = new JSONObject(mMap);
		// Created on first use and reused by both requests; onDestroy stops it and sets it back to
		// null.
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		cookiesRequest = new CookiesRequest(UrlHelper.PHONE_CODE, jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Type type = new TypeToken<PhoneCodeResponse>() {
						}.getType();
						Gson gson = new Gson();
						phoneCodeResponse = gson.fromJson(response.toString(), type);
						// Success needs succ "y" and bcode "0". The code returned by the server
						// becomes the value that submit compares against.
						if (phoneCodeResponse != null && phoneCodeResponse.getSucc().equals("y") && phoneCodeResponse.getResult().getBcode().equals("0")) {
							ToastUtil.showToast(context, "验证码已发送到您手机,请注意查收!");
							codeNumber = phoneCodeResponse.getResult().getVercode();
							submit.setEnabled(true);
							submit.setBackgroundResource(R.drawable.login_btn_selector);
						} else if (phoneCodeResponse != null && phoneCodeResponse.getSucc().equals("y")) {
							// A "y" reply with any other bcode shows that bcode from its seventh
							// character onward.
							ToastUtil.showToast(context, phoneCodeResponse.getResult().getBcode().substring(6, phoneCodeResponse.getResult().getBcode().length()));
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtil.showToast(context, "获取验证码失败,请检查网络后重试!");
					}
				});
		mQueue.add(cookiesRequest);
	}

	/** 修改绑定的手机号码 */
	private void getData() {
		// Each response path below stops this dialog: success, server error and network error.
		startProgressDialog();
		// Read from the text box again at submit time, so the number sent is whatever is typed
		// now, not necessarily the one the code was sent to.
		mMap.put("phone", phone.getText().toString().trim());
		mMap.put("pcode", code.getText().toString().trim());
		JSONObject jsonObject = new JSONObject(mMap);
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		cookiesRequest01 = new CookiesRequest(UrlHelper.SET_INFO, jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						LogUtil.showLog("----------号码修改--------" + response);
						Type type = new TypeToken<SettingPhoneResponse>() {
						}.getType();
						Gson gson = new Gson();
						settingPhoneResponse = gson.fromJson(response.toString(), type);
						if (settingPhoneResponse != null && settingPhoneResponse.getSucc().equals("y") && settingPhoneResponse.getResult().getBcode().equals("0")) {
							stopProgressDialog();
							ToastUtil.showToast(context, "手机号码修改成功");
							//返回修改成功后的手机号码
							Intent intent = new Intent();
							// The caller receives the new number under the "PHONE" extra along
							// with RESULT_OK.
							intent.putExtra("PHONE", phone.getText().toString().trim());
							//设置返回码和返回携带的信息
							setResult(RESULT_OK, intent);
							finish();
						} else {
							stopProgressDialog();
							// Falls back to a fixed message when the reply or its result could not
							// be parsed.
							ToastUtil.showToast(context, settingPhoneResponse != null
									&& settingPhoneResponse.getResult() != null ? settingPhoneResponse
									.getResult().getBcode() : "请求出错");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network failure only dismisses the dialog; no message is shown.
						stopProgressDialog();
					}
				});
		mQueue.add(cookiesRequest01);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_image:
				finish();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the queue's dispatchers so pending callbacks do not run against a destroyed
		// activity.
		if (mQueue != null) {
			mQueue.stop();
			mQueue = null;
		}
		super.onDestroy();
	}
}
