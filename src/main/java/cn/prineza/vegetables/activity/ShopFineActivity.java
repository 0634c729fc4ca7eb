/*
 * Loads a list of brand entries from the server and opens ShopFineInfoActivity for the tapped row.
 * onCreate registers the activity in ShopFragment.shoplist, binds the views in initView and then
 * calls setData. setData sends one CookiesRequest with no body on a new Volley queue. Gson parses
 * the reply, and only when succ is "y" and bcode is "0" are the rows copied into values and shown
 * through a new ShopFineAdapter. The "isFine" boolean in the "MyApp" preferences is set false on
 * entry and on back, and true just before a brand's detail screen opens.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.ShopFineAdapter;
import cn.prineza.vegetables.bean.shop_class.FineValuesBean;
import cn.prineza.vegetables.bean.shop_class.ShopFineResponse;
import cn.prineza.vegetables.fragment.ShopFragment;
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

public class ShopFineActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout left_image;
	private TextView title_registe;
	private ListView listView;

	private Context context;
	private ShopFineAdapter adapter;

	private ShopFineResponse shopFineResponse;

	private CookiesRequest cookiesRequest;
	private RequestQueue mQueue;
	private Map<String, String> mMap = new HashMap<String, String>();
	/**
	 * The adapter shows this list and the click handler indexes it, so a row position maps
	 * straight to an entry here.
	 */
	private List<FineValuesBean> values = new ArrayList<FineValuesBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_fine);
		changeStatusBarColor();

		context = this;
		// Adds this activity to the static shoplist that ShopFragment holds.
		ShopFragment.shoplist.add(this);
		// initView must run before setData, because the response callback writes to listView.
		initView();
		setData();
	}

	private void initView() {
		// Resets the flag on every entry; only a row tap sets it true.
		ShareUtil.putBoolean(context, "MyApp", "isFine", false);

		listView = (ListView) findViewById(R.id.listView);

		left_image = (LinearLayout) findViewById(R.id.left_image);
		left_image.setOnClickListener(this);
		title_registe = (TextView) findViewById(R.id.title_registe);
		title_registe.setText("精品品牌馆");
		title_registe.setVisibility(View.VISIBLE);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ShareUtil.putBoolean(context, "MyApp", "isFine", true);

				Intent intent = new Intent(context, ShopFineInfoActivity.class);
				// The position indexes values directly, so the id and title come from the row the
				// adapter built at that index.
				intent.putExtra("id", values.get(position).getId());
				intent.putExtra("title", values.get(position).getTitle());
				startActivity(intent);
			}
		});
	}

	private void setData() {
		startProgressDialog();

		// A new queue is created on each call; setData runs once, from onCreate.
		mQueue = Volley.newRequestQueue(context);
		cookiesRequest = new CookiesRequest(UrlHelper.SHOP_FINE, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						stopProgressDialog();

						Type type = new TypeToken<ShopFineResponse>() {
						}.getType();
						final Gson gson = new Gson();
						shopFineResponse = gson.fromJson(response.toString(),
								type);
						// A reply counts as a success only when it parses to non-null and has succ
						// "y" and bcode "0"; anything else shows the error toast and leaves the
						// list as it was.
						if (shopFineResponse != null
								&& shopFineResponse.getSucc().equals("y")
								&& shopFineResponse.getResult().getBcode()
										.equals("0")) {
							// Clearing first means a reply replaces the rows instead of adding to
							// them.
							values.clear();
							values.addAll(shopFineResponse.getResult()
									.getData().getValues());

							adapter = new ShopFineAdapter(context, values);
							listView.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						} else {
							ToastUtil.showToast(context, "请求出错");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// The progress dialog is closed on both the success and the error path, so
						// it never stays up after a reply.
						stopProgressDialog();
						ToastUtil.showToast(context, "请求出错");
					}
				});
		mQueue.add(cookiesRequest);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			// The flag is cleared before finish, so going back leaves "isFine" false.
			ShareUtil.putBoolean(context, "MyApp", "isFine", false);
			finish();
			break;

		default:
			break;
		}
	}
}
