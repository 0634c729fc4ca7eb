/*
 * Shows the shopping cart saved as JSON in shared preferences under MyPack, and lets the user
 * start an order for one shop in it. setData parses that JSON into bean, clears every selection
 * flag, and binds the shop list to a PackAdapter, or shows the empty layout when there is nothing
 * to show. Tagged EventBus events drive the rest: SHOP_PACK saves or reloads the cart, and
 * SHOP_INIT saves it, builds a goods payload for one shop and posts it to the order-init endpoint.
 * A success response is cached and ShopUpOrderActivity is opened.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.PackAdapter;
import cn.prineza.vegetables.bean.shop_class.OrderInitResponse;
import cn.prineza.vegetables.bean.shop_class.PackBean;
import cn.prineza.vegetables.bean.shop_class.PakcShopBean;
import cn.prineza.vegetables.bean.shop_class.ShopBean;
import cn.prineza.vegetables.bean.shop_class.UpGoodssBean;
import cn.prineza.vegetables.bean.shop_class.UpOrderJson;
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
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class ShopPackageActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout left_image;
	private TextView title_registe;
	private ListView listView;
	private Context context;
	private PackAdapter adapter;
	/**
	 * shopId and message are written only by setJson and read by upData, so setJson must run
	 * first.
	 */
	private String shopId;
    private String json;
    /**
     * shop is taken from bean, so the adapter and this class hold the same objects, and
     * serializing bean writes back whatever state those objects carry.
     */
    private PakcShopBean bean;
    

    /**
     * Reused for every request: each upData call overwrites the uparam and jdata keys.
     */
    private Map<String, String> mMap = new HashMap<String, String>();
    private RequestQueue mQueue;
	private CookiesRequest cookiesRequest;
	private OrderInitResponse orderInitResponse;
	private String message;
	private RelativeLayout normal;
	private List<ShopBean> shop;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_team_pack);
		 changeStatusBarColor();
		 context = this;
			ShopFragment.shoplist.add(this);
		 initView();
		 setData();
	}
	
	private void initView() {
		left_image = (LinearLayout) findViewById(R.id.left_image);
		left_image.setOnClickListener(this);

		title_registe = (TextView) findViewById(R.id.title_registe);
		title_registe.setText("购物车");
		title_registe.setVisibility(View.VISIBLE);

		listView = (ListView) findViewById(R.id.listView);
		normal = (RelativeLayout) findViewById(R.id.normal);
	}
	
	private void setData() {
	// An empty string is also the default when MyPack is absent, so both a missing and an empty
	// saved cart show the empty layout.
	if(!"".equals(ShareUtil.getString(context, "MyApp", "MyPack", ""))) {
		listView.setVisibility(View.VISIBLE);
		normal.setVisibility(View.GONE);
		 json = ShareUtil.getString(context, "MyApp", "MyPack", "");
		 LogUtil.showLog("......json......."+json);
		 Gson gson = new Gson();
		  bean  = gson.fromJson(json,PakcShopBean.class);
		  shop = bean.getShop();
		  // A cart with zero shops swaps to the empty layout, but the adapter below is still
		  // created and attached.
		  if(shop.size()==0) {
			  listView.setVisibility(View.GONE);
			  normal.setVisibility(View.VISIBLE);
		  }
		  // Every shop's checked flag and select value and every item's check flag are reset. A
		  // cart saved with items ticked therefore reloads with nothing selected.
		  for(int i=0;i<shop.size();i++) {
			 shop.get(i).setChecked(false);
			 shop.get(i).setSelect(0);
			 for(int j=0;j<shop.get(i).getBean().size();j++) {
				 shop.get(i).getBean().get(j).setCheck(false);
			 }
		  }
		  adapter = new PackAdapter(context,shop,bean);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}else {
		listView.setVisibility(View.GONE);
		normal.setVisibility(View.VISIBLE);
	}
	}
	
	/**
	 * Value 1 saves the current bean to MyPack and refreshes the list. Value 2 reloads from
	 * storage, which also resets all selections. Any other value is ignored.
	 */
	@Subscriber(mode = ThreadMode.MAIN, tag = "SHOP_PACK") 
	public void getShows(int shows) {
		if(shows==1) {
			Gson gson = new Gson();
			 String message = gson.toJson(bean);;
			 ShareUtil.putString(context, "MyApp", "MyPack", message);
			adapter.notifyDataSetChanged();
		}else if(shows==2) {
			setData();
		}
	}
	
	/**
	 * The argument is an index into shop. The cart is saved first, then setJson fills shopId and
	 * message, which upData reads, so the order of these three steps matters.
	 */
	@Subscriber(mode = ThreadMode.MAIN, tag = "SHOP_INIT") 
	public void getPosition(int position) {
		 Gson gson = new Gson();
		 String message = gson.toJson(bean);;
		 ShareUtil.putString(context, "MyApp", "MyPack", message);
		 setJson(position);
		 upData();
	}
	/**
	 * Sends uparam set to the shop id and jdata set to the goods JSON string, with a progress
	 * dialog that both callbacks stop.
	 */
	private void upData() {
		startProgressDialog();
		mMap.put("uparam", shopId);
		mMap.put("jdata", message);
		 JSONObject jsonObject = new JSONObject(mMap); 
		 if (mQueue == null) {
			 mQueue = Volley.newRequestQueue(context);
		 }

		 cookiesRequest = new CookiesRequest(UrlHelper.SHOP_INIT, jsonObject,
		 		new Response.Listener<JSONObject>() {
		 			@Override
		 			public void onResponse(JSONObject response) {
		 				stopProgressDialog();
		 				LogUtil.showLog(".....SHOP_INIT........"+response);
		 				Type type = new TypeToken<OrderInitResponse>() {
		 				}.getType();
		 				Gson gson = new Gson();
		 				orderInitResponse = gson.fromJson(response.toString(),
		 						type);
		 				// Success needs a parsed response, a result, succ equal to y and bcode
		 				// equal to 0. The raw response is cached under orderInitResponse before
		 				// the next screen starts.
		 				if (orderInitResponse != null && orderInitResponse.getResult() != null
		 						&&"y".equals(orderInitResponse.getSucc())&&"0".equals(orderInitResponse.getResult().getBcode())) {
		 				 ShareUtil.putString(context, "MyApp", "orderInitResponse", response.toString());
		 				 Intent intent=new Intent(context,ShopUpOrderActivity.class);
		 				 startActivity(intent);
		 				}else {
		 					// On failure the bcode itself is shown as the toast text. If the
		 					// response or its result is null, only the dialog is closed.
		 					if (orderInitResponse != null && orderInitResponse.getResult() != null) {
		 						ToastUtil.showToast(context, orderInitResponse.getResult().getBcode());
		 					}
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
	 * Only checked items of the chosen shop are sent. For example, with three items where the
	 * first and third are checked, goods holds two entries, each with that item's sign and its num
	 * as count.
	 */
	private void setJson(int position) {
		Gson gson = new Gson();
		shopId=	shop.get(position).getId();
		UpOrderJson json = new UpOrderJson();
		List<UpGoodssBean> goods = new ArrayList<UpGoodssBean>();
		 for(int i=0;i<shop.get(position).getBean().size();i++) {
		     if(shop.get(position).getBean().get(i).isCheck()) {
		    	 UpGoodssBean bean= new UpGoodssBean();
		 	      bean.setSign(shop.get(position).getBean().get(i).getSign());
		 	      bean.setCount(shop.get(position).getBean().get(i).getNum());
		 	      goods.add(bean);
		     }
		 }
		 json.setGoods(goods);
		 message = gson.toJson(json);
		 
	}
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_image:
		     // The back arrow and the back key both post 0 on SHOP_STATE before finishing.
		     EventBus.getDefault().post(0, "SHOP_STATE");
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			EventBus.getDefault().post(0, "SHOP_STATE");
			finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
	}
}
