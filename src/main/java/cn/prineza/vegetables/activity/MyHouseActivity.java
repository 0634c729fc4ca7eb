/*
 * Shows the user's favourites as a paged, pull-to-refresh list fetched from the FAV_LIST endpoint,
 * sending the stored latitude and longitude and the page number from mMap. initView sets up the
 * title bar, the image loader and the list, runs the first getData, and installs the listeners:
 * pull-down reloads page 1, pull-up asks for the next page, and tapping a row opens
 * TakeFoodActivity. getData posts through a lazily created Volley queue and caches a successful,
 * non-empty response under "favListResponse". When there is no network it falls back to that
 * cache. setData then merges the page into favList and rebinds the adapter.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.FavListAdapter;
import cn.prineza.vegetables.json.fav_list.FavListResponse;
import cn.prineza.vegetables.json.fav_list.FavListValuesBean;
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

public class MyHouseActivity extends BaseActivity implements View.OnClickListener {
	
	private PullToRefreshListView Fav_list;
	private LayoutInflater inflater;
	private Map<String, String> mMap = new HashMap<String, String>();
	private FavListResponse favListResponse;
	private DisplayImageOptions options;
	private Context context;
	public String networkType;
	private ListView sortListView;
	private TextView title_registe;
	private LinearLayout left_image;
	private RequestQueue mQueue;
	private String latitude = "", longitude = "";
	private FavListAdapter favAdapter;
	private List<FavListValuesBean> favList = new ArrayList<FavListValuesBean>();
	private CookiesRequest cookiesRequest;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private int page = 1;// 当前页码
	/**
	 * 0 for the first load, 1 after pull-down, 2 after pull-up; setData clears favList only for 1,
	 * and offline pull-ups never read the cache.
	 */
	private int refreshFlag = 0;
	private TextView no_date;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_myhouse);
		super.onCreate(savedInstanceState);
		context = this;
		changeStatusBarColor();
		initView();
	}

	private void initView() {
		inflater = LayoutInflater.from(context);
		options = ImageUtil.getDisplayImageOptions();
		// Initializes the process-wide ImageLoader singleton with the library's default
		// configuration.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		
		left_image = (LinearLayout) findViewById(R.id.left_image);
		left_image.setVisibility(View.VISIBLE);
		left_image.setOnClickListener(this);
		title_registe = (TextView) findViewById(R.id.title_registe);
		title_registe.setText("我的收藏");
		title_registe.setVisibility(View.VISIBLE);
		
		no_date = (TextView) findViewById(R.id.no_date);
		Fav_list = (PullToRefreshListView) findViewById(R.id.myhouse_list);
		sortListView = Fav_list.getRefreshableView();
		Fav_list.setMode(PullToRefreshBase.Mode.BOTH);
		
		// Coordinates come from preferences and default to empty strings, which are still sent as
		// "lg" and "la".
		latitude=ShareUtil.getString(context,"MyApp", "latitude", "");
		longitude=ShareUtil.getString(context,"MyApp", "longitude", "");
		
		getData();
		
		Fav_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				page++;
				refreshFlag=2;
				mMap.put("cp", page + "");
				getData();
			}

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				refreshFlag=1;
				page=1;
				mMap.put("cp", page+"");
				getData();
			}

		});
		Fav_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, TakeFoodActivity.class);
				// Positions reported by the pull-to-refresh list are shifted down by one, so row 1
				// reads favList index 0; the chosen id is handed over through the "food_id"
				// preference, not the intent.
				ShareUtil.putInt(context, "MyApp", "food_id", favList.get(position - 1).getId());
				startActivity(intent);
			}
		});
	}

	private void getData() {
		networkType = getCurrentNetType(context);
		if (networkType.equals("无")) {
			String json = ShareUtil.getString(context, "MyApp",
					"favListResponse", "");
			// An offline pull-up never uses the cache: it undoes the page increment (for example 3
			// back to 2) and ends the refresh animation.
			if (refreshFlag == 2) {
				page--;
				Fav_list.onRefreshComplete();
				ToastUtil.showToast(context, "当前无网络");
			} else if (!json.equals("")) {
				Gson gson = new Gson();
				// The cache is read again here instead of reusing json; both hold the same stored
				// string.
				favListResponse = gson.fromJson(
						ShareUtil.getString(context, "MyApp", "favListResponse",
								""), FavListResponse.class);
				setData();
			} else {
				ToastUtil.showToast(context, "当前无网络");
			}
		} else {
			mMap.put("lg", longitude);
			mMap.put("la", latitude);
			JSONObject jsonObject = new JSONObject(mMap);
			if (mQueue == null) {
				mQueue = Volley.newRequestQueue(context);
			}
			cookiesRequest = new CookiesRequest(UrlHelper.FAV_LIST,jsonObject,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							Type type = new TypeToken<FavListResponse>() {
							}.getType();
							Gson gson = new Gson();
							favListResponse = gson.fromJson(
									response.toString(), type);
							if (favListResponse != null
									&& favListResponse.getSucc().equals("y")
									&& favListResponse.getResult().getBcode()
											.equals("0")) {
								// An empty first page hides the list and shows the empty-state text;
								// an empty later page goes to setData, which says there is no more.
								// Neither touches the cache, so the offline view keeps the previous data.
								if(page>1&&favListResponse.getResult().getData().getValues().size()==0){
									setData();
								}else if(favListResponse.getResult().getData().getValues().size()==0){// 收藏列表为空
									Fav_list.setVisibility(View.GONE);
									no_date.setVisibility(View.VISIBLE);
								}else{
								ShareUtil.putString(context, "MyApp",
										"favListResponse", response.toString());
								setData();
								}
							} else {
								stopProgressDialog();
								// When a result was parsed, the toast shows its bcode; otherwise
								// it shows a generic error text.
								ToastUtil.showToast(context, favListResponse != null
										&& favListResponse.getResult() != null ? favListResponse
										.getResult().getBcode() : "请求出错");
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError arg0) {
							stopProgressDialog();
							Fav_list.onRefreshComplete();
							// As on the offline path, a failed pull-up rolls the page back so that
							// the same page is requested next time.
							if (refreshFlag == 2) {
								page--;
							}
							ToastUtil.showToast(context, "加载失败");
						}
					});
			mQueue.add(cookiesRequest);
		}
	}

	private void setData() {
		Fav_list.onRefreshComplete();
		// A vcount of 0 means nothing is left to load; the rows already shown stay and only a
		// toast appears.
		if (favListResponse.getResult().getData().getVcount() == 0) {
			ToastUtil.showToast(context, "已经加载到底部了");
		} else {
			if (refreshFlag == 1) {
				favList.clear();
			}
			if (favListResponse.getResult().getData().getValues().size() > 0) {
				favList.addAll(favListResponse.getResult().getData().getValues());
			}
			// A new adapter over the same favList is set on every load, so the list is redrawn
			// from the merged contents.
			favAdapter = new FavListAdapter(context, favList);
			Fav_list.setAdapter(favAdapter);
			favAdapter.notifyDataSetChanged();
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
