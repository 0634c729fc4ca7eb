/*
 * Searches a shop's goods by keyword and shows the results in a grid that can be sorted by sales
 * volume or by price. The search button and the three sort headers all follow one path. onClick or
 * the search button updates numUp, priceUp and isAll, setJson turns those and the keyword into
 * json, and getData posts json and rebuilds the grid from the reply. Nothing loads on start, so
 * the grid stays empty until the first search or sort tap. Tapping a grid cell opens
 * ShopDetailActivity for that item.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.ClassInfoAdapter;
import cn.prineza.vegetables.bean.shop_class.ClaValuesBean;
import cn.prineza.vegetables.bean.shop_class.ClassBean;
import cn.prineza.vegetables.bean.shop_class.ClassListResponse;
import cn.prineza.vegetables.fragment.ShopFragment;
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

public class ShopClassInfoActivity01 extends BaseActivity implements
		View.OnClickListener {

	private Context context;
	private ImageView num_up, num_down, price_up, price_down, to_search;
	private LinearLayout left_image, number, price, all;
	private TextView is_all, shop_pack;
	private ClassInfoAdapter adapter;
	private GridView grid;

	private String id, json;
	private EditText search;

	private ClassListResponse classListResponse;
	private RequestQueue mQueue;
	private CookiesRequest cookiesRequest;
	private Bundle bundle;
	private Map<String, String> mMap = new HashMap<String, String>();
	private List<ClaValuesBean> list = new ArrayList<ClaValuesBean>();
	/**
	 * Each header has its own sort state, where 0 means unsorted. After any header tap, at most
	 * one of numUp and priceUp is non-zero, because tapping one header resets the other to 0.
	 */
	private int numUp = 0; // 1升序 2降序
	private int priceUp = 0;
	/**
	 * When true, setJson leaves out both sort orders and the request carries only the keyword.
	 */
	private boolean isAll = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shop_class_info01);
		context = this;
		changeStatusBarColor();
		ShopFragment.shoplist.add(this);

		initView();
		setData();
	}

	private void initView() {
		left_image = (LinearLayout) findViewById(R.id.left_image);
		left_image.setOnClickListener(this);

		number = (LinearLayout) findViewById(R.id.number);
		price = (LinearLayout) findViewById(R.id.price);
		all = (LinearLayout) findViewById(R.id.all);

		grid = (GridView) findViewById(R.id.grid);

		num_up = (ImageView) findViewById(R.id.num_up);
		num_down = (ImageView) findViewById(R.id.num_down);
		price_up = (ImageView) findViewById(R.id.price_up);
		price_down = (ImageView) findViewById(R.id.price_down);
		is_all = (TextView) findViewById(R.id.is_all);
		shop_pack = (TextView) findViewById(R.id.shop_pack);

		// 设置搜索框
		to_search = (ImageView) findViewById(R.id.to_search);
		search = (EditText) findViewById(R.id.search);
		to_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The search button ignores an empty or whitespace-only keyword. The sort headers
				// in onClick still send a request when the keyword is empty.
				if (!search.getText().toString().trim().equals("")) {
					setJson();
					getData();
				}

			}
		});
	}

	private void setData() {
		number.setOnClickListener(this);
		price.setOnClickListener(this);
		all.setOnClickListener(this);
		shop_pack.setOnClickListener(this);

		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, ShopDetailActivity.class);
				// The grid has no extra rows, so position indexes list directly. list is the same
				// object the current adapter was built on in getData.
				intent.putExtra("id", list.get(position).getId());
				intent.putExtra("canteen_id", list.get(position).getCanteen_id());
				startActivity(intent);
			}
		});

	}

	/**
	 * Sends whatever json currently holds, so setJson must run first. The first call builds the
	 * request queue and later calls reuse it. A network error only dismisses the dialog and shows no message.
	 */
	private void getData() {

		startProgressDialog();

		LogUtil.showLog("....json......" + json);

		// mMap is reused across calls, so each call overwrites the single jdata entry instead of
		// adding another.
		mMap.put("jdata", json);

		JSONObject jsonObject = new JSONObject(mMap);

		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		cookiesRequest = new CookiesRequest(UrlHelper.SHOP_SEAR, jsonObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						stopProgressDialog();
						LogUtil.showLog("......response......" + response);

						Type type = new TypeToken<ClassListResponse>() {
						}.getType();
						Gson gson = new Gson();
						classListResponse = gson.fromJson(response.toString(),
								type);
						// A succ other than y and a non-zero bcode both show the same error toast.
						// In both cases the grid keeps its previous contents.
						if (classListResponse != null
								&& classListResponse.getSucc().equals("y")) {

							if (classListResponse.getResult().getBcode()
									.equals("0")) {

								// Each reply replaces the list rather than appending to it, and a
								// fresh adapter is bound to the grid on every successful reply.
								list.clear();
								list.addAll(classListResponse.getResult()
										.getData().getValues());
								adapter = new ClassInfoAdapter(context, list);
								grid.setAdapter(adapter);
								adapter.notifyDataSetChanged();

								// An empty result still clears the grid before the not-found toast
								// appears.
								if (list.size() == 0) {
									ToastUtil.showToast(context, "没有找到该商品");
								}

							} else {
								ToastUtil.showToast(context, "请求出错");
							}
						} else {
							ToastUtil.showToast(context, "请求出错");
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						stopProgressDialog();
					}
				});
		mQueue.add(cookiesRequest);
	}

	/**
	 * Builds the request body from the current keyword and sort state. For example, keyword apple
	 * with priceUp 2 and isAll false gives a bean with keyword apple and orderprice "2", while
	 * ordervolume stays unset. With isAll true, neither order is set.
	 */
	private void setJson() {

		ClassBean bean = new ClassBean();
		bean.setKeyword(search.getText().toString().trim());

		if (!isAll) {

			if (numUp == 1) {
				bean.setOrdervolume("1");
			} else if (numUp == 2) {
				bean.setOrdervolume("2");
			}

			if (priceUp == 1) {
				bean.setOrderprice("1");
			} else if (priceUp == 2) {
				bean.setOrderprice("2");
			}
		}

		Gson gson = new Gson();
		json = gson.toJson(bean);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.number:
			isAll = false;
			priceUp = 0;
			// Cycles the volume order. A first tap, or a tap while descending, picks 1; a tap
			// while ascending picks 2, so taps go 0 to 1 to 2 to 1. The price arrows and the all
			// label are then reset, so only volume shows as active.
			if (numUp == 0 || numUp == 2) {
				numUp = 1;
				num_up.setBackgroundResource(R.drawable.up_on);
				num_down.setBackgroundResource(R.drawable.down_off);
			} else {
				numUp = 2;
				num_up.setBackgroundResource(R.drawable.up_off);
				num_down.setBackgroundResource(R.drawable.down_on);
			}
			price_up.setBackgroundResource(R.drawable.up_off);
			price_down.setBackgroundResource(R.drawable.down_off);
			is_all.setTextColor(context.getResources().getColor(
					R.color.liujiu_txt));

			setJson();
			getData();
			break;
		case R.id.price:
			// Mirrors the number case for price and clears the volume order.
			isAll = false;
			numUp = 0;
			if (priceUp == 0 || priceUp == 2) {
				priceUp = 1;
				price_up.setBackgroundResource(R.drawable.up_on);
				price_down.setBackgroundResource(R.drawable.down_off);
			} else {
				priceUp = 2;
				price_up.setBackgroundResource(R.drawable.up_off);
				price_down.setBackgroundResource(R.drawable.down_on);
			}
			num_up.setBackgroundResource(R.drawable.up_off);
			num_down.setBackgroundResource(R.drawable.down_off);
			is_all.setTextColor(context.getResources().getColor(
					R.color.liujiu_txt));

			setJson();
			getData();
			break;
		case R.id.all:
			priceUp = 0;
			numUp = 0;

			// Toggles the all filter and clears both sort orders. Toggling it off with both orders
			// at 0 sends the same keyword-only request as toggling it on.
			if (isAll) {
				isAll = false;
				is_all.setTextColor(context.getResources().getColor(
						R.color.liujiu_txt));
			} else {
				isAll = true;
				is_all.setTextColor(context.getResources().getColor(
						R.color.title_color));
			}

			price_up.setBackgroundResource(R.drawable.up_off);
			price_down.setBackgroundResource(R.drawable.down_off);
			num_up.setBackgroundResource(R.drawable.up_off);
			num_down.setBackgroundResource(R.drawable.down_off);

			setJson();
			getData();
			break;
		case R.id.shop_pack:
			// 判断用户是否登录 如果没有登录提示用户
			if (ShareUtil.getBoolean(context, "MyApp", "isLogin", false)) {

				ShareUtil.putBoolean(context, "MyApp", "isList", true); // 是否进入订单列表

				Intent intent = new Intent(context, ShopPackageActivity.class);
				startActivity(intent);
			} else {
				ToastUtil.showToast(context, "您还没有登录账户,请先登录账户再试~");
			}

			break;
		case R.id.left_image:
			finish();
			break;
		default:
			break;
		}
	}

}
