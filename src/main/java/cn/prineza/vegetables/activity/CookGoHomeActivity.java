/*
 * Shows a paged, filterable list of cooks that comes from a Volley POST, and keeps the last good
 * response in shared preferences so it can be shown again offline. Every request sends the same
 * map, mMap, so the page number (cp), location and filter keys carry over between calls. Pull-down
 * and pull-up gestures set page and refreshFlag, then call getData, and getCookResponse either
 * replaces or extends valuesList. A category list fetched once by getPopu feeds the dish popup.
 * The two header tabs toggle the star and dish popups through the show field. The popups report
 * back through the CHANGE_POPU event, and getShows turns the chosen options into score and styles
 * entries before reloading page 1.
 */
package cn.prineza.vegetables.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.CookListAdapter;
import cn.prineza.vegetables.bean.cook.cook_gohome.CookHomeResponse;
import cn.prineza.vegetables.bean.cook.cook_gohome.CookValuesBean;
import cn.prineza.vegetables.bean.cook.cook_list.CookListResponse;
import cn.prineza.vegetables.bean.cook.cook_list.ListValuesBean;
import cn.prineza.vegetables.popupwindow.AddPopupWindow;
import cn.prineza.vegetables.popupwindow.StartPopupWindow;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshBase;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshBase.Mode;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshListView;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.LogUtil;
import cn.prineza.vegetables.utils.ShareUtil;
import cn.prineza.vegetables.utils.ToastUtil;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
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
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class CookGoHomeActivity extends BaseActivity implements OnClickListener{
	/**当前显示的pop，0为无，1为星级，2为点菜*/
	private int show = 0;
	private AddPopupWindow addPopupWindow;
	private StartPopupWindow starPopupWindow;
	private TextView menu_01,menu_02;
	private ImageView image_01,image_02;
	private LinearLayout below;
	private LinearLayout eatTim,foods;
	/**是否已选择筛选条件*/
	private boolean isSelect;
	
	private Context context;
	private Activity activity;
	public static CookGoHomeActivity cookHome = null;
	private List<String> title = new ArrayList<String>();
	private PullToRefreshListView cook_List;
	private ListView cookList;
	private CookListAdapter adapter;
	private ImageView right_image;
	private LinearLayout left_image;
	private TextView title_registe;
	private RelativeLayout right_search;
	private RequestQueue mQueue;
	private CookiesRequest  cookiesRequest,cookiesRequest01;
	private String latitude = "";
	private String longitude = "";
	/**
	 * Request body reused by every getData call; keys written earlier, such as score or styles,
	 * stay in effect until they are overwritten.
	 */
	private Map<String,String> mMap = new HashMap<String, String>();
	private List<CookValuesBean> foodTitle = new ArrayList<CookValuesBean>();
	private CookHomeResponse cookFoodBean;
	/**
	 * One flag per entry in foodTitle, at the same index; it stays null until getPopu succeeds,
	 * which is why every loop over it checks for null first.
	 */
	private boolean[] isChiced;
	/**
	 * Titles of the checked categories, rebuilt just before the star popup opens and passed to the
	 * dish popup.
	 */
	private List<String> isfoods = new ArrayList<String>();
	/**加载页码*/
	private int page = 1;
	/**判断下拉刷新上拉加载，1为下拉，2为上拉*/
	private int refreshFlag = 1;
	/**列表的数据*/
	private List<ListValuesBean> valuesList = new ArrayList<ListValuesBean>();
	public String networkType;
	private CookListResponse cookListResponse;
	/**
	 * Comma-joined titles of checked categories, built by getShows by appending to this value, so
	 * it has to be empty before that happens.
	 */
	private String selectFood = "";
	private String star = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cook_gohome);
		changeStatusBarColor();
		context = this;
		activity = this;
		cookHome = this;
		// initView must run before getData, because getData and its callbacks use cook_List;
		// getPopu runs on its own and fills the category data later.
		initView();
		getPopu();
		getData();
	}

	private void initView() {
		// Blanks the stored star choice so a value from an earlier visit is not read by getShows
		// as the current filter.
		ShareUtil.putString(context, "MyApp", "start", "");
		left_image = (LinearLayout) findViewById(R.id.left_image);
		title_registe = (TextView) findViewById(R.id.title_registe);
		right_search = (RelativeLayout) findViewById(R.id.love_liner);
		right_image = (ImageView) findViewById(R.id.right_image);
		cook_List = (PullToRefreshListView) findViewById(R.id.cook_list);
		cookList = cook_List.getRefreshableView();
		cook_List.setMode(Mode.BOTH);
		cook_List.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Only when isSelect is set are the filter values copied back into mMap; without a
				// filter the request relies on whatever mMap already holds.
				if (isSelect) {
					cook_List.setMode(Mode.BOTH);
					if(!"".equals(star)){
						mMap.put("score", star);
					}
					if(!"".equals(selectFood)){
						mMap.put("styles", selectFood);
					}
				}
				// The page number moves forward before the request goes out, and the failure paths
				// move it back.
				page += 1;
				refreshFlag = 2;
				mMap.put("cp", page+"");
				getData();
			}
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				if(isSelect){
					cook_List.setMode(Mode.BOTH);
					if(!"".equals(star)){
						mMap.put("score", star);
					}
					if(!"".equals(selectFood)){
						mMap.put("styles", selectFood);
					}
				}
				cook_List.setMode(Mode.BOTH);
				refreshFlag = 1;
				// Pull-down always asks again for page 1 and, because refreshFlag is 1, replaces
				// the rows instead of appending them.
				page = 1;
				mMap.put("cp", page+"");
				getData();
			}
		});
		cook_List.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				ShareUtil.putInt(context, "MyApp", "cookId", position - 1);
				// The next screens index the cached list, so it is saved with every loaded page.
				CookListResponse all = new Gson().fromJson(ShareUtil.getString(context, "MyApp", "cookListResponse", ""), CookListResponse.class);
				all.getResult().getData().setValues(valuesList);
				ShareUtil.putString(context, "MyApp", "cookListResponse", new Gson().toJson(all));
				Intent intent = new Intent(context, CookesInfoActivity.class);
				startActivity(intent);
			}
		});
		
		eatTim = (LinearLayout) findViewById(R.id.eatTim);
		foods = (LinearLayout) findViewById(R.id.foods);
		eatTim.setOnClickListener(this);
		foods.setOnClickListener(this);
		below = (LinearLayout) findViewById(R.id.below);
		menu_01 = (TextView) findViewById(R.id.menu_01);
		menu_02 = (TextView) findViewById(R.id.menu_02);
		image_01 = (ImageView) findViewById(R.id.image_01);
		image_02 = (ImageView) findViewById(R.id.image_02);
		

		left_image.setOnClickListener(this);
		title_registe.setText("厨师上门");
		title_registe.setVisibility(View.VISIBLE);
		right_image.setBackgroundResource(R.drawable.cook_search);
		right_search.setVisibility(View.VISIBLE);
	}
	
	private void getData(){
		// Offline, the last successful response saved under cookListResponse is replayed. It holds
		// the last page fetched, or every loaded page once a row has been tapped.
		startProgressDialog();
		networkType = getCurrentNetType(context);
		
		//无网络时读取缓存的数据，有网络时请求数据
		if (networkType.equals("无")) {
			//判断sp中是否为空
			if (refreshFlag != 2 && !TextUtils.isEmpty(ShareUtil.getString(context, "MyApp", "cookListResponse", ""))) {
				Gson gson = new Gson();
				
				cookListResponse = gson.fromJson(ShareUtil.getString(context, "MyApp", "cookListResponse", ""), CookListResponse.class);
				getCookResponse();
			}
			else {
				ToastUtil.showToast(context, "当前无网络");
				stopProgressDialog();
				cook_List.onRefreshComplete();
				// Undoes the increment from onPullUpToRefresh; for example, a failed request for
				// page 4 leaves page at 3, so the next pull asks for 4 again.
				if (refreshFlag == 2) {
					page -= 1;
				}
			}
		}
		else {
			latitude = ShareUtil.getString(context, "MyApp", "latitude", "");
			longitude = ShareUtil.getString(context, "MyApp", "longitude", "");
			// Coordinates are re-read from preferences on every request, so each page is sent with
			// the latest stored location.
			mMap.put("la", latitude);
			mMap.put("lg", longitude);
			JSONObject jsonObject = new JSONObject(mMap);
			if (mQueue == null) {
				mQueue = Volley.newRequestQueue(context);
			}
			cookiesRequest01 = new CookiesRequest(UrlHelper.COOK_LIST, jsonObject, new Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					stopProgressDialog();
					LogUtil.showLog("------------response---------"+response);
					Type type = new TypeToken<CookListResponse>() {
					}.getType();
					Gson gson = new Gson();
					cookListResponse = gson.fromJson(response.toString(), type);
					
					// The response is cached and shown only when succ is "y" and bcode is "0"; any
					// other reply leaves both the list and the cache as they were.
					if(cookListResponse != null && cookListResponse.getSucc().equals("y") &&cookListResponse.getResult().getBcode().equals("0")){
						//保存数据到sp中
						ShareUtil.putString(context, "MyApp", "cookListResponse", response.toString());
						
						getCookResponse();
					} else{
						ToastUtil.showToast(context, "请求出错");
					}
				}
			}, new Response.ErrorListener() {
				public void onErrorResponse(VolleyError volleyError) {
					stopProgressDialog();
					cook_List.onRefreshComplete();
					// Same rollback as the offline branch, so a failed page is requested again on
					// the next pull-up.
					if (refreshFlag == 2) {
						page -= 1;
					}
					ToastUtil.showToast(context, "请求出错");
				}
			});

			mQueue.add(cookiesRequest01);
		}
	}

	/**
	 * 解析CookListResponse，并显示列表
	 * */
	private void getCookResponse() {
		//取消对话框
		stopProgressDialog();
		
		cook_List.onRefreshComplete();
		// An empty result with nothing already shown leaves the adapter alone and allows only
		// pull-down.
		if (cookListResponse.getResult().getData().getVcount() == 0&& valuesList.size() == 0) {
			cook_List.setMode(Mode.PULL_FROM_START);
		} else {
			// Fewer than 10 rows is treated as the last page; for example, 7 rows switch off
			// pull-up until a pull-down or a new filter sets Mode.BOTH again.
			if (cookListResponse.getResult().getData().getValues().size() < 10) {
				cook_List.setMode(Mode.PULL_FROM_START);
			}
			// When a filter is applied or a pull-down refresh runs, the list is replaced. Otherwise
			// the new page is appended.
			if(refreshFlag == 1){
				valuesList.clear();
			}

			if (cookListResponse.getResult().getData().getValues().size() > 0) {
				valuesList.addAll(cookListResponse.getResult().getData().getValues());
			}
			adapter = new CookListAdapter(context, valuesList);
			cookList.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			// The adapter is rebuilt on every load, so after an append the list jumps to the last
			// row instead of going back to the top.
			if (refreshFlag == 2) {
				cookList.setSelection(valuesList.size() - 1);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.eatTim:
				// show is 0 when no popup is open, 1 when the star popup is open and 2 when the
				// dish popup is open; opening one tab first closes the other tab's popup and
				// resets its header styling.
				if (show != 1) {
					isfoods.clear();
					for (int i = 0; isChiced != null && i < isChiced.length; i++) {
						if(isChiced[i]!=false){
							isfoods.add(foodTitle.get(i).getTitle());
						}
					}
					if (show == 2) { //如果点菜的pop为展开状态，则点击星级后，关闭点菜的pop
						menu_02.setTextColor(getResources().getColor(R.color.takefood_gray_txt));
						image_02.setBackgroundResource(R.drawable.cook_down);
						addPopupWindow.dismiss();
					}
					menu_01.setTextColor(getResources().getColor(R.color.green_text));
					image_01.setBackgroundResource(R.drawable.cook_up);
					show = 1;
					showPopu(below);
					// Clearing both here is what allows getShows to append category titles from an
					// empty string and read a fresh star value.
					selectFood = "";
					star = "";
				} else {
					menu_01.setTextColor(getResources().getColor(R.color.takefood_gray_txt));
					image_01.setBackgroundResource(R.drawable.cook_down);
					starPopupWindow.dismiss();
					show = 0;
				}
				break;
			case R.id.foods:
				if(show == 2){//隐藏点菜的pop
					menu_02.setTextColor(getResources().getColor(R.color.takefood_gray_txt));
					image_02.setBackgroundResource(R.drawable.cook_down);
					addPopupWindow.dismiss();
					show = 0;
				}else{//显示点菜的pop
					if (show == 1) {
						menu_01.setTextColor(getResources().getColor(R.color.takefood_gray_txt));
						image_01.setBackgroundResource(R.drawable.cook_down);
						starPopupWindow.dismiss();
					}
					menu_02.setTextColor(getResources().getColor(R.color.green_text));
					image_02.setBackgroundResource(R.drawable.cook_up);
					show = 2;
					showPopu(below);
					selectFood = "";
					star = "";
				}
				break;
			case R.id.left_image:
				isfoods.clear(); //每次关闭界面时，将显示在记点菜的集合中的数据清空
				finish();
				break;
		}
	}

	/**
	 * 按当前状态显示星级或点菜的popwindow
	 * @param below
	 * */
	private void showPopu(View below) {
		// A new popup object is made each time it opens, so it always reflects the current
		// foodTitle, isfoods and isChiced.
		if (show == 1) {
			starPopupWindow = new StartPopupWindow(activity, context);
			starPopupWindow.setBackgroundDrawable(null);
			starPopupWindow.showAsDropDown(below);
		} else {
			addPopupWindow = new AddPopupWindow(activity, foodTitle, isfoods,
					isChiced);
			addPopupWindow.setBackgroundDrawable(null);
			addPopupWindow.showAsDropDown(below);
		}
	}
	/**
	 * 获取点菜（厨师搜索中）的数据，供AddPopuwindow使用
	 * */
	private void getPopu() {
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		cookiesRequest = new CookiesRequest(UrlHelper.COOK_FOOD, null,
				new Listener<JSONObject>() {
					public void onResponse(JSONObject response) {
						Type type = new TypeToken<CookHomeResponse>() {
						}.getType();
						Gson gson = new Gson();
						cookFoodBean = gson.fromJson(response.toString(), type);
						if(cookFoodBean != null && cookFoodBean.getSucc().equals("y") && cookFoodBean.getResult().getBcode().equals("0")){
							foodTitle.clear();
							foodTitle.addAll(cookFoodBean.getResult().getData().getValues());
							// Replaces the flag array whenever the categories reload, so the
							// indices always match foodTitle; any earlier checks are lost.
							isChiced = new boolean[foodTitle.size()];
							for (int i = 0; i < foodTitle.size(); i++) {
								isChiced[i] = false;
							}
						} else {
							ToastUtil.showToast(context, cookFoodBean != null
									&& cookFoodBean.getResult() != null ? cookFoodBean
									.getResult().getBcode() : "请求出错");
						}
					}
				}, new Response.ErrorListener() {
					// A failed category request is ignored; isChiced stays null and the dish popup
					// opens without data.
					public void onErrorResponse(VolleyError volleyError) {
					}
				});
		mQueue.add(cookiesRequest);
	}
	
	
	/**
	 * 接收到数据，关闭显示的pop
	 * @param shows
	 * */
	@Subscriber(mode = ThreadMode.MAIN, tag = "CHANGE_POPU")
	public void getShows(int shows){
		// A value of 0 applies the chosen filters: it goes back to page 1 with a full replace, and
		// isSelect makes later pulls copy the filters again.
		if (shows == 0) {
			show = 0;
			page = 1;
			mMap.put("cp", page+"");
			refreshFlag = 1;
			cook_List.setMode(Mode.BOTH);
			isSelect = true;
			// Checked flags at indices 0 and 2 with titles A and C produce selectFood "A,C".
			for (int i = 0; isChiced != null && i < isChiced.length; i++) {
				if (isChiced[i] != false) {
					if (selectFood.equals("")) {
						selectFood = selectFood + foodTitle.get(i).getTitle();
					}else{
						selectFood = selectFood + ","+ foodTitle.get(i).getTitle();
					}
				}
			}
			// The star choice comes from the "start" preference and is cleared again below, so it
			// is applied once per confirmation.
			star = ShareUtil.getString(context, "MyApp", "start", "");
			LogUtil.showLog("------star---------"+star);
			menu_01.setTextColor(getResources().getColor(R.color.takefood_gray_txt));
			image_01.setBackgroundResource(R.drawable.cook_down);
			menu_02.setTextColor(getResources().getColor(R.color.takefood_gray_txt));
			image_02.setBackgroundResource(R.drawable.cook_down);
			
			if (!"".equals(star)) {
				mMap.put("score", star);
			} else {
				// Empty strings are sent on purpose so that a filter removed since the last
				// request no longer applies.
				mMap.put("score", "");
			}
			if (!"".equals(selectFood)) {
				mMap.put("styles", selectFood);
			} else {
				mMap.put("styles", "");
			}
			ShareUtil.putString(context, "MyApp", "start", "");
			getData();
		} else if (shows == 1) {
			show = 0;
			menu_01.setTextColor(getResources().getColor(R.color.takefood_gray_txt));
			image_01.setBackgroundResource(R.drawable.cook_down);
			menu_02.setTextColor(getResources().getColor(R.color.takefood_gray_txt));
			image_02.setBackgroundResource(R.drawable.cook_down);
		}
	}
}
