/*
 * Sets a new password as the last step of the forgotten-password flow. The phone number and
 * verification code arrive as "phone" and "code" Intent extras, and the user types the new
 * password twice. A matching pair is posted with both extras to SET_PWD. A reply with succ "y" and
 * bcode "0" finishes this screen and the ForgetPhoneActivity instance held in that class's static
 * field; other replies show the server's bcode or a generic message. The Volley queue is created
 * on the first submit and stopped in onDestroy.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.json.new_pass.NewPasswordResponse;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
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

public class ReplacePassActivity extends BaseActivity implements
		OnClickListener {
	private LinearLayout left_image;
	private TextView title_registe;
	private EditText new_password;
	private EditText next_password;
	private Button enter;
	private CookiesRequest cookiesRequest;
	private RequestQueue mQueue;
	private Map<String, String> mMap = new HashMap<String, String>();
	private NewPasswordResponse newResposne;
	private Context context;
	private String newPassword;
	private String nextPassword;
	private String oldPassword;
	private String phone;
	private String code;
	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_replace_pass02);
		context = this;
		changeStatusBarColor();
		getBundle();
		initView();
	}

	/**
	 * If the bundle or a key is missing, phone or code stays null, and getData still sends
	 * whatever is stored.
	 */
	private void getBundle() {
		bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("phone")) {
				phone = bundle.getString("phone");
			}
			if (bundle.containsKey("code")) {
				code = bundle.getString("code");
			}
		}
	}

	private void initView() {
		left_image = (LinearLayout) findViewById(R.id.left_image);
		left_image.setVisibility(View.VISIBLE);
		left_image.setOnClickListener(this);
		title_registe = (TextView) findViewById(R.id.title_registe);
		title_registe.setText("设置密码");
		title_registe.setVisibility(View.VISIBLE);
		new_password = (EditText) findViewById(R.id.new_password);
		next_password = (EditText) findViewById(R.id.next_password);
		enter = (Button) findViewById(R.id.enter);
		// The submit button becomes enabled the first time the confirmation field gains focus;
		// nothing in this screen disables it again afterwards.
		next_password.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					enter.setEnabled(true);
					enter.setBackgroundResource(R.drawable.login_btn_selector);
				}
			}
		});
		enter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both entries are trimmed before comparison, so " abc1 " and "abc1" count as a
				// match and the sent password has no outer spaces.
				newPassword = new_password.getText().toString().trim();
				nextPassword = next_password.getText().toString().trim();
				// The empty check comes first, so two blank fields are rejected instead of passing
				// as equal.
				if (newPassword.equals("")) {
					ToastUtil.showToast(context, "新密码不能为空");
				} else if (!nextPassword.equals(newPassword)) {
					ToastUtil.showToast(context, "两次的新密码不一致");
				} else {
					getData();
				}
			}
		});
	}

	private void getData() {
		startProgressDialog();
		// phone, password and pcode are overwritten in the reused map on each submit, so a retry
		// sends only the latest entry.
		mMap.put("phone", phone);
		mMap.put("password", newPassword);
		mMap.put("pcode", code);
		final JSONObject jsonObject = new JSONObject(mMap);
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		cookiesRequest = new CookiesRequest(UrlHelper.SET_PWD, jsonObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Type type = new TypeToken<NewPasswordResponse>() {
						}.getType();
						Gson gson = new Gson();
						newResposne = gson.fromJson(response.toString(), type);
						// The && chain stops at the null check, so a reply that parsed to null
						// goes to the else branch without calling getSucc.
						if (newResposne != null
								&& newResposne.getSucc().equals("y")
								&& newResposne.getResult().getBcode()
										.equals("0")) {
							stopProgressDialog();
							ToastUtil.showToast(context, "密码重置成功!");
							finish();
							// Also closes the earlier phone-entry screen through that class's
							// static field, so that step of the flow is removed as well.
							ForgetPhoneActivity.forgetPhoneActivity
									.finish();
						} else {
							stopProgressDialog();
							// Shows the server's bcode text when the reply parsed with a result,
							// otherwise the generic request-error message.
							ToastUtil.showToast(context, newResposne != null
									&& newResposne.getResult() != null ? newResposne
									.getResult().getBcode() : "请求出错");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						stopProgressDialog();
						ToastUtil.showToast(context, "网络请求失败");
					}
				});
		mQueue.add(cookiesRequest);
	}

	@Override
	protected void onDestroy() {
		// Null when the user never submitted, because the queue is only built in getData; stopping
		// it halts the dispatcher threads this screen created.
		if (mQueue != null) {
			mQueue.stop();
		}
		super.onDestroy();
	}

	/**
	 * Only the back container is handled; other ids do nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			finish();
			break;

		default:
			break;
		}
	}
}
