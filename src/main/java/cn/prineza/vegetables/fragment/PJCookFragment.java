/*
 * Loads a paged list of PingJiaValuesBean entries from UrlHelper.PINGJIA into a pull-to-refresh
 * list, and opens CookOrderInfoActivity for a tapped row. intViews wires pull-down (back to page
 * 1, refreshFlag 1) and pull-up (next page, refreshFlag 2) to getData. getData posts mMap as JSON
 * through a lazily created Volley queue and parses the reply with Gson into pingJiaResponse. When
 * the reply has succ "y" and bcode "0", setInfo either replaces or extends values. page,
 * refreshFlag and mMap are shared by the listeners and the callbacks, so the flag set before a
 * request decides how its reply is merged.
 */
package cn.prineza.vegetables.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.activity.CookOrderInfoActivity;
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

public class PJCookFragment extends BaseFragment {

	/**
	 * One-based page number sent as "cp"; pull-up raises it before the request is sent.
	 */
	private int page = 1;
	private PullToRefreshListView listview;
	private CookiesRequest cookiesRequest;
	private RequestQueue mQueue;
	private PingJiaResponse pingJiaResponse;
	/**
	 * Request body; "cp" persists between calls and "type" is rewritten on every getData.
	 */
	private Map<String,String> mMap = new HashMap<String,String>();
	/**
	 * 1 means replace the rows (pull-down), 2 means append (pull-up); setInfo and the error
	 * listener both read it.
	 */
	private int refreshFlag=1;
	private ListView sortListView;
	private PingjiaAdapter adapter;
	/**
	 * Backing list for every adapter built in setInfo; each new adapter wraps this same list.
	 */
	private List<PingJiaValuesBean> values = new ArrayList<PingJiaValuesBean>();

	@Override
	public int getLayoutId() {
		return R.layout.fragment_pj_cook;
	}

	@Override
	public void intViews() {
		listview = (PullToRefreshListView) rootView.findViewById(R.id.list);
		sortListView = listview.getRefreshableView();
		// BOTH allows both gestures; setInfo narrows this to PULL_FROM_START when the server
		// reports zero items.
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setFocusable(false);

		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Example: while showing page 2, a pull-up sends cp "3"; if the request fails, the
				// error listener moves page back to 2.
				page++;
				refreshFlag = 2;
				mMap.put("cp", page + "");
				PJCookFragment.this.getData();

			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshFlag = 1;
				// Re-enables pull-up, which an empty reply may have switched off.
				listview.setMode(PullToRefreshBase.Mode.BOTH);
				page = 1;
				mMap.put("cp", page + "");
				PJCookFragment.this.getData();

			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				ShareUtil.putBoolean(mContext, "MyApp", "isUpOrder", false);
				// Stores the bill number where CookOrderInfoActivity can read it; the row position
				// runs one ahead of the index into values.
				ShareUtil.putString(mContext, "MyApp", "bill_no", values.get(position-1).getBill_no());
				Intent in = new Intent(mContext, CookOrderInfoActivity.class);
				startActivity(in);
			}
		});
	}

	@Override
	public void getData() {
		// Only "type" is set here, so "cp" exists in the body only after a pull gesture has run.
		mMap.put("type", "2");
		JSONObject jsonObject = new JSONObject(
				mMap);
		// The queue is built once and then reused for every later request.
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(getActivity());
		}
		cookiesRequest = new CookiesRequest(
				UrlHelper.PINGJIA,
				jsonObject, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						LogUtil.showLog(".....PINGJIA...."+ response);
						Type type = new TypeToken<PingJiaResponse>() {
						}.getType();
						Gson gson = new Gson();
						pingJiaResponse = gson.fromJson(response.toString(), type);

						// A null or non-"y" reply only stops the spinner, with no message.
						if (pingJiaResponse != null
								&& pingJiaResponse.getSucc().equals("y")) {

							if (pingJiaResponse.getResult().getBcode().equals("0")) {
								setInfo();
							} else {
								listview.onRefreshComplete();
								// Any bcode other than "0" is shown to the user as it arrives.
								ToastUtil.showToast(mContext,pingJiaResponse.getResult().getBcode());
							}

						} else {
							listview.onRefreshComplete();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						listview.onRefreshComplete();
						// Only a failed pull-up gives its page back, so the next pull-up asks for
						// the same page again.
						if (refreshFlag == 2) {
							page--;
						}
					}
				});
		mQueue.add(cookiesRequest);
	}

	private void setInfo() {
		listview.onRefreshComplete();
		// Zero items turns off pull-up and leaves values as it was, so a reload that returns
		// nothing keeps the old rows.
		if (pingJiaResponse.getResult().getData().getVcount() == 0) {
			listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		} else {
			if (refreshFlag==1) {
				values.clear();
			}
			if (pingJiaResponse.getResult().getData().getValues().size() > 0) {
				values.addAll(pingJiaResponse.getResult().getData()
						.getValues());
			}
			// setAdapter resets the scroll position, which is why an append then jumps to the end
			// below.
			adapter = new PingjiaAdapter(mContext, values);
			sortListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			if (refreshFlag == 2) {
				// Example: 10 rows plus 10 appended gives a selection of 19, the last row.
				sortListView.setSelection(values.size() - 1);
			}
		}
	}
}
