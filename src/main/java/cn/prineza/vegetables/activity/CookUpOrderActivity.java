/*
 * Builds and submits a cook order. It reads the chosen cook from a cook list cached as JSON in
 * shared preferences, then asks the server for package options and the allowed payment methods. It
 * collects the address through the "ADDRINFO" event, the package through the "PACK_POPU" event,
 * and the material and payment choices through button clicks. Once all four are set, it serializes
 * them into an order JSON and posts it. Both requests share one request queue and one parameter
 * map. A successful submit stores the reply and a timestamp, then hands over to the order info
 * screen and closes this one.
 */
package cn.prineza.vegetables.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.bean.AddressCookBean;
import cn.prineza.vegetables.bean.cook.cook_init_order.InitPayruleBean;
import cn.prineza.vegetables.bean.cook.cook_init_order.InitValuesBean;
import cn.prineza.vegetables.bean.cook.cook_init_order.OrderInitResponse;
import cn.prineza.vegetables.bean.cook.cook_list.CookListResponse;
import cn.prineza.vegetables.bean.cook.cook_list.ListValuesBean;
import cn.prineza.vegetables.bean.cook.up_order_json.OrderAddrBean;
import cn.prineza.vegetables.bean.cook.up_order_json.OrderJsonBean;
import cn.prineza.vegetables.json.alipay_response.AlipayResponse;
import cn.prineza.vegetables.json.pay_response.PayResponse;
import cn.prineza.vegetables.popupwindow.CookPackagePopup;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class CookUpOrderActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Static handle to the latest created instance, assigned in onCreate.
	 */
	public static CookUpOrderActivity cookOrder = null;
	private Context context;
	private Activity activity;
	private LinearLayout left_image;
	private TextView title_registe;
	private AddressCookBean cookBean;
	private RelativeLayout order_notice,add_addr,takePackage,rela_weixin,rela_zhifubao,rela_daofu,rela_money,rela_bottom;
	private Button own_material,cooker_buy;
	private Button weixin,zhifubao,daofu_pay,mine_pay;
	private RequestQueue mQueue;
	private CookiesRequest cookiesRequest;
	/**
	 * Reused by both requests, so after getData has run the order request body carries the
	 * "uparam" key as well as "jdata".
	 */
	private Map<String,String> mMap = new HashMap<String,String>();
	private Bundle bundle;
	private CookListResponse cookListResponse;
	private Gson gson;
	private ListValuesBean bean;
	/**
	 * Index into the cached cook list, read from the "cookId" preference, default 0.
	 */
	private int position ;
	private TextView name, sex, phone, address,cookName,eatTime,all_money,pack,money,up_order,plase_choose;
	private String upTime;
	private CookPackagePopup cookPackagePupu;
	private String packId;
	private InitPayruleBean payRule;
	private OrderInitResponse initResponse;
	private String price;
	/**
	 * Material choice: 0 means not chosen yet, 1 own materials (sent as foodtype "0"), 2 cook buys
	 * them (foodtype "1").
	 */
	private int buy;
	/**
	 * Payment choice: 0 means not chosen yet, 1 "mine", 2 "wxpay", 3 "alipay", 4 "none"; the value
	 * also decides how the order reply is parsed.
	 */
	private int pay;
	private LinearLayout linear;
	/**
	 * Package options appended by the init reply; the index delivered by the popup event is looked
	 * up here.
	 */
	private List<InitValuesBean> values = new ArrayList<>();
	private PayResponse payResponse;
	private String order;
	private AlipayResponse alipayResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cook_uporder);
		changeStatusBarColor();
		context = this;
		activity = this;
		cookOrder = this;
		// getBundle must run before setData, which shows and stores upTime. initView must also run
		// before it, because setData writes to the views.
		getBundle();
		initView();
		setData();
	}

	/**
	 * Leaves upTime null when there are no extras or no "upTime" key.
	 */
	private void getBundle() {
		bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("upTime")) {
				upTime = bundle.getString("upTime");
			}
		}
	}

	private void setData() {
		position = ShareUtil.getInt(context, "MyApp", "cookId", 0);
		// Without a cached cook list, no init request is sent, so values stays empty and no
		// payment row is made visible.
		if (!TextUtils.isEmpty(ShareUtil.getString(context, "MyApp",
				"cookListResponse", ""))) {
			Gson gson = new Gson();
			cookListResponse = gson.fromJson(
					ShareUtil.getString(context, "MyApp", "cookListResponse",
							""), CookListResponse.class);
			// Throws if the stored position is outside the cached list's range.
			bean = cookListResponse.getResult().getData().getValues()
					.get(position);
			cookName.setText(String.valueOf(bean.getName()));
			eatTime.setText(upTime);
			ShareUtil.putString(context, "MyApp", "upTime", upTime);
			getData();
		}

		// 显示套餐信息
		takePackage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Built from whatever values holds at click time, which is empty until the init
				// reply has arrived.
				cookPackagePupu = new CookPackagePopup(activity, values, rela_bottom);
				cookPackagePupu.setBackgroundDrawable(null);
				cookPackagePupu.showAtLocation(takePackage, Gravity.CENTER, 0, 0);
			}
		});
		
		// 立即下单
		up_order.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in fixed order and only the first missing item is reported. Example:
				// address and package set, buy = 2, pay = 0 gives the payment-method toast.
				if (cookBean == null) {
					ToastUtil.showToast(context, "请先选择收货地址");
				} else {
					if(TextUtils.isEmpty(packId)) {
	 					ToastUtil.showToast(context, "请先选择套餐组合");
					} else {
						if (buy == 0) {
 	 						ToastUtil.showToast(context, "请先选择自备材料还是厨师代买");
 	 					} else {
 	 						if (pay == 0) {
								ToastUtil.showToast(context, "请选择支付方式");
							} else {
 	 							// setJson must come first because upOrder sends the order field
 	 							// that it fills.
 	 							setJson();
 	 							upOrder();
 	 						}
						}
					}
				}
			}
		});
	}

	private void upOrder() {
		startProgressDialog();
		LogUtil.showLog("....order...."+order);
		// The serialized order travels as a string under "jdata" inside the JSON body.
		mMap.put("jdata", order);
		JSONObject jsonObject = new JSONObject(mMap);
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		cookiesRequest = new CookiesRequest(UrlHelper.COOK_ORDER, jsonObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						LogUtil.showLog("------------COOK_ORDER---------"
								+ response);
						
						// Set as soon as any reply arrives, before the reply is checked for
						// success.
						ShareUtil.putBoolean(context, "MyApp", "isWx", true);
						// Alipay (code 3) replies are parsed as AlipayResponse; every other pay
						// code uses the PayResponse shape. Success on either needs succ "y" and
						// bcode "0".
						if (pay == 3) {
							Type type = new TypeToken<AlipayResponse>() {
							}.getType();
							Gson gson = new Gson();
							alipayResponse = gson.fromJson(response.toString(), type);
							if (alipayResponse != null
									&& alipayResponse.getSucc().equals("y")
									&& alipayResponse.getResult().getBcode()
											.equals("0")) {
								// The raw reply text is kept so a later screen can read the
								// payment data.
								ShareUtil.putString(context, "MyApp", "alipayResponse", response.toString());
							} else {
								if (alipayResponse != null && alipayResponse.getResult() != null) {
									LogUtil.showLog(alipayResponse.getResult().getBcode());
								}
								stopProgressDialog();
								ToastUtil.showToast(context, "请求失败");
								return;
							}
						} else {
							Type type = new TypeToken<PayResponse>() {
							}.getType();
							Gson gson = new Gson();
							payResponse = gson.fromJson(response.toString(),
									type);
							if (payResponse != null
									&& payResponse.getSucc().equals("y")
									&& payResponse.getResult().getBcode()
											.equals("0")) {
								ShareUtil.putString(context, "MyApp",
										"payResponse", response.toString());
							} else {
								stopProgressDialog();
								ToastUtil.showToast(context, "请求失败");
								return;
							}
						}

						// Minute precision, for example "2024-05-01 18:30" shape, stored as
						// "nowTime".
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
						Calendar c = Calendar.getInstance();
						ShareUtil.putString(context, "MyApp", "nowTime", df.format(c.getTime()));
						
						// The next screen is opened after the parse branch above (a refused
						// reply returns there), and gets the chosen pay code as the "pay" extra.
						Intent intent = new Intent(context, CookOrderInfoActivity.class);
						ShareUtil.putBoolean(context, "MyApp", "isUpOrder", true);
						intent.putExtra("pay", pay);
						startActivity(intent);
						// Closing this screen means the back button from the info screen does not
						// return to the form.
						finish();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {

						// Only the error path stops the progress dialog here; the success path
						// leaves through finish.
						stopProgressDialog();
						ToastUtil.showToast(context, "请求失败");
					}
				});
		mQueue.add(cookiesRequest);
	}

	/**
	 * Maps the selection codes to wire values and stores the JSON in order. Example: buy = 1 and
	 * pay = 3 give foodtype "0" and paytype "alipay".
	 */
	private void setJson() {
		OrderJsonBean json = new OrderJsonBean();
		OrderAddrBean addrBean =new OrderAddrBean();
		json.setCanteen_id(bean.getCanteenid());
		json.setCid(bean.getId());
		json.setSid(packId);
		json.setPaymoney(price);
		if (buy == 1) {
			json.setFoodtype("0");
		} else if (buy == 2) {
			json.setFoodtype("1");
		}
		if (pay == 2) {
			json.setPaytype("wxpay");
		} else if (pay == 3) {
			json.setPaytype("alipay");
		} else if (pay == 4) {
			json.setPaytype("none");
		} else if (pay == 1) {
			json.setPaytype("mine");
		}
		if (cookBean != null) {
			addrBean.setName(cookBean.getName());
			addrBean.setPhone(cookBean.getPhone());
			addrBean.setAddr(cookBean.getAddr());
			// Coordinates and memo come from preferences and default to "" when absent.
			addrBean.setLatude(ShareUtil.getString(context, "MyApp", "latitude", ""));
			addrBean.setLgtude(ShareUtil.getString(context, "MyApp", "longitude", ""));
			addrBean.setServertime(upTime);
			addrBean.setMemo(ShareUtil.getString(context, "MyApp", "noti", ""));
		}
		json.setAddr(addrBean);
		gson = new Gson();
		order = gson.toJson(json);
		// Also persisted under "order" so other screens can read the submitted JSON.
		ShareUtil.putString(context, "MyApp", "order", order);
	}

	/**
	 * Posts the cook's canteen id as "uparam". A success reply fills values and reveals payment
	 * rows; any failure only shows a toast.
	 */
	private void getData() {
		mMap.put("uparam", bean.getCanteenid());
		JSONObject jsonObject = new JSONObject(mMap);
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		cookiesRequest = new CookiesRequest(UrlHelper.COOK_INIT, jsonObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Type type = new TypeToken<OrderInitResponse>() {
						}.getType();
						Gson gson = new Gson();
						initResponse = gson.fromJson(response.toString(),
								type);
						if (initResponse != null
								&& initResponse.getSucc().equals("y")
								&& initResponse.getResult().getBcode()
										.equals("0")) {
							// Appends rather than replaces, so a second successful reply would add
							// duplicate entries.
							values.addAll(initResponse.getResult().getData().getServerdata().getValues());
							payRule = initResponse.getResult().getData().getPayrule();
							// Only rows whose flag equals "1" are made visible; nothing here hides
							// a row.
							if (payRule.getAlipay().equals("1")) {
								rela_zhifubao.setVisibility(View.VISIBLE);
							}
							if (payRule.getWxpay().equals("1")) {
								rela_weixin.setVisibility(View.VISIBLE);
							}
							if (payRule.getMine().equals("1")) {
								rela_money.setVisibility(View.VISIBLE);
							}
							if (payRule.getNone().equals("1")) {
								rela_daofu.setVisibility(View.VISIBLE);
							}
						} else {
							ToastUtil.showToast(context, "请求出错");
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

	private void initView() {
		left_image = (LinearLayout) findViewById(R.id.left_image);
		left_image.setOnClickListener(this);
		title_registe = (TextView) findViewById(R.id.title_registe);
		title_registe.setText("提交订单");
		title_registe.setVisibility(View.VISIBLE);
		order_notice = (RelativeLayout) findViewById(R.id.order_notice);
		order_notice.setOnClickListener(this);
		own_material = (Button) findViewById(R.id.own_material);
		cooker_buy = (Button) findViewById(R.id.cooker_buy);
		own_material.setOnClickListener(this);
		cooker_buy.setOnClickListener(this);
		
		weixin = (Button) findViewById(R.id.weixin);
		zhifubao = (Button) findViewById(R.id.zhifubao);
		daofu_pay = (Button) findViewById(R.id.daofu_pay);
		mine_pay = (Button) findViewById(R.id.mine_pay);
		rela_weixin = (RelativeLayout) findViewById(R.id.rela_weixin);
		rela_zhifubao = (RelativeLayout) findViewById(R.id.rela_zhifubao);
		rela_daofu = (RelativeLayout) findViewById(R.id.rela_daofu);
		rela_money = (RelativeLayout) findViewById(R.id.rela_money);
		weixin.setOnClickListener(this);
		zhifubao.setOnClickListener(this);
		daofu_pay.setOnClickListener(this);
		mine_pay.setOnClickListener(this);
		
		money = (TextView) findViewById(R.id.money);
		// Balance text comes from the cached "money" preference, shown as "0" when absent.
		money.setText("可用余额: ¥"+ShareUtil.getString(context, "MyApp", "money", "0"));
		
		// 添加地址
		add_addr = (RelativeLayout) findViewById(R.id.add_addr);
		add_addr.setOnClickListener(this);
		name = (TextView) findViewById(R.id.name);
		sex = (TextView) findViewById(R.id.sex);
		phone = (TextView) findViewById(R.id.phone);
		address = (TextView) findViewById(R.id.address);
		cookName = (TextView) findViewById(R.id.cookName);
		eatTime = (TextView) findViewById(R.id.eatTime);
		all_money = (TextView) findViewById(R.id.all_money);
		plase_choose = (TextView) findViewById(R.id.plase_choose);
		linear = (LinearLayout) findViewById(R.id.linear);

		// 显示已选择的套餐
		takePackage = (RelativeLayout) findViewById(R.id.takePackage);
		rela_bottom = (RelativeLayout)findViewById(R.id.rela_bottom);
		pack = (TextView) findViewById(R.id.pack);
		
		// 立即下单
		up_order = (TextView) findViewById(R.id.up_order);
	}

	@Override
	public void onClick(View v) {
		// Each selection click highlights its own button and resets the others in the same group,
		// then records the matching code in buy or pay.
		switch (v.getId()) {
		case R.id.order_notice:
			Intent intent = new Intent(context, CookNoticeActivity.class);
			startActivity(intent);
			break;
		case R.id.left_image:
			finish();
			break;
		case R.id.own_material:
			own_material.setBackgroundResource(R.drawable.select_yes);
			cooker_buy.setBackgroundResource(R.drawable.select_no);
			buy = 1;
			break;
		case R.id.cooker_buy:
			own_material.setBackgroundResource(R.drawable.select_no);
			cooker_buy.setBackgroundResource(R.drawable.select_yes);
			buy = 2;
			break;
			
			
		case R.id.weixin:
			weixin.setBackgroundResource(R.drawable.select_yes);
			zhifubao.setBackgroundResource(R.drawable.select_no);
			daofu_pay.setBackgroundResource(R.drawable.select_no);
			mine_pay.setBackgroundResource(R.drawable.select_no);
			pay = 2;
			break;
		case R.id.zhifubao:
			zhifubao.setBackgroundResource(R.drawable.select_yes);
			weixin.setBackgroundResource(R.drawable.select_no);
			daofu_pay.setBackgroundResource(R.drawable.select_no);
			mine_pay.setBackgroundResource(R.drawable.select_no);
			pay = 3;
			break;
		case R.id.daofu_pay:
			daofu_pay.setBackgroundResource(R.drawable.select_yes);
			weixin.setBackgroundResource(R.drawable.select_no);
			zhifubao.setBackgroundResource(R.drawable.select_no);
			mine_pay.setBackgroundResource(R.drawable.select_no);
			pay = 4;
			break;
		case R.id.mine_pay:
			mine_pay.setBackgroundResource(R.drawable.select_yes);
			weixin.setBackgroundResource(R.drawable.select_no);
			zhifubao.setBackgroundResource(R.drawable.select_no);
			daofu_pay.setBackgroundResource(R.drawable.select_no);
			pay = 1;
			break;
		case R.id.add_addr:
			// Reuses the intent variable declared in the first case, since all switch cases share
			// one scope.
			intent = new Intent(context, AddAddressActivity.class);
			startActivity(intent);
			break;
		}
	}
	
	// 获取选择的地址信息
	@Subscriber(mode = ThreadMode.MAIN, tag = "ADDRINFO")
	public void getInfo(AddressCookBean bean) {
		this.cookBean = bean;
		if (cookBean.getName().equals("")) {
			plase_choose.setVisibility(View.VISIBLE);
			linear.setVisibility(View.GONE);
			address.setVisibility(View.GONE);
		} else {
			name.setText(cookBean.getName());
			sex.setText(cookBean.getSex());
			phone.setText(cookBean.getPhone());
			address.setText(cookBean.getAddr());
			plase_choose.setVisibility(View.GONE);
			linear.setVisibility(View.VISIBLE);
			address.setVisibility(View.VISIBLE);
		}
	}
	
	// 获取选择的套餐信息
	@Subscriber(mode = ThreadMode.MAIN, tag = "PACK_POPU")
	public void getShows(int id) {
		packId = values.get(id).getId();
		pack.setText(values.get(id).getTitle() + " (￥" + values.get(id).getPrice() + ")");
		ShareUtil.putString(context, "MyApp", "thisPack", pack.getText().toString().trim());
		price = values.get(id).getPrice();
		all_money.setText(price);
	}

	@Override
	protected void onDestroy() {
		// Stopping the queue halts dispatch of pending requests once the screen is gone.
		super.onDestroy();
		if (mQueue != null) {
			mQueue.stop();
		}
	}
	
}
