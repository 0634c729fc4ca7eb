/*
 * Shows one brand's header (picture, logo, title, content) above a grid of its goods, with
 * controls that sort by number or price. getBundle reads id and title from the Intent extras.
 * getData serialises the sort state through setJson, posts it under "jdata" with CookiesRequest,
 * then fills the header from the first brand and the grid from the goods values. Taps on the
 * number, price and all controls change numUp, priceUp and isAll, swap the arrow icons, and call
 * getData again. Tapping a grid cell opens ShopDetailActivity with that item's canteen_id and id.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.ShopFineInfoAdapter;
import cn.prineza.vegetables.bean.shop_class.ClassBean;
import cn.prineza.vegetables.bean.shop_class.FineDetailResponse;
import cn.prineza.vegetables.bean.shop_class.ShopFineBrandBean;
import cn.prineza.vegetables.bean.shop_class.ShopFineValuesBean;
import cn.prineza.vegetables.fragment.ShopFragment;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.LogUtil;
import cn.prineza.vegetables.utils.MyGridView;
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

public class ShopFineInfoActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout left_image,number,price,all;
	private TextView title_registe,is_all;
	private ImageView icon,images,num_up,num_down,price_up,price_down;
	private TextView name,numbers,content;
	private MyGridView grid;
	private ScrollView scroll;

	private Bundle bundle;
	/**
	 * Both stay null if the extras lack the "id" or "title" key; id is sent as cid and title
	 * becomes the header text.
	 */
	private String id,title;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private Context context;
	/**
	 * Holds the first brand's item picture URLs; only index 0 is displayed.
	 */
	private String[] image;
	private ShopFineInfoAdapter adapter;
	private LayoutInflater inflater;

	private FineDetailResponse fineDetailResponse;

	private CookiesRequest cookiesRequest;
	private RequestQueue mQueue;
	private String json;
	private Map<String, String> mMap = new HashMap<String, String>();
	private List<ShopFineValuesBean> values = new ArrayList<ShopFineValuesBean>();
	private List<ShopFineBrandBean> brand = new ArrayList<ShopFineBrandBean>();

	/**
	 * Each is 0 for no order, and 1 or 2 for the two directions, which alternate on repeated taps.
	 * At most one is non-zero, because tapping one control resets the other and "all" resets both.
	 */
	private int numUp=0,priceUp=0;
	/**
	 * Starts true, so the first request from onCreate sends only cid.
	 */
	private boolean isAll=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fine_info);
		changeStatusBarColor();
		
		context=this;
		ShopFragment.shoplist.add(this);
		// getBundle must run before initView, because initView puts title into the header.
		getBundle();
		initView();
		getData();
	}

	private void getBundle(){
		bundle=getIntent().getExtras();
		if (bundle!=null) {
			if (bundle.containsKey("id")) {
				id=bundle.getString("id");
			}
			if (bundle.containsKey("title")) {
				title=bundle.getString("title");
			}
		}
	}
	
	private void initView() {
		inflater=LayoutInflater.from(context);
		// The shared ImageLoader is initialised with the default configuration on each onCreate,
		// before any displayImage call in the response.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));

		left_image=(LinearLayout) findViewById(R.id.left_image);
		left_image.setOnClickListener(this);
		title_registe = (TextView) findViewById(R.id.title_registe);
		title_registe.setText(title);
		title_registe.setVisibility(View.VISIBLE);

		icon=(ImageView) findViewById(R.id.icon);
		images=(ImageView) findViewById(R.id.images);
		name=(TextView) findViewById(R.id.name);
		numbers=(TextView) findViewById(R.id.numbers);
		content=(TextView) findViewById(R.id.content);
		number=(LinearLayout) findViewById(R.id.number);
		price=(LinearLayout) findViewById(R.id.price);
		all=(LinearLayout) findViewById(R.id.all);
		num_up=(ImageView) findViewById(R.id.num_up);
		num_down=(ImageView) findViewById(R.id.num_down);
		price_up=(ImageView) findViewById(R.id.price_up);
		price_down=(ImageView) findViewById(R.id.price_down);
		is_all=(TextView) findViewById(R.id.is_all);
		
		number.setOnClickListener(this);
		price.setOnClickListener(this);
		all.setOnClickListener(this);
		
		scroll=(ScrollView) findViewById(R.id.scroll);
		grid = (MyGridView) findViewById(R.id.grid);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int posion, long id) {
				Intent intent = new Intent(context, ShopDetailActivity.class);
				// posion indexes values, the same list the grid adapter was built over in the last
				// successful reply.
				intent.putExtra("canteen_id", values.get(posion).getCanteen_id());
				intent.putExtra("id", values.get(posion).getId());
				startActivity(intent);
			}
		});
	}

	private void getData() {
		startProgressDialog();
		// setJson writes the json field that the next line reads, so it must run first. mMap is
		// reused, so "jdata" is overwritten on every call.
		setJson(id);

		mMap.put("jdata", json);
		// The body becomes {"jdata": "<serialised ClassBean>"}: the bean's JSON is carried as a
		// string value, not as a nested object.
		JSONObject jsonObject=new JSONObject(mMap);
		
		// The queue is created once and reused by every re-sort request.
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		cookiesRequest = new CookiesRequest(UrlHelper.SHOP_FINE_DETAIL, jsonObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						stopProgressDialog();
						LogUtil.showLog("....."+"response"+"........"+response);
						
						Type type = new TypeToken<FineDetailResponse>() {}.getType();
						final Gson gson = new Gson();
						fineDetailResponse = gson.fromJson(response.toString(),
								type);
						if (fineDetailResponse != null
								&& fineDetailResponse.getSucc().equals("y")
								&& fineDetailResponse.getResult().getBcode()
										.equals("0")) {
							// Both lists are cleared so that each reply replaces the goods and
							// brands instead of adding to them.
							values.clear();
							brand.clear();
							values.addAll(fineDetailResponse.getResult().getData().getGoods().getValues());	
							brand.addAll(fineDetailResponse.getResult().getData().getBrand());
							
							// The header always uses the first brand entry, and the large image
							// uses its first picture URL.
							image=brand.get(0).getItempic();
							imageLoader.displayImage(image[0], images);
							imageLoader.displayImage(brand.get(0).getLogo(), icon);
							name.setText(brand.get(0).getTitle());
							content.setText(brand.get(0).getContent());

							// A new adapter is built over values on each successful reply.
							adapter=new ShopFineInfoAdapter(context,values);
							grid.setAdapter(adapter);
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

	/**
	 * Maps the sort state onto ClassBean: numUp sets ordervolume and priceUp sets orderprice, each
	 * to "1" or "2". When isAll is true, only cid is sent. For example, isAll false, numUp 2 and
	 * priceUp 0 send cid plus ordervolume "2".
	 */
	private void setJson(String id) {
		ClassBean bean = new ClassBean();
		bean.setCid(id);
		if (!isAll) {
			if (numUp==1) {
				bean.setOrdervolume("1");
			} else if(numUp==2){
				bean.setOrdervolume("2");
			}
			if (priceUp==1) {
				bean.setOrderprice("1");
			}else if(priceUp==2){
				bean.setOrderprice("2");
			}
		}
		Gson gson = new Gson();
		json = gson.toJson(bean);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			finish();
			break;
		case R.id.number:
			// Example: numUp 0 becomes 1 (up arrow on); the next tap makes it 2 (down arrow on);
			// the next makes it 1 again. The price order is dropped and its arrows are turned off.
			isAll=false;

			priceUp=0;
			if (numUp==0 || numUp==2) {
				numUp=1;
				num_up.setBackgroundResource(R.drawable.up_on);
				num_down.setBackgroundResource(R.drawable.down_off);
			} else {
				numUp=2;
				num_up.setBackgroundResource(R.drawable.up_off);
				num_down.setBackgroundResource(R.drawable.down_on);
			}
			price_up.setBackgroundResource(R.drawable.up_off);
			price_down.setBackgroundResource(R.drawable.down_off);
			
			// This colour marks the "all" control inactive while a number or price order applies.
			is_all.setTextColor(context.getResources().getColor(R.color.liujiu_txt));
			getData();
			break;
		case R.id.price:
			isAll=false;
			numUp=0;
			// Same cycle as the number control: 0 or 2 becomes 1, and 1 becomes 2. numUp was
			// zeroed just above, so only the price order is sent.
			if (priceUp==0 || priceUp==2) {
				priceUp=1;
				price_up.setBackgroundResource(R.drawable.up_on);
				price_down.setBackgroundResource(R.drawable.down_off);
			} else {
				priceUp=2;
				price_up.setBackgroundResource(R.drawable.up_off);
				price_down.setBackgroundResource(R.drawable.down_on);
			}
			num_up.setBackgroundResource(R.drawable.up_off);
			num_down.setBackgroundResource(R.drawable.down_off);
			
			is_all.setTextColor(context.getResources().getColor(R.color.liujiu_txt));
			getData();
			break;
		// Toggles isAll and zeroes both orders. Example: isAll true, then a tap sets isAll false
		// with numUp 0 and priceUp 0, so setJson still sends only cid and the request matches the
		// "all" one; only the colour differs.
		case R.id.all:
			priceUp=0;
			numUp=0;
			if (!isAll) {
				isAll=true;
				is_all.setTextColor(context.getResources().getColor(R.color.title_color));
			} else {
				isAll=false;
				is_all.setTextColor(context.getResources().getColor(R.color.liujiu_txt));
			}
			price_up.setBackgroundResource(R.drawable.up_off);
			price_down.setBackgroundResource(R.drawable.down_off);
			num_up.setBackgroundResource(R.drawable.up_off);
			num_down.setBackgroundResource(R.drawable.down_off);
			getData();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// Scrolls back to the top on every resume, before super.onResume runs.
		scroll.smoothScrollTo(0, 0);
		super.onResume();
	}
}
