/*
 * Searches shops by keyword and lets the user pick one as the current store. The search button
 * posts the keyword through a lazily created Volley queue. A successful reply refills searchList
 * and binds a new adapter to it, and clearing the search box empties the list. Tapping a row
 * writes that shop's coordinates, title and id to the "MyApp" preferences and opens
 * TakeFoodActivity. Both the back control and the hardware back key open MainActivity and finish
 * this one.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.ShopSearchAdapter;
import cn.prineza.vegetables.json.search_shop.ShopSearchResponse;
import cn.prineza.vegetables.json.search_shop.ShopSearchValuesBean;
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

public class SearchActivity extends BaseActivity implements View.OnClickListener {
	private Context context;
	private ImageView back;
	private ListView search_list;
	private RequestQueue mQueue;
	private CookiesRequest cookiesRequest;
	private EditText searchkey;
	private Button search;
	/**
	 * Backing list for the adapter; item clicks index straight into it, so it must stay in step
	 * with what the ListView shows.
	 */
	private List<ShopSearchValuesBean> searchList = new ArrayList<ShopSearchValuesBean>();
	private ShopSearchAdapter shopAdapter;
	private ShopSearchResponse searchResponse;
	private String text;
	private Map<String, String> mMap = new HashMap<String, String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);
		context = this;
		changeStatusBarColor();
		initView();
		// getData only installs listeners; no request is made until search is tapped.
		getData();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		searchkey = (EditText) findViewById(R.id.searchkey);
		search_list = (ListView) findViewById(R.id.search_list);
		search = (Button) findViewById(R.id.search);
	}

	/**
	 * 搜索
	 */
	private void getData() {
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				text = searchkey.getText().toString().trim();
				// The trimmed keyword is sent as is, including an empty string.
				getSearch(text);
			}
		});

		search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position matches searchList because the adapter is built over this same list.
				String name = searchList.get(position).getTitle();

				// Stored below as strings by concatenation, e.g. 30.5 becomes "30.5".
				double latitude = searchList.get(position).getLatude();
				double longitude = searchList.get(position).getLgtude();

				//纬度存储
				ShareUtil.putString(context, "MyApp", "latitude", latitude + "");
				//经度存储
				ShareUtil.putString(context, "MyApp", "longitude", longitude + "");
				//商家  存储
				ShareUtil.putString(context, "MyApp", "location", name + "");
				//店铺id
				ShareUtil.putInt(context, "MyApp", "food_id", searchList.get(position).getId());

				//进入店铺界面
				Intent intent = new Intent(context, TakeFoodActivity.class);
				startActivity(intent);
			}
		});
		searchkey.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Clears the list only when the trimmed text is empty. The adapter may not exist
				// yet before the first search, hence the null check.
				if ("".equals(searchkey.getText().toString().trim())) {
					searchList.clear();
					if (shopAdapter != null) {
						shopAdapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/** 根据关键字检索商户列表 */
	private void getSearch(String text) {
		startProgressDialog();
		// Sent under the key "sdata"; the map is reused, so each search overwrites the previous
		// keyword.
		mMap.put("sdata", text);
		JSONObject jsonObject = new JSONObject(mMap);
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		cookiesRequest = new CookiesRequest(UrlHelper.SHOP_SEARCH, jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Type type = new TypeToken<ShopSearchResponse>() {
						}.getType();
						Gson gson = new Gson();
						searchResponse = gson.fromJson(response.toString(), type);
						// Success needs succ "y" and bcode "0"; the list is cleared before adding
						// the new values so results never accumulate.
						if (searchResponse != null && searchResponse.getSucc().equals("y") && searchResponse.getResult().getBcode().equals("0")) {
							stopProgressDialog();
							searchList.clear();
							searchList.addAll(searchResponse.getResult().getData().getValues());
							// With no results the existing adapter, if any, is notified so old
							// rows disappear. Otherwise a new adapter is created for every search.
							if (searchList.size() == 0) {
								if (shopAdapter != null) {
									shopAdapter.notifyDataSetChanged();
								}
								ToastUtil.showToast(context, "抱歉,没有找到您想要的商家~");
							} else {
								shopAdapter = new ShopSearchAdapter(context, searchList);
								search_list.setAdapter(shopAdapter);
								shopAdapter.notifyDataSetChanged();
							}
						} else {
							stopProgressDialog();
							// The server's bcode is shown only when a result object was parsed;
							// otherwise the failure is silent.
							if (searchResponse != null && searchResponse.getResult() != null) {
								ToastUtil.showToast(context, searchResponse.getResult().getBcode());
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network failure only dismisses the dialog.
						stopProgressDialog();
					}
				});
		mQueue.add(cookiesRequest);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back://回到主界面
				// Starts MainActivity explicitly rather than relying on the back stack, then
				// finishes this screen.
				Intent intent = new Intent(context, MainActivity.class);
				startActivity(intent);
				finish();
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key so the default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//回到主界面
			Intent intent = new Intent(context, MainActivity.class);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
