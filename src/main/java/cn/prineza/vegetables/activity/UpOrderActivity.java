/*
 * Submits the order built on the previous screen and takes payment in one of four ways, chosen by
 * the buttons handled in onClick and kept in select. Pressing enter runs setJson, which turns the
 * cached order response into the jdata JSON, and then getData, which posts it and branches on
 * select. Alipay runs the SDK on a worker thread and hands its result to mHandler, which confirms
 * the payment with the server. WeChat hands a PayReq to the SDK. Wallet and pay-on-delivery open
 * OrderInfoActivity at once. All requests share mQueue and the mMap request body, and setJson must
 * run before getData.
 */
package cn.prineza.vegetables.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.bean.up_order.JdataActsBean;
import cn.prineza.vegetables.bean.up_order.JdataAddrBean;
import cn.prineza.vegetables.bean.up_order.JdataDishsBean;
import cn.prineza.vegetables.bean.up_order.OrderJdataBean;
import cn.prineza.vegetables.json.alipay_response.AlipayResponse;
import cn.prineza.vegetables.json.login.LoginResponse;
import cn.prineza.vegetables.json.order_response.OrderActsBean;
import cn.prineza.vegetables.json.order_response.OrderDishsBean;
import cn.prineza.vegetables.json.order_response.OrderResponse;
import cn.prineza.vegetables.json.pay_response.PayResponse;
import cn.prineza.vegetables.json.wx_response.WxResponse;
import cn.prineza.vegetables.pay.PayResult;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.LogUtil;
import cn.prineza.vegetables.utils.ShareUtil;
import cn.prineza.vegetables.utils.ToastUtil;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 提交订单页面
 */
public class UpOrderActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * WeChat API handle, created and registered in onCreate and used only by payForWeiXin.
	 */
	private IWXAPI api;
	private Context context;
	private LinearLayout left_image;
	private TextView title_registe;
	private TextView MyMoney;
	/**
	 * The four buttons act as one radio group: onClick sets select and swaps the backgrounds so
	 * just one shows select_yes.
	 */
	private Button weixin_pay, zhifubao_pay, daofu_pay,mine_pay;
	private LinearLayout enter;
	private Intent intent;
	private LoginResponse loginResponse;
	/**
	 * Copies of the dish and activity lists from the cached order, rebuilt on each setJson call.
	 */
	private List<OrderActsBean> act;
	private List<OrderDishsBean> dish;
	private OrderResponse orderResponse;
	private Gson gson;
	private PayResponse payResponse;
	private AlipayResponse alipayResponse;
	private WxResponse wxResponse;
	private CookiesRequest cookiesRequest;
	/**
	 * Shared request body. Entries stay between requests until upPid clears it, so the Alipay
	 * confirmation also still carries jdata.
	 */
	private Map<String, String> mMap = new HashMap<String, String>();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private LayoutInflater inflater;
	private TextView pay_much,pay_much01;
	/**
	 * Order total from the "allMoney" extra. It is shown in two labels and sent as paymoney. If
	 * the extra is missing, the string concatenation shows "¥null".
	 */
	private String money;
	/**
	 * Written by setJson and read by getData, which is why the two calls always run in that order.
	 */
	private String payJson;
	/**
	 * Created lazily by the first request and reused by every later one.
	 */
	private RequestQueue mQueue;
	private DisplayImageOptions options;
	/**
	 * Payment choice: 1 wallet, 2 WeChat, 3 Alipay, 4 pay on delivery. It starts at 1 (wallet).
	 */
	private int select=1;
	/**
	 * Public static reference to the most recently created instance, set in onCreate.
	 */
	public static UpOrderActivity upOrder=null;
	private String notice_cont="";
	/**
	 * Delivery mode from the "send" extra, default 0. When it is 0, setJson takes the name and
	 * address from the cached order; any other value takes them from the user's stored profile.
	 */
	private int send=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_order);
		context=this;
		upOrder=this;
		// Added to the shared list that is finished in full once an order succeeds.
		MainActivity.mainlist.add(this);
		// The app is registered with WeChat here, before payForWeiXin can send any request.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");
		changeStatusBarColor();
		initView();
	}

	/**
	 * Reads the extras first, because setJson later depends on money, notice_cont and send.
	 */
	private void initView() {
		intent=getIntent();
		money=intent.getStringExtra("allMoney");
		notice_cont=intent.getStringExtra("notice_cont");
		send=intent.getIntExtra("send", 0);
		left_image=(LinearLayout) findViewById(R.id.left_image);
		left_image.setVisibility(View.VISIBLE);
		left_image.setOnClickListener(this);
		title_registe=(TextView) findViewById(R.id.title_registe);
		title_registe.setText("提交订单");
		title_registe.setVisibility(View.VISIBLE);
		pay_much01=(TextView)findViewById(R.id.pay_much01);
		pay_much=(TextView)findViewById(R.id.pay_much);
		pay_much01.setText("¥"+money);
		pay_much.setText(money);
		//我的钱包
		MyMoney=(TextView)findViewById(R.id.money);
		// Balance comes from the "money" preference and falls back to "0" when it is absent.
		MyMoney.setText("可用余额: ¥"+ShareUtil.getString(context, "MyApp", "money", "0"));
		
		mine_pay=(Button)findViewById(R.id.mine_pay);
		weixin_pay=(Button)findViewById(R.id.weixin_pay);
		zhifubao_pay=(Button)findViewById(R.id.zhifubao_pay);
		daofu_pay=(Button)findViewById(R.id.daofu_pay);
		mine_pay.setOnClickListener(this);
		weixin_pay.setOnClickListener(this);
		zhifubao_pay.setOnClickListener(this);
		daofu_pay.setOnClickListener(this);
		enter=(LinearLayout)findViewById(R.id.enter);
		enter.setEnabled(true);
		enter.setBackgroundResource(R.drawable.login_btn_selector);
		enter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The wallet check blocks only when the stored balance is exactly the text "0.0".
				// The default "0", or a value such as "12.5", goes on to submit. The other choices
				// always submit.
				if(select==1){
				if(ShareUtil.getString(context, "MyApp", "money", "0").equals("0.0")){
					ToastUtil.showToast(context, "余额不足!");
				} else {
					setJson();
					getData();
				}
				} else {
					setJson();
					getData();
				}
			}
		});
	}

	/**
	 * Rebuilds the upload bean from the "orderResponse" JSON cached in preferences. For each dish
	 * it copies only sign and count, and for each activity only asrc, sign, subv and title. It
	 * then serializes the bean into payJson.
	 */
	private void setJson(){
		// 上传数据
				if (ShareUtil.getString(context, "MyApp", "gpsResponse", "") != null) {
					gson = new Gson();
					// Every value below is read through result.data of this parsed response.
					orderResponse = gson
							.fromJson(
									ShareUtil.getString(context, "MyApp",
											"orderResponse", ""),
									OrderResponse.class);
					dish = new ArrayList<OrderDishsBean>();
					dish.addAll(orderResponse.getResult().getData().getDishs());
					act = new ArrayList<OrderActsBean>();
					act.addAll(orderResponse.getResult().getData().getActs());
					OrderJdataBean bean = new OrderJdataBean();
					List<JdataDishsBean> dishs = new ArrayList<>();
					int i;
					for (i = 0; i < dish.size(); i++) {
						JdataDishsBean ben = new JdataDishsBean();
						ben.setSign(dish.get(i).getSign());
						ben.setCount(dish.get(i).getCount());
						dishs.add(ben);
					}
					List<JdataActsBean> acts = new ArrayList<>();
					for (i = 0; i < act.size(); i++) {
						JdataActsBean jab = new JdataActsBean();
						jab.setAsrc(act.get(i).getAsrc());
						jab.setSign(act.get(i).getSign());
						jab.setSubv(act.get(i).getSubv());
						jab.setTitle(act.get(i).getTitle());
						acts.add(jab);
					}
					JdataAddrBean addr = new JdataAddrBean();
					// Pickup time is always sent as "30", and the memo is the notice text from the
					// intent.
					addr.setGettime("30");
					addr.setMemo(notice_cont);
					if (send == 0) {
						addr.setName(orderResponse.getResult().getData()
								.getCtitle());
						addr.setAddr(orderResponse.getResult().getData()
								.getCaddr().getAddr());
						addr.setPhone(orderResponse.getResult().getData()
								.getCaddr().getTel());
						addr.setLatude(orderResponse.getResult().getData()
								.getCaddr().getLatude());
						addr.setLgtude(orderResponse.getResult().getData()
								.getCaddr().getLgtude());
					} else {
						addr.setName(ShareUtil.getString(context, "MyApp",
								"name", ""));
						addr.setPhone(ShareUtil.getString(context, "MyApp",
								"phone", ""));
						addr.setAddr(ShareUtil.getString(context, "MyApp",
								"address", ""));
						addr.setLatude(ShareUtil.getString(context, "MyApp",
								"latude", ""));
						addr.setLgtude(ShareUtil.getString(context, "MyApp",
								"lgtude", ""));
					}
					bean.setDishs(dishs);
					bean.setActs(acts);
					bean.setAddr(addr);
					bean.setCanteen_id(orderResponse.getResult().getData()
							.getCid());
					bean.setPaymoney(money);
					// Maps select to paytype. For example, select 3 gives "alipay" and select 4
					// gives "none". Any other value leaves paytype unset.
					if (select==1) {
						bean.setPaytype("mine");
					} else if (select==2) {
						bean.setPaytype("wxpay");
					} else if (select==3) {
						bean.setPaytype("alipay");
					} else if (select==4) {
						bean.setPaytype("none");
					}
					bean.setSendsign(orderResponse.getResult().getData()
							.getSendsign());
					bean.setSendtype(send);
					gson = new Gson();
					payJson = gson.toJson(bean);
				}
	}
	
	/**
	 * Sends jdata to UP_ORDER through a CookiesRequest. The reply is parsed as an AlipayResponse
	 * when select is 3 and as a PayResponse otherwise.
	 */
	private void getData() {
		startProgressDialog();
		mMap.put("jdata", payJson);
		// The JSONObject is built from the map's contents at this moment, so later changes to mMap
		// do not alter this request.
		JSONObject jsonObject = new JSONObject(mMap);
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		cookiesRequest = new CookiesRequest(UrlHelper.UP_ORDER, jsonObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// For Alipay, the dialog closes first. When succ is "y" and bcode is "0",
						// the SDK is launched; otherwise the reply is only logged and no toast is
						// shown.
						if (select==3) {
							stopProgressDialog();
							Type type = new TypeToken<AlipayResponse>() {
							}.getType();
							Gson gson = new Gson();
							alipayResponse = gson.fromJson(response.toString(),
									type);
							if (alipayResponse != null
									&& alipayResponse.getSucc().equals("y")
									&& alipayResponse.getResult().getBcode().equals("0")) {
								payForAlipay();
							} else {
								LogUtil.showLog(response.toString());
							}
						}else{
						Type type = new TypeToken<PayResponse>() {
						}.getType();
						Gson gson = new Gson();
						payResponse = gson.fromJson(response.toString(), type);
						if (payResponse != null
								&& payResponse.getSucc().equals("y")
								&& payResponse.getResult().getBcode().equals("0")) {
							stopProgressDialog();
							// For WeChat, isOrder is set and the SDK is launched, but this screen
							// is not finished here.
							if (select==2) {
								ShareUtil.putBoolean(context, "MyApp", "isOrder", true);
								payForWeiXin();
							} else {
								stopProgressDialog();
								// For wallet or pay on delivery, OrderInfoActivity gets the payId
								// and select as text, for example "4". Then this screen and every
								// activity in mainlist are finished, and the stored pid is
								// reported.
								Intent intent=new Intent(UpOrderActivity.this, OrderInfoActivity.class);
								ShareUtil.putBoolean(context, "MyApp", "isOrder", true);
								intent.putExtra("payId", payResponse.getResult().getPayid());
								intent.putExtra("select", select+"");
								startActivity(intent);
								finish();
								for (int i = 0; i < MainActivity.mainlist.size(); i++) {
									MainActivity.mainlist.get(i).finish();
								}
								upPid();
							}
						} else {
							stopProgressDialog();
							// The failure toast shows the server's bcode itself, or "请求出错" when
							// the response or its result is null.
							ToastUtil.showToast(context, payResponse != null
									&& payResponse.getResult() != null ? payResponse
									.getResult().getBcode() : "请求出错");
						}}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						stopProgressDialog();
						ToastUtil.showToast(context, "网络请求出错");
					}
				});
		mQueue.add(cookiesRequest);
	}

	/**
	 * 支付宝支付
	 */
	private void payForAlipay() {
		// The server's payinfo string is passed to the SDK unchanged.
		final String payInfo = alipayResponse.getResult().getPayinfo();
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(UpOrderActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo, true);
				// PayTask.pay blocks this worker thread, so its result string is posted to
				// mHandler as SDK_PAY_FLAG and handled back on the main thread.
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * What value of the message marks an Alipay SDK result.
	 */
	private static final int SDK_PAY_FLAG = 1;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG:
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					startProgressDialog();
					// mMap still holds jdata from getData, so the ALIPAY request sends jdata,
					// uparam (the payid) and result together.
					mMap.put("uparam", alipayResponse.getResult().getPayid()+"");
					mMap.put("result", resultInfo);
					JSONObject jsonObject = new JSONObject(mMap);
					if (mQueue == null) {
						mQueue = Volley.newRequestQueue(context);
					}
					cookiesRequest = new CookiesRequest(UrlHelper.ALIPAY, jsonObject,
							new Response.Listener<JSONObject>() {

								@Override
								public void onResponse(JSONObject response) {
									stopProgressDialog();
									Type type = new TypeToken<WxResponse>() {
									}.getType();
									Gson gson = new Gson();
									wxResponse = gson.fromJson(response.toString(),
											type);
									// The server's confirmation is parsed as a WxResponse. When
									// succ is "y" and bcode is "0", it finishes the listed
									// activities and opens OrderInfoActivity with select "3".
									if (wxResponse != null
											&& wxResponse.getSucc().equals("y")
											&& wxResponse.getResult().getBcode().equals("0")) {
										for (int i = 0; i < MainActivity.mainlist.size(); i++) {
											MainActivity.mainlist.get(i).finish();
										}
										ToastUtil.showToast(context, "支付成功");
										  Intent intent=new Intent(UpOrderActivity.this, OrderInfoActivity.class);
										  intent.putExtra("payId", alipayResponse.getResult().getPayid());
										  intent.putExtra("select", "3");
										  // Stores the bill number as "WxBillno". A null bill_no
										  // is saved as the text "null" because of the +""
										  // concatenation.
										  ShareUtil.putString(context, "MyApp","WxBillno",wxResponse.getResult().getBill_no()+"");
										  ShareUtil.putBoolean(context, "MyApp", "isOrder", true);
										  startActivity(intent);
										  finish();
										  upPid();
									}else{
										ToastUtil.showToast(context, "请求返回支付失败");
									}
								}
							}, new Response.ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError volleyError) {
									stopProgressDialog();
									ToastUtil.showToast(context, "网络请求出错");
								}
							});
					mQueue.add(cookiesRequest);
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(UpOrderActivity.this, "支付结果确认中", Toast.LENGTH_SHORT)
								.show();

					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(UpOrderActivity.this, "支付失败", Toast.LENGTH_SHORT)
								.show();

					}
				}
				break;
			default:
				break;
			}
		};
	};

	
	/**
	 * 微信支付
	 */
	private void payForWeiXin() {
		// Saves the payId to preferences before handing over to WeChat. Every PayReq field is
		// copied as-is from the PayResponse that getData parsed.
		if (api != null) {
			ShareUtil.putString(context, "MyApp", "payId", payResponse.getResult().getPayid()+"");
			PayReq req = new PayReq();
			req.appId = payResponse.getResult().getAppid();
			req.partnerId = payResponse.getResult().getPartnerid();
			req.prepayId = payResponse.getResult().getPrepayid();
			req.packageValue = payResponse.getResult().getPackages();
			req.nonceStr = payResponse.getResult().getNoncestr();
			req.timeStamp = payResponse.getResult().getTimestamp();
			req.sign = payResponse.getResult().getSign();
			api.sendReq(req);
		}
	}
	/**
	 * The four payment buttons only change select and their backgrounds. Nothing is sent until
	 * enter is pressed. left_image closes the screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_pay:
			select=1;
			mine_pay.setBackgroundResource(R.drawable.select_yes);
			weixin_pay.setBackgroundResource(R.drawable.select_no);
			zhifubao_pay.setBackgroundResource(R.drawable.select_no);
			daofu_pay.setBackgroundResource(R.drawable.select_no);
			break;
		case R.id.weixin_pay:
			select=2;
			mine_pay.setBackgroundResource(R.drawable.select_no);
			weixin_pay.setBackgroundResource(R.drawable.select_yes);
			zhifubao_pay.setBackgroundResource(R.drawable.select_no);
			daofu_pay.setBackgroundResource(R.drawable.select_no);
			break;
		case R.id.zhifubao_pay:
			select=3;
			mine_pay.setBackgroundResource(R.drawable.select_no);
			weixin_pay.setBackgroundResource(R.drawable.select_no);
			zhifubao_pay.setBackgroundResource(R.drawable.select_yes);
			daofu_pay.setBackgroundResource(R.drawable.select_no);
			break;
		case R.id.daofu_pay:
			select=4;
			mine_pay.setBackgroundResource(R.drawable.select_no);
			weixin_pay.setBackgroundResource(R.drawable.select_no);
			zhifubao_pay.setBackgroundResource(R.drawable.select_no);
			daofu_pay.setBackgroundResource(R.drawable.select_yes);
			break;
		case R.id.left_image:
			finish();
			break;

		default:
			break;
		}
	}
	/**
	 * Clears the shared map so that only uparam, the stored "pid", goes to ALL_PAY. A toast shows
	 * bcode only when succ is "y" and bcode is not "0". Network errors are ignored.
	 */
	private void upPid() {
		mMap.clear();
		mMap.put("uparam", ShareUtil.getString(context, "MyApp", "pid", ""));
		JSONObject jsonObject = new JSONObject(mMap);
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		cookiesRequest = new CookiesRequest(UrlHelper.ALL_PAY, jsonObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Type type = new TypeToken<LoginResponse>() {
						}.getType();
						Gson gson = new Gson();
						loginResponse = gson.fromJson(response.toString(), type);
						if (loginResponse != null
								&& loginResponse.getSucc().equals("y")
								&& !loginResponse.getResult().getBcode().equals("0")
								) {
							ToastUtil.showToast(context, loginResponse.getResult().getBcode());
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
					}
				});
		mQueue.add(cookiesRequest);
	}

}
