/*
 * Lets the user change their nickname. A back container, a delete icon that follows the field's
 * contents and a submit button are wired up in initView. On submit, the trimmed text is posted
 * through a cookie-carrying Volley request. A reply that parses with succ "y" and bcode "0" ends
 * the screen with RESULT_OK and the new name in the "NAME" extra, so the caller receives the value
 * that was saved.
 */
package cn.prineza.vegetables.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.json.set_name.SettingNameResponse;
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

/**
 * Acts as its own click listener only for the back container; the submit button gets a separate
 * anonymous listener in initView.
 */
public class ReplaceNameActivity extends BaseActivity implements
		OnClickListener {
	private LinearLayout left_image;
	private TextView title_registe;
	private Context context;
	private TextView name;
	private CookiesRequest cookiesRequest;
	private RequestQueue mQueue;
	/**
	 * Request body reused across submits, so each call overwrites the single "nickname" key rather
	 * than adding another.
	 */
	private Map<String, String> mMap = new HashMap<String, String>();
	private SettingNameResponse nameResponse;
	private Button enter;
	private ImageView del;
	private ProgressDialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_replace_name);
		changeStatusBarColor();
		// Kept so the anonymous listeners and Volley callbacks below can pass it to ToastUtil and
		// Volley.newRequestQueue.
		context = this;
		initView();
	}

	private void initView() {
		left_image = (LinearLayout) findViewById(R.id.left_image);
		left_image.setVisibility(View.VISIBLE);
		left_image.setOnClickListener(this);
		title_registe = (TextView) findViewById(R.id.title_registe);
		title_registe.setText("用户名");
		title_registe.setVisibility(View.VISIBLE);
		name = (TextView) findViewById(R.id.name);
		del = (ImageView) findViewById(R.id.del);
		enter = (Button) findViewById(R.id.enter);
		if (name.equals("")) {
			ToastUtil.showToast(context, "用户名不能为空!");
		} else {
			enter.setEnabled(true);
			enter.setBackgroundResource(R.drawable.login_btn_selector);
			// The handler rechecks the trimmed text, so input made only of spaces is rejected here
			// even though the field itself is not empty.
			enter.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (name.getText().toString().trim().equals("")) {
						ToastUtil.showToast(context, "用户名不能为空!");
					} else {
						getData();
					}
				}
			});
		}
		// Shows the delete icon only while the field holds any text; this check does not trim, so
		// spaces alone still show it.
		name.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (name.getText().toString().equals("")) {
					del.setVisibility(View.INVISIBLE);
				} else {
					del.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
	}

	/**
	 * Sends the trimmed text as "nickname" to SET_INFO. The request queue is built on the first call and reused.
	 */
	private void getData() {
		// Shown before the request is queued; the reply callback and the error callback each close
		// it again.
		startProgressDialog();
		mMap.put("nickname", name.getText().toString().trim());
		final JSONObject jsonObject = new JSONObject(mMap);
		if (mQueue == null) mQueue = Volley.newRequestQueue(context);
		cookiesRequest = new CookiesRequest(UrlHelper.SET_INFO, jsonObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Type type = new TypeToken<SettingNameResponse>() {
						}.getType();
						Gson gson = new Gson();
						nameResponse = gson.fromJson(response.toString(), type);
						// The dialog is dismissed on any reply. The screen closes only when the reply
						// parses, succ is "y" and bcode is "0". Any other reply shows a failure toast.
						stopProgressDialog();
						if (nameResponse != null) {
							if (nameResponse.getSucc().equals("y")) {
								if (nameResponse.getResult().getBcode()
										.equals("0")) {
									ToastUtil.showToast(context, "名称修改成功");
									Intent intent = new Intent();
									// The extra re-reads the field when the reply arrives and
									// trims it, so input "  abc " is both sent and returned as
									// "abc".
									intent.putExtra("NAME",
											name.getText().toString().trim()
													+ "");
									setResult(RESULT_OK,intent);
									finish();
									// Returning skips the failure toast below, which every other
									// parsed reply reaches.
									return;
								}
							}
						}
						ToastUtil.showToast(context, "名称修改失败");
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						stopProgressDialog();
						ToastUtil.showToast(context, "网络错误,名称修改失败");
					}
				});
		mQueue.add(cookiesRequest);
	}

	/**
	 * Handles only the back container; any other id falls through with no action.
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
