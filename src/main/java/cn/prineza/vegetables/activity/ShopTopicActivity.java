/*
 * Shows one shop topic: the title and header image come from the launching intent's extras, and a
 * grid lists goods fetched from the server using the extra "id" as the query parameter. onCreate
 * fixes the order of work: extras are read first, because initView needs title and pic and setData
 * needs id. The parsed goods list feeds both the grid adapter and the item click handler, which
 * opens ShopDetailActivity for the tapped item.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.ShopTopicAdapter;
import cn.prineza.vegetables.bean.shop_class.ShopTopicListResponse;
import cn.prineza.vegetables.bean.shop_class.ShopTopicValuesBean;
import cn.prineza.vegetables.fragment.ShopFragment;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.ToastUtil;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShopTopicActivity extends BaseActivity implements
		View.OnClickListener {
	private Context context;
	private GridView grid;
	private Bundle bundle;
	private String id;
	private String title;
	private String pic;
	private RequestQueue mQueue;
	private CookiesRequest cookiesRequest;
	/**
	 * Request body source; setData puts only "uparam", so calling it again overwrites the entry
	 * instead of adding one.
	 */
	private Map<String, String> mMap = new HashMap<String, String>();
	private ShopTopicListResponse shopTopicListResponse;
	/**
	 * Shared by the adapter and the click listener, so a grid position indexes straight into this
	 * list.
	 */
	private List<ShopTopicValuesBean> values = new ArrayList<ShopTopicValuesBean>();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private ShopTopicAdapter adapter;
	private ImageView picture;
	private LinearLayout left_image;
	private TextView title_registe;
	private LayoutInflater inflater;
	private ScrollView scroll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_shop_gril);
		changeStatusBarColor();
		context = ShopTopicActivity.this;
		// Adds this activity to the static list held by ShopFragment; nothing in this class
		// removes it again.
		ShopFragment.shoplist.add(ShopTopicActivity.this);
		// Must run before initView and setData, which read title, pic and id from the fields it
		// fills.
		getBundle();
		initView();
		setData();
	}
	/**
	 * Each extra is optional; a missing key leaves its field null, so the title shows empty and
	 * the request sends a null "uparam".
	 */
	private void getBundle() {
		bundle = this.getIntent().getExtras();
		if (null != bundle) {
			if (bundle.containsKey("id")) {
				id = bundle.getString("id");
			}
			if (bundle.containsKey("title")) {
				title = bundle.getString("title");
			}
			if (bundle.containsKey("pic")) {
				pic = bundle.getString("pic");
			}
		}
	}
	private void initView() {
		inflater = LayoutInflater.from(context);
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		picture = (ImageView) this.findViewById(R.id.picture);
		scroll = (ScrollView) this.findViewById(R.id.scroll);
		grid = (GridView) this.findViewById(R.id.grid);
		left_image = (LinearLayout) this.findViewById(R.id.left_image);
		left_image.setOnClickListener(this);
		title_registe = (TextView) this.findViewById(R.id.title_registe);
		title_registe.setText(title);
		title_registe.setVisibility(View.VISIBLE);
		imageLoader.displayImage(pic, picture);
		// The tapped position is looked up in values, which matches the adapter because the
		// adapter is built from that same list.
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context,ShopDetailActivity.class);
				intent.putExtra("canteen_id",values.get(position).getCanteen_id());
				intent.putExtra("id",values.get(position).getId());
				startActivity(intent);
			}
		});
	}
	/**
	 * Shows the progress dialog, posts {"uparam": id} to SHOP_GOODS and fills the grid from the
	 * reply; for example, id "12" sends {"uparam":"12"}. Both callbacks close the dialog.
	 */
	private void setData() {
		startProgressDialog();
		mMap.put("uparam", id);
		JSONObject jsonObject = new JSONObject(mMap);
		// A new queue is made on each call and kept in mQueue so onDestroy can stop it.
		mQueue = Volley.newRequestQueue(context);
		cookiesRequest = new CookiesRequest(UrlHelper.SHOP_GOODS, jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						stopProgressDialog();
						Type type = new TypeToken<ShopTopicListResponse>() {
						}.getType();
						Gson gson = new Gson();
						shopTopicListResponse = gson.fromJson(
								response.toString(), type);
						// Only a reply with succ "y" and result bcode "0" counts as success; any
						// other parsed reply shows the same error toast as a network failure.
						if (null != shopTopicListResponse
								&& shopTopicListResponse.getSucc()
										.equals("y")
								&& shopTopicListResponse.getResult().getBcode()
										.equals("0")) {
							// Clearing before adding keeps a repeated reply from doubling the
							// list.
							values.clear();
							values.addAll(shopTopicListResponse.getResult()
									.getData().getValues());
							adapter = new ShopTopicAdapter(context,
									values);
							grid.setAdapter(adapter);
						} else {
							ToastUtil.showToast(context, "请求出错");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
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
			ShopTopicActivity.this.finish();
			break;
		}
	}
	@Override
	protected void onResume() {
		// Scrolls back to the top each time the screen returns to the foreground, before the base
		// class resumes.
		scroll.smoothScrollTo(0, 0);
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		// The check covers a destroy that happens without a queue having been made; stop() halts
		// the queue's dispatcher threads.
		if (null != mQueue) {
			mQueue.stop();
		}
		super.onDestroy();
	}
}
