/*
 * Shows the reviews for the food id stored in shared preferences, in a list whose header carries
 * score summaries and filter controls. intViews builds the header, fills the rating tabs from
 * cached shop JSON and sends the first request. The radio group and the checkbox change entries in
 * the shared Maps body and request again through setData. Each successful response replaces
 * takeList, refreshes the header scores from its first row and installs a new TakeAdapter. Touches
 * on the list tell the hosting TakeFoodActivity01 whether the top row is showing.
 */
package cn.prineza.vegetables.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.activity.TakeFoodActivity01;
import cn.prineza.vegetables.adapter.TakeAdapter;
import cn.prineza.vegetables.json.shop_id.ShopResponse;
import cn.prineza.vegetables.json.shop_id.ShopValuesBean;
import cn.prineza.vegetables.json.take_food.TakeFoodResponse;
import cn.prineza.vegetables.json.take_food.TakeFoodValuesBean;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class EvaluateFragment01 extends BaseFragment {

	private LayoutInflater inflater;
	private ListView listView;
	private RadioGroup radioGroup;

	private TextView count, food, server, no_date;
	private CheckBox only;
	private RadioButton all, good, nice, bead;

	private ShopResponse shopResponse;
	private TakeFoodResponse takeFoodResponse;

	private List<TakeFoodValuesBean> takeList = new ArrayList<TakeFoodValuesBean>();
	private List<ShopValuesBean> sendList = new ArrayList<ShopValuesBean>();

	private TakeAdapter adapter;

	private CookiesRequest cookiesRequest;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private RequestQueue mQueue;
	private DisplayImageOptions options;
	/**
	 * Request body kept across calls: "stype" from the radio group, "num" from the checkbox,
	 * "uparam" from food_id. Every setData sends the whole map, so one filter stays in effect
	 * while another changes.
	 */
	private Map<String, String> Maps = new HashMap<String, String>();

	/**
	 * Overwritten on each setData from preferences, defaulting to 1 when no id is stored.
	 */
	private int food_id = 0;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_evaluate;
	}

	@Override
	public void intViews() {
		options = ImageUtil.getDisplayImageOptions();
		inflater = LayoutInflater.from(getActivity());
		no_date = (TextView) rootView.findViewById(R.id.no_date);
		listView = (ListView) rootView.findViewById(R.id.listView);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);

		// Inflated without a parent, which is why layout params are set by hand before
		// addHeaderView.
		View headerView = inflater.inflate(R.layout.layout_take_title, null);
		count = (TextView) headerView.findViewById(R.id.count);
		food = (TextView) headerView.findViewById(R.id.food);
		server = (TextView) headerView.findViewById(R.id.server);
		only = (CheckBox) headerView.findViewById(R.id.only);
		radioGroup = (RadioGroup) headerView.findViewById(R.id.radioGroup);
		all = (RadioButton) headerView.findViewById(R.id.all);
		good = (RadioButton) headerView.findViewById(R.id.good);
		nice = (RadioButton) headerView.findViewById(R.id.nice);
		bead = (RadioButton) headerView.findViewById(R.id.bead);

		headerView.setLayoutParams(layoutParams);
		listView.addHeaderView(headerView);

		// The tab counts are filled only when cached shop JSON exists; otherwise the tabs keep
		// their layout text.
		if (!TextUtils.isEmpty(ShareUtil.getString(getActivity(), "MyApp",
				"shopResponse", ""))) {
			Gson gson = new Gson();
			shopResponse = gson.fromJson(ShareUtil.getString(getActivity(),
					"MyApp", "shopResponse", ""), ShopResponse.class);
			sendList.addAll(shopResponse.getResult().getData().getValues());

			// The all tab shows the sum of the three counts, e.g. gscount 5, mscount 2 and bscount
			// 1 give 8.
			int al = sendList.get(0).getScoredetail().getGscount()
					+ sendList.get(0).getScoredetail().getMscount()
					+ sendList.get(0).getScoredetail().getBscount();
			all.setText("全部(" + al + ")");

			good.setText("好评("
					+ sendList.get(0).getScoredetail().getGscount() + ")");
			nice.setText("中评("
					+ sendList.get(0).getScoredetail().getMscount() + ")");
			bead.setText("差评("
					+ sendList.get(0).getScoredetail().getBscount() + ")");
		}
		// "0" is the value the all button sends, so the first request matches the default tab.
		Maps.put("stype", "0");
		setData();

		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Rows are cleared in memory at once, but the list only changes when a new
						// adapter is set after the response.
						takeList.clear();
						if (checkedId == R.id.all) {
							Maps.put("stype", "0");
						} else if (checkedId == R.id.good) {
							Maps.put("stype", "3");
						} else if (checkedId == R.id.nice) {
							Maps.put("stype", "2");
						} else if (checkedId == R.id.bead) {
							Maps.put("stype", "1");
						}
						setData();
					}
				});

		listView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Returning false leaves the event unconsumed so the list still scrolls. The cast
				// requires the host activity to be TakeFoodActivity01.
				if (listView.getFirstVisiblePosition() == 0) {
					TakeFoodActivity01 activitys = (TakeFoodActivity01) getActivity();
					activitys.changeState();
				} else {
					TakeFoodActivity01 activitys = (TakeFoodActivity01) getActivity();
					activitys.changeState01();
				}
				return false;
			}
		});

		only.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// "num" is absent from the map until the first click, so earlier requests omit it.
				if (only.isChecked()) {
					Maps.put("num", "1");
				} else {
					Maps.put("num", "0");
				}
				setData();

			}
		});

	}

	@Override
	public void getData() {
	}

	/**
	 * Builds the JSON body from Maps, creates the Volley queue on the first call and reuses it
	 * afterwards, then queues a CookiesRequest to SHOP_TAKE.
	 */
	public void setData() {
		food_id = ShareUtil.getInt(mContext, "MyApp", "food_id", 1);
		Maps.put("uparam", food_id + "");
		JSONObject jsonObject = new JSONObject(Maps);
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(mContext);
		}
		cookiesRequest = new CookiesRequest(UrlHelper.SHOP_TAKE, jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Type type = new TypeToken<TakeFoodResponse>() {
						}.getType();
						Gson gson = new Gson();
						takeFoodResponse = gson.fromJson(response.toString(),
								type);
						// Rows are shown only when succ is "y" and bcode is "0". With succ "y" and
						// another bcode the bcode is toasted; any other response is dropped
						// silently.
						if (takeFoodResponse != null
								&& takeFoodResponse.getSucc().equals("y")
								&& takeFoodResponse.getResult().getBcode()
										.equals("0")) {
							if (takeFoodResponse.getResult().getData()
									.getValues().size() == 0) {
								// The list stays visible so its header with the scores and
								// filters remains usable; only the rows are emptied.
								listView.setVisibility(View.VISIBLE);
								// getTakeResponse still runs on an empty result so earlier rows
								// are replaced by none.
								no_date.setVisibility(View.VISIBLE);
								getTakeResponse();
							} else {
								listView.setVisibility(View.VISIBLE);
								no_date.setVisibility(View.GONE);
								getTakeResponse();
							}
						} else if (takeFoodResponse != null
								&& takeFoodResponse.getSucc().equals("y")) {
							ToastUtil.showToast(mContext, takeFoodResponse
									.getResult().getBcode());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// Shown for any Volley failure; the list keeps its current contents.
						ToastUtil.showToast(mContext, "网络请求出错");
					}
				});

		mQueue.add(cookiesRequest);
	}

	/**
	 * Copies the response rows into takeList and rebinds the list with a new adapter each time.
	 */
	private void getTakeResponse() {
		takeList.clear();
		takeList.addAll(takeFoodResponse.getResult().getData().getValues());
		if (takeList.size() > 0) {
			// Each score is set only when non-empty, so blank fields or an empty result leave the
			// previous header values in place.
			if (!TextUtils.isEmpty(takeList.get(0).getScore())) {
				count.setText(takeList.get(0).getScore());
			}
			if (!TextUtils.isEmpty(takeList.get(0).getDscore())) {
				food.setText(takeList.get(0).getDscore());
			}
			if (!TextUtils.isEmpty(takeList.get(0).getSscore())) {
				server.setText(takeList.get(0).getSscore());
			}
		}
		adapter = new TakeAdapter(mContext, takeList);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
}
