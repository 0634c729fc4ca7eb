/*
 * Shows a two-pane dish menu: a category list on the left and a sectioned dish list on the right,
 * kept in step so that tapping a category scrolls the dishes and scrolling the dishes highlights
 * its category. getData asks FOOD_LIST through Volley, sending the food_id read from preferences.
 * When the network type is "无" it instead replays the last response cached in preferences. Both
 * paths end in getFoodResponse, which fills leftList and beanList and builds new adapters for both
 * lists. Touching either list reports to the host TakeFoodActivity01 whether that list is at its
 * top. Tapping a dish opens FoodInfoAcitivity01, and "SHOP_STATE" events 100 or 101 redraw the
 * dishes.
 */
package cn.prineza.vegetables.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.activity.FoodInfoAcitivity01;
import cn.prineza.vegetables.activity.TakeFoodActivity01;
import cn.prineza.vegetables.adapter.FoodAdapter;
import cn.prineza.vegetables.adapter.LeftAdapter;
import cn.prineza.vegetables.json.food_list.FoodDishsBean;
import cn.prineza.vegetables.json.food_list.FoodResponse;
import cn.prineza.vegetables.json.food_list.FoodValuesBean;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.PinnedHeaderListView;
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
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class ShowFoodFragment01 extends BaseFragment {
	/**
	 * Request body for FOOD_LIST. Only "uparam" is put, holding food_id, so later calls overwrite
	 * the same single entry.
	 */
	private Map<String, Integer> Map = new HashMap<String, Integer>();// 传递参数
	private ListView left_list;// 左边种类名
	private PinnedHeaderListView right_list;// 右边商品
	private TextView popTotalPrice, no_date;// 总金额
	private RequestQueue mQueue;
	private CookiesRequest cookiesRequest;
	private FoodAdapter foodApapter;
	private LeftAdapter leftAdapter;
	/**
	 * Read once in intViews from preferences "MyApp"/"food_id", defaulting to 0 when nothing is
	 * stored.
	 */
	private int food_id;
	private FoodResponse foodResponse;
	private String sp, food_num, dish;
	private Handler Takehandler;
	public String networkType;
	private ImageView packet, number01;
	private TextView number, submit;
	private int foodId;
	private Map<String, String> Maps = new HashMap<String, String>();
	private List<String> leftList = new ArrayList<String>();
	private List<String> rightList = new ArrayList<String>();
	private List<FoodValuesBean> beanList = new ArrayList<FoodValuesBean>();
	/**
	 * Cleared by a category tap so that the onScroll caused by setSelection does not recolor the
	 * left list. onScroll then sets it back to true.
	 */
	private boolean isScroll = true;


	public ShowFoodFragment01() {
	}

	public ShowFoodFragment01(Handler handlers) {
		this.Takehandler = handlers;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_takefood;
	}

	@Override
	public void intViews() {
		no_date = (TextView) rootView.findViewById(R.id.no_date);
		left_list = (ListView) rootView.findViewById(R.id.left_list);
		right_list = (PinnedHeaderListView) rootView
				.findViewById(R.id.pinnedListView);
		popTotalPrice = (TextView) rootView.findViewById(R.id.popTotalPrice);
		food_id = ShareUtil.getInt(getActivity(), "MyApp", "food_id", 0);

		left_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("ResourceAsColor")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// setSelection below triggers onScroll, and this flag makes that first callback
				// skip the highlight step.
				isScroll = false;
				//获取当前选中Item前所有section中item的数量总和
				int rightSection = 0;
				// Only the rows on screen exist as children: child i shows adapter position i +
				// getFirstVisiblePosition(). Only that child is given the background drawable, and
				// the others become transparent.
				for (int i = 0; i < left_list.getChildCount(); i++) {
					if (i + left_list.getFirstVisiblePosition() == position) {
						left_list.getChildAt(i).setBackgroundResource(
								R.drawable.background);
					} else {
						left_list.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
					}
				}
				// Converts a category index into a flat row index of the right list, where each
				// earlier section takes its item count plus one header row. Example: sections of 3
				// and 2 dishes and a tap on position 2 give (3+1)+(2+1) = 7, the header of the
				// third section.
				for (int j = 0; j < position; j++) {
					rightSection += foodApapter.getCountForSection(j) + 1;
				}
				right_list.setSelection(rightSection);
			}
		});

		right_list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Maps the top visible flat row to its section through getSectionForPosition and
				// highlights the matching on-screen category row. The one skipped callback re-arms
				// the flag.
				if (isScroll) {
					for (int i = 0; i < left_list.getChildCount(); i++) {
						if (i + left_list.getFirstVisiblePosition() == foodApapter.getSectionForPosition(firstVisibleItem)) {
							left_list.getChildAt(i).setBackgroundResource(
									R.drawable.background);
						} else {
							left_list.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
						}
					}
				} else {
					isScroll = true;
				}

			}
		});

		packet = (ImageView) rootView.findViewById(R.id.packet);
		number01 = (ImageView) rootView.findViewById(R.id.number01);
		number = (TextView) rootView.findViewById(R.id.number);
		submit = (TextView) rootView.findViewById(R.id.submit);

		right_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows with a negative id are ignored. Otherwise the id is looked up among the
				// dishes of every category.
				if (id >= 0) {
					Intent intent = new Intent(mContext, FoodInfoAcitivity01.class);
					// Search runs over all dishes and does not stop at a match, so a later match
					// overwrites the extras. If nothing matches, the activity still starts without
					// "foodId" or "foodSign".
					for (int i = 0; i < beanList.size(); i++) {
						for (int j = 0; j < beanList.get(i).getDishs().size(); j++) {
							if (beanList.get(i).getDishs().get(j).getId() == id) {
							 intent.putExtra("foodId", id + "");
							 intent.putExtra("foodSign", beanList.get(i).getDishs().get(j).getSign());
							}
						}
					}
					startActivity(intent);
				}
			}
		});
		left_list.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// getActivity() is cast to TakeFoodActivity01, so this fragment expects to live in
				// that activity. changeState is called when the list is at its first row,
				// changeState01 otherwise.
				if (left_list.getFirstVisiblePosition() == 0) {
					TakeFoodActivity01 activitys = (TakeFoodActivity01) getActivity();
					activitys.changeState();

				} else {

					TakeFoodActivity01 activitys = (TakeFoodActivity01) getActivity();
					activitys.changeState01();

				}

				// Returning false leaves the event to the ListView, so scrolling and item clicks
				// still work.
				return false;
			}
		});

		right_list.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (right_list.getFirstVisiblePosition() == 0) {
					TakeFoodActivity01 activitys = (TakeFoodActivity01) getActivity();
					activitys.changeState();

				} else {

					TakeFoodActivity01 activitys = (TakeFoodActivity01) getActivity();
					activitys.changeState01();

				}

				return false;
			}
		});

	}

	@Override
	public void getData() {
		startProgressDialog();
		networkType = getCurrentNetType(getActivity());
		// Offline: the cached JSON under "foodResponse" is parsed and shown. Without a cache only
		// a toast appears, and the lists stay as they were.
		if (networkType.equals("无")) {
			stopProgressDialog();
			if (!TextUtils.isEmpty(ShareUtil.getString(mContext, "MyApp",
					"foodResponse", ""))) {
				Gson gson = new Gson();
				foodResponse = gson.fromJson(ShareUtil.getString(mContext,
						"MyApp", "foodResponse", ""), FoodResponse.class);
				getFoodResponse();
			} else {
				ToastUtil.showToast(mContext, "当前无网络");
			}
		} else {
			Map.put("uparam", food_id);/// 传递参数
			JSONObject jsonObject = new JSONObject(Map);
			// The queue is created once and reused by later getData calls.
			if (mQueue == null) {
				mQueue = Volley.newRequestQueue(getActivity());
			}
			cookiesRequest = new CookiesRequest(UrlHelper.FOOD_LIST,
					jsonObject, new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							Type type = new TypeToken<FoodResponse>() {
							}.getType();
							Gson gson = new Gson();
							foodResponse = gson.fromJson(response.toString(),
									type);
							// Stores the raw response for offline replay before parsing the
							// result.
							ShareUtil.putString(mContext, "MyApp",
									"foodResponse", response.toString());
							getFoodResponse();
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError arg0) {
							// A failed request only stops the dialog and shows a toast. The lists
							// keep their previous contents.
							stopProgressDialog();
							ToastUtil.showToast(mContext, "加载失败");
						}
					});
			mQueue.add(cookiesRequest);
		}

	}

	/**
	 * Builds both adapters from foodResponse. leftList, rightList and beanList are rebuilt.
	 */
	private void getFoodResponse() {
		stopProgressDialog();
		leftList.clear();
		rightList.clear();
		// Lists are rebuilt only when succ is "y" and bcode is "0". Any other reply leaves
		// leftList and rightList cleared, with no new adapters set.
		if (foodResponse.getSucc().equals("y")) {
			if (foodResponse.getResult().getBcode().equals("0")) {
				for (int i = 0; i < foodResponse.getResult().getData()
						.getValues().size(); i++) {
					leftList.add(foodResponse.getResult().getData().getValues()
							.get(i).getTitle());
				}
				beanList.clear();
				beanList.addAll(foodResponse.getResult().getData().getValues());

				// An empty category list shows no_date and hides both lists. The adapters below
				// are still set, with empty data.
				if (beanList.size() == 0) {
					no_date.setVisibility(View.VISIBLE);
					left_list.setVisibility(View.INVISIBLE);
					right_list.setVisibility(View.INVISIBLE);

				}

				leftAdapter = new LeftAdapter(getActivity(), leftList);
				left_list.setAdapter(leftAdapter);
				leftAdapter.notifyDataSetChanged();

				// A fresh FoodAdapter is built on each response instead of updating the old one.
				// foodApapter stays unset until this line runs.
				foodApapter = new FoodAdapter(getActivity(), leftList,
						rightList, beanList);
				right_list.setAdapter(foodApapter);

			} else {

			}
		} else {

		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Runs on the main thread for events tagged "SHOP_STATE". States 100 and 101 redraw the dish
	 * list.
	 */
	@Subscriber(mode = ThreadMode.MAIN, tag = "SHOP_STATE")
	public void getState(int state) {
		if (state == 100 || state == 101) {
			foodApapter.notifyDataSetChanged();

		}
	}
}
