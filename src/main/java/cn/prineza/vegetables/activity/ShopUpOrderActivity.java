/*
 * Shows the checkout page for one shop's order and submits it with the chosen payment method. The
 * page is built from an order-init response cached in shared preferences. setData parses that
 * cache, fills the goods list with either the team or the regular adapter, shows only the payment
 * rows the pay rule enables, and wires the enter button. onClick records the chosen method in
 * payState, and getInfo receives the delivery address over the event bus. On enter, setJson
 * serializes goods, address and pay type into order, and upOrder posts it. The response either
 * completes a balance or "none" order at once, hands off to WeChat, or starts Alipay on a worker
 * thread whose result returns through mHandler and is confirmed with the server; after a placed
 * order the cart cached under MyPack is pruned.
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.ShopOrderAdapter;
import cn.prineza.vegetables.adapter.TeamBuyAdapter;
import cn.prineza.vegetables.bean.AddressCookBean;
import cn.prineza.vegetables.bean.cook.up_order_json.OrderAddrBean;
import cn.prineza.vegetables.bean.cook.up_order_json.OrderGoodsBean;
import cn.prineza.vegetables.bean.cook.up_order_json.OrderJsonBean;
import cn.prineza.vegetables.bean.shop_class.OrderInitGoodsdataBean;
import cn.prineza.vegetables.bean.shop_class.OrderInitResponse;
import cn.prineza.vegetables.bean.shop_class.PackBean;
import cn.prineza.vegetables.bean.shop_class.PakcShopBean;
import cn.prineza.vegetables.bean.shop_class.ShopBean;
import cn.prineza.vegetables.fragment.ShopFragment;
import cn.prineza.vegetables.json.alipay_response.AlipayResponse;
import cn.prineza.vegetables.json.pay_response.PayResponse;
import cn.prineza.vegetables.json.wx_response.WxResponse;
import cn.prineza.vegetables.pay.PayResult;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.ImageUtil;
import cn.prineza.vegetables.utils.ListViewForScrollView;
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
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 支付订单页面
 */
public class ShopUpOrderActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private LinearLayout left_image;
    private TextView title_registe;
    private TextView MyMoney;
    private Button mine_pay;
    private Button weixin_pay;
    private Button zhifubao_pay;
    private Button daofu_pay;
    private Button enter;
    private RelativeLayout add_addr;
    private TextView name;
    private TextView sex;
    private TextView phone;
    private TextView address;
    private LinearLayout linear;
    private ListViewForScrollView listview;
    private ListViewForScrollView listview01;
    private ScrollView scroll;
    private ImageView log;
    private TextView shop_name;
    private TextView shop_number;
    private TextView count;
    private TextView paymoney;
    private TextView sendmoney;
    private TextView plase_choose;
    private DisplayImageOptions options;
    private ImageLoader imageLoader=ImageLoader.getInstance();
    /**
     * Raw order-init JSON read from the "orderInitResponse" preference in setData.
     */
    private String json;
    /**
     * Parsed order-init response; it stays null when no cache exists, and the enter handler
     * returns early in that case.
     */
    private OrderInitResponse bean;
    /**
     * Goods of this order, shared by the list adapter, setJson (count and sign per line) and the
     * cart pruning after a placed order.
     */
    private List<OrderInitGoodsdataBean> goodsdata;
    private ShopOrderAdapter adapter;
    private TeamBuyAdapter teamAdapter;
    /**
     * Order JSON built by setJson and sent by upOrder under the "jdata" key, so setJson must run
     * first.
     */
    private String order;
    private RequestQueue mQueue;
    private CookiesRequest cookiesRequest;
    private RelativeLayout own;
    private RelativeLayout weixin;
    private RelativeLayout zhifubao;
    private RelativeLayout daofu;
    /**
     * Address delivered by getInfo; null until an ADDRSHOP event arrives, which the enter guard
     * checks.
     */
    private AddressCookBean cookBean;
    /**
     * Request body map reused across requests and never cleared, so the Alipay confirmation body
     * still carries the "jdata" entry put by upOrder next to "uparam" and "result".
     */
    private Map<String, String> mMap = new HashMap<>();
    private PayResponse payResponse;
    private WxResponse wxResponse;
    private IWXAPI api;
    private Bundle bundle;
    /**
     * Total item count summed once in setData; shown in the subtotal label and subtracted from the
     * cart's total count after a placed order.
     */
    private int countNum;
    private int position;
    /**
     * Selected payment method: 1 sends paytype "mine", 2 "wxpay", 3 "alipay", 4 "none". It starts
     * at 1, so the balance path applies until another button is tapped.
     */
    private int payState = 1;
    private AlipayResponse alipayResponse;
    /**
     * Message.what tag that mHandler uses to recognize the Alipay result posted from the worker
     * thread.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_pay);
        changeStatusBarColor();
        context = this;
        // The WeChat API object is created and registered before any PayReq is sent in
        // payForWeiXin.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        // Extras are read and views bound before setData, because setData writes into those views.
        getBundle();
        initView();
        setData();
    }

    private void getBundle() {
        bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("position")) {
                // The extra is stored as a string, so Integer.valueOf parses it and throws
                // NumberFormatException on non-numeric text.
                position = Integer.valueOf(bundle.getString("position"));
            }
        }
    }

    private void initView() {
        options = ImageUtil.getAvatarCircleImageOptions();
        enter = (Button) findViewById(R.id.enter);
        scroll = (ScrollView) findViewById(R.id.scroll);
        left_image = (LinearLayout) findViewById(R.id.left_image);
        left_image.setOnClickListener(this);
        title_registe = (TextView) findViewById(R.id.title_registe);
        title_registe.setText("支付订单");
        title_registe.setVisibility(View.VISIBLE);
        MyMoney = (TextView) findViewById(R.id.money);
        // Balance comes from the "money" preference, with "0" when it was never stored.
        MyMoney.setText("可用余额: ¥" + ShareUtil.getString(context, "MyApp", "money", "0"));
        mine_pay = (Button) findViewById(R.id.mine_pay);
        weixin_pay = (Button) findViewById(R.id.weixin_pay);
        zhifubao_pay = (Button) findViewById(R.id.zhifubao_pay);
        daofu_pay = (Button) findViewById(R.id.daofu_pay);
        add_addr = (RelativeLayout) findViewById(R.id.add_addr);
        own = (RelativeLayout) findViewById(R.id.own);
        weixin = (RelativeLayout) findViewById(R.id.weixin);
        zhifubao = (RelativeLayout) findViewById(R.id.zhifubao);
        daofu = (RelativeLayout) findViewById(R.id.daofu);
        name = (TextView) findViewById(R.id.name);
        sex = (TextView) findViewById(R.id.sex);
        phone = (TextView) findViewById(R.id.phone);
        address = (TextView) findViewById(R.id.address);
        plase_choose = (TextView) findViewById(R.id.plase_choose);
        linear = (LinearLayout) findViewById(R.id.linear);
        listview = (ListViewForScrollView) findViewById(R.id.listview);
        listview01 = (ListViewForScrollView)findViewById(R.id.listview01);
        log = (ImageView) findViewById(R.id.log);
        shop_name = (TextView) findViewById(R.id.shop_name);
        shop_number = (TextView) findViewById(R.id.shop_number);
        count = (TextView) findViewById(R.id.count);
        paymoney = (TextView) findViewById(R.id.paymoney);
        sendmoney = (TextView) findViewById(R.id.sendmoney);
    }

    private void setData() {
        // With no cached response nothing is filled and bean stays null. The pay rows and goods
        // list then keep their layout state, and enter does nothing after the address check.
        if (!"".equals(ShareUtil.getString(context, "MyApp", "orderInitResponse", ""))) {
            json = ShareUtil.getString(context, "MyApp", "orderInitResponse", "");
            Gson gson = new Gson();
            bean = gson.fromJson(json, OrderInitResponse.class);
            // The goods list is reached through chained getters, so a response missing result or
            // data throws here.
            goodsdata = bean.getResult().getData().getGoodsdata();
            // The isTeam flag picks which of the two lists is shown and which adapter renders the
            // goods; the other list is hidden.
            if(ShareUtil.getBoolean(context, "MyApp", "isTeam", false)){
                listview.setVisibility(View.GONE);
                listview01.setVisibility(View.VISIBLE);
                teamAdapter = new TeamBuyAdapter(context,goodsdata);
                listview01.setAdapter(teamAdapter);
                teamAdapter.notifyDataSetChanged();
            }else{
                listview.setVisibility(View.VISIBLE);
                listview01.setVisibility(View.GONE);
                adapter = new ShopOrderAdapter(context,goodsdata);
                listview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            // Each payment row is only made visible when its pay rule flag equals 1; otherwise it
            // keeps the visibility set by the layout.
            if(bean.getResult().getData().getPayrule().getMine()==1){
                own.setVisibility(View.VISIBLE);
            }
            if(bean.getResult().getData().getPayrule().getWxpay()==1){
                weixin.setVisibility(View.VISIBLE);
            }
            if(bean.getResult().getData().getPayrule().getAlipay()==1){
                zhifubao.setVisibility(View.VISIBLE);
            }
            if(bean.getResult().getData().getPayrule().getNone()==1){
                daofu.setVisibility(View.VISIBLE);
            }
            imageLoader.displayImage(bean.getResult().getData().getLogo(), log, options);
            shop_name.setText(bean.getResult().getData().getTitle());
            // Counts are added into the field, which starts at 0 and is filled once from onCreate.
            // For example, goods counts 2 and 3 give "共 5 件商品".
            for(int i=0;i<goodsdata.size();i++){
                countNum = countNum+goodsdata.get(i).getCount();
            }
            shop_number.setText("共 "+countNum+" 件商品 小计:");
            count.setText("¥ "+bean.getResult().getData().getGoodsmoney());
            // The parentheses make the amounts add before string concatenation. For example, goods
            // money 12.5 and send money 3.0 show "¥ 15.5" rather than "¥ 12.53.0".
            paymoney.setText("¥ "+(bean.getResult().getData().getGoodsmoney()+bean.getResult().getData().getSendmoney()));
            // A zero shipping fee is written as the fixed text "¥ 0.0"; any other fee is
            // concatenated as is.
            if(bean.getResult().getData().getSendmoney()==0){
                sendmoney.setText("¥ 0.0");
            }else{
                sendmoney.setText("¥ "+bean.getResult().getData().getSendmoney());
            }
            // With isAllBuy set, goods of type "5" get a "t" prefix on their id. This runs after
            // the adapters were built, and the prefixed id is what the cart pruning compares
            // against cart item ids.
            if(ShareUtil.getBoolean(context, "MyApp", "isAllBuy", false)){
                for(int i=0;i<goodsdata.size();i++){
                    if(goodsdata.get(i).getType().equals("5")){
                        goodsdata.get(i).setId("t"+goodsdata.get(i).getId());
                    }
                }
            }
        }
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: an address with a non-empty name first, then a parsed
                // response, then for payState 1 the stored balance.
                if (cookBean==null||cookBean.getName().equals("")){
                    ToastUtil.showToast(context, "请先选择收货地址");
                    return;
                }
                if (bean == null) {
                    return;
                }
                if(payState==1){
                    // Only the exact stored string "0.0" blocks a balance payment with a toast.
                    // Any other value, including the default "0", proceeds to submit.
                    if (ShareUtil.getString(context, "MyApp",
                            "money", "0").equals("0.0")){
                        ToastUtil.showToast(context, "余额不足!");
                    }else{
                        // setJson fills order, which upOrder reads.
                        setJson();
                        upOrder();
                    }
                }else{
                    setJson();
                    upOrder();
                }
            }
        });
        add_addr.setOnClickListener(this);
        mine_pay.setOnClickListener(this);
        weixin_pay.setOnClickListener(this);
        zhifubao_pay.setOnClickListener(this);
        daofu_pay.setOnClickListener(this);
    }

    private void upOrder() {
        LogUtil.showLog("....order...."+order);
        // The serialized order is sent as the string value of "jdata" inside the JSON body.
        mMap.put("jdata",order);
        JSONObject jsonObject = new JSONObject(mMap);
        // One request queue is built on the first submission and reused afterwards.
        if (mQueue == null) {
            // Any non-null queue is reused, including one first built by the Alipay confirmation.
            mQueue = Volley.newRequestQueue(context);
        }
        cookiesRequest = new CookiesRequest(UrlHelper.SHOP_UP, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Set only when the server accepts the order, and it gates the cart
                        // pruning below. Network errors and refused orders leave the cart
                        // untouched.
                        boolean placed = false;
                        // isShop is written on every response, accepted or not.
                        ShareUtil.putBoolean(context, "MyApp", "isShop", true);
                        // For Alipay the body is parsed as AlipayResponse; every other method
                        // expects a PayResponse.
                        if(payState==3){
                            Type type = new TypeToken<AlipayResponse>(){}.getType();
                            Gson gson = new Gson();
                            alipayResponse = gson.fromJson(response.toString(), type);
                            // Acceptance requires succ "y" and bcode "0"; otherwise the response
                            // is only logged, with no toast.
                            if (alipayResponse != null && alipayResponse.getSucc().equals("y")
                                    && alipayResponse.getResult().getBcode().equals("0")) {
                                ShareUtil.putString(context, "MyApp", "alipayResponse", response.toString());
                                placed = true;
                             // payForAlipay reads the alipayResponse field assigned just above, so
                             // the parse must come first.
                             payForAlipay();
                            } else {
                                LogUtil.showLog(response.toString());
                            }
                        }else{
                            Type type = new TypeToken<PayResponse>(){}.getType();
                            Gson gson = new Gson();
                            payResponse = gson.fromJson(response.toString(), type);
                            if (payResponse != null && payResponse.getSucc().equals("y")
                                    && payResponse.getResult().getBcode().equals("0")) {
                                ShareUtil.putString(context, "MyApp", "payResponse", response.toString());
                                placed = true;
                                // The pay id is stored for every accepted order, before the
                                // method-specific step.
                                ShareUtil.putString(context, "MyApp", "payId", payResponse.getResult().getPayid());
                                // For WeChat this only opens the payment app; the result is not
                                // handled in this class, and this page stays open.
                                if (payState == 2) {
                                    payForWeiXin();
                                } else {
                                    // Methods 1 and 4 complete here. The code stores bill_no,
                                    // clears isTeam, opens the order state page, then finishes
                                    // every activity held in ShopFragment.shoplist and
                                    // MainActivity.mainlist, clears both lists and closes this
                                    // page.
                                    ToastUtil.showToast(context,"支付成功");
                                    ShareUtil.putString(context, "MyApp", "bill_no", payResponse.getResult().getPayid());
                                    ShareUtil.putBoolean(context,"MyApp","isTeam",false);
                                    Intent intent = new Intent(context,ShopOrderStateActivity.class);
                                    startActivity(intent);
                                    for(int i=0;i<ShopFragment.shoplist.size();i++){
                                        ShopFragment.shoplist.get(i).finish();
                                    }
                                    if(MainActivity.mainlist.size()>0){
                                        for(int i=0;i<MainActivity.mainlist.size();i++){
                                            MainActivity.mainlist.get(i).finish();
                                        }
                                        MainActivity.mainlist.clear();
                                    }
                                    ShopFragment.shoplist.clear();
                                    finish();
                                }
                            }else {
                                // A refused order shows the server's bcode, or a generic error
                                // text when the body or its result could not be read.
                                stopProgressDialog();
                                ToastUtil.showToast(context,payResponse != null
                                        && payResponse.getResult() != null ? payResponse
                                        .getResult().getBcode() : "请求出错");
                            }
                        }
                        // Cart pruning runs once the order was placed. It cuts the stored
                        // cart's total count by this order's item count and its total price by the
                        // goods money, then removes this order's goods from the shop whose id
                        // equals the order's cid.
                        if(placed && !"".equals(ShareUtil.getString(context, "MyApp", "MyPack", ""))){
                            // The cart is re-read from preferences here rather than kept in
                            // memory, so the pruned copy replaces whatever is stored.
                            String myPack = ShareUtil.getString(context, "MyApp", "MyPack", "");
                            LogUtil.showLog(".....myPack......"+myPack);
                            Gson gson = new Gson();
                            PakcShopBean shopbean = gson.fromJson(myPack,PakcShopBean.class);
                            List<String> shopId = shopbean.getShopId();
                            // For example, a cart with allNum 10 and allPrice 40.0 minus an order
                            // of 4 items worth 15.0 becomes 6 and 25.0.
                            shopbean.setAllNum(shopbean.getAllNum()-countNum);
                            shopbean.setAllPrice(shopbean.getAllPrice()-bean.getResult().getData().getGoodsmoney());
                            for(int i=0;i<shopbean.getShop().size();i++){
                                //支付订单的店铺与购物车里面店铺一样时，删除购物车里面的支付订单的商品
                                if(bean.getResult().getData().getCid().equals(shopbean.getShop().get(i).getId())){
                                    LogUtil.showLog(".....支付订单的商店和购物车里面商店一样....");
                                    List<String> packId = shopbean.getShop().get(i).getPackId();
                                    shopbean.getShop().get(i).setSelect(0);
                                    for(int j=0;j<shopbean.getShop().get(i).getBean().size();j++){
                                        for(int k=0;k<goodsdata.size();k++){
                                            LogUtil.showLog(".....111....."+shopbean.getShop().get(i).getBean().get(j).getId());
                                            LogUtil.showLog(".....222....."+goodsdata.get(k).getId());
                                            // Each cart item is searched for in goodsdata. On a
                                            // match the item and its entry in packId are removed
                                            // at the same index, which keeps the two lists
                                            // aligned.
                                            if(shopbean.getShop().get(i).getBean().get(j).getId().equals(goodsdata.get(k).getId())){
                                                LogUtil.showLog(".....订单商品是购物车该商店里面的商品......");
                                                shopbean.getShop().get(i).getBean().remove(j);
                                                packId.remove(j);
                                                // 删除后重新检查同一位置的下一件商品
                                                j--;
                                                // The break stops scanning goodsdata for the removed
                                                // slot, so each cart item is removed at most once
                                                // per pass.
                                                break;
                                            }
                                        }
                                    }
                                }
                                // This check runs for every shop, matched or not. A shop left with
                                // no items is dropped together with its shopId entry, and i is
                                // stepped back. For example, with shops [A, B] and A emptied, the
                                // loop next reads index 0, which is now B.
                                if(shopbean.getShop().get(i).getBean().size()==0){
                                    shopbean.getShop().remove(i);
                                    shopId.remove(i);
                                    i--;
                                }
                            }
                            // The pruned cart is written back under the same key, where other
                            // pages read it.
                            String message = gson.toJson(shopbean);
                            ShareUtil.putString(context,"MyApp","MyPack",message);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only a toast is shown; placed stays false and the cart is not
                // changed.
                ToastUtil.showToast(context,"网络请求出错");
            }
        });
        // Volley runs the request off the main thread and delivers both callbacks on the main
        // thread, so the handlers above may touch views directly.
        mQueue.add(cookiesRequest);
    }

    private void setJson() {
        // The order is assembled fresh on each submit, so a changed payment method or address is
        // picked up.
        OrderJsonBean json = new OrderJsonBean();
        List<OrderGoodsBean> goods = new ArrayList<>();
        // Each goods line sends only its count and sign; ids, including any "t" prefix, are not
        // part of the order.
        for (int i=0;i<goodsdata.size();i++){
            OrderGoodsBean goodbean = new OrderGoodsBean();
            goodbean.setCount(goodsdata.get(i).getCount());
            goodbean.setSign(goodsdata.get(i).getSign());
            goods.add(goodbean);
        }
        json.setGoods(goods);
        // The shop is identified by the response's cid, sent as canteen_id.
        json.setCanteen_id(bean.getResult().getData().getCid());
        OrderAddrBean addrBean = new OrderAddrBean();
        // Without an address the addr object keeps its defaults, but the enter guard only calls
        // this with a non-null cookBean.
        if(cookBean!=null){
            addrBean.setName(cookBean.getName());
            addrBean.setPhone(cookBean.getPhone());
            addrBean.setAddr(cookBean.getAddr());
            // Coordinates come from the "latitude" and "longitude" preferences and are empty
            // strings when absent; gettime and memo are always sent empty.
            addrBean.setLatude(ShareUtil.getString(context, "MyApp", "latitude", ""));
            addrBean.setLgtude(ShareUtil.getString(context, "MyApp", "longitude", ""));
            addrBean.setGettime("");
            addrBean.setMemo("");
        }
        json.setAddr(addrBean);
        // The paytype string is chosen from payState. A value outside 1 to 4 would leave it unset,
        // but onClick only assigns those four.
        if(payState==2){
            json.setPaytype("wxpay");
        }else if(payState==3){
            json.setPaytype("alipay");
        }else if(payState==4){
            json.setPaytype("none");
        }else if(payState==1){
            json.setPaytype("mine");
        }
        // Pay money is the same sum the page displays, sent as a string through concatenation with
        // "".
        json.setPaymoney(bean.getResult().getData().getGoodsmoney()+bean.getResult().getData().getSendmoney()+"");
        json.setSendsign(bean.getResult().getData().getSendsign());

        Gson gson = new Gson();
        order=gson.toJson(json);
        // The order JSON is also persisted under "order" besides being kept in the field.
        ShareUtil.putString(context,"MyApp","order",order);
    }
    /**
     * 微信支付调用此方法
     */
    private void payForWeiXin() {
        // Every request field is copied from the server's prepay result in payResponse, which
        // upOrder assigns before calling this.
        if(api!=null){
            PayReq req = new PayReq();
            req.appId = payResponse.getResult().getAppid();
            req.partnerId = payResponse.getResult().getPartnerid();
            req.prepayId= payResponse.getResult().getPrepayid();
            req.packageValue = payResponse.getResult().getPackages();
            req.nonceStr= payResponse.getResult().getNoncestr();
            req.timeStamp= payResponse.getResult().getTimestamp();
            req.sign= payResponse.getResult().getSign();
            api.sendReq(req);
        }
    }

    private void payForAlipay(){
        // The pay info is read on the main thread and captured as final for the worker thread.
        final String payInfo = alipayResponse.getResult().getPayinfo();
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.pay blocks until the Alipay flow ends, so it must not run on the main
                // thread; the true flag asks the SDK to show its loading indicator.
                PayTask alipay = new PayTask(ShopUpOrderActivity.this);
                String result = alipay.pay(payInfo,true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The raw result string is handed back to the main thread through mHandler, tagged
                // with SDK_PAY_FLAG.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult splits the raw SDK string into the result info and the status code
                    // read below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        startProgressDialog();
                            // Confirmation with the server sends the pay id from the Alipay order
                            // response and the SDK's result info, added to the shared map.
                            mMap.put("uparam",alipayResponse.getResult().getPayid()+"");
                            mMap.put("result",resultInfo);
                            JSONObject jsonObject = new JSONObject(mMap);
                            if (mQueue == null) {
                                mQueue = Volley.newRequestQueue(context);
                            }
                            cookiesRequest = new CookiesRequest(UrlHelper.SHOP_ALIPAY, jsonObject,
                                    new Response.Listener<JSONObject>() {
                                        @Override
                                        public void onResponse(JSONObject response) {
                                            stopProgressDialog();
                                            // The confirmation reply is parsed as WxResponse; its
                                            // bill_no, not the pay id, is stored for the order
                                            // state page.
                                            Type type = new TypeToken<WxResponse>(){}.getType();
                                            Gson gson = new Gson();
                                            wxResponse = gson.fromJson(response.toString(), type);
                                            // On success the same finishing sequence as the
                                            // balance path runs: bill_no stored, isTeam cleared,
                                            // order state opened, all listed activities finished
                                            // and lists cleared.
                                            if (wxResponse != null && wxResponse.getSucc().equals("y")
                                                    && wxResponse.getResult().getBcode().equals("0")) {
                                                ToastUtil.showToast(context,"支付成功");
                                                ShareUtil.putString(context, "MyApp", "bill_no", wxResponse.getResult().getBill_no());
                                                ShareUtil.putBoolean(context,"MyApp","isTeam",false);
                                                Intent intent = new Intent(context,ShopOrderStateActivity.class);
                                                startActivity(intent);
                                                for(int i=0;i<ShopFragment.shoplist.size();i++){
                                                    ShopFragment.shoplist.get(i).finish();
                                                }
                                                if(MainActivity.mainlist.size()>0) {
                                                    for (int i = 0; i < MainActivity.mainlist.size(); i++) {
                                                        MainActivity.mainlist.get(i).finish();
                                                    }
                                                    MainActivity.mainlist.clear();
                                                }
                                                ShopFragment.shoplist.clear();
                                                finish();
                                            } else {
                                                // A refused confirmation only shows a toast and
                                                // keeps the page open; the progress dialog was
                                                // already stopped above.
                                                ToastUtil.showToast(context,"请求返回支付失败");
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    stopProgressDialog();
                                    ToastUtil.showToast(context,"网络请求出错");
                                }
                            });
                            mQueue.add(cookiesRequest);
                        }
                    else {
                        // Status 8000 shows a "confirming" toast and any other non-9000 status a
                        // failure toast; neither contacts the server.
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(ShopUpOrderActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ShopUpOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Each payment button sets payState and gives only itself the select_yes background, so
        // the last tap wins. setJson reads the value at submit time.
        switch (v.getId()){
            case R.id.mine_pay:
                payState=1;
                mine_pay.setBackgroundResource(R.drawable.select_yes);
                weixin_pay.setBackgroundResource(R.drawable.select_no);
                zhifubao_pay.setBackgroundResource(R.drawable.select_no);
                daofu_pay.setBackgroundResource(R.drawable.select_no);
                break;
            case R.id.weixin_pay:
                payState=2;
                mine_pay.setBackgroundResource(R.drawable.select_no);
                weixin_pay.setBackgroundResource(R.drawable.select_yes);
                zhifubao_pay.setBackgroundResource(R.drawable.select_no);
                daofu_pay.setBackgroundResource(R.drawable.select_no);
                break;
            case R.id.zhifubao_pay:
                payState=3;
                mine_pay.setBackgroundResource(R.drawable.select_no);
                weixin_pay.setBackgroundResource(R.drawable.select_no);
                zhifubao_pay.setBackgroundResource(R.drawable.select_yes);
                daofu_pay.setBackgroundResource(R.drawable.select_no);
                break;
            case R.id.daofu_pay:
                payState=4;
                mine_pay.setBackgroundResource(R.drawable.select_no);
                weixin_pay.setBackgroundResource(R.drawable.select_no);
                zhifubao_pay.setBackgroundResource(R.drawable.select_no);
                daofu_pay.setBackgroundResource(R.drawable.select_yes);
                break;
            case R.id.add_addr:
                // The address is chosen on AddAddressActivity and comes back through the ADDRSHOP
                // event handled by getInfo, not through an activity result.
                Intent intent = new Intent(context,AddAddressActivity.class);
                startActivity(intent);
                break;
            case R.id.left_image:
                // Back closes this page without touching the cart or the cached order.
                finish();
                break;
        }
    }
    /**
     * Address events tagged ADDRSHOP are delivered on the main thread. cookBean is set even when
     * the name is empty; an empty name shows the "please choose" prompt instead of the address
     * block, and the enter guard treats it as no address.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "ADDRSHOP")
    public void getInfo(AddressCookBean bean){
        // Any event replaces the previous address, even one with an empty name.
        cookBean = bean;
        if(cookBean.getName().equals("")){
            plase_choose.setVisibility(View.VISIBLE);
            linear.setVisibility(View.GONE);
            address.setVisibility(View.GONE);
        }else{
            // A named address fills the address block and hides the "please choose" prompt.
            name.setText(cookBean.getName());
            sex.setText(cookBean.getSex());
            phone.setText(cookBean.getPhone());
            address.setText(cookBean.getAddr());
            plase_choose.setVisibility(View.GONE);
            linear.setVisibility(View.VISIBLE);
            address.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onResume() {
        // Nothing is refreshed on resume; the page keeps whatever setData and getInfo last set.
        super.onResume();
    }
}
