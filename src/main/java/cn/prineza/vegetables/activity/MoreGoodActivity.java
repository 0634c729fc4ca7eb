/*
 * Shows a paged, pull-to-refresh list of the people who liked the item whose id is stored under
 * "take_id" in shared preferences. initView wires up the list and triggers the first getData.
 * Pull-down resets to page 1 and pull-up moves to the next page; both record the direction in
 * refreshFlag and the page in mMap under "cp". getData either posts mMap as JSON to the MORE_GOOD
 * endpoint through a lazily created Volley queue or, when offline, parses cached JSON. Both paths
 * can end in getMoreRepsonse, which merges the page into moreList and rebinds the list. The queue
 * is stopped in onDestroy.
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
import cn.prineza.vegetables.adapter.MoreAdapter;
import cn.prineza.vegetables.json.more_good.MoreResponse;
import cn.prineza.vegetables.json.more_good.MoreValuesBean;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshBase;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshListView;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.LogUtil;
import cn.prineza.vegetables.utils.ShareUtil;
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

public class MoreGoodActivity extends BaseActivity implements View.OnClickListener {

	private PullToRefreshListView take_list;
	private Map<String, String> mMap = new HashMap<String, String>();
	private Context context;
	private Intent intent;
	private ListView sortListView;
	private MoreAdapter adapter;
	private TextView title_registe;
	private LinearLayout left_image;
	private List<MoreValuesBean> moreList = new ArrayList<MoreValuesBean>();
	public String networkType;
	/**
	 * The page is 1-based and is rolled back whenever a pull-up load fails, so the next pull-up
	 * asks for the same page again.
	 */
	private int page = 1;// 当前页码
	/**
	 * 0 for the first load, 1 after pull-down, 2 after pull-up; getMoreRepsonse clears the list
	 * only for 1, and the offline path refuses the cache for 2.
	 */
	private int refreshFlag = 0;
	private String take_id;
	private MoreResponse moreResponse;
	private RequestQueue mQueue;
	private Bundle bundle;
	private CookiesRequest cookiesRequest;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_good);
		changeStatusBarColor();
		context = this;
		initView();
	}
	private void initView() {
		intent = getIntent();
		take_id = ShareUtil.getString(context, "MyApp", "take_id","");
		left_image = (LinearLayout) findViewById(R.id.left_image);
		left_image.setVisibility(View.VISIBLE);
		left_image.setOnClickListener(this);
		title_registe = (TextView) findViewById(R.id.title_registe);
		title_registe.setText("点赞的人");
		title_registe.setVisibility(View.VISIBLE);
		
		take_list = (PullToRefreshListView) findViewById(R.id.listView);
		sortListView = take_list.getRefreshableView();
		take_list.setMode(PullToRefreshBase.Mode.BOTH);
		// On a freshly created activity moreList is empty, so the first page is fetched straight
		// away.
		if (moreList != null && moreList.size() > 0) {
			adapter.notifyDataSetChanged();
		} else {
			getData();
		}
		take_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				page++;
				refreshFlag = 2;
				mMap.put("cp", page + "");
				getData();
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshFlag = 1;
				page = 1;
				mMap.put("cp", page + "");
				getData();
			}
			
		});
	}
	private void getData() {
		networkType = getCurrentNetType(context);
		// With no network, the list is rebuilt from the cached "moreResponse" JSON instead of
		// sending a request, except on pull-up.
		if (networkType.equals("无")) {
			String json = ShareUtil.getString(context, "MyApp", "moreResponse","");
			Gson gson = new Gson();
			// A null or empty cached string leaves moreResponse null, which falls through to the
			// no-network toast.
			moreResponse = (json != null && json.length() > 0) ? gson.fromJson(json, MoreResponse.class) : null;
			if (moreResponse != null && refreshFlag != 2) {
				getMoreRepsonse();
			} else {
				// This undoes the increment from onPullUpToRefresh: pulling up from page 2 made it
				// 3, so it drops back to 2 and the next pull-up asks for 3 again; page 1 is never
				// lowered.
				if (refreshFlag == 2 && page > 1) {
					page--;
				}
				take_list.onRefreshComplete();
				ToastUtil.showToast(context, "当前无网络");
			}
		} else {
			// The first request carries no "cp" key, because only the refresh listeners put one
			// into mMap.
			mMap.put("uparam", take_id);
			JSONObject jsonObject = new JSONObject(mMap);
			if (mQueue == null) {
				mQueue = Volley.newRequestQueue(context);
			}
			cookiesRequest = new CookiesRequest(UrlHelper.MORE_GOOD,jsonObject, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject response) {
					LogUtil.showLog("------------response---------"+response);
					Type type = new TypeToken<MoreResponse>() {
					}.getType();
					Gson gson = new Gson();
					moreResponse = gson.fromJson(response.toString(), type);
					// Only a body with succ "y" and bcode "0" is shown; anything else leaves the
					// list as it was and shows a toast.
					if (moreResponse != null
							&& moreResponse.getSucc().equals("y")
							&& moreResponse.getResult().getBcode().equals("0")) {
						getMoreRepsonse();
					} else {
						ToastUtil.showToast(context, "请求出错");
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError arg0) {
					if (refreshFlag == 2 && page > 1) {
						page--;
					}
					take_list.onRefreshComplete();
				}
			});
			mQueue.add(cookiesRequest);
		}
	}
	private void getMoreRepsonse() {
		take_list.onRefreshComplete();
		// A vcount of 0 means there is nothing more to show, so only pull-down stays enabled and
		// further pull-ups are no longer offered.
		if(moreResponse.getResult().getData().getVcount()==0){
			take_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//上面刷新
		}else{
			// A pull-down replaces the list; the first load and pull-ups append to it.
			if (refreshFlag == 1) {
				moreList.clear();
			}
			if(moreResponse.getResult().getData().getValues().size()>0){
				moreList.addAll(moreResponse.getResult().getData().getValues());
			}
			adapter = new MoreAdapter(MoreGoodActivity.this,moreList);
			sortListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			// Scrolls to the last row so that after a pull-up the newly appended entries are in
			// view.
			sortListView.setSelection(moreList.size()-1);
		}
	}
	@Override
	protected void onDestroy() {
		// Stopping the queue ends dispatch of any requests still queued once the activity is going
		// away.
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
