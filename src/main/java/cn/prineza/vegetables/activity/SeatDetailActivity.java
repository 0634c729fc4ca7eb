/*
 * Shows a seat reservation from a cached init response, lets the user choose balance, WeChat or
 * Alipay payment, and submits the order. setData parses the JSON stored under
 * "seatOrderInintResponse" into data. setJson turns data into the order string that upOrder posts,
 * so data must be set before submission. payState, set by onClick, picks the pay type sent to the
 * server and the way the reply is read. Alipay runs on a worker thread and reports back through
 * mHandler, which confirms the payment with the server. Balance payment and a confirmed Alipay
 * payment both open SeatOrderActivity and finish every activity in MainActivity.mainlist.
 */
package cn.prineza.vegetables.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.bean.seat.SeatInitDataBean;
import cn.prineza.vegetables.bean.seat.SeatInitValuesBean;
import cn.prineza.vegetables.bean.seat.SeatOrderInintResponse;
import cn.prineza.vegetables.bean.seat.SeatUpAddrBean;
import cn.prineza.vegetables.bean.seat.SeatUpOrderBean;
import cn.prineza.vegetables.bean.seat.SeatUserValuesBean;
import cn.prineza.vegetables.json.alipay_response.AlipayResponse;
import cn.prineza.vegetables.json.pay_response.PayResponse;
import cn.prineza.vegetables.json.wx_response.WxResponse;
import cn.prineza.vegetables.pay.PayResult;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.ImageUtil;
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
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SeatDetailActivity extends BaseActivity implements View.OnClickListener {
	private ImageView photo;
	private TextView address;
	private TextView title;
	private TextView seat;
	private TextView time;
	private TextView name;
	private TextView money;
	private TextView phone;
	private TextView end_time;
	private TextView title_registe;
	private TextView paymoney;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private Context context;
	/**
	 * Parameters shared by upOrder and the Alipay confirmation request; entries put by one request
	 * stay for the next, since the shown code never removes them.
	 */
	private Map<String, String> mMap = new HashMap<String, String>();
	/**
	 * 1 means balance ("mine"), 2 WeChat ("wxpay"), 3 Alipay ("alipay"); setJson also maps 4 to
	 * "none", but no button sets it. The default of 1 means balance payment unless the user picks
	 * another option.
	 */
	private int payState = 1;
	private LinearLayout left_image;
	private Button mine_pay;
	private Button weixin_pay;
	private Button zhifubao_pay;
	private RelativeLayout mine_layout;
	private RelativeLayout weixin_layout;
	private RelativeLayout zhifubao_layout;
	private PayResponse payResponse;
	private IWXAPI api;
	private AlipayResponse alipayResponse;
	/**
	 * Message code that the Alipay worker thread posts; mHandler acts only on this value.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private Button next;
	private RequestQueue mQueue;
	private SeatOrderInintResponse seatOrderInintResponse;
	/**
	 * Stays null until setData finds a cached init response; the next button checks it before
	 * submitting.
	 */
	private SeatInitDataBean data;
	private String order;// 提交的预订订单JSON
	private WxResponse wxResponse;
	private CookiesRequest cookiesRequest;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seat_detail);
		changeStatusBarColor();
		context = this;
		// Joins the shared activity list so that a finished payment can close the whole booking
		// flow at once.
		MainActivity.mainlist.add(this);
		// WeChat API handle that payForWeiXin uses; it is registered with the same app id it was
		// created with.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");
		initView();
		setData();
	}

	private void initView() {
		options = ImageUtil.getDisplayImageOptions();
		// The loader is initialised here, before setData calls displayImage on it.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		left_image = (LinearLayout) findViewById(R.id.left_image);
		left_image.setOnClickListener(this);
		title_registe = (TextView) findViewById(R.id.title_registe);
		title_registe.setText("坐席预订");
		title_registe.setVisibility(View.VISIBLE);
		photo = (ImageView) findViewById(R.id.photo);
		title = (TextView) findViewById(R.id.title);
		address = (TextView) findViewById(R.id.address);
		seat = (TextView) findViewById(R.id.seat);
		time = (TextView) findViewById(R.id.time);
		name = (TextView) findViewById(R.id.name);
		phone = (TextView) findViewById(R.id.phone);
		end_time = (TextView) findViewById(R.id.end_time);
		money = (TextView) findViewById(R.id.money);
		paymoney = (TextView) findViewById(R.id.paymoney);
		mine_pay = (Button) findViewById(R.id.mine_pay);
		weixin_pay = (Button) findViewById(R.id.weixin_pay);
		zhifubao_pay = (Button) findViewById(R.id.zhifubao_pay);
		mine_layout = (RelativeLayout) findViewById(R.id.mine_layout);
		weixin_layout = (RelativeLayout) findViewById(R.id.weixin_layout);
		zhifubao_layout = (RelativeLayout) findViewById(R.id.zhifubao_layout);
		mine_pay.setOnClickListener(this);
		weixin_pay.setOnClickListener(this);
		zhifubao_pay.setOnClickListener(this);
		next = (Button) findViewById(R.id.next);
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the stored string "0.0" blocks submission, and only for balance payment. A
				// missing value (default "0") or any other text passes; the server checks the balance.
				if (payState == 1 && ShareUtil.getString(context, "MyApp", "money", "0")
						.equals("0.0")) {
					ToastUtil.showToast(context, "余额不足!");
				} else {
					if(data != null){
						// setJson must run first, because upOrder sends the order field that
						// setJson fills.
						setJson();
						upOrder();
					}
				}
			}
		});
	}

	// 上传预订信息
	private void upOrder() {
		// The order travels as a string value nested in the request object, for example
		// {"jdata":"{...}"}.
		mMap.put("jdata", order);
		JSONObject jsonObject = new JSONObject(mMap);
		// The queue is created on first use and reused by later requests; onDestroy stops it and
		// sets it back to null.
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		cookiesRequest = new CookiesRequest(UrlHelper.SEAT_UP, jsonObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// isSeat is set as soon as any reply arrives, before its body is checked.
						ShareUtil
								.putBoolean(context, "MyApp", "isSeat", true);
						// An Alipay reply is parsed as AlipayResponse and any other pay type's
						// reply as PayResponse. In both cases success needs succ "y" and bcode
						// "0", and the raw reply is cached in preferences.
						if (payState == 3) {
							Type type = new TypeToken<AlipayResponse>() {
							}.getType();
							Gson gson = new Gson();
							alipayResponse = gson.fromJson(response.toString(),
									type);
							if (alipayResponse != null && alipayResponse.getSucc().equals("y") && alipayResponse.getResult().getBcode().equals("0")) {
								ShareUtil.putString(context, "MyApp", "alipayResponse", response.toString());
								payForAlipay();
							} else {
								LogUtil.showLog(response.toString());
							}
						} else {
							Type type = new TypeToken<PayResponse>() {
							}.getType();
							Gson gson = new Gson();
							payResponse = gson.fromJson(response.toString(), type);
							if (payResponse != null && payResponse.getSucc().equals("y") && payResponse.getResult().getBcode().equals("0")) {
								ShareUtil.putString(context, "MyApp", "payResponse",response.toString());
								// The pay id is saved for both WeChat and balance payments.
								ShareUtil.putString(context, "MyApp", "payId", payResponse.getResult().getPayid());
								// For WeChat the activity stays open after the SDK request is
								// sent; nothing in this class reads the WeChat result.
								if (payState == 2) {
									ShareUtil.putBoolean(context, "MyApp", "isSeat", true);
									payForWeiXin();
								} else {
									// A balance payment is complete once the server replies, so
									// the pay id is stored as the bill number and the order screen
									// opens straight away.
									ShareUtil.putString(context, "MyApp", "bill_no", payResponse.getResult().getPayid());
									// 跳转到订单界面
									Intent intent = new Intent(context, SeatOrderActivity.class);
									startActivity(intent);
									// The list includes this activity, so it is finished along
									// with the rest; the list is then cleared so the next flow
									// starts empty.
									for (int index = 0; index < MainActivity.mainlist.size(); index++) {
										MainActivity.mainlist.get(index).finish();
									}
									MainActivity.mainlist.clear();
									finish();
								}
							} else {
								stopProgressDialog();
								ToastUtil.showToast(context, "请求失败");
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						ToastUtil.showToast(context, "网络请求出错");

					}
				});
		mQueue.add(cookiesRequest);
	}

	// 完成微信的操作
	private void payForWeiXin() {
		// Every PayReq field is copied from the server's prepay reply, including the signature, so
		// the client computes none of them.
		if (api != null) {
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

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// PayResult parses the raw string that PayTask.pay returned.
				PayResult payResult = new PayResult((String) msg.obj);
				/**
				 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
				 */
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息
				String resultStatus = payResult.getResultStatus();
				if (TextUtils.equals(resultStatus, "9000")) {
					// 支付成功，向服务端提交支付结果
					startProgressDialog();
					// The server receives the pay id from the earlier order reply in "uparam" and
					// the SDK's result string in "result", so it can match and check the payment.
					mMap.put("uparam", alipayResponse.getResult().getPayid()
							+ "");
					mMap.put("result", resultInfo);
					JSONObject jsonObject = new JSONObject(mMap);
					if (mQueue == null) {
						mQueue = Volley.newRequestQueue(context);
					}
					cookiesRequest = new CookiesRequest(
							UrlHelper.SEAT_ALIPAY, jsonObject,
							new Response.Listener<JSONObject>() {

								@Override
								public void onResponse(JSONObject response) {
									stopProgressDialog();
									// The confirmation reply is parsed with WxResponse; on success
									// its bill_no becomes the stored order number.
									Type type = new TypeToken<WxResponse>() {
									}.getType();
									Gson gson = new Gson();
									wxResponse = gson.fromJson(
											response.toString(), type);
									if (wxResponse != null
											&& wxResponse.getSucc().equals("y")
											&& wxResponse.getResult()
											.getBcode()
											.equals("0")) {
										ToastUtil.showToast(context, "支付成功");
										ShareUtil.putString(context, "MyApp",
												"bill_no", wxResponse
												.getResult().getBill_no());
										// 跳转到订单界面
										Intent intent = new Intent(context,
												SeatOrderActivity.class);
										startActivity(intent);
										for (int index = 0; index < MainActivity.mainlist
												.size(); index++) {
											MainActivity.mainlist.get(index).finish();
										}
										MainActivity.mainlist.clear();
										finish();
									} else {
										ToastUtil.showToast(context,
												"请求返回支付失败");
									}
								}
							}, new Response.ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError error) {
									stopProgressDialog();
									ToastUtil.showToast(context, "网络请求出错");
								}
							});
					mQueue.add(cookiesRequest);
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(SeatDetailActivity.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();
					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(SeatDetailActivity.this, "支付失败",
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			default:
				break;
			}
		};
	};

	// 完成支付宝的操作
	private void payForAlipay() {
		// The pay info is read on the main thread and captured as final for the worker thread.
		final String payInfo = alipayResponse.getResult().getPayinfo();
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 支付宝支付
				PayTask alipay = new PayTask(SeatDetailActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo, true);
				// The result goes back through mHandler because the worker thread must not update
				// the UI.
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
	
	//将order转化为json字符串
	private void setJson() {
		// The order uses only the first seat entry and the first user entry, so get(0) throws if
		// either list is empty.
		SeatUpOrderBean orderBean = new SeatUpOrderBean();
		orderBean.setCanteen_id(data.getCid());
		orderBean.setDiner_time(data.getDiner_time());
		// The cost becomes text by string concatenation before it is sent as the pay amount.
		orderBean.setPaymoney(data.getSeat().getValues().get(0).getCost()+"");
		orderBean.setSeat_id(data.getSeat().getValues().get(0).getId());
		// Any payState other than 1 to 4 leaves paytype unset in the order.
		if (payState == 1) {
			orderBean.setPaytype("mine");
		} else if (payState == 2) {
			orderBean.setPaytype("wxpay");
		} else if (payState == 3) {
			orderBean.setPaytype("alipay");
		} else if (payState == 4) {
			orderBean.setPaytype("none");
		}
		SeatUpAddrBean addrBean = new SeatUpAddrBean();
		addrBean.setAddr(data.getBdaddr());
		// Pickup time, coordinates and memo are always sent as empty strings.
		addrBean.setGettime("");
		addrBean.setLatude("");
		addrBean.setLgtude("");
		addrBean.setMemo("");
		addrBean.setName(data.getUser().getValues().get(0).getNickname());
		addrBean.setPhone(data.getUser().getValues().get(0).getPhone());
		orderBean.setAddr(addrBean);
		Gson gson = new Gson();
		order = gson.toJson(orderBean);
	}
	private void setData() {
			// When the preference is empty, nothing is filled in and data stays null.
			if (!TextUtils.isEmpty(ShareUtil.getString(context, "MyApp", "seatOrderInintResponse", ""))) {
				Gson gson = new Gson();
				String json = ShareUtil.getString(context, "MyApp", "seatOrderInintResponse", "");
				seatOrderInintResponse = gson.fromJson(json, SeatOrderInintResponse.class);
				data = seatOrderInintResponse.getResult().getData();
				imageLoader.displayImage(data.getLogo(), photo);
				title.setText(data.getCtitle());
				address.setText(data.getBdaddr());
				seat.setText(data.getSeat().getValues().get(0).getTitle());
				time.setText(data.getDiner_time());
				name.setText(data.getUser().getValues().get(0).getNickname());
				phone.setText(data.getUser().getValues().get(0).getPhone());
				end_time.setText("请您务必于" + data.getDiner_time()
						+ "前到达本店并向服务员出示预订订单信息");
				paymoney.setText("定位费:¥ "
						+ data.getSeat().getValues().get(0).getCost());
				// Each payment layout is shown only when its payrule flag is exactly "1";
				// otherwise it keeps the visibility set in the layout XML. The balance text reads
				// the cached money value and falls back to "0".
				if (data.getPayrule().getMine().equals("1")) {
					mine_layout.setVisibility(View.VISIBLE);
					money.setText("可用余额: ¥"
					+ ShareUtil.getString(context, "MyApp", "money", "0"));
				}
				if (data.getPayrule().getAlipay().equals("1")) {
					zhifubao_layout.setVisibility(View.VISIBLE);
				}
				if (data.getPayrule().getWxpay().equals("1")) {
					weixin_layout.setVisibility(View.VISIBLE);
				}
			}
	}

	@Override
	public void onClick(View v) {
		// Each pay button sets payState and highlights itself while clearing the other two; it
		// does not check whether its layout is visible.
		switch (v.getId()) {
		case R.id.mine_pay:
			payState = 1;
			mine_pay.setBackgroundResource(R.drawable.select_yes);
			weixin_pay.setBackgroundResource(R.drawable.select_no);
			zhifubao_pay.setBackgroundResource(R.drawable.select_no);
			break;
		case R.id.weixin_pay:
			payState = 2;
			mine_pay.setBackgroundResource(R.drawable.select_no);
			weixin_pay.setBackgroundResource(R.drawable.select_yes);
			zhifubao_pay.setBackgroundResource(R.drawable.select_no);
			break;
		case R.id.zhifubao_pay:
			payState = 3;
			mine_pay.setBackgroundResource(R.drawable.select_no);
			weixin_pay.setBackgroundResource(R.drawable.select_no);
			zhifubao_pay.setBackgroundResource(R.drawable.select_yes);
			break;
		case R.id.left_image:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The queue is stopped on destroy and set to null, so any later request would build a new
		// one.
		if (mQueue != null) {
			mQueue.stop();
			mQueue = null;
		}
		super.onDestroy();
	}
}
