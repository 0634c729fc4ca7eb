/*
 * Loads a list of goods from the server and opens ShopDetailActivity for the tapped row. onCreate
 * binds the views in initView and then calls setData. The reply is parsed with Gson into
 * ShopTopicListResponse. Only when succ is "y" and bcode is "0" are values replaced and shown
 * through a new MainShopGrabAdapter; otherwise, or on a Volley error, a toast appears. onDestroy
 * stops the queue that setData created.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.MainShopGrabAdapter;
import cn.prineza.vegetables.bean.shop_class.ShopTopicListResponse;
import cn.prineza.vegetables.bean.shop_class.ShopTopicValuesBean;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShopGrabActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout left_image;
	private TextView title_registe;
	private ListView listview;
	
	private Context context;
	private MainShopGrabAdapter adapter;
	
	private ShopTopicListResponse shopTopicListResponse;
	
	private CookiesRequest cookiesRequest;
	private RequestQueue mQueue;
	private Map<String, String> mMap = new HashMap<String, String>();
	/**
	 * The list the adapter shows and the row click handler indexes, so a row position maps to an
	 * entry here.
	 */
	private List<ShopTopicValuesBean> values=new ArrayList<ShopTopicValuesBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_grab);
		changeStatusBarColor();
		
		context=this;
		// initView must run first, because the response callback writes to listview.
		initView();
		setData();
	}
	
	@Override
	protected void onDestroy() {
		if (mQueue != null) {
			// Stopping the queue halts its dispatchers once the activity is gone; the null check
			// covers the case where setData never assigned mQueue.
			mQueue.stop();
		}
		super.onDestroy();
	}
	
	private void initView() {
		left_image=(LinearLayout) findViewById(R.id.left_image);
		left_image.setOnClickListener(this);
		title_registe = (TextView) findViewById(R.id.title_registe);
		title_registe.setText("今日疯抢");
		title_registe.setVisibility(View.VISIBLE);
		
		listview=(ListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int posion,
					long id) {
				Intent intent=new Intent(context,ShopDetailActivity.class);
				// posion indexes values directly, and the item's id and canteen_id go into the
				// Intent for ShopDetailActivity.
				intent.putExtra("id", values.get(posion).getId());
				intent.putExtra("canteen_id", values.get(posion).getCanteen_id());
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Sends the request with no body, on a new queue for each call. The progress dialog is stopped
	 * in onResponse and onErrorResponse.
	 */
	private void setData() {
		startProgressDialog();
		
		mQueue = Volley.newRequestQueue(context);
		cookiesRequest = new CookiesRequest(UrlHelper.SHOP_BERSERK, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						stopProgressDialog();

						Type type = new TypeToken<ShopTopicListResponse>() {}.getType();
						final Gson gson = new Gson();
						shopTopicListResponse = gson.fromJson(response.toString(),
								type);
						// Any other outcome, including a null parse, falls to the error toast and
						// leaves the current rows in place.
						if (shopTopicListResponse != null
								&& shopTopicListResponse.getSucc().equals("y")
								&& shopTopicListResponse.getResult().getBcode()
										.equals("0")) {
							// Clearing before adding replaces the rows from any earlier reply.
							values.clear();
							values.addAll(shopTopicListResponse.getResult().getData().getValues());
							// A new adapter is built over values on each successful reply.
							adapter=new MainShopGrabAdapter(context,values);
							listview.setAdapter(adapter);
						} else {
							ToastUtil.showToast(context, "请求出错");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						stopProgressDialog();
						ToastUtil.showToast(context, "请求出错");
					}
				});
		mQueue.add(cookiesRequest);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			// Back only finishes this screen; no shared preference or shared list is touched here.
			finish();
			break;

		default:
			break;
		}
	}
}
