/*
 * Shows a paged list of shop orders fetched by a Volley request whose JSON body is mMap. Pulling
 * down reloads page 1 and pulling up fetches the next page. getData picks the source: when the
 * network type is "无" it parses the last successful response cached in ShareUtil; otherwise it
 * sends the request and caches any response with succ "y" and bcode "0". getManagerOrder then
 * merges the parsed shopListResponse into mangerList, replacing it when refreshFlag is 1 and
 * appending when it is 2. The refresh listeners and the adapter's handler set page, refreshFlag
 * and "cp" before calling getData.
 */
package cn.prineza.vegetables.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.activity.ShopOrderStateActivity;
import cn.prineza.vegetables.adapter.ShopManagerAdapter;
import cn.prineza.vegetables.bean.shop_class.ShopListResponse;
import cn.prineza.vegetables.bean.shop_class.ShopListValuesBean;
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

public class ShopOrderFragment extends  BaseFragment implements View.OnClickListener{

	private Activity activity;
	private Context context;
	 
	private PullToRefreshListView listview;
	private ShopListResponse shopListResponse;
	
	/**
	 * One-based page number sent as "cp". It is rolled back after a pull-up that fails or is made
	 * offline, so the next pull-up asks for the same page again.
	 */
	private int page=1;
	/**
	 * 1 means replace the list (pull-down or handler reset); 2 means append the next page
	 * (pull-up).
	 */
	private int refreshFlag=1;
	/**
	 * Request body. The refresh listeners and the handler put "cp" into it before getData runs.
	 */
	private Map<String, String> mMap=new HashMap<String, String>();
	private List<ShopListValuesBean> mangerList= new ArrayList<ShopListValuesBean>();
	private List<String> idList= new ArrayList<String>();
	private ShopManagerAdapter adapter;
	private ListView sortListView;
	private CookiesRequest cookiesRequest;
	private RequestQueue mQueue;
	public String networkType;
	private TextView no_date;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_shop_order;
	}

	@Override
	public void intViews() {
		activity=getActivity();
		context=getActivity();
		no_date=(TextView) rootView.findViewById(R.id.no_date);
		listview=(PullToRefreshListView) rootView.findViewById(R.id.listview);
		sortListView=listview.getRefreshableView();
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setFocusable(false);
		// adapter is only created in getManagerOrder, at the moment items are first added. A
		// non-empty list therefore implies an adapter exists, for example when the views are
		// rebuilt while this instance keeps its list.
		if(mangerList!=null&&mangerList.size()>0)
		adapter.notifyDataSetChanged();
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page is advanced before the request. The offline and error paths decrement
				// it again, so page 3 failing leaves page at 2.
				page++;
				refreshFlag=2;
				mMap.put("cp", page+"");
				getData();
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshFlag=1;
				page=1;
				// Restores pull-up, which getManagerOrder switches off after an empty result.
				listview.setMode(PullToRefreshBase.Mode.BOTH);
				mMap.put("cp", page+"");
				getData();
			}
		});
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// position is offset by one for the pull-to-refresh header
				ShareUtil.putString(mContext, "MyApp", "bill_no",mangerList.get(position-1).getBill_no());
				// The chosen order reaches ShopOrderStateActivity through the "MyApp" preferences,
				// not through intent extras.
				ShareUtil.putBoolean(mContext, "MyApp", "isShop", false);
				Intent intent=new Intent(mContext, ShopOrderStateActivity.class);
				startActivity(intent);
			}
			
		});
	}

	@Override
	public void getData() {
		networkType=getCurrentNetType(mContext);
		 // With no connection, only the cached response can be shown.
		 if(networkType.equals("无")){
			 if(!TextUtils.isEmpty(ShareUtil.getString(mContext, "MyApp", "shopListResponse", ""))){
				 Gson gson=new Gson();
				 shopListResponse=gson.fromJson(ShareUtil.getString(mContext, "MyApp", "shopListResponse", ""),ShopListResponse.class) ;
				 // Offline, a pull-up cannot fetch a new page. The page is rolled back and only
				 // the refresh indicator is stopped; cached data is redrawn only for a reload.
				 if(refreshFlag==2){
					 page--;
					 listview.onRefreshComplete();
				 }else{
					 getManagerOrder();
				 }
				 }else{
					 // Neither network nor cache: the user is told there is no network.
					 ToastUtil.showToast(mContext, "当前无网络");
					 listview.onRefreshComplete();
				 }
		 }else{
			 startProgressDialog();
				JSONObject jsonObject=new JSONObject(mMap);
				if(mQueue==null)
				mQueue=Volley.newRequestQueue(mContext);
				cookiesRequest = new CookiesRequest(UrlHelper.SHOP_ORDER, jsonObject,
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(JSONObject jsonObject) {
								Type type = new TypeToken<ShopListResponse>() {
						        }.getType();
						        Gson gson = new Gson();
						        shopListResponse = gson.fromJson(jsonObject.toString(), type);
						        stopProgressDialog();
						        listview.onRefreshComplete();
								// Only a full success (succ "y" and bcode "0") is cached and
								// shown. A "y" with another bcode toasts that bcode, and any other
								// response only ends the refresh.
								if (shopListResponse!=null&&shopListResponse.getSucc().equals("y")&&shopListResponse.getResult().getBcode().equals("0")) {
									ShareUtil.putString(mContext, "MyApp", "shopListResponse", jsonObject.toString());
									getManagerOrder();
								} else if(shopListResponse!=null&&shopListResponse.getSucc().equals("y")){
									ToastUtil.showToast(mContext,shopListResponse.getResult().getBcode());
								}

							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError volleyError) {
									stopProgressDialog();
									listview.onRefreshComplete();
									// Undoes the increment from onPullUpToRefresh, so retrying
									// asks for the same page.
									if(refreshFlag==2)
										page--;
							}
						});
				mQueue.add(cookiesRequest);
		 }
	
	}

	/**
	 * A vcount of 0 leaves only pull-down enabled and empties the list on a reload. Otherwise the
	 * new values replace or extend mangerList, a fresh adapter is bound each time, and after an
	 * append the list jumps to its last row.
	 */
	private void getManagerOrder() {
		listview.onRefreshComplete();
		if(shopListResponse.getResult().getData().getVcount()==0){
			listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			if(refreshFlag==1){
				mangerList.clear();
				if(adapter!=null)
					adapter.notifyDataSetChanged();
			}
		}else{
			if(refreshFlag==1){
				mangerList.clear();
			}
			if(shopListResponse.getResult().getData().getValues().size()>0){
				mangerList.addAll(shopListResponse.getResult().getData().getValues());
			}
			adapter = new ShopManagerAdapter(mContext, mangerList,handler);
			sortListView.setAdapter(adapter);
			if(refreshFlag==2)
				sortListView.setSelection(mangerList.size()-1);
				adapter.notifyDataSetChanged();
		}
		// An empty result swaps the list for the no_date text.
		if(mangerList.size()==0){
			listview.setVisibility(View.GONE);
			no_date.setVisibility(View.VISIBLE);
			}
	
	}

	@Override
	public void onClick(View v) {
	}
	
	/**
	 * Handed to ShopManagerAdapter. Message 1 resets to page 1, empties the list and reloads from
	 * the server or the cache.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==1){
			    refreshFlag=1;
			    page=1;
			    mMap.put("cp",page+"");
		    	mangerList.clear();
		    	getData();
			}
		}

	};
	
}
