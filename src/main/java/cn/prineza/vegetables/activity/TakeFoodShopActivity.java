/*
 * Shows a paged, pull-to-refresh list of shop items fetched with a Volley request that carries a
 * JSON body, plus a cart bar whose count and total come from a cart saved as JSON in ShareUtil.
 * onCreate builds the views, paints the cart bar and asks for page 1 of 10 rows. Pull-down resets
 * to page 1 and replaces the rows, and pull-up advances the page and appends. The shared page and
 * refreshFlag fields tell the response handler whether to clear, append or scroll, and tell the
 * error handler whether to roll the page back. The cart bar is repainted on resume and on a
 * "SHOP_LOVE" event with state 2.
 */
package cn.prineza.vegetables.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.ActShopAdapter;
import cn.prineza.vegetables.adapter.ShopListAdapter;
import cn.prineza.vegetables.bean.FoodShopResponse;
import cn.prineza.vegetables.bean.FoodShopValuesBean;
import cn.prineza.vegetables.bean.shop_class.PakcShopBean;
import cn.prineza.vegetables.json.favourite.FavouriteResponse;
import cn.prineza.vegetables.json.order_response.OrderResponse;
import cn.prineza.vegetables.json.shop_id.ShopActsBean;
import cn.prineza.vegetables.json.shop_id.ShopResponse;
import cn.prineza.vegetables.json.shop_id.ShopValuesBean;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshBase;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshListView;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.CustomDialog;
import cn.prineza.vegetables.utils.ImageUtil;
import cn.prineza.vegetables.utils.LogUtil;
import cn.prineza.vegetables.utils.MyScrollView;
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
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class TakeFoodShopActivity extends BaseActivity implements OnClickListener{

	private LinearLayout left_image;
	private LinearLayout center;
	private ImageView right_image;
	private TextView  title_registe;
    private RequestQueue mQueue;
	private CookiesRequest cookiesRequest;
	private LinearLayout takefood;
	private LinearLayout take_acts;	
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private int food_id;
	private PullToRefreshListView listview;
	private ListView sortListView;
	private ShopListAdapter listAdapter;
	/**
	 * 0 for the first load, 1 for pull-down, 2 for pull-up; getFoodShopResponse clears values only
	 * on 1 and scrolls to the end only on 2.
	 */
	private int refreshFlag = 0;
	/**
	 * Current 1-based page; it is raised before a pull-up request and lowered again if that
	 * request fails.
	 */
	private int page = 1;
	private LinearLayout takeshop;
	private RelativeLayout take_image;
	private Activity activity;
	
	private List<ShopValuesBean> sendList = new ArrayList<ShopValuesBean>();	
	private TextView money;
	private TextView time;
	private TextView song;
	private TextView acts;
	private ImageView shop_image;
	private View view;
	private TextView number;
	private LinearLayout number01;
	private ImageView packet;
	private MyScrollView scroll_view;
	private TextView shop_name;
	private ImageView send;
	private RelativeLayout love_liner;
	private TextView title_text;
	private TextView popTotalPrice;
	private TextView submit;
	private LinearLayout linear;
	private List<ShopActsBean> actsList = new ArrayList<ShopActsBean>();
	private Map<String, String> mMap= new HashMap<String, String>();
	private Map<String, String> Maps= new HashMap<String, String>();
	private FavouriteResponse favResponse;
	private ShopResponse shopResponse;
	private Context context;
	/**
	 * Accumulated rows across pages; both the adapter and the item click handler read from this
	 * list.
	 */
	private List<FoodShopValuesBean> values = new ArrayList<FoodShopValuesBean>();
	private FoodShopResponse  foodShopResponse;
	private MyScrollView mScrollView;
	private ActShopAdapter adapter;
	private LinearLayout send_linear;
	private LinearLayout number01_popu;
	private TextView number_popu;
	private RelativeLayout tit;
	private ImageView packet_popu;
	private ListView list_popu;
	private RelativeLayout relative_popu;
	private RelativeLayout relative;
	private RelativeLayout popu;
	private LinearLayout popwidow;
	private LinearLayout to_allbuy;
	private RelativeLayout top;
	private RelativeLayout top01;
	private DecimalFormat df = new DecimalFormat("#0.0"); 
	private OrderResponse orderResponse;
	/**
	 * Request parameters, reused by every getData call.
	 */
	private Map<String, Integer> listMap=  new HashMap();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_take_food_shop);	
		changeStatusBarColor();
		context = TakeFoodShopActivity.this;
		activity = TakeFoodShopActivity.this;	
		MainActivity.mainlist.add(TakeFoodShopActivity.this);
        initView();
        // Must run after initView, because it writes to the packet, number and submit views that
        // initView looks up.
        setNumber();
        getData(1, 10);
	}

	private void initView() {
		left_image = (LinearLayout)findViewById(R.id.left_image);
		left_image.setOnClickListener(this);
		title_registe = (TextView) findViewById(R.id.title_registe);
		title_registe.setText("商城");
		title_registe.setVisibility(View.VISIBLE);	
		// Read from the "MyApp" preferences with a default of 1; it is sent as "uparam" in every
		// list request.
		food_id = ShareUtil.getInt(context, "MyApp", "food_id", 1);//全局参数
		options = ImageUtil.getAvatarDisplayImageOptions();		
		imageLoader.init(ImageLoaderConfiguration.createDefault(TakeFoodShopActivity.this));		
		popwidow = (LinearLayout) findViewById(R.id.popwidow);
		popu = (RelativeLayout) findViewById(R.id.popu);
		top = (RelativeLayout) findViewById(R.id.top);
		top01 = (RelativeLayout) findViewById(R.id.top01);		
		packet_popu = (ImageView) findViewById(R.id.packet_popu);
		number01_popu = (LinearLayout) findViewById(R.id.number01_popu);
		number_popu = (TextView) findViewById(R.id.number_popu);
		list_popu = (ListView) findViewById(R.id.list_popu);
		view = findViewById(R.id.view);
		linear = (LinearLayout) findViewById(R.id.linear);
		popTotalPrice = (TextView) findViewById(R.id.popTotalPrice);
		submit = (TextView) findViewById(R.id.submit);
		relative = (RelativeLayout) findViewById(R.id.relative);
		packet = (ImageView) findViewById(R.id.packet);
		number01 = (LinearLayout) findViewById(R.id.number01);
		number = (TextView) findViewById(R.id.number);		
		listview = (PullToRefreshListView) findViewById(R.id.listview);		
		sortListView = listview.getRefreshableView();
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The page is advanced before the request, so a failed pull-up must undo it; the
				// error listener does this when refreshFlag is 2.
				page++;
				refreshFlag = 2;
				getData(page,10);
			}

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				refreshFlag = 1;
				page = 1;
				// Pull-down switches pull-up back on, since an empty page turns it off in
				// getFoodShopResponse.
				listview.setMode(PullToRefreshBase.Mode.BOTH);
				getData(page,10);
			}
		});
		left_image.setOnClickListener(this);
		submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!popTotalPrice.getText().toString().equals("0.0")) {
					// A logged-in user goes straight to the cart screen; anyone else gets a dialog
					// offering the login screen.
					if (ShareUtil.getBoolean(context, "MyApp", "isLogin", false)) {
					  Intent intent = new Intent(context, ShopPackageActivity.class);
					  startActivity(intent);
					}else{
						CustomDialog.Builder builder = new CustomDialog.Builder(context);
						builder.setMessage("您还没有登录,是否现在前往登录?");
						builder.setTitle("温馨提示");
						builder.setPositiveButton("确定",
								new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int which) {
										dialog.dismiss();
										Intent intent = new Intent(context, LoginActivity.class);
										startActivity(intent);
									}
								});
						builder.setNegativeButton("取消",
								new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,	int which) {
										dialog.dismiss();
									}
								});
						builder.create().show();
					}
				} else {
					// Greys out the submit button so it looks disabled while the cart is empty.
					submit.setBackgroundColor(getResources().getColor(R.color.gray_txt));
					submit.setTextColor(context.getResources().getColor(R.color.gray_txt01));
					ToastUtil.showToast(context, "购物车空空如也~");
				}
			}

		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {		
			Intent intent = new Intent(context, ShopDetailActivity.class);
			// Click positions are one ahead of values indexes, so position 1 maps to values[0].
			String shopid = values.get(position - 1).getId()+"";
			intent.putExtra("id",shopid+"");
			intent.putExtra("canteen_id",values.get(position - 1).getCanteen_id());
			startActivity(intent);
		}
		});
	}

	/**
	 * cp is the 1-based page number and pz the page size. The listMap field is reused, so each call
	 * overwrites the same three keys before they are turned into the JSON body.
	 */
	private void getData(int cp,int pz) {
		startProgressDialog();
		listMap.put("uparam", food_id);
		listMap.put("cp", cp);
		listMap.put("pz",pz);
		// With food_id 1 and page 2 the body is {"uparam":1,"cp":2,"pz":10}.
		JSONObject jsonObject = new JSONObject(listMap);
		// The queue is created once, on the first call, and reused for later pages.
		if (mQueue == null) mQueue = Volley.newRequestQueue(context);
		cookiesRequest = new CookiesRequest(UrlHelper.FOOD_SHOP, jsonObject, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// The dialog and the refresh spinner are stopped before parsing, so they
						// close even when the response is rejected below.
						stopProgressDialog();
						listview.onRefreshComplete();
						LogUtil.showLog(".......FOOD_SHOP...."+response);					
						Type type = new TypeToken<FoodShopResponse>() {}.getType();
						 Gson gson = new Gson();
						 foodShopResponse = gson.fromJson(response.toString(), type);
						 // The list changes only when succ is "y" and bcode is "0"; any other
						 // reply leaves values and page as they are.
						 if (foodShopResponse != null) {
								if (foodShopResponse.getSucc().equals("y")) {
									if (foodShopResponse.getResult().getBcode().equals("0")) {
										getFoodShopResponse();
									} 	
								}
							}	
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						stopProgressDialog();
						listview.onRefreshComplete();
						// A failed pull-up rolls the page back so the next pull-up asks for the
						// same page again, e.g. page 3 returns to 2.
						if (refreshFlag == 2) {
							page--;
						}
					}
				});

		mQueue.add(cookiesRequest);
	}

	private void getFoodShopResponse() {
		listview.onRefreshComplete();
		// A vcount of 0 means the server has no more rows, so pull-up is turned off by allowing
		// pulls only from the start; the rows already shown stay.
		if(foodShopResponse.getResult().getData().getVcount()==0){
			listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}else{
			if(refreshFlag == 1){
				// Pull-down replaces the list, so the old rows are dropped before page 1 is added.
				values.clear();
			}
			if(foodShopResponse.getResult().getData().getValues().size()>0){
			values.addAll(foodShopResponse.getResult().getData().getValues());
			}
			// A new adapter is built and set on every successful load, so the list is redrawn from
			// the whole accumulated values list.
			listAdapter = new ShopListAdapter(context, values);
			listview.setAdapter(listAdapter);
			listAdapter.notifyDataSetChanged();
			if(refreshFlag == 2){
				// After a pull-up the list jumps to the last row, e.g. selection 19 when 20 rows
				// are loaded.
				sortListView.setSelection(values.size()-1);
			}
		}	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_image:
			this.finish();
			break;
		}
	}
	private void setNumber() {
		// When no cart has been saved, the method returns without touching the cart bar.
		if (!ShareUtil.getString(context, "MyApp", "MyPack",	"").equals("")) {
			String myPack = ShareUtil.getString(context,	"MyApp", "MyPack", "");
			LogUtil.showLog(".....myPack...."+myPack);
			Gson gson = new Gson();
            PakcShopBean bean = gson.fromJson(myPack, PakcShopBean.class);
			// The total is shown rounded to one decimal, e.g. 12.36 is shown as 12.4.
			popTotalPrice.setText(toDouble(bean.getAllPrice())+"");
			int allNum = bean.getAllNum();
			// A positive count shows the badge and makes the submit button green; a zero count
			// hides the badge container.
			if (allNum > 0) {
				packet.setBackgroundResource(R.drawable.packet_check);
				number01.setVisibility(View.VISIBLE);
				number.setVisibility(View.VISIBLE);
				number.setText(allNum + "");
				submit.setBackgroundColor(getResources().getColor(
						R.color.green_text));
				submit.setTextColor(context.getResources().getColor(
						R.color.white));
			} else {
				packet.setBackgroundResource(R.drawable.packet_nor);
				number01.setVisibility(View.INVISIBLE);
				number.setText(allNum + "");
			}
		}
	}
	/**
	 * Runs on the main thread for events tagged "SHOP_LOVE"; only state 2 repaints the cart bar.
	 */
	@Subscriber(mode = ThreadMode.MAIN,  tag = "SHOP_LOVE")
	public void getPosition(int state){
		if(state==2){
			setNumber();
		}
	}
	/**
	 * 价格保留一位小数
	 * 
	 * @param dou
	 * @return
	 */
	private double toDouble(double dou) {
		// US symbols force '.' as the decimal separator; Double.valueOf cannot parse a comma,
		// which some default locales would produce.
		DecimalFormat   df   =  new  DecimalFormat( "0.0", DecimalFormatSymbols.getInstance(Locale.US) );  
		String result = df.format(dou);
		return Double.valueOf(result);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Repainting on resume picks up cart changes made while another screen was in front.
		setNumber();
	}

}
