/*
 * Shows the user's own posts in a pull-to-refresh list, paged by a "cp" field in the request body.
 * Pull-down reloads page 1 and replaces the list; pull-up requests the next page and appends it.
 * When the network type is "无" (no network), it shows the last stored reply that had items, read
 * from preferences under "myTakeResponse". page, refreshFlag and takeList are shared by getData,
 * its callbacks and getTakeResponse, which together decide whether to clear, append or roll back.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.MyTakeAdapter;
import cn.prineza.vegetables.json.my_take.MyTakeResponse;
import cn.prineza.vegetables.json.my_take.MyTakeValuesBean;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshBase;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshListView;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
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

public class MyTakeActivity extends BaseActivity implements View.OnClickListener {

	private Context context;
	private LinearLayout left_image;
	private TextView title_registe;

	private RequestQueue mQueue;
	private CookiesRequest cookiesRequest;

	private PullToRefreshListView listView;
	private ListView sortListView;
	/**
	 * One-based page number sent as "cp"; the first load sends no "cp" because mMap starts empty.
	 */
	private int page = 1;
	/**
	 * 0 for the first load, 1 for pull-down (replace the list), 2 for pull-up (append and roll
	 * back page on failure).
	 */
	private int refreshFlag = 0;
	private Map<String, String> mMap = new HashMap<String, String>();
	private MyTakeResponse myTakeResponse;
	/**
	 * Items gathered across pages; each render wraps this same list in a new adapter.
	 */
	private List<MyTakeValuesBean> takeList = new ArrayList<MyTakeValuesBean>();
	private MyTakeAdapter adapter;
	public  String networkType;
    private TextView no_date;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_take);
		context = MyTakeActivity.this;
		activity = MyTakeActivity.this;
		changeStatusBarColor();
		initView();
	}

	private void initView() {
		no_date=(TextView) findViewById(R.id.no_date);
		left_image = (LinearLayout) findViewById(R.id.left_image);
		left_image.setVisibility(View.VISIBLE);
		left_image.setOnClickListener(this);
		title_registe = (TextView) findViewById(R.id.title_registe);
		title_registe.setText("我的吐槽");
		title_registe.setVisibility(View.VISIBLE);


		listView = (PullToRefreshListView) findViewById(R.id.listview);
		sortListView = listView.getRefreshableView();
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// takeList is still empty on a new instance at this point, so the first load always goes
		// through getData.
		if (takeList != null && takeList.size() > 0) {
			adapter.notifyDataSetChanged();
		} else {
			getData();
		}
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page is advanced before the request and is rolled back if the request
				// fails.
				page++;
				refreshFlag = 2;
				mMap.put("cp", page + "");
				getData();
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Flag 1 makes getTakeResponse clear the list before adding the first page again.
				refreshFlag = 1;
				page = 1;
				mMap.put("cp", page + "");
				getData();
			}
		});
	}

	private void getData() {
		networkType=getCurrentNetType(context);
		// Offline, the stored reply replaces the current list; with nothing stored, only a toast
		// appears and the refresh indicator is not ended here.
		if(networkType.equals("无")){
			if (!TextUtils.isEmpty(ShareUtil.getString(context, "MyApp", "myTakeResponse", ""))) {
				Gson gson = new Gson();
				myTakeResponse = gson.fromJson(ShareUtil.getString(context, "MyApp", "myTakeResponse", ""),
						MyTakeResponse.class);
				takeList.clear();
				getTakeResponse();
			} else {
				ToastUtil.showToast(context, "当前无网络");
			}
		}else{
			// mMap becomes the JSON body, so only the "cp" key set by a pull is sent.
			JSONObject jsonObject = new JSONObject(mMap);
			if (mQueue == null) {
				mQueue = Volley.newRequestQueue(context);
			}
			cookiesRequest = new CookiesRequest(UrlHelper.MY_TAKE, jsonObject,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							Type type = new TypeToken<MyTakeResponse>() {
							}.getType();
							Gson gson = new Gson();
							myTakeResponse = gson.fromJson(response.toString(), type);
							// A reply counts as successful only when succ is "y" and bcode is "0".
							if (myTakeResponse != null && myTakeResponse.getSucc().equals("y")
									&& myTakeResponse.getResult().getBcode().equals("0")) {
								// An empty page on pull-up keeps the list; otherwise it hides the
								// list and shows the no-data text. Only
								// non-empty replies are saved, so the offline copy is the last
								// reply that had items.
								if(myTakeResponse.getResult().getData().getValues().size()==0){
									listView.onRefreshComplete();
									if (refreshFlag == 2) {
										page--;
									} else {
										listView.setVisibility(View.GONE);
										no_date.setVisibility(View.VISIBLE);
									}
								}else{
								    ShareUtil.putString(context, "MyApp", "myTakeResponse",response.toString());
									getTakeResponse();
								}
							} else {
								listView.onRefreshComplete();
								ToastUtil.showToast(context, "请求出错");
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							listView.onRefreshComplete();
							// Only a pull-up rolls page back, so the next pull-up asks for the
							// same page again.
							if (refreshFlag == 2) {
								page--;
							}
							ToastUtil.showToast(context, "请求出错");
						}
					});
			mQueue.add(cookiesRequest);
		}
	}

	/**
	 * Ends the refresh indicator, then renders only when vcount is not zero. Example: with 10
	 * items shown and a pull-up bringing 10 more, takeList holds 20 and the selection moves to
	 * index 19, the last item.
	 */
	private void getTakeResponse() {
		listView.onRefreshComplete();
		if (myTakeResponse.getResult().getData().getVcount() != 0) {
			if (refreshFlag == 1) {
				takeList.clear();
			}
			if (myTakeResponse.getResult().getData().getValues().size() > 0) {
				takeList.addAll(myTakeResponse.getResult().getData().getValues());
			}
			// A new adapter is set over the same list on each render, so the view always reflects
			// takeList's current contents.
			adapter = new MyTakeAdapter(context, takeList);
			sortListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			if (refreshFlag == 2) {
				sortListView.setSelection(takeList.size() - 1);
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
