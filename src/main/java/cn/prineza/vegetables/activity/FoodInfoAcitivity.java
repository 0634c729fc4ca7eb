/*
 * Shows one dish's details and lets the user change how many of it sit in a shopping cart that is
 * stored as JSON in the "MyApp" shared preferences under "ShopPacketBean". onCreate reads the
 * intent extras, binds the views, asks the server for the dish (or reads a cached response when
 * offline), and draws the cart from the stored JSON. The add and minus handlers read the stored
 * cart, change this dish's entry and the totals, write the cart back and post tag "SHOP_STATE" on
 * EventBus; getState receives that tag and redraws through setNumber. Checkout needs the stored
 * login flag, then builds the order JSON in setJson before upOrder sends it and opens
 * SubmitOrderActivity.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.ShopPopupAdapter;
import cn.prineza.vegetables.bean.FoodPackListBean;
import cn.prineza.vegetables.bean.ShopPacketBean;
import cn.prineza.vegetables.bean.dishs.FoodBean;
import cn.prineza.vegetables.bean.dishs.FoodDishBean;
import cn.prineza.vegetables.json.food_detail.FoodDetailResponse;
import cn.prineza.vegetables.json.food_detail.FoodDetailValuesBean;
import cn.prineza.vegetables.json.order_response.OrderResponse;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.CustomDialog;
import cn.prineza.vegetables.utils.ImageUtil;
import cn.prineza.vegetables.utils.LogUtil;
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

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class FoodInfoAcitivity extends BaseActivity implements OnClickListener {
	
	
	/**
	 * foodId is sent as "uparam" in the detail request; intentFoodSign is matched against cart
	 * entry signs in setNumber to show how many of this dish are already in the cart.
	 */
	private String foodId,intentFoodSign;
	private Bundle bundle;
	private ImageView back,title_image,packet,packet_popu;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private CookiesRequest cookiesRequest;
	private RequestQueue mQueue;
	/**
	 * Request bodies for the detail and order calls; each call puts "uparam" again, which
	 * overwrites the earlier value for that key.
	 */
	private Map<String, String> detailMap = new HashMap<String, String>();
	private Map<String, String> orderMap = new HashMap<String, String>();
	private TextView name,submit,price,food_detail,number,number_popu,
	                 take,pay_num,numbers,nums,good,bead,popTotalPrice;
	private LinearLayout add,down,number01,number01_popu;
	private RelativeLayout popu,top,top01,relative_popu;
	private ListView list_popu;
	private FoodDetailResponse foodResponse;
	private OrderResponse orderResponse;
	public String networkType;
	/**
	 * Filled by getFoodResponse from the server data; the add and minus handlers treat
	 * values.get(0) as the shown dish, so the list stays empty until a load succeeds.
	 */
	private List<FoodDetailValuesBean> values = new ArrayList<FoodDetailValuesBean>();
	private int num = 0 ; private int num_01 = 0;private int food_id;private ProgressBar progressBar1;
	private Context context;private Gson gson;
	private ShopPopupAdapter popuAdapter;
	/**
	 * Built by setJson and sent as "jdata" by upOrder, so setJson has to run first for the order
	 * to carry the current cart.
	 */
	private String uparam;
	/** 0:未弹出   1：弹出 */
	private int isPopu;private View view;
	/**
	 * One decimal with US symbols keeps the decimal separator a dot, so the text can be compared
	 * with "0.0" and parsed back by Double.valueOf; for example 15.5 formats as "15.5" and 0 as
	 * "0.0".
	 */
	private DecimalFormat df = new DecimalFormat("#0.0", DecimalFormatSymbols.getInstance(Locale.US));
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_food_info);
		context = FoodInfoAcitivity.this;
		MainActivity.mainlist.add(this);
		changeStatusBarColor();
		// getBundle runs before getData because the request needs foodId, and initView runs before
		// setNumber because setNumber writes to the views; an online getData is asynchronous, so
		// the cart is drawn before the details arrive.
		getBundle();
		initView();
		getData();
		setNumber();
	}
	
	private void getBundle(){
		bundle = getIntent().getExtras();
		if(bundle != null){
			if(bundle.containsKey("foodId")){
				foodId = bundle.getString("foodId");
			}
			if(bundle.containsKey("foodSign")){
				intentFoodSign = bundle.getString("foodSign");
			}
		}
	}
	private void initView() {
		options = ImageUtil.getDisplayImageOptions();
		back = (ImageView) this.findViewById(R.id.back);
		back.setOnClickListener(this);
		title_image = (ImageView) this.findViewById(R.id.title_image);
		name = (TextView) this.findViewById(R.id.name);
		food_detail = (TextView) this.findViewById(R.id.food_detail);
		numbers = (TextView) this.findViewById(R.id.numbers);
		nums = (TextView) this.findViewById(R.id.num);
		good = (TextView) this.findViewById(R.id.good);
		bead = (TextView) this.findViewById(R.id.bead);
		packet = (ImageView) this.findViewById(R.id.packet);
		number01 = (LinearLayout) this.findViewById(R.id.number01);
		popTotalPrice = (TextView) this.findViewById(R.id.popTotalPrice);
		price = (TextView) this.findViewById(R.id.price);
		take = (TextView) this.findViewById(R.id.take);
		pay_num = (TextView) this.findViewById(R.id.pay_num);
		number = (TextView) this.findViewById(R.id.number);
		submit = (TextView) this.findViewById(R.id.submit);
		popu = (RelativeLayout) this.findViewById(R.id.popu);
		top = (RelativeLayout) this.findViewById(R.id.top);
		top01 = (RelativeLayout) this.findViewById(R.id.top01);
		packet_popu = (ImageView) this.findViewById(R.id.packet_popu);
		number01_popu = (LinearLayout) this.findViewById(R.id.number01_popu);
		number_popu = (TextView) this.findViewById(R.id.number_popu);
		list_popu = (ListView) this.findViewById(R.id.list_popu);
		view = this.findViewById(R.id.view);
		progressBar1 = (ProgressBar) this.findViewById(R.id.progressBar1);
		progressBar1.setMax(100);
		
		add = (LinearLayout) this.findViewById(R.id.add);
		down = (LinearLayout) this.findViewById(R.id.down);
		//去结算
		submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Reads "isLogin" from the "MyApp" preferences with false as default; when it is
				// false, a dialog offers to open LoginActivity instead of ordering.
				if (ShareUtil.getBoolean(context, "MyApp", "isLogin", false)) {
					setJson();
					upOrder();
				}else {
					CustomDialog.Builder builder = new CustomDialog.Builder(context);
					builder.setMessage("您还没有登录,是否现在前往登录?");
					builder.setTitle("温馨提示");
					builder.setPositiveButton("确定",
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									Intent intent = new Intent(context,
											LoginActivity.class);
									startActivity(intent);
								}
							});
					builder.setNegativeButton("取消",
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.create().show();
				}
			}
		});
		
		//弹出popupWindow
		packet.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The cart panel can open only when a stored cart exists and the shown total is
				// not "0.0"; otherwise a toast reports the empty cart.
				if(!TextUtils.isEmpty(ShareUtil.getString(context, "MyApp", "ShopPacketBean", ""))&&!popTotalPrice.getText().equals("0.0")){
					// isPopu 0 means the panel is closed: opening hides the overlay view, the
					// count badge and the cart icon and shows popu; the other branch undoes each
					// of these.
					if(isPopu == 0){
	                	  view.setVisibility(View.GONE);
	                	  popu.setVisibility(View.VISIBLE);
	          		      number01.setVisibility(View.INVISIBLE);
		      			  packet.setVisibility(View.INVISIBLE);
		      			  isPopu = 1;
	                }else{
	                	view.setVisibility(View.INVISIBLE);
	                	popu.setVisibility(View.GONE);
	                	number01.setVisibility(View.VISIBLE);
	      				packet.setVisibility(View.VISIBLE);
	                	isPopu = 0;
	                }
				}else{
					ToastUtil.showToast(context, "购物车空空如也~");
				}
			}
		});
		
		// Tapping top or top01 closes the panel with the same steps as the closing branch above.
		top.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				view.setVisibility(View.INVISIBLE);
            	popu.setVisibility(View.GONE);
            	number01.setVisibility(View.VISIBLE);
				packet.setVisibility(View.VISIBLE);
            	isPopu = 0;
			}
		});
		top01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				view.setVisibility(View.INVISIBLE);
            	popu.setVisibility(View.GONE);
            	number01.setVisibility(View.VISIBLE);
				packet.setVisibility(View.VISIBLE);
            	isPopu = 0;
			}
		});
		
		//数量加1
		add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Nothing is counted until the dish has loaded.
				if(values.isEmpty()){
					return;
				}
				// The count is re-read from the nums text on each click so it follows what
				// setNumber last drew; the text must parse as an integer or Integer.valueOf
				// throws.
				if(Integer.valueOf(nums.getText().toString().trim()) >=0 ){
					num=Integer.valueOf(nums.getText().toString().trim());
					}
				// num stops rising at 100; for example 99 becomes 100, and a further click leaves
				// it at 100.
				if(num<100){
					num = num + 1;
					num_01=num_01+1;
				}
				Gson gson=new Gson();
				String json = ShareUtil.getString(context, "MyApp", "ShopPacketBean", "");
				// With a stored cart, foodSignList mirrors the signs of the entries in data and is
				// used for the membership test below.
				if(!TextUtils.isEmpty(json)){
					ShopPacketBean shopPacketBean = gson.fromJson(json , ShopPacketBean.class);
					// 存放FoodSign元素
					List<String> foodSignList = shopPacketBean.getFoodSignList(); 
					// 存放购物车
					List<FoodPackListBean> foodList = shopPacketBean.getData();
					// 购物车已有该商品
					if(foodSignList.contains(values.get(0).getSign())){
							for(int i=0;i<foodList.size();i++){
				 				if(values.get(0).getSign().equals(foodList.get(i).getSign())){
				 					LogUtil.showLog("...数量加....");
				 					foodList.get(i).setNumber(num);
				 				}
							}
					}else{
						//有商家，但是没有该商品
						LogUtil.showLog(".......该商家不为空,但是没有该商品........");
						FoodPackListBean foodPackListBean = new FoodPackListBean();
						foodPackListBean.setFoodName(values.get(0).getTitle());
						foodPackListBean.setNumber(num);
						foodPackListBean.setPrice(values.get(0).getPrice());
						foodPackListBean.setSign(values.get(0).getSign());
						foodPackListBean.setId(values.get(0).getId());
						foodSignList.add(values.get(0).getSign());
						foodList.add(foodPackListBean);
					}
					// Both branches then raise the cart totals by one unit price and one item; for
					// example a total of 12.0 with price 3.5 becomes 15.5.
					shopPacketBean.setAllMoney(shopPacketBean.getAllMoney()+ values.get(0).getPrice());
					 shopPacketBean.setAllNumber(shopPacketBean.getAllNumber()+1);
					 shopPacketBean.setData(foodList);
					 shopPacketBean.setFoodSignList(foodSignList);
					 String json2 = gson.toJson(shopPacketBean);
					 LogUtil.showLog("........该商家有了该商品..........."+json2);
					 ShareUtil.putString(context, "MyApp", "ShopPacketBean" , json2);
					 // json is non-empty in this branch, so the badge shows the cart's item total
					 // and nums shows this dish's count.
					 if(!TextUtils.isEmpty(json)&&shopPacketBean!=null ){
						 numbers.setText(String.valueOf(shopPacketBean.getAllNumber()));
						 nums.setText(String.valueOf(num));
					 }else{
						 nums.setText("0");
					 }
				}else{
					// With no stored cart, a new one is made with this dish as its only entry;
					// allMoney is one price and allNumber is num, e.g. nums "0" gives num 1 and
					// allNumber 1.
					ShopPacketBean shopPacketBean = new ShopPacketBean();
					// 存放购物车
					List<FoodPackListBean> data= new ArrayList<FoodPackListBean>();
					FoodPackListBean foodPackListBean = new FoodPackListBean();
					foodPackListBean.setFoodName(values.get(0).getTitle());
					foodPackListBean.setNumber(num);
					foodPackListBean.setPrice(values.get(0).getPrice());
					foodPackListBean.setSign(values.get(0).getSign());
					foodPackListBean.setId(values.get(0).getId());
					data.add(foodPackListBean);
					// 存放FoodSign元素
					 List<String> foodSignList = new ArrayList<String>();
					 foodSignList.add(values.get(0).getSign());
					 shopPacketBean.setAllMoney( values.get(0).getPrice());
					 shopPacketBean.setAllNumber(num);
					 shopPacketBean.setData(data);
					 shopPacketBean.setFoodSignList(foodSignList);
					 String json2 = gson.toJson(shopPacketBean);
					 LogUtil.showLog("........购物车为空..........."+json2);
					 ShareUtil.putString(context, "MyApp", "ShopPacketBean" , json2);
					 if(!TextUtils.isEmpty(json)&&shopPacketBean!=null ){
						 numbers.setText("1");
						 nums.setText(String.valueOf(num));
					 }else{
						 nums.setText("0");
					 }
				}
				// getState below subscribes to this tag; 101 is not 100, so it redraws through
				// setNumber without changing the panel state.
				EventBus.getDefault().post(101, "SHOP_STATE");
				//价格增加
				if(!TextUtils.isEmpty(popTotalPrice.getText().toString().trim())){
					popTotalPrice.setText(df.format(Double.valueOf(popTotalPrice.getText().toString().trim())+values.get(0).getPrice()));
				}
				// A non-zero total turns on the checked cart icon, the badge and the green
				// checkout button; "0.0" switches them to the grey look.
				if(!popTotalPrice.getText().toString().trim().equals("0.0")){
					packet.setBackgroundResource(R.drawable.packet_check);
			    	numbers.setVisibility(View.VISIBLE);
			    	number01.setVisibility(View.VISIBLE);
			    	submit.setBackgroundColor(getResources().getColor(R.color.green_text));
					submit.setTextColor(getResources().getColor(R.color.white));
			    }else{
			    	packet.setBackgroundResource(R.drawable.packet_nor);
			    	numbers.setVisibility(View.INVISIBLE);
			    	number01.setVisibility(View.INVISIBLE);
			    	submit.setBackgroundColor(getResources().getColor(R.color.gray_txt));
					submit.setTextColor(getResources().getColor(R.color.gray_txt01));
		        }
				// The minus button and the count are hidden while this dish's count is 0.
				if(num > 0){
					nums.setVisibility(View.VISIBLE);
					down.setVisibility(View.VISIBLE);
				}else{
					nums.setVisibility(View.INVISIBLE);
					down.setVisibility(View.INVISIBLE);
				}
			}   
		});
		//数量减1
		down.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(values.isEmpty()){
					return;
				}
				if(Integer.valueOf(nums.getText().toString().trim()) >=0 ){
					num=Integer.valueOf(nums.getText().toString().trim());
				}
				// Only a count from 1 to 99 is lowered and written to the cart; any other count
				// sets num to 0 and leaves the cart and views unchanged.
				if(num > 0 && num < 100){
						num = num - 1;
						Gson gson=new Gson();
						String json = ShareUtil.getString(context, "MyApp", "ShopPacketBean", "");
						if(!TextUtils.isEmpty(json)){
							ShopPacketBean shopPacketBean = gson.fromJson(json , ShopPacketBean.class);
							 List<String> foodSignList = shopPacketBean.getFoodSignList();
							 List<FoodPackListBean> foodList = shopPacketBean.getData();
							 // If this dish is in the cart its entry gets the lowered count, and
							 // an entry whose count reaches 0 is removed from data and its sign
							 // from foodSignList; totals drop by one price and one item only in
							 // this case.
							 if(foodSignList.contains(values.get(0).getSign())){
								 LogUtil.showLog("......购物车有这件商品......");
								 for(int i=0;i<foodList.size();i++){
									  if(foodList.get(i).getSign().equals(values.get(0).getSign())){
										  LogUtil.showLog("......数量减一......");
											foodList.get(i).setNumber(num);
										  }
									    if(foodList.get(i).getNumber()==0){
											 for(int j=0;j<foodSignList.size();j++){
												 if(foodSignList.get(j).equals(foodList.get(i).getSign())){
													 foodSignList.remove(j);
												 }
											 }

											foodList.remove(i);
									    }
									   
									 }
									shopPacketBean.setAllMoney(shopPacketBean.getAllMoney()- values.get(0).getPrice());
									shopPacketBean.setAllNumber(shopPacketBean.getAllNumber()-1);
							 }
							
							 String json2 = gson.toJson(shopPacketBean);
							 LogUtil.showLog("........减..........."+json2);
							 ShareUtil.putString(context, "MyApp", "ShopPacketBean" , json2);
							 // The panel total is lowered only while the badge text, which must
							 // parse as an integer, is above 0; for example "15.5" with price 3.0
							 // becomes "12.5".
							 if(!TextUtils.isEmpty(popTotalPrice.getText().toString().trim())){
							//弹出内的总价减少
								 if(Integer.valueOf(numbers.getText().toString().trim()) > 0 ){
									 popTotalPrice.setText(df.format(Double.valueOf(popTotalPrice.getText().toString().trim())-values.get(0).getPrice()));
								 }
							//左下角的数量减少
							if(!TextUtils.isEmpty(json)&&shopPacketBean!=null ){
								 numbers.setText(String.valueOf(shopPacketBean.getAllNumber()));
								 //商品的数量减少
								 nums.setText(String.valueOf(num));
							 }else{
								 nums.setText("0");
							 }
						 }
							// Same notification as in the add handler, so getState redraws the
							// cart.
							EventBus.getDefault().post(101, "SHOP_STATE");
							// Same icon and button switch as in the add handler, based on the new
							// total.
							if(!popTotalPrice.getText().toString().trim().equals("0.0")){
			        			//有商品
								packet.setBackgroundResource(R.drawable.packet_check);
			        			numbers.setVisibility(View.VISIBLE);
			        			number01.setVisibility(View.VISIBLE);
			        			submit.setBackgroundColor(getResources().getColor(R.color.green_text));
								submit.setTextColor(getResources().getColor(R.color.white));
			        		}else{
			        			//最后剪完数量
			        			packet.setBackgroundResource(R.drawable.packet_nor);
			        			numbers.setVisibility(View.INVISIBLE);
			        			number01.setVisibility(View.INVISIBLE);
			        			submit.setBackgroundColor(getResources().getColor(R.color.gray_txt));
								submit.setTextColor(getResources().getColor(R.color.gray_txt01));
			        		}
							if(num > 0){
								nums.setVisibility(View.VISIBLE);
								down.setVisibility(View.VISIBLE);
							}else{
								nums.setVisibility(View.INVISIBLE);
								down.setVisibility(View.INVISIBLE);
							}
						}
				}else{
					num =0;
				}
			}
		});
	}
	/**
	 * 拼接下单用的json串
	 */
	private void setJson() {
		// Turns the stored cart into a FoodBean whose dishs list holds one FoodDishBean per cart
		// entry with its sign and count; for example two entries give two dishes. With no stored
		// cart, uparam keeps its earlier value.
		String json = ShareUtil.getString(context, "MyApp", "ShopPacketBean", "");
		Gson gson = new Gson();
		if(!TextUtils.isEmpty(json)){
			 FoodBean foodBean = new FoodBean();
			 List<FoodDishBean> dishs = new ArrayList<FoodDishBean>();
			 ShopPacketBean shopPacketBean = gson.fromJson(json , ShopPacketBean.class);
			 List<FoodPackListBean> foodList = shopPacketBean.getData();
			 for(int i=0;i<foodList.size();i++){
				 FoodDishBean foodDishBean = new FoodDishBean();
				 foodDishBean.setSign(foodList.get(i).getSign());
				 foodDishBean.setCount(foodList.get(i).getNumber());
				 dishs.add(foodDishBean);
			 }
			 foodBean.setDishs(dishs);
			 uparam = gson.toJson(foodBean);
			 LogUtil.showLog(".....uparam....."+uparam);
		}
	}
	/**
	 * 初始化订单
	 */
	private void upOrder() {
		startProgressDialog();
		// The stored "food_id" (default 1) goes as "uparam" and the cart JSON from setJson as
		// "jdata"; the map becomes the JSON body.
		food_id = ShareUtil.getInt(context, "MyApp", "food_id", 1);
		orderMap.put("uparam", String.valueOf(food_id));
		orderMap.put("jdata", uparam);
		JSONObject jsonObject = new JSONObject(orderMap);
		// The queue is created lazily and shared with getData, so whichever request runs first
		// creates it.
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		cookiesRequest = new CookiesRequest(UrlHelper.ORDER_INIT, jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Type type = new TypeToken<OrderResponse>() {
						}.getType();
						Gson gson = new Gson();
						orderResponse = gson.fromJson(response.toString(), type);
						// The order counts as accepted only when succ is "y" and bcode is "0";
						// then the raw response is saved under "orderResponse" before
						// SubmitOrderActivity opens. Any other result only closes the progress
						// dialog.
						if(orderResponse!=null&orderResponse.getSucc().equals("y")&&orderResponse.getResult().getBcode().equals("0")){
							ShareUtil.putString(context, "MyApp", "orderResponse", response.toString());
							getOrderResponse();
						}else{
							stopProgressDialog();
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
	private void getOrderResponse() {
		stopProgressDialog();
		Intent intent = new Intent(context,SubmitOrderActivity.class);
		startActivity(intent);
	}
	/**
	 * 设置选中菜品的数量
	 */
	private void setNumber() {
		// Draws the cart views from the stored JSON and is called at start-up and from getState;
		// it does not change the cart itself.
		Gson gson = new Gson();
		String json = ShareUtil.getString(context, "MyApp", "ShopPacketBean", "");
		LogUtil.showLog(".......json......."+json);
		if(!TextUtils.isEmpty(json)){
			ShopPacketBean shopPacketBean = gson.fromJson(json , ShopPacketBean.class);
			List<String> foodSign = shopPacketBean.getFoodSignList();
			List<FoodPackListBean> data = shopPacketBean.getData();
			// The cart counts as non-empty only when both the money total and the item total are
			// above zero.
			if(shopPacketBean.getAllMoney()>0.0 && shopPacketBean.getAllNumber()>0){
				packet.setBackgroundResource(R.drawable.packet_check);
				numbers.setVisibility(View.VISIBLE);
				number01.setVisibility(View.VISIBLE);
				submit.setBackgroundColor(getResources().getColor(R.color.green_text));
				submit.setTextColor(context.getResources().getColor(R.color.white));
				numbers.setText(String.valueOf(shopPacketBean.getAllNumber()));
				popTotalPrice.setText(String.valueOf(toDouble(shopPacketBean.getAllMoney())));
				 // Finds this dish's count by intentFoodSign; if several entries match, the last
				 // one wins, and a dish not in the cart shows "0".
				 if(foodSign.contains(intentFoodSign)){
					 for(int i=0;i<data.size();i++){
						  if(data.get(i).getSign().equals(intentFoodSign)){
							  nums.setText(String.valueOf(data.get(i).getNumber()));
						   }
					     }
			     }else{
			      nums.setText("0");
		       }
			}else{
				packet.setBackgroundResource(R.drawable.packet_nor);
				numbers.setVisibility(View.INVISIBLE);
				number01.setVisibility(View.INVISIBLE);
				submit.setBackgroundColor(getResources().getColor(R.color.gray_txt));
				submit.setTextColor(context.getResources().getColor(R.color.gray_txt01));
				popTotalPrice.setText("0.0");
			}
			// isPopu is 1 after getState received 100, so the open-panel layout is kept while the
			// list is rebuilt.
			if(isPopu==1){
				view.setVisibility(View.GONE);
				number01.setVisibility(View.INVISIBLE);
			}
			// Each call makes a new ShopPopupAdapter over the cart entries just read, so the panel
			// list follows the stored cart.
			number_popu.setText(String.valueOf(shopPacketBean.getAllNumber()));
			 	popuAdapter = new ShopPopupAdapter(context, data);
				list_popu.setAdapter(popuAdapter);
				popuAdapter.notifyDataSetChanged();
		}else{
			packet.setBackgroundResource(R.drawable.packet_nor);
			numbers.setVisibility(View.INVISIBLE);
			number01.setVisibility(View.INVISIBLE);
			submit.setBackgroundColor(getResources().getColor(R.color.gray_txt));
			submit.setTextColor(context.getResources().getColor(R.color.gray_txt01));
		}
		// A zero total forces the panel closed and resets isPopu, whatever state getState set.
		if(popTotalPrice.getText().equals("0.0")){
			view.setVisibility(View.INVISIBLE);
		 	popu.setVisibility(View.GONE);
		 	number01.setVisibility(View.INVISIBLE);
		 	numbers.setVisibility(View.INVISIBLE);
 			packet.setVisibility(View.VISIBLE);
		 	isPopu = 0;
		}
	}
	private double toDouble(double dou) {
		DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
		String result=df.format(dou);
		return Double.valueOf(result);
	}
	/**
	 * 菜品详情的接口的调用
	 */
	private void getData() {
		startProgressDialog();
		networkType = getCurrentNetType(context);
		// When networkType is "无", the cached "foodResponse" JSON from the last successful request
		// is parsed instead of sending a request.
		if (networkType.equals("无")) {
			if (ShareUtil.getString(context, "MyApp", "foodResponse", "") != null) {
				Gson gson = new Gson();
				foodResponse = gson.fromJson(
						ShareUtil.getString(context, "MyApp", "foodResponse",
								""), FoodDetailResponse.class);
				getFoodResponse();
			} else {
				ToastUtil.showToast(context, "当前无网络");
			}
		} else {
			// If the extra was missing, foodId is null and String.valueOf turns it into the text
			// "null".
			detailMap.put("uparam", String.valueOf(foodId));
			JSONObject jsonObject = new JSONObject(detailMap);
			if (mQueue == null) {
				mQueue = Volley.newRequestQueue(context);
			}
			cookiesRequest = new CookiesRequest(UrlHelper.FOOD_INFO, jsonObject,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							LogUtil.showLog("----------FOOD_INFO------------"+response);
							Type type = new TypeToken<FoodDetailResponse>() {
							}.getType();
							Gson gson = new Gson();
							foodResponse = gson.fromJson(response.toString(), type);
							// The raw response is cached under "foodResponse" so the offline path
							// above can show it later.
							ShareUtil.putString(context, "MyApp", "foodResponse", response.toString());
							getFoodResponse();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
							stopProgressDialog();
							ToastUtil.showToast(context, "网络请求失败");
						}
					});
			mQueue.add(cookiesRequest);
		}
	}
	/**
	 * 显示菜品详情
	 */
	private void getFoodResponse() {
		stopProgressDialog();
		// Success needs succ "y" and bcode "0"; the first value fills the title, price, rating,
		// sales, text and image.
		if(foodResponse!=null&&foodResponse.getSucc().equals("y")&&foodResponse.getResult().getBcode().equals("0")){
				   values.clear();
				   values.addAll(foodResponse.getResult().getData().getValues());
				   name.setText(values.get(0).getTitle());
				   price.setText("￥"+values.get(0).getPrice());
				   take.setText("评价"+values.get(0).getRecommand());
				   pay_num.setText("月售"+values.get(0).getSalecount());
				   food_detail.setMovementMethod(new ScrollingMovementMethod());    
				   food_detail.setText(String.valueOf(values.get(0).getContent()));
				   imageLoader.displayImage(values.get(0).getLogo(),title_image, options); 
				   int zan = values.get(0).getZancount();
				   int bi = values.get(0).getBicount();
				   int count = zan+bi;
				   // The like share is zan*100/count in integer math, e.g. zan 3 and bi 1 give
				   // 75%; with no votes the text is "0" and the bar is empty.
				   if(count>0){
				     good.setText(zan + "");
				     bead.setText(bi + "");
				     number.setText(zan*100/count + "%");
				   }
				   if(count==0){
					   number.setText("0");
					   progressBar1.setProgress(0);
				   }else{
					   progressBar1.setProgress(zan*100/count);
				   }
		    }else{
			   ToastUtil.showToast(context, "网络请求失败");
		    }
	}
	@Override
	public void onClick(View v) {
		// The back arrow closes this screen; other views use their own listeners.
		if(v.getId()==R.id.back){
			finish();
		}
	}
	/**
	 * 100 marks the panel as open before redrawing; any other value, such as the 101 posted by the
	 * click handlers, only redraws the cart.
	 */
	@Subscriber(mode = ThreadMode.MAIN, tag = "SHOP_STATE")
	public void getState(int state) {
		if(state==100){
			// 此时弹出界面
			isPopu=1;
		}
		setNumber();
	}
	
}
