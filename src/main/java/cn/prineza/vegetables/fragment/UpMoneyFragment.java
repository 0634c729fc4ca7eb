/*
 * Shows a pageable list of entries fetched from UrlHelper.MONEY_COOK, where pull-down reloads from
 * page 1 and pull-up loads the next page. The refresh listeners set refreshFlag and the "cp" page
 * in mMap and then call getData, which posts mMap through a Volley queue. A successful reply does
 * one of three things: it shows the empty-state view, it ends paging, or it goes to getResponse.
 * getResponse merges the page into values and rebinds the list.
 */
package cn.prineza.vegetables.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.MyMoneyAdapter;
import cn.prineza.vegetables.bean.PutMoneyCookResponse;
import cn.prineza.vegetables.bean.PutMontyValuesBean;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshBase;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshListView;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.LogUtil;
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

public class UpMoneyFragment extends BaseFragment{
	/**
	 * 0 until the user pulls, 1 for pull-down, 2 for pull-up.
	 */
	private int refreshFlag = 0;
	private int page = 1;
	private Map<String, String> mMap = new HashMap<String, String>();
	private PutMoneyCookResponse putMoneyCookResponse;
	private CookiesRequest cookiesRequest;
	private RequestQueue mQueue;
	private List<PutMontyValuesBean> values = new ArrayList<PutMontyValuesBean>();
	private MyMoneyAdapter adapter;
	private PullToRefreshListView home_list;
	private ListView sortListView;
	private LinearLayout none;
	@Override
	public int getLayoutId() {
		return R.layout.fragment_up_money;
	}

	@Override
	public void intViews() {
		home_list=(PullToRefreshListView) rootView.findViewById(R.id.home_list);
		none=(LinearLayout) rootView.findViewById(R.id.none);
		sortListView=home_list.getRefreshableView();
		home_list.setMode(PullToRefreshBase.Mode.BOTH);
		home_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				page++;
				refreshFlag = 2;
				mMap.put("cp", page + "");
				getData();
			}

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				refreshFlag = 1;
				page = 1;
				// Turns pull-up back on in case an earlier empty page had limited the list to
				// pull-down.
				home_list.setMode(PullToRefreshBase.Mode.BOTH);
				mMap.put("cp", page + "");
				getData();
			}

		});


	}
	@Override
	public void getData() {
		// The map holds only "cp", so before any pull it is empty and the first request carries no
		// page.
		JSONObject jsonObject = new JSONObject(mMap);
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(getActivity());
		}
		cookiesRequest = new CookiesRequest(
				UrlHelper.MONEY_COOK, jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						LogUtil.showLog("-------MONEY_COOK------"+response);
						Type type = new TypeToken<PutMoneyCookResponse>() {
						}.getType();
						Gson gson = new Gson();
						putMoneyCookResponse = gson.fromJson(response.toString(), type);
						if (putMoneyCookResponse != null && putMoneyCookResponse.getSucc().equals("y")) {
							if (putMoneyCookResponse.getResult().getBcode().equals("0")) {

								// The empty-state view replaces the list only when a pull-down
								// returns vcount 0. With refreshFlag 0 or 2, an empty result just
								// ends the refresh and disables pull-up.
								if(refreshFlag==1&&putMoneyCookResponse.getResult().getData().getVcount()==0){
									none.setVisibility(View.VISIBLE);
									home_list.setVisibility(View.GONE);
								}else{

									if(putMoneyCookResponse.getResult().getData().getVcount()>0){

										none.setVisibility(View.GONE);
										home_list.setVisibility(View.VISIBLE);
										getResponse();
									}else{

										home_list.onRefreshComplete();
										home_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//只支持下拉刷新
									}
								}

							} else {
								// A non-zero bcode is shown to the user as the toast text itself.
								ToastUtil.showToast(getActivity(), putMoneyCookResponse
										.getResult().getBcode());
							}
						} else {
							ToastUtil.showToast(getActivity(), putMoneyCookResponse != null
									&& putMoneyCookResponse.getResult() != null ? putMoneyCookResponse
									.getResult().getBcode() : "请求出错");
						}
					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				stopProgressDialog();
				home_list.onRefreshComplete();
				// A failed pull-up rolls page back by one; for example, page 3 returns to 2.
				if (refreshFlag == 2) {
					page--;
				}
				ToastUtil.showToast(getActivity(), "请求出错");
			}

		});
		mQueue.add(cookiesRequest);
	}
	/**
	 * A pull-down clears values first, while a pull-up or the first load appends. A new
	 * MyMoneyAdapter is set on the list each time, and after a pull-up the last row is selected.
	 */
	private void getResponse(){

		home_list.onRefreshComplete();

		if (putMoneyCookResponse.getResult().getData().getVcount() == 0) {
			home_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//只支持下拉刷新
		} else {
			if (refreshFlag == 1) {
				values.clear();
			}
			values.addAll(putMoneyCookResponse.getResult().getData().getValues());

			adapter = new MyMoneyAdapter(getActivity(), values);
			home_list.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			if (refreshFlag == 2) {
				sortListView.setSelection(values.size() - 1);
			}
		}
	}
}
