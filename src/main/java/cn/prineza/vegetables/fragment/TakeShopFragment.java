/*
 * Shows a pageable list of shops fetched by location, where pull-down reloads page 1 and pull-up
 * loads the next page. intViews reads the stored latitude and longitude and either rebinds an
 * already filled takeList or calls initData. initData posts the paging map with the location to
 * UrlHelper.TAKE_SHOP through a Volley queue, or replays the last cached response when offline.
 * Successful results go through getTakeShopResponse into takeList, and failures go through
 * onRequestFailed, with refreshFlag, page and mMap shared between these steps. Tapping a row opens
 * TakeDetailActivity, and its result updates that row's like state and count.
 */
package cn.prineza.vegetables.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.activity.TakeDetailActivity;
import cn.prineza.vegetables.adapter.TakeShopAdapter;
import cn.prineza.vegetables.json.take_shop.TakeShopResponse;
import cn.prineza.vegetables.json.take_shop.TakeShopValuesBean;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshBase;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshListView;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.ImageUtil;
import cn.prineza.vegetables.utils.ShareUtil;
import cn.prineza.vegetables.utils.ToastUtil;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TakeShopFragment extends BaseFragment implements View.OnClickListener{
	private LayoutInflater inflater;
	private PullToRefreshListView take_shoplist;
	private ListView sortListView;
	private TakeShopAdapter adapter;
	/**
	 * 0 before any pull, 1 after pull-down, 2 after pull-up; it decides whether results replace
	 * the list, append to it, or roll the page back on failure.
	 */
	private int refreshFlag = 0;
	/**
	 * Current page number, sent as "cp"; it starts at 1.
	 */
	private int page = 1;
	private static final int GOTOTAKEDETAILS = 100;
	private CookiesRequest cookiesRequest;
	private RequestQueue mQueue;
	private TakeShopResponse takeShopResponse;
	private Context context;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	/**
	 * Request body shared by every call: "cp" is set by the refresh listeners and rolled back by
	 * onRequestFailed, while "la", "lg" and "uparam" are set in initData.
	 */
	private Map<String, String> mMap = new HashMap<String, String>();
	private String latitude = "";
	private String longitude = "";
	private TextView Login;
	private List<TakeShopValuesBean> takeList = new ArrayList<TakeShopValuesBean>();
	public String networkType;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_shop;
	}

	@Override
	public void intViews() {
		options = ImageUtil.getDisplayImageOptions();
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		inflater = LayoutInflater.from(getActivity());
		take_shoplist=(PullToRefreshListView) rootView.findViewById(R.id.take_shoplist);
		sortListView=take_shoplist.getRefreshableView();
		take_shoplist.setMode(PullToRefreshBase.Mode.BOTH);
		// Location comes from the "MyApp" preferences, defaulting to empty strings, and is read
		// once here; later loads reuse these values.
		latitude = ShareUtil.getString(mContext, "MyApp", "latitude",
				"");
		longitude = ShareUtil.getString(mContext, "MyApp", "longitude",
				"");
		// takeList is a field, so when the view is rebuilt on a fragment that already holds rows,
		// they are rebound without a new request.
		if(takeList != null && takeList.size() > 0){
			adapter = new TakeShopAdapter(getActivity(), takeList);
			sortListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}else {
			initData(latitude,longitude);
		}
		
		take_shoplist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Example: from page 1 a pull-up sends cp "2"; if that request fails,
				// onRequestFailed sets both page and cp back to 1.
				page++;
				refreshFlag = 2;
				mMap.put("cp", page + "");
					initData(latitude,longitude);
			}
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshFlag = 1;
				page = 1;
				mMap.put("cp", page + "");
				initData(latitude,longitude);
			}
		});
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(getActivity(), TakeDetailActivity.class);
				// Positions are offset by one against takeList, so row position 1 opens takeList
				// index 0. The id is both stored in preferences and passed as an intent extra.
				ShareUtil.putString(mContext, "MyApp", "take_id", takeList.get(position -1).getId()+"");
				intent.putExtra("id", takeList.get(position -1).getId()+"");
				startActivityForResult(intent, GOTOTAKEDETAILS);
			}
		});

	}
	@Override
	public void getData() {
		
	}

	public void initData(String latitude,String longitude){
		startProgressDialog();
		networkType = getCurrentNetType(getActivity());
		// With no network, the response last stored under "takeShopResponse" is replayed, except
		// on pull-up. Otherwise only a toast is shown.
		if (networkType.equals("无")) {
			stopProgressDialog();
			// On a pull-up, or with nothing cached, the offline case is handled as a failure, so a
			// pull-up's page increment is undone.
			if(refreshFlag != 2 && !TextUtils.isEmpty(ShareUtil.getString(mContext, "MyApp", "takeShopResponse", ""))){
				Gson gson = new Gson();
				takeShopResponse = gson.fromJson(ShareUtil.getString(mContext, "MyApp", "takeShopResponse", ""), TakeShopResponse.class);
				getTakeShopResponse();
			}else {
				onRequestFailed();
				ToastUtil.showToast(mContext, "当前无网络");
			}
		}else {
			mMap.put("la", latitude);
			mMap.put("lg", longitude);
			mMap.put("uparam", "101");
			// The first load sends no "cp" key, because only the refresh listeners put it.
			JSONObject jsonObject = new JSONObject(mMap);
			if (mQueue == null) {
				mQueue = Volley.newRequestQueue(getActivity());
			}
			cookiesRequest = new CookiesRequest(UrlHelper.TAKE_SHOP,
					jsonObject, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					stopProgressDialog();
					Type type = new TypeToken<TakeShopResponse>() {}.getType();
					Gson gson = new Gson();
					takeShopResponse = gson.fromJson(response.toString(), type);
					// Success needs both succ "y" and a result bcode of "0"; only then is the raw
					// JSON cached for offline replay.
					if(takeShopResponse != null && takeShopResponse.getSucc().equals("y")){
						if(takeShopResponse.getResult().getBcode().equals("0")){
							ShareUtil.putString(mContext, "MyApp","takeShopResponse", response.toString());
							getTakeShopResponse();
						}else {
							onRequestFailed();
							ToastUtil.showToast(mContext, "请求出错");
						}
					}else {
						onRequestFailed();
						ToastUtil.showToast(mContext, "请求出错");
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					stopProgressDialog();
					onRequestFailed();
					ToastUtil.showToast(mContext, "请求出错");
				}
			});
			mQueue.add(cookiesRequest);
		}
	}
	/**
	 * A vcount of 0 is taken as no more data: pull-up is switched off and the list is left as it
	 * is. Otherwise a pull-down (flag 1) replaces the rows, while the first load and a pull-up
	 * append, and a new adapter is built over takeList each time.
	 */
	private void getTakeShopResponse(){

		take_shoplist.onRefreshComplete();
		if(takeShopResponse.getResult().getData().getVcount() == 0){
			take_shoplist.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//只支持下拉刷新
		}else{
			if(refreshFlag == 1){
				takeList.clear();
			}
			if(takeShopResponse.getResult().getData().getValues().size() > 0){
				takeList.addAll(takeShopResponse.getResult().getData().getValues());
			}

			adapter = new TakeShopAdapter(getActivity(), takeList);
			sortListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			// After a pull-up the list jumps to its last row.
			if(refreshFlag == 2){
				sortListView.setSelection(takeList.size() -1);
			}
		}
	}
	/**
	 * Ends the refresh indicator and, for a pull-up only, undoes the page increment in both page
	 * and mMap.
	 */
	private void onRequestFailed(){
		take_shoplist.onRefreshComplete();
		if(refreshFlag == 2){
			page--;
			mMap.put("cp", page + "");
		}
	}
	@Override
	public void onClick(View v) {
		int id=v.getId();

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String id="";
		int num=0;
		int isZan=0;
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
			case GOTOTAKEDETAILS:
				if(data !=null){
					Bundle bundle = data.getExtras();
					if(bundle !=null){
						if(bundle.containsKey("id"))
							id=bundle.getString("id");
						if(bundle.containsKey("num"))
							num=bundle.getInt("num");
						if(bundle.containsKey("isZan"))
							isZan=bundle.getInt("isZan");
						if(!TextUtils.isEmpty(id)){
							for(int i=0;i<takeList.size();i++){
								if(id.equals(takeList.get(i).getId())){
									takeList.get(i).setIszan(isZan);
									takeList.get(i).setUpcount(num);
									adapter.notifyDataSetChanged();
								}
							}
						}
					}
				}
				break;
			case 11:
				initData(latitude,longitude);
				break;
			default:
				break;
			}
		}

	}
}
