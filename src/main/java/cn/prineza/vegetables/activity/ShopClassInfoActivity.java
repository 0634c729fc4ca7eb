/*
 * Lists the items of one category in a grid, with sorting by volume or by price and an "all"
 * toggle. The category id comes from the "id" extra and is read in getBundle. It must be read
 * before getData, because setJson puts it into the request. Each sort click updates numUp, priceUp
 * and isAll, redraws the arrow icons, and calls getData again. getData serializes a ClassBean
 * through setJson and posts it as "jdata". A grid tap opens ShopDetailActivity with the item's id
 * and canteen_id.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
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

public class ShopClassInfoActivity extends BaseActivity implements View.OnClickListener{
	private Context context;
	private LinearLayout left_image;
	private TextView search;
	private TextView shop_pack;
	private LinearLayout number;
	private LinearLayout price;
	private LinearLayout all;
	private GridView grid;
	private ImageView num_up;
	private ImageView num_down;
	private ImageView price_up;
	private ImageView price_down;
	private TextView is_all;
	// 网络请求相关
	private RequestQueue mQueue;
	private CookiesRequest cookiesRequest;
	private Map<String, String> mMap = new HashMap<String, String>();// 请求参数
	private String json;
	private ClassListResponse classListResponse;
	// 数据
	private List<ClaValuesBean> list = new ArrayList<ClaValuesBean>();
	private ClassInfoAdapter adapter;
	/**
	 * Sort states: 0 means no sort on that key; the other values are 1 and 2, and a repeated click
	 * on the same header switches between them. The click handlers reset the other key to 0, so
	 * only one of the two is non-zero at a time.
	 */
	private int numUp=0,priceUp=0;
	/**
	 * When true, setJson omits both order fields and the request carries only the category id.
	 */
	private boolean isAll=true;
	private Bundle bundle;
	/**
	 * Stays null when the launching intent has no "id" extra, in which case setJson sends a null
	 * cid.
	 */
	private String id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shop_class_info);
		context=this;
		changeStatusBarColor();
		ShopFragment.shoplist.add(this);
		// Must run before getData, since setJson reads id.
		getBundle();
		// 初始化控件
		initView();
		// 初始化数据
		getData();
		// Attaches the click listeners after getData has been queued; the grid is filled only when
		// the response arrives.
		setData();
	}

	private void getBundle() {
		bundle=this.getIntent().getExtras();
		if (bundle!=null) {
			if (bundle.containsKey("id")) {
				id=bundle.getString("id");
			}
		}
	}

	private void initView() {
		left_image=(LinearLayout) findViewById(R.id.left_image);
		left_image.setOnClickListener(this);
		number=(LinearLayout) findViewById(R.id.number);
		price=(LinearLayout) findViewById(R.id.price);
		all=(LinearLayout) findViewById(R.id.all);
		grid=(GridView) findViewById(R.id.grid);
		num_up=(ImageView) findViewById(R.id.num_up);
		num_down=(ImageView) findViewById(R.id.num_down);
		price_up=(ImageView) findViewById(R.id.price_up);
		price_down=(ImageView) findViewById(R.id.price_down);
		is_all=(TextView) findViewById(R.id.is_all);
		shop_pack=(TextView) findViewById(R.id.shop_pack);
		search = (TextView) findViewById(R.id.search);
		search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus){
					Intent intent=new Intent(context,ShopClassInfoActivity01.class);
					startActivity(intent);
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
				Intent intent=new Intent(context,ShopDetailActivity.class);
				intent.putExtra("id", list.get(position).getId());
				intent.putExtra("canteen_id", list.get(position).getCanteen_id());
				startActivity(intent);
			}
		});
	}
	
	private void getData() {
		startProgressDialog();
		setJson(id);
		// The bean is sent as a JSON string under "jdata"; mMap is reused, so each call overwrites
		// the previous value.
		mMap.put("jdata",json);
		JSONObject jsonObject = new JSONObject(mMap);
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		cookiesRequest = new CookiesRequest(UrlHelper.SHOP_LIST,jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						stopProgressDialog();
						Type type = new TypeToken<ClassListResponse>() {
						}.getType();
						Gson gson = new Gson();
						// Success requires succ equal to "y" and bcode equal to "0"; otherwise
						// only a toast is shown and the grid keeps its old items.
						classListResponse = gson.fromJson(response.toString(), type);
						if (classListResponse != null && classListResponse.getSucc().equals("y") && classListResponse.getResult().getBcode().equals("0")) {
							list.clear();
							list.addAll(classListResponse.getResult().getData().getValues());
							adapter = new ClassInfoAdapter(context, list);
							grid.setAdapter(adapter);
							adapter.notifyDataSetChanged();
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
	 * Builds the request body from the current sort state. For example, a first click on the
	 * number header sets numUp to 1, so ordervolume is "1". A second click sets it to 2, so
	 * ordervolume is "2". A third click returns it to 1.
	 */
	private void setJson(String id) {
		ClassBean bean=new ClassBean();
		bean.setCid(id);
		// Order fields are added only when isAll is false; a zero counter leaves its field unset.
		if (!isAll) {
			if (numUp==1) {
				bean.setOrdervolume("1");
			}else if(numUp==2){
				bean.setOrdervolume("2");
			}
			if (priceUp==1) {
				bean.setOrderprice("1");
			}else if(priceUp==2){
				bean.setOrderprice("2");
			}
		}
		Gson gson=new Gson();
		json=gson.toJson(bean);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			finish();
			break;
		case R.id.number:
			isAll=false;
			priceUp=0;
			// Cycles 0→1, 1→2 and 2→1, so after the first click the volume sort flips direction on
			// each tap. The arrow icons are updated to match.
			if (numUp==0||numUp==2) {
				numUp=1;
				num_up.setBackgroundResource(R.drawable.up_on);
				num_down.setBackgroundResource(R.drawable.down_off);
			}else {
				numUp=2;
				num_up.setBackgroundResource(R.drawable.up_off);
				num_down.setBackgroundResource(R.drawable.down_on);
			}
			// Price arrows are cleared because priceUp was reset above, so only one sort key is
			// shown as active.
			price_up.setBackgroundResource(R.drawable.up_off);
			price_down.setBackgroundResource(R.drawable.down_off);
			is_all.setTextColor(context.getResources().getColor(R.color.liujiu_txt));
			getData();
			break;
		case R.id.price:
			isAll=false;
			numUp=0;
			// Same cycle as the number header: 0→1, 1→2 and 2→1.
			if (priceUp==0||priceUp==2) {
				priceUp=1;
				price_up.setBackgroundResource(R.drawable.up_on);
				price_down.setBackgroundResource(R.drawable.down_off);
			}else {
				priceUp=2;
				price_up.setBackgroundResource(R.drawable.up_off);
				price_down.setBackgroundResource(R.drawable.down_on);
			}
			num_up.setBackgroundResource(R.drawable.up_off);
			num_down.setBackgroundResource(R.drawable.down_off);
			is_all.setTextColor(context.getResources().getColor(R.color.liujiu_txt));
			getData();
			break;
		case R.id.all:
			priceUp=0;
			numUp=0;
			// Toggles isAll. Both counters are already zero at this point, so either way the
			// request sends no order fields; only the label colour differs.
			if (!isAll) {
				isAll = true;
				is_all.setTextColor(context.getResources().getColor(R.color.title_color));
			}else {
				isAll=false;
				is_all.setTextColor(context.getResources().getColor(R.color.liujiu_txt));
			}
			price_up.setBackgroundResource(R.drawable.up_off);
			price_down.setBackgroundResource(R.drawable.down_off);
			num_up.setBackgroundResource(R.drawable.up_off);
			num_down.setBackgroundResource(R.drawable.down_off);
			getData();
			break;
		case R.id.shop_pack:
			// Stores "isList" as true in the "MyApp" preferences before opening the package
			// screen; unlike ShopClassActivity, no login flag is checked here.
			ShareUtil.putBoolean(context, "MyApp", "isList",true);
			Intent intent = new Intent(context,ShopPackageActivity.class);
			startActivity(intent);
			break;
		}
	}
}
