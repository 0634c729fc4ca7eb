/*
 * Shows one points-shop item. It takes "id" from the intent extras and posts it as "uparam" in a
 * JSON body to POINTS_INFO through a Volley CookiesRequest. It fills the image, title, points,
 * price and detail from the first value of a successful reply. The exchange button passes that
 * first value's id to PointChangeActivity. The request queue created in setData is stopped in
 * onDestroy.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.bean.shop_points.PointListResponse;
import cn.prineza.vegetables.bean.shop_points.PointListValuesBean;
import cn.prineza.vegetables.fragment.HomeFragment;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.ImageUtil;
import cn.prineza.vegetables.utils.LogUtil;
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

public class DigitalDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private Context context;
	private LinearLayout left_image;
	private TextView title_registe;
	private TextView title;
	private TextView point;
	private TextView price;
	private TextView content;
	private ImageView image;
	private Button enter;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	private Bundle bundle;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_digital_detail);
		changeStatusBarColor();
		context = this;
		HomeFragment.homelist.add(this);
		getBundle();
		initView();
		setData();
	}

	/**
	 * id stays null when there are no extras or no "id" key.
	 */
	private void getBundle() {
		bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("id")) {
			id = bundle.getString("id");
		}
	}

	private void initView() {
		inflater = LayoutInflater.from(context);
		options = ImageUtil.getAvatarCircleImageOptions();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		left_image = (LinearLayout) findViewById(R.id.left_image);
		left_image.setOnClickListener(this);
		title_registe = (TextView) findViewById(R.id.title_registe);
		title_registe.setText("商品详情");
		title_registe.setVisibility(View.VISIBLE);
		image = (ImageView) findViewById(R.id.image);
		title = (TextView) findViewById(R.id.title);
		point = (TextView) findViewById(R.id.point);
		price = (TextView) findViewById(R.id.price);
		content = (TextView) findViewById(R.id.content);
		enter = (Button) findViewById(R.id.enter);
		enter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The intent is built before the check, so a tap that comes too early builds one
				// and drops it.
				Intent intent = new Intent(context, PointChangeActivity.class);
				// values is filled only by a successful response. A tap before then finds an empty
				// list and is ignored.
				if (values.isEmpty()) {
					return;
				}
				intent.putExtra("id", values.get(0).getId());
				startActivity(intent);
			}
		});
	}

	private CookiesRequest cookiesRequest;
	private RequestQueue mQueue;
	private PointListResponse pointListResponse;
	private Map<String, String> mMap = new HashMap<String, String>();
	private List<PointListValuesBean> values = new ArrayList<PointListValuesBean>();

	/**
	 * The progress dialog opened here is closed by whichever listener runs, success or error.
	 */
	private void setData() {
		startProgressDialog();
		mMap.put("uparam", id);
		JSONObject jsonObject = new JSONObject(mMap);
		// Each screen creates its own queue, which onDestroy stops.
		mQueue = Volley.newRequestQueue(context);
		cookiesRequest = new CookiesRequest(UrlHelper.POINTS_INFO, jsonObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						stopProgressDialog();
						LogUtil.showLog(".....response........" + response);
						Type type = new TypeToken<PointListResponse>() {
						}.getType();
						Gson gson = new Gson();
						pointListResponse = gson.fromJson(
								response.toString(), type);
						// A reply counts as successful only when succ is "y" and bcode is "0". A
						// parse that yields null or any other code shows the same error toast as a
						// network failure.
						if (pointListResponse != null
								&& pointListResponse.getSucc().equals("y")
								&& pointListResponse.getResult().getBcode()
										.equals("0")) {
							// values is cleared before refilling, so the exchange button always
							// reads the latest reply's first entry.
							values.clear();
							values.addAll(pointListResponse.getResult()
									.getData().getValues());
							// Only the first returned value is shown, loaded with the loader's
							// default options rather than the circle options set up in initView.
							imageLoader.displayImage(values.get(0).getPic(),
									image);
							title.setText(values.get(0).getTitle());
							point.setText(values.get(0).getIntegral() + "");
							// The price is shown after a yuan sign, and the points count is turned
							// into text by string concatenation.
							price.setText("¥ " + values.get(0).getCprice());
							content.setText(values.get(0).getDetail());
						} else {
							ToastUtil.showToast(context, "请求出错");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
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
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// mQueue is assigned only in setData, so the check covers the case where setData never
		// ran. Stopping halts the queue's dispatcher threads.
		if (mQueue != null) {
			mQueue.stop();
		}
		super.onDestroy();
	}
}
