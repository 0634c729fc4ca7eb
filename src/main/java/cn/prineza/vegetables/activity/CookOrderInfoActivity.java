/*
 * Shows one cook booking order: a four-step progress indicator, the order, cook and address
 * fields, and buttons to pay, cancel, confirm the cook's arrival or go to review. onCreate picks
 * the data source from the shared-preference flag "isUpOrder". When it is set, getBundle reads the
 * pay mode and setData fills the screen from JSON cached in preferences. Otherwise getData loads
 * the order from the server using the stored "bill_no". setRound turns a step number into the
 * highlighted dot, the visible action button and orderState, and the enter_text click handler
 * branches on orderState. Payment and arrival results come back through mHandler and the "IS_WX"
 * and "IS_TAKE" event subscribers, which move the indicator forward.
 */
package cn.prineza.vegetables.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.bean.backBean;
import cn.prineza.vegetables.bean.cook.cook_list.CookListResponse;
import cn.prineza.vegetables.bean.cook.cook_order_detail.CookOrderResponse;
import cn.prineza.vegetables.bean.cook.cook_order_detail.DetailValuesBean;
import cn.prineza.vegetables.bean.cook.up_order_json.OrderJsonBean;
import cn.prineza.vegetables.json.alipay_response.AlipayResponse;
import cn.prineza.vegetables.json.login.LoginResponse;
import cn.prineza.vegetables.json.pay_response.PayResponse;
import cn.prineza.vegetables.json.wx_response.WxResponse;
import cn.prineza.vegetables.pay.PayResult;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.CustomDialog;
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
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 厨师预约订单详情
 */
public class CookOrderInfoActivity extends BaseActivity implements View.OnClickListener{
    /**
     * The activity itself, set in onCreate and used for preferences, toasts and creating the
     * request queue.
     */
    private Context context;
    private LinearLayout left_image;
    private TextView title_registe;
    //下单步骤
    private ImageView round01,round02,round03,round04;
    private TextView text01,text02,text03,text04;
    //订单信息
    private TextView order_numb,cook_name,pack,price,is_price,buy_state;
    private Button call_cook;
    private TextView buy_name,buy_phone,buy_time,buy_addr;
    private TextView order_time;
    private TextView up_order;
    private RelativeLayout botton;
    private LinearLayout enter_cook;
    private Button enter_text;
    //下单bean
    private OrderJsonBean json;
    private CookListResponse cookListResponse;
    private PayResponse payResponse;
    private AlipayResponse alipayResponse;
    private Gson gson;
    private WxResponse wxResponse;
    private DetailValuesBean values;
    private CookOrderResponse cookOrderResponse;
    private LoginResponse loginResponse;

    //网络请求
    private RequestQueue mQueue;
    private CookiesRequest cookiesRequest;

    /**
     * pay holds the payment mode: 1 balance, 2 WeChat, 3 Alipay, 4 pay on delivery, matching the
     * buy_state labels set in setData; it stays 0 if the intent has no "pay" extra. position is
     * the index of the chosen cook in cookListResponse.
     */
    private int position,pay;
    private Bundle bundle;

    /**
     * One map is reused as the body of every request, and keys are never removed. After getData
     * puts "uparam", a later cancel or confirm request also carries that "uparam" next to its
     * "jdata".
     */
    private Map<String, String> mMap = new HashMap<String, String>();
    private String operationJson="";
    private boolean isCancel  = false;

    /**
     * Stays 0 until setRound sets it to 1 to 4. The enter_text handler acts only on 1, 2 and 3, so
     * at 0 or 4 a click does nothing.
     */
    private int orderState = 0;
    /**
     * getData sets this to 1 for a server status outside 1 to 4. setRound(1) then shows the
     * cancelled label with no buttons, and it does so on every later call because nothing resets
     * the flag.
     */
    private int isInfo = 0;

    /**
     * The what code that links the Alipay worker thread's message to the branch in mHandler that
     * handles it.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * 微信支付工具
     */
    private IWXAPI api;

    private String bill_no;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cook_info);
        context = this;
        changeStatusBarColor();
        // The WeChat API object must be created and registered before payForWeiXin can send a
        // PayReq through it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        initView();
        // "isUpOrder" is true when this screen follows the booking flow. Only in that case are the
        // cached order and pay responses in preferences read.
        if (ShareUtil.getBoolean(context,"MyApp","isUpOrder",false)){
            getBundle();
            setData();
        }else {
            getData();
        }

    }


    private void getData() {
        startProgressDialog();
        // The order is looked up by the stored bill number. If none is stored, an empty string is
        // sent.
        mMap.put("uparam", ShareUtil.getString(context,"MyApp","bill_no",""));
        JSONObject jsonObject=new org.json.JSONObject(mMap);
        // The queue is created lazily and shared by every request in this class. onDestroy stops
        // it.
        if (mQueue == null) mQueue = Volley.newRequestQueue(context);
        cookiesRequest  = new CookiesRequest( UrlHelper.COOK_DETIAIL, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Type type = new TypeToken<CookOrderResponse>(){}.getType();
                Gson gson = new Gson();
                cookOrderResponse = gson.fromJson(response.toString(), type);
                // Only a response with succ "y" and bcode "0" updates the screen. Any other
                // response just closes the progress dialog and leaves the views unchanged.
                if (cookOrderResponse != null && cookOrderResponse.getSucc().equals("y") && cookOrderResponse.getResult().getBcode().equals("0")){
                    // Only the first record in the returned list is used.
                    values = cookOrderResponse.getResult().getData().getValues().get(0);

                    // In the booking flow, setData has already filled the fields, so only the
                    // server's bill number is saved. Later cancel and confirm requests read that
                    // number.
                    if (ShareUtil.getBoolean(context,"MyApp","isUpOrder",false)){
                        ShareUtil.putString(context,"MyApp","bill_no",values.getBillno());
                    }else {
                        // Server status 1 to 4 maps directly to setRound(1) to setRound(4).
                        if (values.getStatus() == 1){
                            setRound(1);
                        }else if (values.getStatus() == 2){
                            setRound(2);
                        }else if (values.getStatus() == 3){
                            setRound(3);
                        }else if (values.getStatus() == 4){
                            setRound(4);
                        }else{
                            // Any other status, for example 5, sets isInfo before setRound(1), so
                            // step one shows the cancelled label instead of a cancel button.
                            isInfo =1;
                            setRound(1);
                        }

                        order_numb.setText(values.getBillno());
                        // The bill number is stored under both "bill_no" and "payId".
                        ShareUtil.putString(context,"MyApp","bill_no",cookOrderResponse.getResult().getData().getValues().get(0).getBillno());
                        ShareUtil.putString(context,"MyApp","payId",cookOrderResponse.getResult().getData().getValues().get(0).getBillno());

                        // This runs after setRound, so for Alipay and WeChat orders it overrides
                        // setRound's visibility: the action row is hidden and the pay bar is
                        // shown. It also sets pay to 3 or 2 for the up_order handler.
                        if (values.getPaytype().equals("alipay")){
                            order_numb.setText(values.getBillno());
                            buy_state.setText("支付宝支付");
                            enter_cook.setVisibility(View.GONE);
                            botton.setVisibility(View.VISIBLE);
                            pay =3;
                        }else if (values.getPaytype().equals("wxpay")){
                            buy_state.setText("微信支付");
                            enter_cook.setVisibility(View.GONE);
                            botton.setVisibility(View.VISIBLE);
                            pay =2;
                        }else if (values.getPaytype().equals("none")){
                            buy_state.setText("到付");
                        }else if (values.getPaytype().equals("mine")){
                            buy_state.setText("余额支付");
                        }
                        cook_name.setText(values.getCname());
                        order_time.setText(values.getCreate_time());
                        price.setText("¥ "+values.getPaymoney());
                        is_price.setText("¥ "+values.getPaymoney());
                        buy_name.setText(values.getAddr().getName());
                        buy_phone.setText(values.getAddr().getPhone());
                        buy_time.setText(values.getAddr().getServertime());
                        buy_addr.setText(values.getAddr().getAddr());
                    }

                }
                // The dialog is closed whether or not the response passed the check above.
                stopProgressDialog();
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
     * If there are no extras or no "pay" key, pay keeps its default of 0.
     */
    private void getBundle(){
        bundle = getIntent().getExtras();
        if (bundle != null){
            if (bundle.containsKey("pay")){
                pay = bundle.getInt("pay");
            }
        }
    }


    private void initView() {
        left_image = (LinearLayout) findViewById(R.id.left_image);
        left_image.setOnClickListener(this);
        title_registe = (TextView) findViewById(R.id.title_registe);
        title_registe.setText("订单详情");
        title_registe.setVisibility(View.VISIBLE);

        round01 = (ImageView) findViewById(R.id.round01);
        round02 = (ImageView) findViewById(R.id.round02);
        round03 = (ImageView) findViewById(R.id.round03);
        round04 = (ImageView) findViewById(R.id.round04);

        text01 = (TextView) findViewById(R.id.text01);
        text02 = (TextView) findViewById(R.id.text02);
        text03 = (TextView) findViewById(R.id.text03);
        text04 = (TextView) findViewById(R.id.text04);

        order_numb = (TextView) findViewById(R.id.order_numb);
        cook_name = (TextView) findViewById(R.id.cook_name);
        call_cook = (Button) findViewById(R.id.call_cook);
        pack = (TextView) findViewById(R.id.pack);
        price = (TextView) findViewById(R.id.price);
        is_price = (TextView) findViewById(R.id.is_price);
        buy_state = (TextView)findViewById(R.id.buy_state);

        buy_name = (TextView) findViewById(R.id.buy_name);
        buy_phone = (TextView) findViewById(R.id.buy_phone);
        buy_time = (TextView) findViewById(R.id.buy_time);
        buy_addr = (TextView) findViewById(R.id.buy_addr);

        order_time = (TextView) findViewById(R.id.order_time);
        up_order = (TextView) findViewById(R.id.up_order);
        botton = (RelativeLayout) findViewById(R.id.botton);
        enter_cook = (LinearLayout) findViewById(R.id.enter_cook);
        enter_text = (Button) findViewById(R.id.enter_text);




        // The pay bar acts only when the pay mode matches a loaded response. Mode 3 needs
        // alipayResponse and mode 2 needs payResponse, and only setData fills these. The "isWx"
        // flag is stored before WeChat is launched.
        up_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(pay == 3 && alipayResponse != null){
                    payForAlipay();
                }else if (pay == 2 && payResponse != null){
                    ShareUtil.putBoolean(context,"MyApp","isWx",true);
                    payForWeiXin();
                }
            }
        });

        enter_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // orderState, set by setRound, picks the confirmation dialog: 1 asks to cancel and
                // calls backOrder, 2 asks to confirm arrival and calls enterGohome, 3 offers to
                // open the review screen.
                if (orderState == 1){
                    CustomDialog.Builder builder = new CustomDialog.Builder(CookOrderInfoActivity.this);
                    builder.setMessage("是否确定取消订单?");
                    builder.setTitle("温馨提示");
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int which) {
                                    dialog.dismiss();
                                    backOrder();
                                }
                            });
                    builder.setNegativeButton("取消",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                }else if (orderState == 2){
                    CustomDialog.Builder builder = new CustomDialog.Builder(CookOrderInfoActivity.this);
                    builder.setMessage("是否确定厨师已上门为您服务?");
                    builder.setTitle("温馨提示");
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int which) {
                                    dialog.dismiss();
                                    enterGohome();
                                }
                            });
                    builder.setNegativeButton("取消",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                }else if (orderState == 3){
                    CustomDialog.Builder builder = new CustomDialog.Builder(CookOrderInfoActivity.this);
                    builder.setMessage("是否立即前往评价?");
                    builder.setTitle("温馨提示");
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int which) {
                                    dialog.dismiss();
                                    //进入评价
                                    Intent intent = new Intent(context, TakeOrderActivity.class);
                                    // The "isCookOrder" flag is stored before TakeOrderActivity
                                    // starts, so that screen can read it.
                                    ShareUtil.putBoolean(context,"MyApp","isCookOrder",true);
                                    startActivity(intent);
                                }
                            });
                    builder.setNegativeButton("取消",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                }


            }
        });
    }

    //厨师小哥已到
    private void enterGohome() {
        // Sends an optype "confirm" operation for the stored bill number to COOK_SETTING, as a
        // JSON string under "jdata". On success the indicator moves to step 3, which shows the
        // review button.
        startProgressDialog();
        backBean bean = new backBean();
        bean.setBill_no(ShareUtil.getString(context,"MyApp","bill_no",""));
        bean.setMemo("");
        bean.setOptype("confirm");

        Gson gson = new Gson();
        operationJson = gson.toJson(bean);

        mMap.put("jdata",operationJson);
        JSONObject jsonObject=new org.json.JSONObject(mMap);
        if (mQueue == null) mQueue = Volley.newRequestQueue(context);
        cookiesRequest = new CookiesRequest(UrlHelper.COOK_SETTING, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Type type = new TypeToken<LoginResponse>(){}.getType();
                Gson gson = new Gson();
                loginResponse = gson.fromJson(response.toString(), type);
                if (loginResponse != null && loginResponse.getSucc().equals("y") && loginResponse.getResult().getBcode().equals("0")){
                    stopProgressDialog();
                    setRound(3);
                    ToastUtil.showToast(context,"订单确认成功");

                }else {
                    stopProgressDialog();
                    // The failure toast shows the server's bcode, or a generic error when the
                    // response or its result is null.
                    ToastUtil.showToast(context,loginResponse != null
                            && loginResponse.getResult() != null ? loginResponse
                            .getResult().getBcode() : "请求出错");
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
     * Rebuilds the screen from values cached in preferences: the order JSON, the cook index and
     * the cook list. The pay mode from getBundle decides which cached pay response is parsed.
     */
    private void setData(){
        gson = new Gson();
        json = gson.fromJson(ShareUtil.getString(context,"MyApp","order",""),OrderJsonBean.class);
        position = ShareUtil.getInt(context,"MyApp","cookId",0);
        cookListResponse = gson.fromJson(ShareUtil.getString(context,"MyApp","cookListResponse",""),CookListResponse.class);
        // For Alipay, the order number shown is the Alipay response's payid, and bill_no is left
        // unchanged here.
        if (pay ==3){
            alipayResponse = gson.fromJson(ShareUtil.getString(context,"MyApp","alipayResponse",""),AlipayResponse.class);
            order_numb.setText(alipayResponse.getResult().getPayid());
            buy_state.setText("支付宝支付");
            enter_cook.setVisibility(View.GONE);
            botton.setVisibility(View.VISIBLE);
        }else{
            payResponse = gson.fromJson(ShareUtil.getString(context,"MyApp","payResponse",""),PayResponse.class);
            order_numb.setText(payResponse.getResult().getPayid());
            // The WeChat, balance and on-delivery paths store the payid as the bill number. Until
            // getData replaces it, cancel and confirm requests use this value.
            ShareUtil.putString(context,"MyApp","bill_no",payResponse.getResult().getPayid());
            ShareUtil.putString(context,"MyApp","payId",payResponse.getResult().getPayid());
            if (pay == 2){
                buy_state.setText("微信支付");
                enter_cook.setVisibility(View.GONE);
                botton.setVisibility(View.VISIBLE);
            }else if (pay ==4){
                buy_state.setText("到付");
                setRound(1);
                getData();
            }else if (pay ==1){
                buy_state.setText("余额支付");
                setRound(1);
                getData();
            }
        }

        // The cook's name comes from the cached list entry at the stored index. Index 0 is used if
        // "cookId" was never saved.
        cook_name.setText(cookListResponse.getResult().getData().getValues().get(position).getName());

        // The package text and the order time are set only when a non-empty value was cached;
        // otherwise the layout's text stays.
        if (!"".equals(ShareUtil.getString(context,"MyApp","thisPack",""))){
            pack.setText(ShareUtil.getString(context,"MyApp","thisPack",""));
        }
        price.setText("¥ "+json.getPaymoney());
        is_price.setText("¥ "+json.getPaymoney());
        buy_name.setText(json.getAddr().getName());
        buy_phone.setText(json.getAddr().getPhone());
        buy_time.setText(ShareUtil.getString(context,"MyApp","upTime",""));
        buy_addr.setText(json.getAddr().getAddr());
        if (!"".equals(ShareUtil.getString(context,"MyApp","nowTime",""))){
            order_time.setText(ShareUtil.getString(context,"MyApp","nowTime",""));
        }

    }

    /**
     * Highlights one of the four steps and greys the rest, then sets the action button and
     * orderState. For example, setRound(2) turns round02 and text02 on, labels the button
     * "确认厨师已上门服务" and sets orderState to 2. A value outside 1 to 4 changes nothing.
     */
    private void setRound(int i){
        if(i == 1){
            round01.setBackgroundResource(R.drawable.round_on);
            round02.setBackgroundResource(R.drawable.round_of);
            round03.setBackgroundResource(R.drawable.round_of);
            round04.setBackgroundResource(R.drawable.round_of);
            text01.setTextColor(getResources().getColor(R.color.title_color));
            text02.setTextColor(getResources().getColor(R.color.gray_txt01));
            text03.setTextColor(getResources().getColor(R.color.gray_txt01));
            text04.setTextColor(getResources().getColor(R.color.gray_txt01));
            // When the server status was outside 1 to 4, step one is relabelled as cancelled, both
            // the action row and the pay bar are hidden, and orderState is left unchanged.
            if (isInfo == 0){
                enter_cook.setVisibility(View.VISIBLE);
                enter_text.setText("取消订单");
                botton.setVisibility(View.GONE);
                orderState = 1;
            }else {
                text01.setText("已取消");
                enter_cook.setVisibility(View.GONE);
                botton.setVisibility(View.GONE);
            }

        }else if ( i ==2){
            round02.setBackgroundResource(R.drawable.round_on);
            round01.setBackgroundResource(R.drawable.round_of);
            round03.setBackgroundResource(R.drawable.round_of);
            round04.setBackgroundResource(R.drawable.round_of);
            text02.setTextColor(getResources().getColor(R.color.title_color));
            text01.setTextColor(getResources().getColor(R.color.gray_txt01));
            text03.setTextColor(getResources().getColor(R.color.gray_txt01));
            text04.setTextColor(getResources().getColor(R.color.gray_txt01));
            enter_cook.setVisibility(View.VISIBLE);
            enter_text.setText("确认厨师已上门服务");
            botton.setVisibility(View.GONE);
            orderState = 2;
        }else if (i == 3){
            round03.setBackgroundResource(R.drawable.round_on);
            round01.setBackgroundResource(R.drawable.round_of);
            round02.setBackgroundResource(R.drawable.round_of);
            round04.setBackgroundResource(R.drawable.round_of);
            text03.setTextColor(getResources().getColor(R.color.title_color));
            text01.setTextColor(getResources().getColor(R.color.gray_txt01));
            text02.setTextColor(getResources().getColor(R.color.gray_txt01));
            text04.setTextColor(getResources().getColor(R.color.gray_txt01));
            enter_cook.setVisibility(View.VISIBLE);
            enter_text.setText("立即评价");
            botton.setVisibility(View.GONE);
            orderState = 3;
        }else if (i == 4){
            round04.setBackgroundResource(R.drawable.round_on);
            round01.setBackgroundResource(R.drawable.round_of);
            round02.setBackgroundResource(R.drawable.round_of);
            round03.setBackgroundResource(R.drawable.round_of);
            text04.setTextColor(getResources().getColor(R.color.title_color));
            text01.setTextColor(getResources().getColor(R.color.gray_txt01));
            text02.setTextColor(getResources().getColor(R.color.gray_txt01));
            text03.setTextColor(getResources().getColor(R.color.gray_txt01));
            // The last step shows no button. orderState 4 makes the enter_text handler ignore
            // clicks.
            enter_cook.setVisibility(View.GONE);
            botton.setVisibility(View.GONE);
            orderState = 4;
        }
    }

    /**
     * 调起微信支付
     */
    private void payForWeiXin(){
        // Copies the seven signed fields of the server's prepay result into a PayReq and hands it
        // to WeChat. The code here does not read a result; a "succ" string later reaching getShows
        // on the "IS_WX" tag moves the indicator.
        if(api != null){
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

    //获取厨师是否到
    @Subscriber(mode = ThreadMode.MAIN,tag = "IS_TAKE")
    public void getInfo(int state){
        // State 1 gives the same display as setRound(4), setting orderState to 4; any other state
        // is ignored. ThreadMode.MAIN delivers the event on the main thread, so views can be
        // changed here.
        if (state == 1){
            round04.setBackgroundResource(R.drawable.round_on);
            round01.setBackgroundResource(R.drawable.round_of);
            round02.setBackgroundResource(R.drawable.round_of);
            round03.setBackgroundResource(R.drawable.round_of);
            text04.setTextColor(getResources().getColor(R.color.title_color));
            text01.setTextColor(getResources().getColor(R.color.gray_txt01));
            text02.setTextColor(getResources().getColor(R.color.gray_txt01));
            text03.setTextColor(getResources().getColor(R.color.gray_txt01));
            enter_cook.setVisibility(View.GONE);
            botton.setVisibility(View.GONE);
            orderState = 4;
        }
    }


    //获取支付是否成功
    @Subscriber(mode = ThreadMode.MAIN,tag = "IS_WX")
    public void getShows(String stat){
        // Only the exact string "succ" moves the order to step 1. Any other value leaves the
        // screen as it is.
        if (stat.equals("succ")){
            setRound(1);
        }
    }



    private void payForAlipay(){

        // The pay string is read on the main thread before the worker starts. The worker only
        // calls the SDK and posts the result string to mHandler, which handles it on the main
        // thread.
        final String payInfo = alipayResponse.getResult().getPayinfo();
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(CookOrderInfoActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo,true);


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
     * 支付宝支付
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Runs on the main thread and handles only SDK_PAY_FLAG messages. It parses the raw SDK
        // result with PayResult and checks the status code.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付宝返回报文，通知服务器
                        startProgressDialog();
                        // The payid and the SDK's raw result text are posted to COOK_ALIPAY. The
                        // map still holds keys from earlier requests.
                        mMap.put("uparam",String.valueOf(alipayResponse.getResult().getPayid()));
                        mMap.put("result",resultInfo);
                        JSONObject jsonObject=new org.json.JSONObject(mMap);
                        if (mQueue == null) mQueue = Volley.newRequestQueue(context);
                        cookiesRequest  = new CookiesRequest( UrlHelper.COOK_ALIPAY, jsonObject, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                stopProgressDialog();
                                Type type = new TypeToken<WxResponse>(){}.getType();
                                Gson gson = new Gson();
                                wxResponse = gson.fromJson(response.toString(), type);
                                if (wxResponse != null && wxResponse.getSucc().equals("y") && wxResponse.getResult().getBcode().equals("0")){
                                    ToastUtil.showToast(context,"支付成功");
                                    // On server success, the bill number returned by the server
                                    // replaces the stored one, and the order moves to step 1.
                                    ShareUtil.putString(context,"MyApp","bill_no",wxResponse.getResult().getBill_no());
                                    setRound(1);
                                }else {
                                    //提示信息
                                    ToastUtil.showToast(context,"请求返回支付失败");
                                }

                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                stopProgressDialog();
                                ToastUtil.showToast(context,"网络请求出错");
                            }
                        });
                        mQueue.add(cookiesRequest);
                        // “9000”代表支付成功, "8000"代表支付结果确认中，其余代表支付失败
                    } else if (TextUtils.equals(resultStatus, "8000")) {

                        Toast.makeText(CookOrderInfoActivity.this, "支付结果确认中",Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(CookOrderInfoActivity.this, "支付失败",Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    /**
     * Sends an optype "cancel" operation for the stored bill number to COOK_SETTING. Success
     * closes this screen.
     */
    private void backOrder() {
        startProgressDialog();
        backBean bean = new backBean();
        bean.setBill_no(ShareUtil.getString(context,"MyApp","bill_no",""));
        bean.setMemo("");
        bean.setOptype("cancel");

        Gson gson = new Gson();
        operationJson = gson.toJson(bean);

        mMap.put("jdata",operationJson);
        JSONObject jsonObject=new org.json.JSONObject(mMap);
        if (mQueue == null) mQueue = Volley.newRequestQueue(context);
        cookiesRequest = new CookiesRequest(UrlHelper.COOK_SETTING, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Type type = new TypeToken<LoginResponse>(){}.getType();
                Gson gson = new Gson();
                loginResponse = gson.fromJson(response.toString(), type);
                if (loginResponse != null && loginResponse.getSucc().equals("y") && loginResponse.getResult().getBcode().equals("0")){
                    stopProgressDialog();
                    ToastUtil.showToast(context,"订单取消成功");
                    // In the booking flow, the two earlier booking screens are finished through
                    // their static references, and the flag is cleared so the next visit loads the
                    // order from the server.
                    if (ShareUtil.getBoolean(context,"MyApp","isUpOrder",false)){
                        CookesInfoActivity.cookesInfo.finish();
                        CookGoHomeActivity.cookHome.finish();
                        ShareUtil.putBoolean(context,"MyApp","isUpOrder",false);
                    }
                    CookOrderInfoActivity.this.finish();
                }else {
                    stopProgressDialog();
                    ToastUtil.showToast(context,loginResponse != null
                            && loginResponse.getResult() != null ? loginResponse
                            .getResult().getBcode() : "请求出错");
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

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_image:
                // Pressing the title's back area does the same cleanup as a successful cancel
                // before closing.
                if (ShareUtil.getBoolean(context,"MyApp","isUpOrder",false)){
                    CookesInfoActivity.cookesInfo.finish();
                    CookGoHomeActivity.cookHome.finish();
                    ShareUtil.putBoolean(context,"MyApp","isUpOrder",false);
                }
                CookOrderInfoActivity.this.finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs the same cleanup and finishes the activity. The key event is still passed to
        // the superclass, and its result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (ShareUtil.getBoolean(context,"MyApp","isUpOrder",false)){
                CookesInfoActivity.cookesInfo.finish();
                CookGoHomeActivity.cookHome.finish();
                ShareUtil.putBoolean(context,"MyApp","isUpOrder",false);
            }
            CookOrderInfoActivity.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue stops its dispatchers, so requests still waiting in the queue are not
        // sent after the activity is gone.
        if (mQueue != null) mQueue.stop();
        super.onDestroy();
    }
}
