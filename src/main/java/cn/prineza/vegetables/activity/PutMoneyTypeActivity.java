/*
 * Drives a balance top-up. The amount comes from the launching Intent, the user picks WeChat Pay
 * or Alipay, and Enter sends a serialized PayMoneyBean to the top-up endpoint. The reply decides
 * the route. For Alipay, the returned order string is paid on a worker thread and the outcome
 * comes back through mHandler, which reports a "9000" result to a second endpoint. For WeChat, the
 * returned fields fill a PayReq handed to the WeChat API. mMap and mQueue are reused by every
 * request this screen sends, and select must be set before Enter does anything.
 */
package cn.prineza.vegetables.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.bean.PayMoneyBean;
import cn.prineza.vegetables.json.alipay_response.AlipayResponse;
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
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * 余额充值
 */
public class PutMoneyTypeActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * WeChat API handle created and registered in onCreate; payForWeiXin sends its request through
	 * it and sends nothing if it is null.
	 */
	private IWXAPI api;
	private Context context;
	private LinearLayout left_image;
	private TextView title_registe;
	private Button enter;// 确认
	private TextView mymoney;// 充值金额
	private Button weixin_pay, zhifubao_pay;
	/**
	 * Read from the "money" extra; it stays null when the extra is absent, in which case Enter
	 * does nothing and the amount label reads "¥ null".
	 */
	private String money;// 充值金额
	/**
	 * 1 is the starting value and means nothing is chosen yet; while it is 1, Enter only asks the
	 * user to pick a method.
	 */
	private int select = 1;// 支付方式的选择 2：微信 3：支付宝
	private Bundle bundle;
	private String payJson;
	// 访问网络
	private RequestQueue mQueue;
	private CookiesRequest cookiesRequest;
	/**
	 * Request body shared by both requests and never cleared, so the Alipay confirmation sent
	 * after a top-up still carries the earlier "jdata" entry alongside "uparam" and "result".
	 */
	private Map<String, String> mMap = new HashMap<String, String>();
	private WxResponse wxResponse;
	/**
	 * Filled by the top-up reply when Alipay is chosen; payForAlipay and the handler's
	 * confirmation step both read it, so it must be set before either runs.
	 */
	private AlipayResponse alipayResponse;
	private PayResponse payResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_put_money_type);
		changeStatusBarColor();
		context = this;
		// Runs before initView because initView writes money into the amount label.
		getBundle();
		api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
		api.registerApp("WX_APP_ID_PLACEHOLDER");
		// Because this screen is in mainlist, the loop that finishes every activity in mainlist
		// after a successful Alipay confirmation closes this screen too.
		MainActivity.mainlist.add(this);
		initView();
		setData();
	}

	private void getBundle() {
		bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("money")) {

			money = bundle.getString("money");

		}
	}

	/**
	 * 支付宝
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// msg.obj is the raw result string that PayTask returned on the worker thread started
			// in payForAlipay.
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果
				final String resultInfo = payResult.getResult();

				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// 请求后台
					startProgressDialog();
					// The pay id from the earlier top-up reply is sent with the Alipay result so
					// the server can tie the two together.
					mMap.put("uparam", alipayResponse.getResult().getPayid() + "");
					mMap.put("result", resultInfo);

					// 实例化集合
					JSONObject jsonObject = new JSONObject(mMap);
					// 获取请求队列
					if (mQueue == null) {
						mQueue = Volley.newRequestQueue(context);
					}
					cookiesRequest = new CookiesRequest(
							UrlHelper.PUT_MONEY_ALIPAY, jsonObject,
							new Response.Listener<JSONObject>() {
								@Override
								public void onResponse(JSONObject response) {
									LogUtil.showLog("----------response-----"
											+ response);
									stopProgressDialog();
									// The confirmation reply is parsed with the WxResponse type;
									// only succ "y" together with bcode "0" counts as success.
									Type type = new TypeToken<WxResponse>() {
									}.getType();
									Gson gson = new Gson();
									wxResponse = gson.fromJson(
											response.toString(), type);

									if (wxResponse != null
											&& wxResponse.getSucc().equals("y")
											&& wxResponse.getResult().getBcode()
													.equals("0")) {

										// Finishes every activity kept in mainlist, this one
										// included, and then shows the success toast through the
										// stored context.
										for (int i = 0; i < MainActivity.mainlist
												.size(); i++) {
											MainActivity.mainlist.get(i).finish();
										}
										ToastUtil.showToast(context, "支付成功");

									} else {
										ToastUtil.showToast(context,
												"请求返回支付失败");
									}

								}
							}, new Response.ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError arg0) {
									stopProgressDialog();
									ToastUtil.showToast(context, "网络请求出错");

								}
							});
					mQueue.add(cookiesRequest);

				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(PutMoneyTypeActivity.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();

					} else {
						// 其他值判断为支付失败
						Toast.makeText(PutMoneyTypeActivity.this, "支付失败",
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
	/**
	 * Shared tag between the Message built on the worker thread and the switch in mHandler.
	 */
	private static final int SDK_PAY_FLAG = 1;

	private void initView() {
		left_image = (LinearLayout) findViewById(R.id.left_image);
		left_image.setOnClickListener(this);
		title_registe = (TextView) findViewById(R.id.title_registe);
		title_registe.setText("充值订单");
		title_registe.setVisibility(View.VISIBLE);
		mymoney = (TextView) findViewById(R.id.mymoney);
		mymoney.setText("¥ " + money);

		weixin_pay = (Button) findViewById(R.id.weixin_pay);
		zhifubao_pay = (Button) findViewById(R.id.zhifubao_pay);
		weixin_pay.setOnClickListener(this);
		zhifubao_pay.setOnClickListener(this);

		enter = (Button) findViewById(R.id.enter);
		enter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Without an amount the click is ignored with no message.
				if (TextUtils.isEmpty(money)) {
				} else {
					if (select == 1) {
						ToastUtil.showToast(context, "请选择支付方式");

					} else {
						// setJson must run first because upData sends whatever payJson holds.
						setJson();
						upData();
					}

				}
			}
		});

	}

	/**
	 * 组json
	 */
	private void setJson() {
		PayMoneyBean bean = new PayMoneyBean();
		bean.setPaymoney(money);
		// select is 2 or 3 here, since Enter never calls this while it is 1.
		if (select == 2) {
			bean.setPaytype("wxpay");
		} else if (select == 3) {
			bean.setPaytype("alipay");
		}

		Gson gson = new Gson();
		payJson = gson.toJson(bean);
	}

	/**
	 * 提交数据
	 */
	private void upData() {
		startProgressDialog();
		LogUtil.showLog("........payJson......." + payJson);

		// The bean's JSON text goes in as a string value under "jdata" inside the outer JSON
		// object.
		mMap.put("jdata", payJson);
		// 实例化集合
		JSONObject jsonObject = new JSONObject(mMap);
		// 获取请求队列
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(context);
		}
		cookiesRequest = new CookiesRequest(UrlHelper.PUT_MONEY, jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// The reply is parsed as AlipayResponse or PayResponse depending on select
						// at the moment the reply arrives, not when the request was sent.
						if (select == 3) {
							stopProgressDialog();
							Type type = new TypeToken<AlipayResponse>() {
							}.getType();
							Gson gson = new Gson();
							alipayResponse = gson.fromJson(
									response.toString(), type);

							if (alipayResponse != null
									&& alipayResponse.getSucc().equals("y")
									&& alipayResponse.getResult().getBcode().equals("0")) {
								// The progress dialog is already dismissed at this point;
								// payForAlipay then hands control to the Alipay SDK.
								payForAlipay();

							} else {
								if (alipayResponse != null
										&& alipayResponse.getResult() != null) {
									LogUtil.showLog(alipayResponse.getResult()
											.getBcode());
								}
								ToastUtil.showToast(context, "请求失败");
							}

						} else {
							Type type = new TypeToken<PayResponse>() {
							}.getType();
							Gson gson = new Gson();
							payResponse = gson.fromJson(
									response.toString(), type);
							if (payResponse != null
									&& payResponse.getSucc().equals("y")
									&& payResponse.getResult().getBcode()
											.equals("0")) {
								stopProgressDialog();
								// Only WeChat is launched from this branch; the "isMoney" flag
								// under "MyApp" is written before the request is sent.
								if (select == 2) {
									ShareUtil.putBoolean(context, "MyApp",
											"isMoney", true);
									// 微信支付
									payForWeiXin();
								}
							} else {
								stopProgressDialog();
								ToastUtil.showToast(context,
										"请求失败");

							}

						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						// Network errors only dismiss the dialog; no message is shown.
						stopProgressDialog();

					}
				});
		mQueue.add(cookiesRequest);
	}

	/**
	 * 支付宝支付
	 */
	private void payForAlipay() {
		// The order string is read once, before the thread starts, so the Runnable works with that
		// fixed value.
		final String payInfo = alipayResponse.getResult().getPayinfo();
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(PutMoneyTypeActivity.this);
				// pay blocks until the Alipay flow returns, which is why it runs off the main
				// thread; the result is passed to mHandler so the UI work happens on the main
				// thread.
				String result = alipay.pay(payInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);

			}
		};

		// 在子线程中调用，结果交给 mHandler
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * 微信支付
	 */
	private void payForWeiXin() {
		if (api != null) {

			// The pay id is saved under "MyApp" before the PayReq is built, so it is already
			// stored when the request is sent.
			ShareUtil.putString(context, "MyApp", "payId",
					payResponse.getResult().getPayid() + "");
			PayReq req = new PayReq();
			req.appId = payResponse.getResult().getAppid();
			req.partnerId = payResponse.getResult().getPartnerid();// 商家
			req.prepayId = payResponse.getResult().getPrepayid();
			req.packageValue = payResponse.getResult().getPackages();

			req.nonceStr = payResponse.getResult().getNoncestr();
			req.timeStamp = payResponse.getResult().getTimestamp();

			req.sign = payResponse.getResult().getSign();
			api.sendReq(req);

		}
	}

	private void setData() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_image:
			finish();
			break;
		case R.id.zhifubao_pay:// 支付宝选取

			// Choosing a method swaps the two buttons' selected and unselected backgrounds; select
			// keeps only the last choice.
			select = 3;
			weixin_pay.setBackgroundResource(R.drawable.select_no);
			zhifubao_pay.setBackgroundResource(R.drawable.select_yes);

			break;
		case R.id.weixin_pay:// 微信支付

			select = 2;
			weixin_pay.setBackgroundResource(R.drawable.select_yes);
			zhifubao_pay.setBackgroundResource(R.drawable.select_no);
			break;

		default:
			break;
		}
	}
}
