/*
 * Shows one order's details and lets the user cancel or review it. onCreate registers the activity
 * in MainActivity.mainlist, reads payId and select from the extras, and calls initView. Unless
 * select is "2" or "3", initView posts payId to ORDER_DETAIL, and setData then fills the fields
 * and two lists from the first returned value. The order status sets isTake, which the action
 * button reads: 1 asks for confirmation and then sends a cancel request, 2 opens
 * TakeOrderActivity. Going back finishes every activity in mainlist.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.ActsAdapter01;
import cn.prineza.vegetables.adapter.OrderAdapter;
import cn.prineza.vegetables.bean.FoodListBean;
import cn.prineza.vegetables.bean.FoodNameBean;
import cn.prineza.vegetables.bean.backBean;
import cn.prineza.vegetables.json.login.LoginResponse;
import cn.prineza.vegetables.json.order_info.OrderInfoActsBean;
import cn.prineza.vegetables.json.order_info.OrderInfoDishsBean;
import cn.prineza.vegetables.json.order_info.OrderInfoResponse;
import cn.prineza.vegetables.json.order_info.OrderInfoValuesBean;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.CustomDialog;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * @项目名称：Prineza_Client
 * @类名称：OrderInfoActivity
 * @类描述：订单详情，订单取消
 */
public class OrderInfoActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout left_image;
    private TextView title_registe;
    private Context context;
    private ImageView imageView;
    private TextView is_send , is_succ , pay , order_number , address_info , notice , send_info;
    private TextView time,shop;
    private Button rela;
    private TextView song;
    private LinearLayout more;
    /**
     * Lists shown inside a scroll view: food_list renders foodList (the order's dishs) and
     * acts_list renders actList (its acts).
     */
    private ListViewForScrollView food_list , acts_list;
    private OrderAdapter adapter;
    private ActsAdapter01 actAdapter;
    private Bundle bundle;
    /**
     * Row showing the delivery fee; it is visible only when sendtype is 1.
     */
    private RelativeLayout paysend;
    /**
     * Order key sent as "uparam" in the detail query; it stays an empty string if the extra is
     * missing.
     */
    private String payId = "" ;
    /**
     * When select is "2" or "3", the detail query is skipped and the button is hidden. When it is
     * "2", review uses the bill number saved in preferences.
     */
    private String select = "";

    private RequestQueue mQueue;
    private CookiesRequest cookiesRequest;
    /**
     * A single map is shared by both requests. getData puts "uparam" and backOrder puts "jdata",
     * so a cancel sent after a detail query carries both keys.
     */
    private Map<String , String> mMap = new HashMap<String, String>();
    private OrderInfoResponse orderInfoResponse;
    /**
     * Filled by setData; element 0 is the order that every later read uses.
     */
    private List<OrderInfoValuesBean> infoList = new ArrayList<OrderInfoValuesBean>();
    private List<OrderInfoDishsBean> foodList = new ArrayList<OrderInfoDishsBean>();
    private List<OrderInfoActsBean> actList = new ArrayList<OrderInfoActsBean>();

    /**
     * Button mode: 0 means no action, 1 means cancel, 2 means review. It stays 0 until setData
     * runs, so button clicks do nothing before the data arrives.
     */
    private int isTake = 0;
    private LoginResponse loginResponse;
    /**
     * Gson-serialized cancel body, sent as the "jdata" value.
     */
    private String cancleOrder = "";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);
        context = this;
        // Registering here lets the back button and onKeyDown finish this activity together with
        // the other activities in the list.
        MainActivity.mainlist.add(this);
        changeStatusBarColor();
        getBundle();
        initView();
    }

    private void getBundle() {
        bundle = getIntent().getExtras();
        if(bundle!=null){
            // Each key is read only when present, so absent extras keep the empty-string defaults.
            if(bundle.containsKey("payId")){
                payId  = bundle.getString("payId");
            }
            if(bundle.containsKey("select")){
                select  = bundle.getString("select");
            }
        }
    }

    private void initView() {
        left_image = (LinearLayout) findViewById(R.id.left_image);
        left_image.setVisibility(View.VISIBLE);
        left_image.setOnClickListener(this);

        title_registe = (TextView) findViewById(R.id.title_registe);
        imageView = (ImageView) findViewById(R.id.imageView);

        shop = (TextView) findViewById(R.id.shop);
        is_send = (TextView) findViewById(R.id.is_send);
        is_succ = (TextView) findViewById(R.id.is_succ);
        more = (LinearLayout) findViewById(R.id.more);
        // shop is looked up a second time; both lookups bind the same view.
        shop = (TextView) findViewById(R.id.shop);

        song = (TextView) findViewById(R.id.song);

        pay = (TextView) findViewById(R.id.pay);
        send_info = (TextView) findViewById(R.id.send_info);
        order_number = (TextView) findViewById(R.id.order_number);
        address_info = (TextView) findViewById(R.id.address_info);
        time = (TextView) findViewById(R.id.time);
        notice = (TextView) findViewById(R.id.notice);
        food_list = (ListViewForScrollView) findViewById(R.id.food_list);
        acts_list = (ListViewForScrollView) findViewById(R.id.acts_list);
        paysend = (RelativeLayout) findViewById(R.id.paysend);

        rela = (Button) findViewById(R.id.rela);

        // Any select value other than "2" or "3", including the empty default, triggers the detail
        // query.
        LogUtil.showLog("------select------"+select);
        // 查询订单详情
        if(!"2".equals(select)&&!"3".equals(select)){
            getData();
        }
        else{
            rela.setVisibility(View.INVISIBLE);
        }

        // 查看更多详情
        more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // For select "2" or "3" no detail was loaded, so the bill number comes from the
                // "MyApp"/"WxBillno" preference. Otherwise it comes from the loaded order. If
                // neither applies, the click does nothing.
                if(select.equals("2")||select.equals("3")){
                    Intent more = new Intent(context , OrderDetailActivity.class);
                    more.putExtra("number", ShareUtil.getString(context, "MyApp", "WxBillno", ""));
                    startActivity(more);
                }else if(!infoList.isEmpty()){
                    Intent more = new Intent(context , OrderDetailActivity.class);
                    more.putExtra("number", String.valueOf(infoList.get(0).getBillno()));
                    startActivity(more);
                }

            }
        });

        // 取消订单/立即评价
        rela.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 立即评价
                if(isTake==2){

                	FoodListBean fBean = new FoodListBean();
                	List<FoodNameBean> fList = new ArrayList<FoodNameBean>();
                	for(int i = 0 ; i < foodList.size() ; i++){
                		FoodNameBean foodName = new FoodNameBean();
                		foodName.setFoodName(foodList.get(i).getTitle());
                		foodName.setId(foodList.get(i).getId());
                		fList.add(foodName);
                	}
                	fBean.setFood(fList);
                	Gson gson = new Gson();
                	String foodName = gson.toJson(fBean);

                    Intent click = new Intent(context , TakeOrderActivity.class);
                    click.putExtra("foodName", foodName);
                    // With select "2" the saved preference bill number is used; otherwise the bill
                    // number of the first value in the last detail response is used.
                    if(select.equals("2")){
                    	click.putExtra("bill_no", ShareUtil.getString(context, "MyApp", "WxBillno", ""));
                    }else{
                    	click.putExtra("bill_no", orderInfoResponse.getResult().getData().getValues()
                        		.get(0).getBillno());
                    }
                    
                    startActivity(click);
                }

                // 取消订单
                else if(isTake==1){

                    // Cancel mode: only the confirm button calls backOrder, after the dialog is
                    // dismissed; the other button just closes it.
                    cn.prineza.vegetables.utils.CustomDialog.Builder builder = new CustomDialog.Builder(OrderInfoActivity.this);
                    builder.setMessage("是否确定取消订单?");
                    builder.setTitle("温馨提示");
                    builder.setPositiveButton("确定",
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    backOrder();
                                }
                            });
                    builder.setNegativeButton("取消",
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                }
            }
        });
    }

    /**
     * Sends a cancel operation for the loaded order. The bill_no comes from infoList element 0,
     * memo is empty and optype is "cancel". The JSON string goes under "jdata" to ORDER_SETTING.
     */
    private void backOrder() {
        startProgressDialog();
        backBean bean = new backBean();
        bean.setBill_no(infoList.get(0).getBillno());
        bean.setMemo("");
        bean.setOptype("cancel");

        Gson gson = new Gson();
        cancleOrder = gson.toJson(bean);
        mMap.put("jdata", cancleOrder);

        final JSONObject jsonObject = new JSONObject(mMap);
        // The queue is created lazily and reused for both the detail and cancel requests, and
        // onDestroy stops it.
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(context);
        }
        cookiesRequest = new CookiesRequest(UrlHelper.ORDER_SETTING, jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // The reply is parsed into LoginResponse; only succ and result.bcode are
                        // examined.
                        Type type = new TypeToken<LoginResponse>() {
                        }.getType();
                        Gson gson = new Gson();
                        loginResponse = gson.fromJson(response.toString(), type);
                        if (loginResponse != null
                                && loginResponse.getSucc().equals("y")
                                && loginResponse.getResult().getBcode().equals("0")) {
                            stopProgressDialog();
                            ToastUtil.showToast(context, "订单取消成功");
                            // On success the three related order screens are closed through their
                            // static references, and then this screen finishes.
                            UpOrderActivity.upOrder.finish();
                            SubmitOrderActivity.submit.finish();
                            TakeFoodActivity.takefood.finish();
                            finish();

                        } else if (loginResponse != null && loginResponse.getResult() != null) {
                            stopProgressDialog();
                            ToastUtil.showToast(context,
                                    loginResponse.getResult().getBcode());
                        } else {
                            stopProgressDialog();
                            ToastUtil.showToast(context, "订单取消失败");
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

    private void getData() {

        LogUtil.showLog("..........payId..........."+payId);
        startProgressDialog();
        mMap.put("uparam", payId);

        final JSONObject jsonObject = new JSONObject(mMap);
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(context);
        }
        cookiesRequest = new CookiesRequest(UrlHelper.ORDER_DETAIL, jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil.showLog("............查询订单详情........"+response);

                        Type type = new TypeToken<OrderInfoResponse>() {
                        }.getType();
                        Gson gson = new Gson();
                        orderInfoResponse = gson.fromJson(response.toString(), type);
                        // Same success rule as the cancel reply: succ must be "y" and bcode must
                        // be "0" before setData runs.
                        if (orderInfoResponse != null
                                && orderInfoResponse.getSucc().equals("y")
                                && orderInfoResponse.getResult().getBcode().equals("0")) {
                            stopProgressDialog();
                            setData();
                        } else if (orderInfoResponse != null && orderInfoResponse.getResult() != null) {
                            stopProgressDialog();
                            ToastUtil.showToast(context,
                                    orderInfoResponse.getResult().getBcode());
                        } else {
                            stopProgressDialog();
                            ToastUtil.showToast(context, "查询订单详情失败");
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Unlike the cancel request, a network error here also shows a failure toast.
                stopProgressDialog();
                ToastUtil.showToast(context, "查询订单详情失败");
            }
        });
        mQueue.add(cookiesRequest);
    }

    /**
     * Copies the response into the lists and the views. Every field is read from element 0 of
     * infoList. The lists are appended to, not cleared first.
     */
    private void setData() {

        infoList.addAll(orderInfoResponse.getResult().getData().getValues());
        foodList.addAll(infoList.get(0).getContent().getDishs());
        actList.addAll(infoList.get(0).getContent().getActs());

        shop.setText(infoList.get(0).getCtitle());

        title_registe.setText(infoList.get(0).getCtitle());
        title_registe.setVisibility(View.VISIBLE);
        // Status to screen mapping: 0 hides the button (revoked), 1 offers cancel, 2 and 3 offer
        // review, 4 hides the button (completed). Other codes change nothing.
        if (infoList.get(0).getStatus() == 0) {
            isTake = 0;
            rela.setBackgroundColor(context.getResources().getColor(R.color.gray_submit));
            is_succ.setText("订单撤销");
            rela.setVisibility(View.GONE);
            imageView.setBackgroundResource(R.drawable.order_del);
        } else if (infoList.get(0).getStatus() == 1) {   // 等待商家接单
            isTake = 1;
            rela.setBackgroundColor(context.getResources().getColor(R.color.gray_submit));
            is_succ.setText("等待商家接单");
            rela.setText("订单取消");
            imageView.setBackgroundResource(R.drawable.order_receive);
        } else if (infoList.get(0).getStatus() == 2) {   // 商家已接单
        	isTake = 2;
            rela.setBackgroundColor(context.getResources().getColor(R.color.green_text));
            is_succ.setText("等待商家配送");
            rela.setText("立即评价");
            imageView.setBackgroundResource(R.drawable.order_send);
        }else if (infoList.get(0).getStatus() == 3) {
        	isTake = 2;
        	rela.setText("立即评价");
            rela.setBackgroundColor(context.getResources().getColor(R.color.green_text));
        	// For status 3 only the label depends on sendtype: 1 shows the delivery text, any
        	// other value shows self-pickup. The image is the same in both cases.
        	if(infoList.get(0).getSendtype()==1){
        		is_succ.setText("配送中");
        		imageView.setBackgroundResource(R.drawable.order_doing);
        	}else{
        		is_succ.setText("自取中");
        		imageView.setBackgroundResource(R.drawable.order_doing);
        	}
        } else if (infoList.get(0).getStatus() == 4) {
            rela.setVisibility(View.GONE);
            is_succ.setText("订单完成");
            imageView.setBackgroundResource(R.drawable.order_succ);
        }

//        商家配送 / 用户自取
        if (infoList.get(0).getSendtype() == 1) {
            is_send.setText("商家配送");
            send_info.setText("商家配送");
            paysend.setVisibility(View.VISIBLE);
            song.setText("¥" + infoList.get(0).getContent().getSendmoney());
        } else {
            is_send.setText("用户自取");
            send_info.setText("用户自取");
            paysend.setVisibility(View.GONE);
        }

        pay.setText("¥" + infoList.get(0).getContent().getPaymoney());
        order_number.setText(infoList.get(0).getBillno());
        address_info.setText(infoList.get(0).getAddr().getAddr());
        time.setText(infoList.get(0).getAddr().getSendtime());
        notice.setText(infoList.get(0).getAddr().getMemo());

        // Adapters are created after the lists are filled, so each list renders the rows just
        // added.
        adapter = new OrderAdapter(context, foodList);
        food_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
         
        actAdapter = new ActsAdapter01(context, actList);
        acts_list.setAdapter(actAdapter);
        actAdapter.notifyDataSetChanged();
    }

    /**
     * Only the back control is handled. It finishes every activity in mainlist, including this
     * one, because onCreate added it.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.left_image){
            for(int i = 0 ; i < MainActivity.mainlist.size() ;i++){
                MainActivity.mainlist.get(i).finish();
            }
        }
    }

    /**
     * The back key is consumed by returning true after finishing every activity in mainlist; other
     * keys get the default handling.
     */
    public boolean onKeyDown(int keyCode , KeyEvent event){

        if(keyCode == KeyEvent.KEYCODE_BACK){
            for(int i = 0 ; i < MainActivity.mainlist.size() ;i++){
                MainActivity.mainlist.get(i).finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatching; mQueue stays null if no request was ever made.
        if (mQueue != null) {
            mQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * EventBus handler for the "IS_TAKE" tag, run on the main thread. Code 1 applies the same
     * completed state as status 4, and any other code is ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN,tag  = "IS_TAKE")
    public void getInfo(int code){
        if(code==1){
            rela.setVisibility(View.GONE);
            is_succ.setText("订单完成");
            imageView.setBackgroundResource(R.drawable.order_succ);
        }
    }
}
