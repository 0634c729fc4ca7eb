/*
 * Shows the notice list. onCreate sets up the title bar, then getData posts an empty JSON body
 * through a CookiesRequest on a new Volley queue. The success callback parses the reply into
 * NoticeResponse with Gson. When succ is "y" and bcode is "0", setData copies the values into
 * dataList and binds a MyNoticeAdapter to the ListView. onDestroy stops the queue's dispatchers.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.MyNoticeAdapter;
import cn.prineza.vegetables.json.my_notice.NoticeResponse;
import cn.prineza.vegetables.json.my_notice.NoticeValuesBean;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 通知
 * 
 */
public class MyNoticeActivity extends BaseActivity implements View.OnClickListener {
	private Context context;
	private ListView noticeList;
	private MyNoticeAdapter adapter;
	/**
	 * Nothing in this class ever puts into mMap, so the request body built from it is an empty
	 * JSON object.
	 */
	private Map<String, String> mMap = new HashMap<String, String>();
	private CookiesRequest cookiesRequest;
	private RequestQueue mQueue;

	private LinearLayout left_image;
	private TextView title_registe;
	private NoticeResponse noticeResponse;
	private List<NoticeValuesBean> dataList = new ArrayList<NoticeValuesBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_notice);
		context = this;
		changeStatusBarColor();
		initView();
		getData();
	}

	private void initView() {
		left_image = (LinearLayout) findViewById(R.id.left_image);
		left_image.setVisibility(View.VISIBLE);
		left_image.setOnClickListener(this);
		title_registe = (TextView) findViewById(R.id.title_registe);
		title_registe.setVisibility(View.VISIBLE);
		title_registe.setText("通知中心");

		noticeList = (ListView) findViewById(R.id.noticeList);

	}

	private void getData() {
		JSONObject jsonObject = new JSONObject(mMap);
		// A fresh queue is created on every getData call and kept in mQueue so that onDestroy can
		// stop it.
		mQueue = Volley.newRequestQueue(context);
		cookiesRequest = new CookiesRequest(UrlHelper.NOTICE_LIST, jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						LogUtil.showLog("........通知......." + response);
						Type type = new TypeToken<NoticeResponse>() {
						}.getType();
						Gson gson = new Gson();
						noticeResponse = gson.fromJson(response.toString(), type);
						// If the reply fails to parse or succ is not "y", nothing is shown and no
						// toast appears; only a successful reply with a nonzero bcode reaches the
						// toast below.
						if (noticeResponse != null && noticeResponse.getSucc().equals("y")) {
							if (noticeResponse.getResult().getBcode().equals("0")) {
								setData();
							} else {
								// The toast text is the raw bcode value itself, not a message
								// looked up from it.
								ToastUtil.showToast(context, noticeResponse.getResult().getBcode());
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// This runs for any Volley failure (network, timeout or server error) with
						// one fixed message.
						ToastUtil.showToast(context, "网络请求出错");
					}
				});
		mQueue.add(cookiesRequest);
	}

	private void setData() {
		// This appends to dataList without clearing it. getData runs once per onCreate, so the
		// list starts empty here.
		dataList.addAll(noticeResponse.getResult().getData().getValues());
		// A new adapter is built over the same dataList each time, replacing any adapter set
		// before.
		adapter = new MyNoticeAdapter(context, dataList);
		noticeList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		if (mQueue != null) {
			mQueue.stop();
		}
		super.onDestroy();
	}

	@Override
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
