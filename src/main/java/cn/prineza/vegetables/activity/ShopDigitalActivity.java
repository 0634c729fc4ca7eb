/*
 * Shows a paged list of points items for the id passed in the launching Intent, with pull-down to
 * reload from page 1 and pull-up to load the next page. getBundle reads id and title, initView
 * wires the refresh callbacks, and setData posts the shared mMap, which holds uparam and the cp
 * page number. setResponse merges each reply into values. page and refreshFlag are shared by the
 * refresh callbacks, the request callbacks and setResponse, and a failed page load rolls page
 * back. Tapping a row opens DigitalDetailActivity.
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
import cn.prineza.vegetables.adapter.DigitalListAdapter;
import cn.prineza.vegetables.bean.shop_points.PointListResponse;
import cn.prineza.vegetables.bean.shop_points.PointListValuesBean;
import cn.prineza.vegetables.fragment.HomeFragment;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshBase;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshListView;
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

public class ShopDigitalActivity extends BaseActivity implements View.OnClickListener {

	private Context context;
	private LinearLayout left_image;
	private TextView title_registe;
	private Bundle bundle;
	private String title, id;
	private CookiesRequest cookiesRequest;
	private RequestQueue mQueue;
	private Map<String, String> mMap = new HashMap<String, String>();

	private PointListResponse pointListResponse;
	private List<PointListValuesBean> values = new ArrayList<PointListValuesBean>();
	private DigitalListAdapter adapter;

	private PullToRefreshListView shoplist;
	private ListView list;

	/**
	 * refreshFlag 1 means replace the list and 2 means append to it. It starts at 1, so the first
	 * load from onCreate replaces.
	 */
	private int page = 1, refreshFlag = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_digital);
		changeStatusBarColor();

		context = this;
		HomeFragment.homelist.add(this);

		getBundle();
		initView();
		// This first load runs before any refresh has happened, so it sends no cp key in mMap.
		setData();

	}

	private void getBundle() {
		bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("id")) {
				id = bundle.getString("id");
			}
			if (bundle.containsKey("title")) {
				title = bundle.getString("title");
			}
		}
	}

	private void initView() {
		left_image = (LinearLayout) findViewById(R.id.left_image);
		left_image.setOnClickListener(this);

		title_registe = (TextView) findViewById(R.id.title_registe);
		title_registe.setText(title);
		title_registe.setVisibility(View.VISIBLE);

		shoplist = (PullToRefreshListView) findViewById(R.id.shoplist);
		list = shoplist.getRefreshableView();
		shoplist.setMode(PullToRefreshBase.Mode.BOTH);
		shoplist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Advances page before sending. If the request fails, the error listener undoes
				// this; for example, a failed page 3 puts page and cp back to 2.
				page++;
				refreshFlag = 2;
				mMap.put("cp", page + "");
				setData();
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshFlag = 1;
				// Turns pull-up back on, since setResponse switches it off once a short page
				// arrives.
				shoplist.setMode(PullToRefreshBase.Mode.BOTH);
				page = 1;
				mMap.put("cp", page + "");
				setData();
			}
		});

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent(context, DigitalDetailActivity.class);
				// Rows are offset by one from values, so tapping position 1 opens values[0].
				intent.putExtra("id", values.get(position - 1).getId());
				startActivity(intent);

			}
		});
	}

	private void setData() {
		startProgressDialog();
		mMap.put("uparam", id);
		JSONObject jsonObject = new JSONObject(mMap);
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		cookiesRequest = new CookiesRequest(UrlHelper.POINTS_LIST, jsonObject, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				stopProgressDialog();
				shoplist.onRefreshComplete();
				Type type = new TypeToken<PointListResponse>() {
				}.getType();
				Gson gson = new Gson();
				pointListResponse = gson.fromJson(response.toString(), type);
				if (pointListResponse != null && pointListResponse.getSucc().equals("y")) {
					if (pointListResponse.getResult().getBcode().equals("0")) {
						setResponse();
					} else {
						ToastUtil.showToast(context, "请求出错");
					}
				} else {
					ToastUtil.showToast(context, "请求出错");
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				stopProgressDialog();
				shoplist.onRefreshComplete();
				if (refreshFlag == 2 && page > 1) {
					page--;
					mMap.put("cp", page + "");
				}
			}
		});
		mQueue.add(cookiesRequest);
	}

	private void setResponse() {

		shoplist.onRefreshComplete();
		// When the server reports no items and values is still empty, only pull-down stays enabled
		// and the adapter is left as it was.
		if (pointListResponse.getResult().getData().getVcount() == 0 && values.size() == 0) {
			shoplist.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			// A page with fewer than 10 items is treated as the last one, so pull-up is switched
			// off. For example, page 2 returning 4 items leaves only pull-down enabled.
			if (pointListResponse.getResult().getData().getValues().size() < 10) {
				shoplist.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
			if (refreshFlag == 1) { // 下拉刷新
				values.clear();
			}
			if (pointListResponse.getResult().getData().getValues().size() > 0) {
				values.addAll(pointListResponse.getResult().getData().getValues());
			}
			// A new adapter is bound on each reply, covering the whole accumulated values list.
			adapter = new DigitalListAdapter(context, values);
			shoplist.setAdapter(adapter);
			adapter.notifyDataSetChanged();

			// After loading more, selects the last item so the view lands on the newly appended
			// rows.
			if (refreshFlag == 2) {
				shoplist.setSelection(values.size() - 1);
			}
		}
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
