/*
 * Shows one paged list from UrlHelper.PINGJIA, always sent with type "1" and the page number as
 * "cp". Pull-down resets to page 1 and replaces the list; pull-up moves to the next page and
 * appends. getData sends the request, setInfo merges a good page into values, and loadFailed steps
 * the page back after a failed pull-up. Tapping a row opens OrderInfoActivity with that row's bill
 * number.
 */
package cn.prineza.vegetables.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.activity.OrderInfoActivity;
import cn.prineza.vegetables.adapter.PingjiaAdapter;
import cn.prineza.vegetables.json.my_pingjia.PingJiaResponse;
import cn.prineza.vegetables.json.my_pingjia.PingJiaValuesBean;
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

public class PJBuyFragment extends BaseFragment {

	private PullToRefreshListView listview;
	private ListView sortListView;
	private PingjiaAdapter adapter;
	/**
	 * Current page number, copied into mMap as "cp" by the refresh listeners.
	 */
	private int page = 1;
	/**
	 * 1 means replace (pull-down), 2 means append (pull-up); setInfo and loadFailed both branch on
	 * it.
	 */
	private int refreshFlag = 1;
	/**
	 * Request parameters kept between calls, so "cp" persists until the next refresh overwrites
	 * it.
	 */
	private Map<String, String> mMap = new HashMap<String, String>();
	private PingJiaResponse pingJiaResponse;
	private RequestQueue mQueue;
	private CookiesRequest cookiesRequest;
	/**
	 * Backs every adapter built in setInfo and grows across pull-up pages.
	 */
	private List<PingJiaValuesBean> values = new ArrayList<PingJiaValuesBean>();

	@Override
	public int getLayoutId() {
		return R.layout.fragment_pj_buy;
	}

	@Override
	public void intViews() {
		listview = (PullToRefreshListView) rootView.findViewById(R.id.list);
		sortListView = listview.getRefreshableView();
		// setInfo narrows this to PULL_FROM_START when a page comes back empty; pull-down restores
		// BOTH.
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setFocusable(false);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// For example page 2 becomes 3; if that request fails, loadFailed puts it back to
				// 2.
				page++;
				refreshFlag = 2;
				mMap.put("cp", page+"");
				getData();
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
				refreshFlag = 1;
				// Re-enables pull-up after an empty page turned it off.
				listview.setMode(PullToRefreshBase.Mode.BOTH);
				page = 1;
				mMap.put("cp", page+"");
				getData();
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext, OrderInfoActivity.class);
				// the list's first position is taken by the pull-to-refresh header
				intent.putExtra("payId", values.get(position-1).getBill_no());
				// The "isOrder" flag is cleared before OrderInfoActivity starts.
				ShareUtil.putBoolean(mContext,"MyApp", "isOrder", false);
				startActivity(intent);
			}
			
		});
	
	}

	@Override
	public void getData() {
		mMap.put("type", "1");
		JSONObject jsonObject = new JSONObject(mMap);
		 if (mQueue == null) {
			 mQueue = Volley.newRequestQueue(getActivity());
		 }
		 cookiesRequest = new CookiesRequest(UrlHelper.PINGJIA, jsonObject, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject response) {
					LogUtil.showLog(".....PINGJIA...."+response);
					Type pingJiaType = new TypeToken<PingJiaResponse>() {
					}.getType();
					Gson gson = new Gson();
					pingJiaResponse = gson.fromJson(response.toString(),
							pingJiaType);
					// A null or non-"y" reply only rolls back; a "y" reply with a non-"0" bcode
					// also toasts the bcode value itself.
					if (pingJiaResponse!=null&&pingJiaResponse.getSucc().equals("y")){
						if (pingJiaResponse.getResult().getBcode().equals("0")){
							setInfo();
						}else{
							loadFailed();
							ToastUtil.showToast(mContext, pingJiaResponse.getResult().getBcode());
						}
					}else{
						loadFailed();
					}
					
					
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError arg0) {
					// Transport errors roll back the page the same way before the toast.
					loadFailed();
					ToastUtil.showToast(mContext, "网络请求出错");
					
				}
			});
			mQueue.add(cookiesRequest);
	}

	
	/**
	 * Ends the refresh spinner, and for a pull-up lowers page so the next pull-up asks for the
	 * same page again.
	 */
	private void loadFailed() {
		listview.onRefreshComplete();
		if (refreshFlag == 2) {
			page--;
		}
	}

	/**
	 * Each success ends the spinner and then replaces or extends values, depending on refreshFlag.
	 */
	private void setInfo() {
		listview.onRefreshComplete();
		// An empty page stops pull-up paging; on pull-down it also empties values.
		if (pingJiaResponse.getResult().getData().getVcount() == 0) {
			if (refreshFlag == 1){
				values.clear();
			}
			listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			if (adapter!=null){
			adapter.notifyDataSetChanged();
			}
		} else {
			if (refreshFlag == 1){
				values.clear();
			}
			
			// Only adds when the page holds rows.
			if (pingJiaResponse.getResult().getData().getValues().size()>0){
				values.addAll(pingJiaResponse.getResult().getData().getValues());
			}
				
			// A new adapter is set on every success, which resets the scroll position, so an
			// append then moves the selection back to the end.
			adapter = new PingjiaAdapter(mContext, values);
			sortListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			if (refreshFlag == 2) {
				// With 10 rows in values, row index 9 is selected.
				sortListView.setSelection(values.size()-1);
			}
		}
	}
}
