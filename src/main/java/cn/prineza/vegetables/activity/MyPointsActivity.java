/*
 * Shows the user's points balance and, when it is positive, a log of point entries. onCreate calls
 * setData, which requests MY_POINTS. On a reply with succ "y" and bcode "0", it writes the
 * balance. If the balance is above zero, it restyles no_point as an exchange button, shows the
 * list and chains getList for POINTS_NOTES; otherwise it hides no_point and reveals the empty
 * layout. Both requests share mMap, mQueue and cookiesRequest. getList reads myPointsResponse, so
 * it must run only after setData's reply is stored.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.MyPointAdapter;
import cn.prineza.vegetables.bean.shop_points.MyPointListResponse;
import cn.prineza.vegetables.bean.shop_points.MyPointListValuesBean;
import cn.prineza.vegetables.bean.shop_points.MyPointsResponse;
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
 * 我的积分
 * 
 */
public class MyPointsActivity extends BaseActivity implements View.OnClickListener {
	private Context context;
	private CookiesRequest cookiesRequest;
	private RequestQueue mQueue;
	/**
	 * Request parameters shared by both requests. Each method overwrites the same pz and cp keys,
	 * so every body carries the values from the latest puts.
	 */
	private Map<String, String> mMap = new HashMap<String, String>();
	private MyPointListResponse myPointListResponse;
	/**
	 * This is stored by setData's callback and read later by getList's callback and by the
	 * no_point click handler.
	 */
	private MyPointsResponse myPointsResponse;
	/**
	 * Holds the log entries shown by the adapter; it is cleared before each refill.
	 */
	private List<MyPointListValuesBean> values = new ArrayList<MyPointListValuesBean>();

	private LinearLayout left_image;
	private TextView title_registe;

	private LinearLayout layout;
	private TextView points;
	private TextView no_point;
	private ListView listview;

	private MyPointAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_points);
		changeStatusBarColor();
		context = this;
		initView();
		setData();
	}

	private void initView() {
		left_image = (LinearLayout) findViewById(R.id.left_image);
		left_image.setOnClickListener(this);
		title_registe = (TextView) findViewById(R.id.title_registe);
		title_registe.setText("我的积分");

		points = (TextView) findViewById(R.id.points);
		no_point = (TextView) findViewById(R.id.no_point);
		layout = (LinearLayout) findViewById(R.id.layout);
		listview = (ListView) findViewById(R.id.listview);
		no_point.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// myPointsResponse is null until the first balance reply arrives. Taps before
				// then, or with a balance of zero, do nothing.
				if (myPointsResponse != null && myPointsResponse.getResult().getData().getUintegral() > 0) {
					Intent intent = new Intent(context, ShopPointsActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 积分
	 */
	private void setData() {
		// The dialog is stopped in both the success and the error callback, so every reply or
		// failure dismisses it.
		startProgressDialog();
		// setData sends pz "1" and cp "10", while getList later sends pz "10" and cp "1" through
		// the same map.
		mMap.put("pz", "1");
		mMap.put("cp", "10");
		JSONObject jsonObject = new JSONObject(mMap);
		// One RequestQueue is created on first use and shared with getList.
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		cookiesRequest = new CookiesRequest(UrlHelper.MY_POINTS, jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						stopProgressDialog();
						LogUtil.showLog(".....MY_POINTS........" + response);
						Type type = new TypeToken<MyPointsResponse>() {
						}.getType();
						Gson gson = new Gson();
						myPointsResponse = gson.fromJson(response.toString(), type);

						// All three conditions must hold; any other parsed reply gets a generic
						// error toast.
						if (myPointsResponse != null && myPointsResponse.getSucc().equals("y")
								&& myPointsResponse.getResult().getBcode().equals("0")) {
							// The numeric balance is turned into text by concatenating it with an
							// empty string, so 25 displays as "25".
							points.setText(myPointsResponse.getResult().getData().getUintegral() + "");
							if (myPointsResponse.getResult().getData().getUintegral() > 0) {
								no_point.setText("兑换积分");
								no_point.setTextColor(context.getResources().getColor(R.color.title_color));
								no_point.setBackgroundResource(R.color.white);
								listview.setVisibility(View.VISIBLE);
								// The log request is chained here, so it only starts once a
								// positive balance has been stored in myPointsResponse.
								getList();
							} else {
								// INVISIBLE hides no_point but keeps its space in the layout,
								// unlike GONE.
								no_point.setVisibility(View.INVISIBLE);
								layout.setVisibility(View.VISIBLE);
							}
						} else {
							ToastUtil.showToast(context, "请求出错");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure the dialog is dismissed and no message is shown.
						stopProgressDialog();
					}
				});
		mQueue.add(cookiesRequest);
	}

	/**
	 * 积分日志
	 */
	private void getList() {
		startProgressDialog();
		// These puts overwrite the parameters setData left in mMap before the body is built.
		mMap.put("pz", "10");
		mMap.put("cp", "1");
		JSONObject jsonObject = new JSONObject(mMap);
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		// Reassigning cookiesRequest does not affect the balance request, which is already in the
		// queue.
		cookiesRequest = new CookiesRequest(UrlHelper.POINTS_NOTES, jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						stopProgressDialog();
						LogUtil.showLog(".....POINTS_NOTES........" + response);
						Type type = new TypeToken<MyPointListResponse>() {
						}.getType();
						Gson gson = new Gson();
						myPointListResponse = gson.fromJson(response.toString(), type);

						if (myPointListResponse != null && myPointListResponse.getSucc().equals("y")
								&& myPointListResponse.getResult().getBcode().equals("0")) {
							// Clearing before addAll makes each reply replace the list instead of
							// extending it.
							values.clear();
							values.addAll(myPointListResponse.getResult().getData().getValues());
							// The balance shown comes from setData's stored reply, not from this
							// log reply. It is non-null here because getList is only called from
							// setData's success branch.
							points.setText(myPointsResponse.getResult().getData().getUintegral() + "");
							// On the only call path, this check repeats the one in setData and is
							// already true. The else branch is reached only if getList is called
							// from elsewhere.
							if (myPointsResponse.getResult().getData().getUintegral() > 0) {
								no_point.setText("兑换积分");
								no_point.setTextColor(context.getResources().getColor(R.color.title_color));
								no_point.setBackgroundResource(R.color.white);
								listview.setVisibility(View.VISIBLE);
								// A new adapter is built over values on each reply and replaces
								// the previous one.
								adapter = new MyPointAdapter(context, values);
								listview.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							} else {
								no_point.setVisibility(View.INVISIBLE);
								layout.setVisibility(View.VISIBLE);
							}
						} else {
							ToastUtil.showToast(context, "请求出错");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						stopProgressDialog();
					}
				});
		mQueue.add(cookiesRequest);
	}

	@Override
	protected void onDestroy() {
		// The null check covers an activity destroyed before setData created the queue. stop halts
		// the queue's dispatchers.
		if (mQueue != null) {
			mQueue.stop();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_image:
			finish();
			break;

		default:
			break;
		}
	}
}
