/*
 * Shows a pull-to-refresh list of shops, loaded a page at a time from TAKE_SHOP using the stored
 * latitude, longitude and "uparam" 102. refreshFlag records whether the last action was a
 * pull-down (reload from page 1) or a pull-up (next page), and page is sent as "cp". Good replies
 * are cached in preferences and replayed when the network type is "无". getTakeShopResponse then
 * replaces or appends rows and resets the adapter. onLoadFailed ends the refresh and undoes the
 * page step of a failed pull-up. Tapping a shop stores its id under "take_id" and opens
 * TakeDetailActivity.
 */
package cn.prineza.vegetables.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.activity.TakeDetailActivity;
import cn.prineza.vegetables.adapter.TakeFoodAdapter;
import cn.prineza.vegetables.json.take_shop.TakeShopResponse;
import cn.prineza.vegetables.json.take_shop.TakeShopValuesBean;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TakeFoodFragment extends BaseFragment implements View.OnClickListener{

	private PullToRefreshListView take_food;// 下拉刷新列表
	private RequestQueue mQueue;
	private CookiesRequest cookiesRequest;
	public String networkType;
	private ListView sortListView;
	private TakeFoodAdapter adapter;// 布局适配器
	private TakeShopResponse takeShopResponse;
	/**
	 * 0 means the first load, 1 a pull-down and 2 a pull-up. Only 1 clears foodList, and only 2
	 * rolls page back on failure or scrolls to the end on success.
	 */
	private int refreshFlag = 0;// 刷新标识符
	private int page = 1;// 页数
	/**
	 * Kept across requests, so "cp" holds the last value set by a pull. The first load sends no
	 * "cp" at all.
	 */
	private Map<String, String> mMap = new HashMap<String, String>();// 传递参数
	private String latitude = "";// 纬度
	private String longitude = "";// 经度
	private List<TakeShopValuesBean> foodList = new ArrayList<TakeShopValuesBean>();// 店铺数据

	private Context context;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	private TextView Login;
	private ImageLoader imageLoader = ImageLoader.getInstance();


	@Override
	public int getLayoutId() {
		return R.layout.fragment_food;
	}

	@Override
	public void intViews() {
		take_food = (PullToRefreshListView) rootView
				.findViewById(R.id.take_food);
		sortListView = take_food.getRefreshableView();
		take_food.setMode(PullToRefreshBase.Mode.BOTH);// 设置下拉刷新下拉加载模式
		latitude = ShareUtil.getString(mContext, "MyApp", "latitude", "");
		longitude = ShareUtil.getString(mContext, "MyApp", "longitude", "");
		// 判断是否有下拉加载的数据
		if (foodList != null && foodList.size() > 0) {
			// Shops already held in foodList are shown without a new request.
			adapter = new TakeFoodAdapter(getActivity(), foodList);
			sortListView.setAdapter(adapter);
		} else {
			initData(latitude, longitude);
		}

		// 设置监听器接口
		take_food.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page is advanced before the request. On failure onLoadFailed steps it back,
				// so a failed load of page 4 leaves page at 3.
				page++;
				refreshFlag = 2;
				mMap.put("cp", page + "");
				initData(latitude, longitude);
			}

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				refreshFlag = 1;
				page = 1;
				mMap.put("cp", page + "");// 页数
				initData(latitude, longitude);
			}
		});
		// 商铺具体信息
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(), TakeDetailActivity.class);
				// position - 1 indexes foodList, which assumes one row sits above the shops in the
				// refreshable ListView.
				ShareUtil.putString(mContext, "MyApp", "take_id", foodList
						.get(position - 1).getId() + "");
				startActivity(intent);
			}
		});

	}

	// 加载接口示例数据
	public void initData(String latitude, String longitude) {
		networkType = getCurrentNetType(getActivity());
		if (networkType.equals("无")) {
			// Offline pull-ups do not replay the cache. They end the refresh and restore the page.
			if (refreshFlag == 2) {
				onLoadFailed();
				ToastUtil.showToast(mContext, "当前无网络");
			} else if (!TextUtils.isEmpty(ShareUtil.getString(mContext, "MyApp",
					"takeShopResponse", ""))) {
				Gson gson = new Gson();
				takeShopResponse = gson.fromJson(ShareUtil.getString(mContext,
						"MyApp", "takeShopResponse", ""),
						TakeShopResponse.class);
				getTakeShopResponse();
			} else {

				ToastUtil.showToast(mContext, "当前无网络");
			}
		} else {
			mMap.put("la", latitude);// 纬度
			mMap.put("lg", longitude);// 经度
			mMap.put("uparam", "102");
			JSONObject jsonObject = new JSONObject(mMap);
			if (mQueue == null) {
				mQueue = Volley.newRequestQueue(getActivity());
			}
			cookiesRequest = new CookiesRequest(UrlHelper.TAKE_SHOP,
					jsonObject, new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							Type type = new TypeToken<TakeShopResponse>() {
							}.getType();
							Gson gson = new Gson();
							takeShopResponse = gson.fromJson(
									response.toString(), type);
							// Only a reply with succ "y" and bcode "0" is cached and shown.
							// Anything else, including a null parse, counts as a failed load.
							if (takeShopResponse != null
									&& takeShopResponse.getSucc().equals("y")
									&& takeShopResponse.getResult().getBcode()
											.equals("0")) {
								ShareUtil.putString(mContext, "MyApp",
										"takeShopResponse",
										response.toString());
								getTakeShopResponse();
							} else {
								ToastUtil.showToast(mContext, "请求出错");
								onLoadFailed();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError arg0) {
							onLoadFailed();
							ToastUtil.showToast(mContext, "请求出错");
						}
					});
			mQueue.add(cookiesRequest);
		}
	}

	/**
	 * Called on every failure path, so the pull-to-refresh header never stays stuck.
	 */
	private void onLoadFailed() {
		take_food.onRefreshComplete();
		if (refreshFlag == 2) {
			page--;
		}
	}

	private void getTakeShopResponse() {
		take_food.onRefreshComplete();
		// When vcount is 0, pull-up is turned off and the list is left untouched. Otherwise both
		// directions are enabled again.
		if (takeShopResponse.getResult().getData().getVcount() == 0) {
			
			take_food.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			take_food.setMode(PullToRefreshBase.Mode.BOTH);
			if (refreshFlag == 1) {
				// Initial loads and pull-ups append to what is already there.
				foodList.clear();// 清空已有数据，重新加载新的数据
			}
			if (takeShopResponse.getResult().getData().getValues().size() > 0) {
				foodList.addAll(takeShopResponse.getResult().getData()
						.getValues());
			}
			adapter = new TakeFoodAdapter(getActivity(), foodList);
			sortListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			if (refreshFlag == 2) {
				// After a pull-up, the list jumps to the last shop.
				sortListView.setSelection(foodList.size() - 1);// 设置选中项
			}
		}
	}

	@Override
	public void getData() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getActivity();
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
			default:
			break;
		}
	}

}
