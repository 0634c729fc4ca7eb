/*
 * Lets the user rate the goods of one order and posts those ratings. initView restores the order
 * from the shopClaOrderResponse JSON stored in the MyApp preferences, shows its first entry's logo
 * and lists its goods through ShopEvaluateAdapter. The submit button runs setJson, which gathers
 * each goods item's scores and text into upJson, and then upData, which posts it. The two must run
 * in that order because upData sends whatever upJson holds. On success, an EventBus event tagged
 * SHOP_STATE is posted and the screen closes.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.ShopEvaluateAdapter;
import cn.prineza.vegetables.bean.shop_class.EvaluateBean;
import cn.prineza.vegetables.bean.shop_class.EvaluateGoodsBean;
import cn.prineza.vegetables.bean.shop_class.ShopClaOrderResponse;
import cn.prineza.vegetables.bean.shop_class.ShopClaValuesBean;
import cn.prineza.vegetables.bean.shop_class.ShopClsGoodsBean;
import cn.prineza.vegetables.json.login.LoginResponse;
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
import org.simple.eventbus.EventBus;

public class ShopEvaluateActivity extends BaseActivity implements
		View.OnClickListener {
	private Context context;
	private LayoutInflater inflater;
	// 共有的返回
	private LinearLayout left_image;
	private TextView title_registe;
	private ImageView icon;
	private TextView name;
	private Button btn_button;// 底层button
	private ListView listView;

	private CookiesRequest cookiesRequest;
	private Map<String, String> mMap = new HashMap<String, String>();
	private RequestQueue mQueue;
	private LoginResponse loginResponse;

	private ShopEvaluateAdapter adapter;
	private DisplayImageOptions options;

	private List<ShopClaValuesBean> values = new ArrayList<ShopClaValuesBean>();
	private List<ShopClsGoodsBean> goods = new ArrayList<ShopClsGoodsBean>();

	private ShopClaOrderResponse shopClaOrderResponse;
	private String upJson;
	/**
	 * ImageLoader.getInstance returns the library's shared loader. initView initialises it with a
	 * default configuration before the logo is loaded.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shop_evaluate);
		context = this;
		changeStatusBarColor();
		initView();
	}

	private void initView() {

		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		options = ImageUtil.getAvatarDisplayImageOptions();
		inflater = LayoutInflater.from(context);

		left_image = (LinearLayout) findViewById(R.id.left_image);
		left_image.setVisibility(View.VISIBLE);
		left_image.setOnClickListener(this);

		title_registe = (TextView) findViewById(R.id.title_registe);
		title_registe.setText("发表评价");
		title_registe.setVisibility(View.VISIBLE);

		icon = (ImageView) findViewById(R.id.icon);
		name = (TextView) findViewById(R.id.name);
		listView = (ListView) findViewById(R.id.listView);
		btn_button = (Button) findViewById(R.id.btn_button);

		Gson gson = new Gson();
		if (ShareUtil
				.getString(context, "MyApp", "shopClaOrderResponse", "") != null) {
			shopClaOrderResponse = gson.fromJson(ShareUtil.getString(context,
					"MyApp", "shopClaOrderResponse", ""),
					ShopClaOrderResponse.class);

			values.clear();
			goods.clear();
			// values and goods are replaced by the response's own lists, and the adapter is bound
			// to those. Only the first value entry is used, for both the logo and the goods.
			values = shopClaOrderResponse.getResult().getData().getValues();
			goods = values.get(0).getContent().getGoods();

			imageLoader.displayImage(values.get(0).getLogo(), icon);
			adapter = new ShopEvaluateAdapter(context, goods);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();

		}

		btn_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setJson();
				upData();
			}
		});

	}

	protected void setJson() {

		EvaluateBean evaluateBean = new EvaluateBean();
		// The order number comes from the bill_no preference, not from the restored response.
		evaluateBean.setBill_no(ShareUtil.getString(context, "MyApp",
				"bill_no", ""));
		evaluateBean.setOptype("score");

		List<EvaluateGoodsBean> EvaluateGoods = new ArrayList<EvaluateGoodsBean>();

		// Reads each goods item when the button is tapped: ratingBar1 becomes dscore, ratingBar2
		// becomes sscore, and content is copied across. There is one entry per goods item, in list
		// order.
		for (int i = 0; i < goods.size(); i++) {
			EvaluateGoodsBean goodsBean = new EvaluateGoodsBean();
			goodsBean.setId(goods.get(i).getId());
			goodsBean.setDscore(goods.get(i).getRatingBar1());
			goodsBean.setSscore(goods.get(i).getRatingBar2());
			goodsBean.setContent(goods.get(i).getContent());
			EvaluateGoods.add(goodsBean);
		}

		evaluateBean.setGoods(EvaluateGoods);

		Gson gson = new Gson();
		upJson = gson.toJson(evaluateBean);
	}

	private void upData() {
		// jdata is the only entry in mMap, so the body is an object holding upJson as a string.
		mMap.put("jdata", upJson);

		JSONObject jsonObject = new JSONObject(mMap);
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		cookiesRequest = new CookiesRequest(UrlHelper.SHOP_SETTING, jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {

						// The reply is parsed with the LoginResponse shape, and only succ and the
						// result's bcode are used.
						Type type = new TypeToken<LoginResponse>() {
						}.getType();
						Gson gson = new Gson();
						loginResponse = gson
								.fromJson(response.toString(), type);

						if (loginResponse != null
								&& loginResponse.getSucc().equals("y")) {
							if (loginResponse.getResult().getBcode()
									.equals("0")) {

								ToastUtil.showToast(context, "发表评价成功,感谢您的参与");
								// Posts the value 1 under the SHOP_STATE tag before finishing, so
								// any EventBus subscriber registered for that tag receives it.
								EventBus.getDefault().post(1, "SHOP_STATE");
								finish();

							} else {
								// A non-zero bcode is shown to the user as the toast text itself.
								ToastUtil.showToast(context, loginResponse
										.getResult().getBcode());
							}
						} else {
							// When succ is not y, the toast shows the bcode if a result exists,
							// and a generic error message otherwise.
							ToastUtil.showToast(context, loginResponse != null
									&& loginResponse.getResult() != null ? loginResponse
									.getResult().getBcode() : "请求出错");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						ToastUtil.showToast(context, "请求出错");
					}
				});
		mQueue.add(cookiesRequest);

	}

	@Override
	protected void onDestroy() {
		// Stops the queue's dispatchers, so requests still queued are not processed once the
		// activity is destroyed.
		if (mQueue != null) {
			mQueue.stop();
		}
		super.onDestroy();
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
