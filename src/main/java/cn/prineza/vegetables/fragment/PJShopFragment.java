/*
 * Shows the same PingJiaValuesBean list as the cook screen, with "type" fixed to "3", and opens
 * ShopOrderStateActivity for a tapped row. Pull gestures set page and refreshFlag and call
 * getData. getData posts mMap through a lazily created Volley queue and parses the reply with
 * Gson. setInfo then replaces the rows on reload or appends them on pull-up, and rebuilds the
 * adapter over the shared values list. The spinner is stopped as soon as any reply parses.
 */
package cn.prineza.vegetables.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.activity.ShopOrderStateActivity;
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

public class PJShopFragment extends BaseFragment {

    /**
     * One-based page number sent as "cp"; changed only by the pull listeners and the error
     * rollback.
     */
    private int page = 1;
	/**
	 * 1 means replace the list, 2 means append to it; this decides the merge in setInfo.
	 */
	private int refreshFlag = 1;
	private PullToRefreshListView listview;
	private CookiesRequest cookiesRequest;
	private RequestQueue mQueue;
	private PingJiaResponse pingJiaResponse;
	/**
	 * Request body shared by every request; "cp" keeps its last value between calls.
	 */
	private Map<String, String> mMap = new HashMap<String, String>();
	private ListView sortListView;
	private List<PingJiaValuesBean> values = new ArrayList<PingJiaValuesBean>();
	private PingjiaAdapter adapter;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_pj_shop;
	}

	@Override
	public void intViews() {
		listview = (PullToRefreshListView) rootView.findViewById(R.id.list);
		sortListView = listview.getRefreshableView();
		// Both gestures start enabled; a zero-count reply later leaves only pull-down.
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setFocusable(false);

		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Example: from page 1, a pull-up requests cp "2" and marks the reply for
				// appending.
				page++;
				refreshFlag = 2;
				mMap.put("cp", page + "");
				PJShopFragment.this.getData();

			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

				refreshFlag = 1;
				// Restores pull-up in case an empty reply turned it off.
				listview.setMode(PullToRefreshBase.Mode.BOTH);
				page = 1;
				mMap.put("cp", page + "");
				PJShopFragment.this.getData();

			}
		});

		// The listener sits on the inner ListView; its positions are one ahead of the index into
		// values.
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				ShareUtil.putString(mContext, "MyApp", "bill_no", values.get(position-1).getBill_no());
				// The bill number and the isShop flag are saved under "MyApp" before
				// ShopOrderStateActivity starts.
				ShareUtil.putBoolean(mContext, "MyApp", "isShop", false);

				Intent in = new Intent(mContext, ShopOrderStateActivity.class);
				startActivity(in);
			}
		});
	}

	@Override
	public void getData() {
		// "type" is rewritten with "3" on each call; "cp" comes from the last gesture.
		mMap.put("type", "3");
		JSONObject jsonObject = new JSONObject(mMap);
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(getActivity());
		}
		cookiesRequest = new CookiesRequest(UrlHelper.PINGJIA, jsonObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						LogUtil.showLog(".....PINGJIA...." + response);
						Type type = new TypeToken<PingJiaResponse>() {
						}.getType();
						Gson gson = new Gson();
						pingJiaResponse = gson.fromJson(
								response.toString(), type);
						// The refresh is ended before succ is checked, so failed replies also stop
						// the spinner.
						listview.onRefreshComplete();

						if (pingJiaResponse != null
								&& pingJiaResponse.getSucc().equals("y")) {

							// A succ "y" reply with a non-"0" bcode shows that code as a toast; a
							// non-"y" reply is silent.
							if (pingJiaResponse.getResult().getBcode()
									.equals("0")) {
								setInfo();
							} else {
								ToastUtil.showToast(mContext, pingJiaResponse
										.getResult().getBcode());
							}

						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						listview.onRefreshComplete();
						// Only a failed pull-up gives its page back, and the page > 1 check keeps
						// page from falling below 1.
						if (refreshFlag == 2 && page > 1) {
							page--;
						}
					}
				});
		mQueue.add(cookiesRequest);
	}

	private void setInfo() {
		listview.onRefreshComplete();
		// A zero count leaves values untouched and stops further pull-up.
		if (pingJiaResponse.getResult().getData().getVcount() == 0) {
			listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		} else {
			if (refreshFlag == 1) {
				values.clear();
			}
			if (pingJiaResponse.getResult().getData().getValues()
					.size() > 0) {
				values.addAll(pingJiaResponse.getResult().getData()
						.getValues());
			}
			// Each success builds a new adapter over the same list; setAdapter resets the scroll.
			adapter = new PingjiaAdapter(mContext, values);
			sortListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			if (refreshFlag == 2) {
				// After an append, jumps to the last row; 20 rows gives a selection of 19.
				sortListView.setSelection(values.size() - 1);
		}
		}
	}

}
