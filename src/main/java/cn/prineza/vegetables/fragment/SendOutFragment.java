/*
 * Shows a paged order list in a pull-to-refresh list, loaded from the order-manager endpoint with
 * the page number sent under "cp" in mMap. A pull-down resets to page 1 and replaces the rows
 * (refreshFlag 1), while a pull-up moves to the next page and appends (refreshFlag 2). getData
 * either posts a request or, with no network, replays the last successful response cached in
 * ShareUtil. Both paths end in getManagerOrder, which merges the rows into mangerList and rebinds
 * the adapter. The adapter is handed the handler so it can send what == 1 to force a reload from
 * page 1, and tapping a row opens OrderInfoActivity with that row's bill number.
 */
package cn.prineza.vegetables.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.activity.OrderInfoActivity;
import cn.prineza.vegetables.adapter.OrderManagerAdapter;
import cn.prineza.vegetables.json.order_manager.ManagerValuesBean;
import cn.prineza.vegetables.json.order_manager.OrderManagerResponse;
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

public class SendOutFragment extends BaseFragment implements View.OnClickListener {
	public String networkType;
	private TextView no_date;
	private PullToRefreshListView listview;
	// 创建一个ListView对象listView
	private ListView sortListView;

	private RequestQueue mQueue;
	private CookiesRequest cookiesRequest;

	private OrderManagerAdapter adapter;

	private OrderManagerResponse managerResponse;

	/**
	 * 1-based page number mirrored into mMap as "cp"; a pull-up that fails or finds no network is
	 * undone by decrementing it again, e.g. 3 goes to 4 and back to 3.
	 */
	private int page = 1;

	/**
	 * 1 means replace mangerList and 2 means append; it is set before each getData call and read
	 * by the callbacks and by getManagerOrder.
	 */
	private int refreshFlag = 1;

	/**
	 * 订单集合
	 */
	private List<ManagerValuesBean> mangerList = new ArrayList<ManagerValuesBean>();

	// 请求参数
	private Map<String, String> mMap = new HashMap<String, String>();

	// 接收于OrderManagerAdapter.java
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// A reload request resets paging to page 1 and empties the list before fetching, so
			// the response replaces everything.
			if (msg.what == 1) {
				refreshFlag = 1;
				page = 1;
				mMap.put("cp", page + "");
				mangerList.clear();
				getData();

			}

		}

	};

	@Override
	public int getLayoutId() {
		return R.layout.fragment_send_out;
	}

	@Override
	public void intViews() {
		no_date = (TextView) rootView.findViewById(R.id.no_date);
		listview = (PullToRefreshListView) rootView.findViewById(R.id.listview);
		sortListView = listview.getRefreshableView();

		// 设置可刷新
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setFocusable(false);
		mangerList.clear();
		if (mangerList != null && mangerList.size() > 0) {
			adapter.notifyDataSetChanged();
		}
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				// Moves to the next page in append mode; the error listener and the no-network
				// branch roll page back if this page never arrives.
				page++;
				refreshFlag = 2;
				mMap.put("cp", page + "");
				getData();
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
				refreshFlag = 1;
				// Restores pull-up, since getManagerOrder switches to PULL_FROM_START when a
				// response reports vcount 0.
				listview.setMode(PullToRefreshBase.Mode.BOTH);
				page = 1;
				mMap.put("cp", page + "");
				getData();
			}
		});

		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext, OrderInfoActivity.class);
				// The click position is one ahead of the mangerList index, so position 1 reads
				// mangerList.get(0).
				intent.putExtra("payId", mangerList.get(position - 1)
						.getBill_no());
				ShareUtil.putBoolean(mContext, "MyApp", "isOrder", false);
				startActivity(intent);

			}
		});
	}

	@Override
	public void getData() {
		// 获得当前网络状态
		networkType = getCurrentNetType(getActivity());
		// Only the exact "无" label from getCurrentNetType takes the offline branch; any other
		// value posts a request.
		if (networkType.equals("无")) {
			// Offline, a reload replays the one cached response, which is the page
			// fetched last, whatever "cp" now holds.
			if (refreshFlag == 1 && !TextUtils.isEmpty(ShareUtil.getString(mContext, "MyApp", "managerResponse", ""))) {
				Gson gson = new Gson();
				managerResponse = gson.fromJson(ShareUtil.getString(mContext,
						"MyApp", "managerResponse", ""),
						OrderManagerResponse.class);
				getManagerOrder();
			} else {
				// An offline pull-up cannot load anything, so the page is stepped back, letting
				// the next pull-up ask for the same page again.
				if (refreshFlag == 2) {
					page--;
					mMap.put("cp", page + "");
				}
				listview.onRefreshComplete();
				ToastUtil.showToast(mContext, "当前无网络");
			}

		} else {
			// mMap is sent as it stands, so the body carries "cp" only once a refresh or the
			// handler has put it.
			JSONObject jsonObject = new JSONObject(mMap);
			// The request queue is built once and reused.
			if (mQueue == null) {
				mQueue = Volley.newRequestQueue(mContext);
			}

			cookiesRequest = new CookiesRequest(UrlHelper.ORDER_MANAGER,
					jsonObject, new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {

							LogUtil.showLog("-------ORDER_MANAGER-------"
									+ response);

							Type type = new TypeToken<OrderManagerResponse>() {
							}.getType();
							Gson gson = new Gson();
							managerResponse = gson.fromJson(
									response.toString(), type);
							listview.onRefreshComplete();

							// Only succ "y" with bcode "0" caches the raw JSON and shows rows;
							// succ "y" with another bcode toasts that bcode, and any other succ
							// shows nothing.
							if (managerResponse != null
									&& managerResponse.getSucc().equals("y")
									&& managerResponse.getResult().getBcode()
											.equals("0")) {
								ShareUtil
										.putString(mContext, "MyApp",
												"managerResponse",
												response.toString());

								getManagerOrder();
							} else if (managerResponse != null
									&& managerResponse.getSucc().equals("y")) {
								ToastUtil.showToast(mContext, managerResponse
										.getResult().getBcode());
							}

						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError volleyError) {
							// Same rollback as the offline path: a failed pull-up leaves page and
							// "cp" on the last page that loaded.
							if (refreshFlag == 2) {
								page--;
								mMap.put("cp", page + "");
							}
							listview.onRefreshComplete();
						}
					});

			mQueue.add(cookiesRequest);
		}
	}

	// 获得订单
	private void getManagerOrder() {
		// Reads managerResponse, so a caller must assign it first.
		listview.onRefreshComplete();
		// vcount 0 means no more rows, so pull-up is turned off. On an append the list keeps
		// what it already shows.
		if (managerResponse.getResult().getData().getVcount() == 0) {
			listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			if (refreshFlag == 1) {
				mangerList.clear();
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		} else {
			if (refreshFlag == 1) {
				mangerList.clear();
			}

			if (managerResponse.getResult().getData().getValues().size() > 0) {
				mangerList.addAll(managerResponse.getResult().getData()
						.getValues());
			}

			// A fresh adapter is bound on every non-empty result, which resets the list's scroll
			// position.
			adapter = new OrderManagerAdapter(mContext, mangerList, handler);
			sortListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();

			if (refreshFlag == 2) {
				// Because rebinding scrolls back to the top, an append jumps to the last row; e.g.
				// 10 rows plus 10 new selects index 19.
				sortListView.setSelection(mangerList.size() - 1);
			}

		}

		// With no rows, the list is hidden and the no_date view shown instead.
		if (mangerList.size() == 0) {
			listview.setVisibility(View.GONE);
			no_date.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
	}
}
