/*
 * Loads the points exchange records from the server and shows them in a ListView, opening a detail
 * screen when a row is tapped. onCreate builds the views first and then sends one Volley POST
 * through CookiesRequest. The response callback parses the JSON with Gson and refills the values
 * list, which backs both the adapter and the row-click handler. A progress dialog is shown before
 * the request and closed on both success and error.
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
import cn.prineza.vegetables.adapter.MyPointChangeAdapter;
import cn.prineza.vegetables.bean.shop_points.PointNoteValuesBean;
import cn.prineza.vegetables.bean.shop_points.PointNotesResponse;
import cn.prineza.vegetables.fragment.HomeFragment;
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

/**
 * 功能描述：积分兑换记录
 *
 */
public class PointChangeLocaActivity extends BaseActivity implements
		View.OnClickListener {

	private Context context;
	private TextView title_registe;
	private LinearLayout left_image;

	// 网络请求
	private RequestQueue mQueue;
	private CookiesRequest cookiesRequest;
	private Map<String, String> mMap = new HashMap<String, String>();

	private PointNotesResponse pointNotesResponse;
	private MyPointChangeAdapter adapter;
	/**
	 * Backing list for the adapter. Row clicks look up items in it by position, so it must keep
	 * the same order as the rows on screen.
	 */
	private List<PointNoteValuesBean> values = new ArrayList<PointNoteValuesBean>();

	// 兑换记录列表
	private ListView listview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_points_changes);
		changeStatusBarColor();
		context = this;
		HomeFragment.homelist.add(this);
		initView();
		setData();
	}

	private void initView() {
		left_image = (LinearLayout) findViewById(R.id.left_image);
		left_image.setOnClickListener(this);

		title_registe = (TextView) findViewById(R.id.title_registe);
		title_registe.setText("兑换记录");
		title_registe.setVisibility(View.VISIBLE);

		listview = (ListView) findViewById(R.id.listview);
		// The clicked position indexes straight into values because the adapter is built on this
		// same list; the record's id is passed on as the "id" extra.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context,
						PointChangeDetailActivity.class);
				intent.putExtra("id", values.get(position).getId());
				startActivity(intent);
			}
		});
	}

	private void setData() {
		startProgressDialog();// 加载进度样式
		// The request body is the single pair pz=10, converted into a JSON object below.
		mMap.put("pz", "10");
		JSONObject jsonObject = new JSONObject(mMap);
		// A new request queue is created on each call to setData, which happens once per onCreate.
		mQueue = Volley.newRequestQueue(context);
		cookiesRequest = new CookiesRequest(UrlHelper.POINTS_NOTES,
				jsonObject, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						stopProgressDialog();// 关闭样式
						Type stype = new TypeToken<PointNotesResponse>() {
						}.getType();
						Gson gson = new Gson();
						pointNotesResponse = gson.fromJson(
								response.toString(), stype);
						// Rows are replaced only when the parsed response is not null, succ is "y"
						// and the result bcode is "0". Any other outcome keeps the current list
						// and shows a toast.
						if (pointNotesResponse != null
								&& pointNotesResponse.getSucc().equals("y")
								&& pointNotesResponse.getResult().getBcode()
										.equals("0")) {
							// The list is cleared before addAll, so a repeated load replaces the
							// rows instead of appending duplicates.
							values.clear();
							values.addAll(pointNotesResponse.getResult()
									.getData().getValues());
							adapter = new MyPointChangeAdapter(context, values);
							listview.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						} else {
							ToastUtil.showToast(context, "请求出错");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// A network error only closes the dialog; no message is shown and the list
						// stays as it was.
						stopProgressDialog();// 关闭样式
					}
				});
		mQueue.add(cookiesRequest);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			finish();
			break;
		}
	}
}
