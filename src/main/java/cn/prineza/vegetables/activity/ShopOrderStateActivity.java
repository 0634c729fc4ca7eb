/*
 * Shows the details of one shop order and lets the user cancel it, confirm receipt, rate it, or go
 * on to another screen. The order number is read from the "bill_no" entry of the "MyApp" ShareUtil
 * store each time a request is built. getData posts it to SHOP_DETAIL, and on a good reply setData
 * fills the views and picks a mode for the bottom button from the order status. setBack and
 * enterOrder post a "cancel" or "confirm" operation to SHOP_SETTING, and on success they call
 * getData to redraw the page. All requests share one Volley queue and one parameter map.
 */
package cn.prineza.vegetables.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.ShopClaOrderAdapter;
import cn.prineza.vegetables.bean.backBean;
import cn.prineza.vegetables.bean.shop_class.ShopClaOrderResponse;
import cn.prineza.vegetables.bean.shop_class.ShopClaValuesBean;
import cn.prineza.vegetables.bean.shop_class.ShopClsGoodsBean;
import cn.prineza.vegetables.json.login.LoginResponse;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.CustomDialog;
import cn.prineza.vegetables.utils.ImageUtil;
import cn.prineza.vegetables.utils.ListViewForScrollView;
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
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 订单状态
 */
public class ShopOrderStateActivity extends BaseActivity implements View.OnClickListener {

    private TextView title_registe, state, order_number, creat_time, shop_name, price, address, name, phone;
    private LinearLayout left_image, linear, linear_cancel, bottom,line;
    private Button btn_button,back;
    private Context context;
    private Activity activity;
    private CookiesRequest cookiesRequest,cookiesRequest1,cookiesRequest2;
    private RequestQueue mQueue;
    private ListViewForScrollView listview;
    private ScrollView scrollview;

    private ShopClaOrderResponse shopClaOrderResponse;
    private ShopClaOrderAdapter adapter;
    private LoginResponse loginResponse;
    private String operationJson="";
    /**
     * Mode of btn_button, set by setData from the order status: 1 back to cart, 2 buy again, 3
     * confirm receipt, 4 rate the order, 5 finished. It starts at 1, so a click before the first
     * reply acts as "back to cart".
     */
    private int btn_state = 1;

    private ImageLoader imageLoader=ImageLoader.getInstance();
    private DisplayImageOptions options;
    private LayoutInflater inflater;
    /**
     * Shared by every request and never cleared, so keys build up. After a cancel it holds both
     * "uparam" and "jdata", and later detail and confirm requests send both keys.
     */
    private Map<String,String> mMap=new HashMap<String,String>();
    /**
     * Replaced by the lists from the latest reply in setData; the clear() calls there empty the
     * lists the previous adapter was given.
     */
    private List<ShopClsGoodsBean> goods=new ArrayList<>();
    private List<ShopClaValuesBean> values=new ArrayList<>();

    private RelativeLayout rela,layout;
    private TextView text,price01;
    private ImageView round01,round02,round03,image;
    private TextView text01,text02,text03;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_state);
        changeStatusBarColor();
        context = this;
        activity = this;
        initView();
        // initView must run first, because the reply handler in getData writes into the views it
        // finds.
        getData();
    }

    private void initView() {
        inflater=LayoutInflater.from(context);
        // The image loader is set up here with the default configuration, before setData asks it
        // to show the shop logo.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        options= ImageUtil.getAvatarDisplayImageOptions();

        left_image = (LinearLayout) findViewById(R.id.left_image);
        left_image.setOnClickListener(this);
        title_registe = (TextView) findViewById(R.id.title_registe);
        title_registe.setText("订单详情");
        title_registe.setVisibility(View.VISIBLE);

        listview = (ListViewForScrollView) findViewById(R.id.listview);
        scrollview = (ScrollView) findViewById(R.id.scrollview);

        state = (TextView) findViewById(R.id.state);
        order_number = (TextView) findViewById(R.id.order_number);
        creat_time = (TextView) findViewById(R.id.creat_time);
        shop_name = (TextView) findViewById(R.id.shop_name);
        price = (TextView) findViewById(R.id.price);
        address = (TextView) findViewById(R.id.address);
        name = (TextView) findViewById(R.id.name);
        phone = (TextView) findViewById(R.id.phone);
        linear = (LinearLayout) findViewById(R.id.linear);
        linear_cancel = (LinearLayout) findViewById(R.id.linear_cancel);
        bottom = (LinearLayout) findViewById(R.id.bottom);
        btn_button = (Button) findViewById(R.id.btn_button);
        back = (Button) findViewById(R.id.back);
        btn_button.setOnClickListener(this);

        line=(LinearLayout)findViewById(R.id.line);
        rela=(RelativeLayout)findViewById(R.id.rela);
        layout=(RelativeLayout)findViewById(R.id.layout);
        text=(TextView)findViewById(R.id.text);
        price01=(TextView)findViewById(R.id.price01);
        image=(ImageView)findViewById(R.id.image);
        // For team orders the shop row is hidden and the price appears in price01 instead; setData
        // checks the same flag to choose which price view to fill.
        if(ShareUtil.getBoolean(context, "MyApp", "isTeam", false)){
            layout.setVisibility(View.GONE);
            text.setVisibility(View.VISIBLE);
            price01.setVisibility(View.VISIBLE);
        }

        round01=(ImageView)findViewById(R.id.round01);
        round02=(ImageView)findViewById(R.id.round02);
        round03=(ImageView)findViewById(R.id.round03);
        text01=(TextView)findViewById(R.id.text01);
        text02=(TextView)findViewById(R.id.text02);
        text03=(TextView)findViewById(R.id.text03);

        // The cancel button only asks for confirmation; setBack runs only on the positive choice.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.Builder builder = new CustomDialog.Builder(context);
                builder.setMessage("是否确定取消订单?");
                builder.setTitle("温馨提示");
                builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        setBack();
                    }
                });
                builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
    }

    /**
     * 取消订单
     */
    private void setBack() {
        backBean bean=new backBean();
        // The order number is read from preferences on each call, so it is always the order stored
        // when the request is built.
        bean.setBill_no(ShareUtil.getString(context, "MyApp", "bill_no", ""));
        bean.setMemo("");
        bean.setOptype("cancel");
        Gson gson = new Gson();
        operationJson = gson.toJson(bean);

        // The operation travels as a JSON string under "jdata" inside the outer JSON object. Any
        // "uparam" already put by getData goes along with it.
        mMap.put("jdata",operationJson);
        JSONObject jsonObject = new JSONObject(mMap);
        // All requests share one Volley queue, created on first use.
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(context);
        }
        cookiesRequest2 = new CookiesRequest(UrlHelper.SHOP_SETTING,jsonObject,
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtil.showLog("......订单取消......."+response);

                Type type = new TypeToken<LoginResponse>() {}.getType();
                Gson gson = new Gson();
                loginResponse=gson.fromJson(response.toString(), type);
                // Only "y" counts as success here. The business code is not checked, unlike in
                // enterOrder.
                if(loginResponse!=null&&loginResponse.getSucc().equals("y")){
                    ToastUtil.showToast(context, "订单取消成功");
                    // A fresh detail request redraws the page, so the new status sets the button
                    // and the visible sections.
                    getData();
                }else{
                    // On failure the toast shows the server's business code if the reply has a
                    // result, and "请求出错" otherwise.
                    ToastUtil.showToast(context, loginResponse != null
                            && loginResponse.getResult() != null ? loginResponse
                            .getResult().getBcode() : "请求出错");

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showToast(context, "请求出错");
            }
        });

        mQueue.add(cookiesRequest2);
    }

    /**
     * 订单状态
     */
    private void getData() {
        // The dialog is closed in onResponse and onErrorResponse alike.
        startProgressDialog();
        String uparam=ShareUtil.getString(context, "MyApp", "bill_no", "");
        LogUtil.showLog("........uparam......"+uparam);
        // "uparam" carries the order number to the detail endpoint; a missing entry sends an empty
        // string.
        mMap.put("uparam",uparam);
        JSONObject jsonObject = new JSONObject(mMap);
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(context);
        }
        cookiesRequest1 = new CookiesRequest(UrlHelper.SHOP_DETAIL,jsonObject,
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                stopProgressDialog();
                LogUtil.showLog("......订单详情......"+response);
                Type type = new TypeToken<ShopClaOrderResponse>() {}.getType();
                Gson gson = new Gson();
                shopClaOrderResponse=gson.fromJson(response.toString(), type);
                // Both succ "y" and bcode "0" are needed. Any other reply just closes the dialog
                // and leaves the screen as it was, with no toast.
                if(shopClaOrderResponse.getSucc().equals("y")&& shopClaOrderResponse.getResult().getBcode().equals("0")){

                    // The raw reply is cached in preferences under "shopClaOrderResponse" before
                    // the views are filled.
                    ShareUtil.putString(context, "MyApp", "shopClaOrderResponse", response.toString());
                    setData();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopProgressDialog();
                ToastUtil.showToast(context, "请求出错");
            }
        });
        mQueue.add(cookiesRequest1);

    }

    /**
     * Fills every view from the first entry of the reply's values, and takes the goods list from
     * that entry's content. It assumes the list has at least one entry and that the address object
     * and status are present. The status string then picks which sections show and which action
     * btn_state holds.
     */
    private void setData() {
        goods.clear();
        values.clear();

        values=shopClaOrderResponse.getResult().getData().getValues();
        // The adapter gets the goods of the first order only, together with the whole values list.
        goods=shopClaOrderResponse.getResult().getData().getValues().get(0).getContent().getGoods();
        adapter=new ShopClaOrderAdapter(context,activity,goods,values);
        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // State text, order number and creation time come straight from the first order.
        state.setText(values.get(0).getMemo());
        order_number.setText(values.get(0).getBillno());
        creat_time.setText(values.get(0).getCreate_time());

        // Team orders show the price only in price01. Other orders fill the shop name, price and
        // logo in the visible shop row.
        if(ShareUtil.getBoolean(context, "MyApp", "isTeam", false)){
            price01.setText("¥ "+values.get(0).getContent().getGoodsmoney());
        }else{
            shop_name.setText(values.get(0).getCtitle());
            price.setText("¥ "+values.get(0).getContent().getGoodsmoney());
            imageLoader.displayImage(values.get(0).getLogo(),image,options);
        }
        address.setText(values.get(0).getAddr().getAddr());
        name.setText(values.get(0).getAddr().getName());
        phone.setText(values.get(0).getAddr().getPhone());


        // Status "0" hides the progress and detail sections and shows the cancelled area, with
        // "buy again" as the action. For example, status "0" sets btn_state to 2, and a click then
        // opens ShopClassActivity.
        if(values.get(0).getStatus().equals("0")){
            line.setVisibility(View.GONE);
            rela.setVisibility(View.GONE);
            linear.setVisibility(View.GONE);
            linear_cancel.setVisibility(View.VISIBLE);
            btn_button.setText("再次购买");
            btn_state=2;
        }else if(values.get(0).getStatus().equals("1")){
            line.setVisibility(View.VISIBLE);
            rela.setVisibility(View.VISIBLE);
            linear.setVisibility(View.VISIBLE);
            linear_cancel.setVisibility(View.GONE);
            btn_button.setText("返回购物车");
            btn_state=1;
        } else if(values.get(0).getStatus().equals("2")){
            line.setVisibility(View.VISIBLE);
            rela.setVisibility(View.VISIBLE);
            linear.setVisibility(View.VISIBLE);
            round01.setBackgroundResource(R.drawable.round_of);
            round03.setBackgroundResource(R.drawable.round_of);
            round02.setBackgroundResource(R.drawable.round_on);
            text01.setTextColor(context.getResources().getColor(R.color.gray_txt01));
            text03.setTextColor(context.getResources().getColor(R.color.gray_txt01));
            text02.setTextColor(context.getResources().getColor(R.color.title_color));
            linear_cancel.setVisibility(View.GONE);
            btn_button.setText("确认收货");
            btn_state=3;
        }else if(values.get(0).getStatus().equals("3")){
            line.setVisibility(View.VISIBLE);
            rela.setVisibility(View.VISIBLE);
            linear.setVisibility(View.VISIBLE);
            round01.setBackgroundResource(R.drawable.round_of);
            round02.setBackgroundResource(R.drawable.round_of);
            round03.setBackgroundResource(R.drawable.round_on);
            text01.setTextColor(context.getResources().getColor(R.color.gray_txt01));
            text02.setTextColor(context.getResources().getColor(R.color.gray_txt01));
            text03.setTextColor(context.getResources().getColor(R.color.title_color));
            linear_cancel.setVisibility(View.GONE);
            // An unrated order (iscore "0") offers a rating, giving btn_state 4, which opens
            // ShopEvaluateActivity. Any other iscore ends in btn_state 5, where a click only
            // closes this screen.
            if(values.get(0).getIscore().equals("0")){
                btn_button.setText("立即评价");
                btn_state=4;
            }else{
                btn_button.setText("订单完成");
                btn_state=5;
            }
        }

    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;
            case R.id.btn_button:
                // Each branch acts on the btn_state value chosen by the last successful setData.
                if(btn_state==1){
                    Intent intent=new Intent(context,ShopPackageActivity.class);
                    startActivity(intent);
                    finish();
                    // After starting the cart screen and finishing this one, the value 2 is posted
                    // with the tag "SHOP_PACK" for any subscriber to that tag.
                    EventBus.getDefault().post(2, "SHOP_PACK");

                }else if(btn_state==2){
                    Intent intent=new Intent(context,ShopClassActivity.class);
                    startActivity(intent);
                }else if(btn_state==3){
                    // Confirming receipt needs a second yes from the dialog; enterOrder runs only
                    // on the positive button.
                    CustomDialog.Builder builder = new CustomDialog.Builder(this);
                    builder.setMessage("是否确定收货?");
                    builder.setTitle("温馨提示");
                    builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            enterOrder();
                        }
                    });

                    builder.setNegativeButton("取消",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                }else if(btn_state==4){
                    Intent intent=new Intent(context,ShopEvaluateActivity.class);
                    startActivity(intent);

                }else if(btn_state==5){
                    finish();
                }

                break;
            default:
                break;
        }
    }


    /**
     * 点击确认收货
     */
    private void enterOrder() {
        startProgressDialog();
        backBean bean=new backBean();
        bean.setBill_no(ShareUtil.getString(context, "MyApp", "bill_no", ""));
        bean.setMemo("");
        // Same request shape as setBack, with optype "confirm". Its reply passes only when succ is
        // "y" and bcode is "0".
        bean.setOptype("confirm");
        Gson gson = new Gson();
        operationJson = gson.toJson(bean);

        mMap.put("jdata",operationJson);
        JSONObject jsonObject = new JSONObject(mMap);
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(context);
        }
        cookiesRequest = new CookiesRequest(UrlHelper.SHOP_SETTING,jsonObject,
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Type type = new TypeToken<LoginResponse>() {}.getType();
                Gson gson = new Gson();
                loginResponse=gson.fromJson(response.toString(), type);
                // The progress dialog is closed on every path, including the error listener.
                if(loginResponse!=null&&loginResponse.getSucc().equals("y")&&loginResponse.getResult().getBcode().equals("0")){
                    stopProgressDialog();
                    ToastUtil.showToast(context, "订单确认成功");
                    getData();
                }else{
                    stopProgressDialog();
                    ToastUtil.showToast(context, loginResponse != null
                            && loginResponse.getResult() != null ? loginResponse
                            .getResult().getBcode() : "请求出错");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopProgressDialog();
                ToastUtil.showToast(context, "请求出错");
            }
        });
        mQueue.add(cookiesRequest);
    }

    /**
     * Events posted with the tag "SHOP_STATE" run on the main thread. Only the value 1 reloads the
     * order; other values are ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "SHOP_STATE" )
    public void getInfo(int state) {
        if(state==1){
            getData();
        }
    }

    @Override
    protected void onResume() {
        // Each time the screen resumes, the scroll view goes back to the top.
        scrollview.smoothScrollTo(0, 0);
        super.onResume();
    }
}
