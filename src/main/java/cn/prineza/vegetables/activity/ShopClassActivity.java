/*
 * Shows a two-pane category browser: a left list of categories and a right grid of the items in
 * the selected category, both loaded over the network with Volley. onCreate builds the views and
 * then calls getData, which fetches the left list. On success that response selects the first
 * entry and chains into getRightData, which fills the grid. Tapping a category re-runs
 * getRightData with its id, and tapping a grid cell opens ShopClassInfoActivity with that cell's
 * id. Both requests share one lazily created RequestQueue and the title/content lists that back
 * the two adapters.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.GrideShopAdapter;
import cn.prineza.vegetables.adapter.ShopClassAdapter;
import cn.prineza.vegetables.bean.shop_class.ClassLeftResponse;
import cn.prineza.vegetables.bean.shop_class.ClassRightResponse;
import cn.prineza.vegetables.bean.shop_class.ClsLeftValuesBean;
import cn.prineza.vegetables.bean.shop_class.ClsRightValuesBean;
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

public class ShopClassActivity extends BaseActivity implements View.OnClickListener{
	private Context context;
	private ListView leftList;
	private GridView right_grid;
	private EditText search;
	private LinearLayout left_image;
	private TextView shop_pack;
	// 网络请求相关
	private RequestQueue mQueue;
	/**
	 * Request object for the left category list; cookiesRequest01 below holds the right-grid
	 * request.
	 */
	private CookiesRequest cookiesRequest;
	private CookiesRequest cookiesRequest01;
	/**
	 * Reused for every getRightData call, so each put of "uparam" overwrites the previous category
	 * id.
	 */
	private Map<String, String> mMap = new HashMap<String, String>();// 请求参数
	private String json;
	private ClassLeftResponse classLeftResponse;
	private ClassRightResponse classRightResponse;
	// 数据
	private List<ClsLeftValuesBean> title = new ArrayList<ClsLeftValuesBean>();
	private ShopClassAdapter adapter;
	/**
	 * Backing list for the grid; a click position indexes into it to find the id passed to
	 * ShopClassInfoActivity.
	 */
	private List<ClsRightValuesBean> content = new ArrayList<ClsRightValuesBean>();
	private GrideShopAdapter shopAdapter;
	private RelativeLayout pack;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shop_class);
		context = this;

		changeStatusBarColor();
		// Adds this activity to the static list held by ShopFragment.
		ShopFragment.shoplist.add(this);
		// 初始化控件
		initView();
		// 初始化数据
		getData();
	}

	private void initView() {
		left_image = (LinearLayout) findViewById(R.id.left_image);
		left_image.setOnClickListener(this);
		leftList = (ListView) findViewById(R.id.leftList);
		right_grid = (GridView) findViewById(R.id.right_grid);
		shop_pack=(TextView) findViewById(R.id.shop_pack);
		shop_pack.setOnClickListener(this);
		
		leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Marks the tapped row as selected and redraws the list right away, before the
				// grid data for the new category arrives.
				adapter.setSelectedPosition(position);
				adapter.notifyDataSetChanged();
				getRightData(title.get(position).getId());
				// The right request is asynchronous, so this only redraws the grid with its
				// current content; the new items replace it when getRightData's callback runs.
				if (shopAdapter != null) {
					shopAdapter.notifyDataSetChanged();
				}
			}
		});
		right_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent(context,ShopClassInfoActivity.class);
				intent.putExtra("id",content.get(position).getId());
				startActivity(intent);
			}
		});
		search = (EditText) findViewById(R.id.search);
		// Focusing the search box does not filter here; it opens ShopClassInfoActivity01 instead.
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
	
	/**
	 * The progress dialog started here is dismissed by the left-list callbacks only on failure.
	 * Otherwise it is dismissed when the chained right-list request finishes.
	 */
	private void getData() {
		startProgressDialog();
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		// The left-list request is sent with a null body.
		cookiesRequest = new CookiesRequest(UrlHelper.SHOP_LEFT,null,
				new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Type type = new TypeToken<ClassLeftResponse>() {
				}.getType();
				Gson gson = new Gson();
				classLeftResponse = gson.fromJson(response.toString(), type);
				// Success requires succ equal to "y" and bcode equal to "0"; any other value falls
				// through to the error toast.
				if (classLeftResponse != null && classLeftResponse.getSucc().equals("y") && classLeftResponse.getResult().getBcode().equals("0")) {
					title.clear();
					title.addAll(classLeftResponse.getResult().getData().getValues());
					// A new adapter is created on each successful response rather than reusing the
					// old one.
					adapter=new ShopClassAdapter(context, title);
					leftList.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					adapter.setSelectedPosition(0);
					// The first category is selected and loaded by default, which chains the
					// second request onto this one.
					getRightData(title.get(0).getId());
				} else {
					stopProgressDialog();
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
	 * The category id is sent as "uparam".
	 */
	private void getRightData(String categoryId) {
		mMap.put("uparam",categoryId);
		JSONObject jsonObject = new JSONObject(mMap);
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		cookiesRequest01 = new CookiesRequest(UrlHelper.SHOP_RIGHT,jsonObject,
				new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// Dismissed before parsing, so both the success and the error-toast paths end with
				// the dialog closed.
				stopProgressDialog();
				Type type = new TypeToken<ClassRightResponse>() {
				}.getType();
				Gson gson = new Gson();
				classRightResponse = gson.fromJson(response.toString(), type);
				if (classRightResponse != null && classRightResponse.getSucc().equals("y") && classRightResponse.getResult().getBcode().equals("0")) {
					content.clear();
					content.addAll(classRightResponse.getResult().getData().getValues());
					// A new grid adapter is built on each successful load and replaces the
					// previous one.
					shopAdapter=new GrideShopAdapter(context, content);
					right_grid.setAdapter(shopAdapter);
					shopAdapter.notifyDataSetChanged();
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
		mQueue.add(cookiesRequest01);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_pack:
			// Opening the package screen depends on the "isLogin" flag in the "MyApp" preferences,
			// which defaults to false when unset.
			if (ShareUtil.getBoolean(context, "MyApp", "isLogin",false)) {
				Intent intent = new Intent(context,ShopPackageActivity.class);
				startActivity(intent);
			} else {
				ToastUtil.showToast(context, "您还没有登录账户,请先登录账户再试~");
			}
			break;
		case R.id.left_image:
			finish();
			break;
		}
	}
}
