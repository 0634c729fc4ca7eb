/*
 * Lists seat orders from UrlHelper.SEAT_LIST in a pull-to-refresh list and opens SeatOrderActivity
 * for a tapped row. getData checks the network first. Offline, a reload is served from the reply
 * cached under "seatListResponse". Online, mMap is posted through Volley, and a successful reply
 * is cached before getManagerOrder replaces or appends rows according to refreshFlag. The adapter
 * is given handler, and a message with what 1 resets to page 1 and reloads the list.
 */
package cn.prineza.vegetables.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.activity.SeatOrderActivity;
import cn.prineza.vegetables.adapter.SeatListAdapter;
import cn.prineza.vegetables.bean.seat.SeatListResponse;
import cn.prineza.vegetables.bean.seat.SeatListValuesBean;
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

/*
 *订座订单
 */
public class ReservedFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * One-based page sent as "cp"; pull-up, the offline rollback and the handler all change it.
	 */
	private int page = 1;
	private PullToRefreshListView listview;
	private CookiesRequest cookiesRequest;
	private RequestQueue mQueue;
	private SeatListResponse seatListResponse;
	private Map<String,String> mMap = new HashMap<String,String>();
	/**
	 * 1 replaces the rows, 2 appends them; it also decides whether the offline cache may be used.
	 */
	private int refreshFlag = 1;
	private ListView sortListView;
	private SeatListAdapter adapter;
	/**
	 * Shared by every adapter built in getManagerOrder.
	 */
	private List<SeatListValuesBean> values = new ArrayList<SeatListValuesBean>();
	/**
	 * Shown in place of the list when no rows remain after a merge.
	 */
	private TextView no_date;
	/**
	 * Compared with "无" to pick the offline branch.
	 */
	public String networkType;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_reserved;
	}

	@Override
	public void intViews() {
		no_date=(TextView) rootView.findViewById(R.id.no_date);
		listview = (PullToRefreshListView) rootView.findViewById(R.id.listview);
		sortListView = listview.getRefreshableView();
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setFocusable(false);

		// values is a field, so rows from an earlier view creation would otherwise remain.
		values.clear();
		if (values != null && values.size() > 0) {
			adapter.notifyDataSetChanged();
		}

		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Example: from page 1, a pull-up sends cp "2" and marks the reply to be appended.
				page++;
				refreshFlag = 2;
				mMap.put("cp", page + "");
				ReservedFragment.this.getData();

			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshFlag = 1;
				// Turns pull-up back on after an empty reply switched it off.
				listview.setMode(PullToRefreshBase.Mode.BOTH);
				page = 1;
				mMap.put("cp", page + "");
				ReservedFragment.this.getData();

			}
		});
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent=new Intent(mContext, SeatOrderActivity.class);
				// The row position runs one ahead of the index into values; the bill number is
				// saved under "MyApp" for SeatOrderActivity.
				ShareUtil.putString(mContext, "MyApp", "bill_no", values.get(position-1).getBill_no());
				startActivity(intent);
			}
		});
	}

	/*
	 * 获取数据
	 */
	@Override
	public void getData() {
		networkType = getCurrentNetType(getActivity());		//判断网络状态
		if (networkType.equals("无")) {
			// The cache holds whichever page succeeded last. Offline, a reload shows that page, not
			// necessarily the one asked for; a pull-up shows nothing new.
			String cached = ShareUtil.getString(mContext, "MyApp", "seatListResponse", "");
			// Only a reload with a non-empty cache is served offline.
			if (refreshFlag == 1 && cached != null && !cached.isEmpty()) {
				Gson gson = new Gson();
				seatListResponse =gson.fromJson(cached,SeatListResponse.class);
				getManagerOrder();
			}else {
				// Undoes the pull-up increment so the next pull-up asks for the same page again.
				if (refreshFlag == 2) {
					page--;
				}
				listview.onRefreshComplete();
				ToastUtil.showToast(mContext, "当前无网络");
			}
		}else {
			// This body carries only "cp", as set by a gesture or by the handler.
			JSONObject jsonObject = new JSONObject(mMap);
			if (mQueue == null) {
				mQueue = Volley.newRequestQueue(mContext);
			}
			cookiesRequest = new CookiesRequest(UrlHelper.SEAT_LIST,jsonObject,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							LogUtil.showLog("-------SEAT_LIST-------"+response);
							Type type = new TypeToken<SeatListResponse>() {
							}.getType();
							Gson gson = new Gson();
							seatListResponse = gson.fromJson(response.toString(), type);
							listview.onRefreshComplete();
							// Only a reply with bcode "0" overwrites the cache, so an error reply
							// never replaces good offline data.
							if (seatListResponse != null && seatListResponse.getSucc().equals("y") && seatListResponse.getResult().getBcode().equals("0")) {
								ShareUtil.putString(mContext, "MyApp", "seatListResponse", response.toString());
								getManagerOrder();
							} else if (seatListResponse != null && seatListResponse.getSucc().equals("y")) {
								ToastUtil.showToast(mContext, seatListResponse.getResult().getBcode());
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							listview.onRefreshComplete();
						}
					});
			mQueue.add(cookiesRequest);
		}
	}

	/*
	* 设置数据
	* */
	private void getManagerOrder(){
		listview.onRefreshComplete();
		// A zero count disables pull-up and leaves values as they were.
		if (seatListResponse.getResult().getData().getVcount()==0) {
			listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			if (refreshFlag == 1) {
				values.clear();
			}
			if (seatListResponse.getResult().getData().getValues().size() > 0) {
				values.addAll(seatListResponse.getResult().getData().getValues());
			}
			// The adapter gets handler so it can post the what 1 reload message back here.
			adapter = new SeatListAdapter(mContext, values,handler);
			sortListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			if (refreshFlag == 2) {
				sortListView.setSelection(values.size() - 1);
			}
		}
		// When no rows remain after the merge, the list is hidden and no_date is shown instead.
		if(values.size()==0){
			listview.setVisibility(View.GONE);
			no_date.setVisibility(View.VISIBLE);
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Full reload: resets page, clears the rows and notifies the adapter so old rows
			// disappear before the reply arrives.
			case 1:
				refreshFlag = 1;
				page = 1;
				mMap.put("cp", page + "");
				values.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				getData();
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {

	}
}
