/*
 * Lets the user exchange points for one item given by the "id" extra. On create it posts the id to
 * the points-init endpoint and fills the item picture, title and point cost from the first entry
 * of the reply. The delivery address arrives later through the event-bus method getInfo. The enter
 * button checks for an address, item data and a large enough point balance, then builds the order
 * JSON in setJson and posts it in upData. Both requests share mMap and one lazily created Volley
 * queue, which is stopped in onDestroy. A successful exchange sets isOver, which makes the back
 * button finish every activity in HomeFragment.homelist.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.bean.AddressCookBean;
import cn.prineza.vegetables.bean.shop_points.PintInitValuesBean;
import cn.prineza.vegetables.bean.shop_points.PointInitResponse;
import cn.prineza.vegetables.bean.shop_points.PointUpAddrBean;
import cn.prineza.vegetables.bean.shop_points.PointUpBean;
import cn.prineza.vegetables.fragment.HomeFragment;
import cn.prineza.vegetables.json.login.LoginResponse;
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
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class PointChangeActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private LinearLayout left_image;
    private TextView title_registe;
    private RelativeLayout add_addr;
    private TextView name;
    private TextView sex;
    private TextView phone;
    private TextView address;
    private TextView plase_choose;
    private LinearLayout linear;
    private ImageView icon;
    private TextView title;
    private TextView points;
    private TextView paymoney;
    private TextView enter;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Request body fields shared by both requests. setData puts uparam and upData later adds jdata
     * without clearing, so the exchange post carries both keys.
     */
    private Map<String, String> mMap = new HashMap<>();
    private RequestQueue mQueue;
    private CookiesRequest cookiesRequest;
    private LoginResponse loginResponse;
    private PointInitResponse pointInitResponse;
    /**
     * Address from the last ADDRSHOP event. It stays null until one arrives, and the enter button
     * treats null the same as an empty name.
     */
    private AddressCookBean cookBean;
    /**
     * Item entries from the init reply; only index 0 is displayed and used for the balance check.
     */
    private List<PintInitValuesBean> values = new ArrayList<>();
    private Bundle bundle;
    /**
     * Item id from the launching intent; it stays null when the extra is absent.
     */
    private String id;
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    /**
     * Order body built by setJson; upData sends it, so setJson must run first.
     */
    private String json;
    /**
     * Stays 0 until an exchange succeeds, then holds 1 for the rest of this activity's life.
     */
    private int isOver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_change);
        changeStatusBarColor();
        this.context = this;
        // Adds this activity to the shared list, so a successful exchange can later close it
        // together with the other listed screens.
        HomeFragment.homelist.add(this);
        // Order matters: id must be read before setData puts it into the request, and the views
        // must be bound before the reply fills them.
        getBundle();
        initView();
        setData();
    }

    private void getBundle() {
        bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("id")) {
                id = bundle.getString("id");
            }
        }
    }

    private void initView() {
        inflater = LayoutInflater.from(context);
        options = ImageUtil.getAvatarCircleImageOptions();
        // Sets up the shared image loader with default settings before displayImage is called from
        // the init reply.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        left_image = (LinearLayout) findViewById(R.id.left_image);
        left_image.setOnClickListener(this);
        title_registe = (TextView) findViewById(R.id.title_registe);
        title_registe.setText("兑换订单");
        title_registe.setVisibility(View.VISIBLE);
        add_addr = (RelativeLayout) findViewById(R.id.add_addr);
        name = (TextView) findViewById(R.id.name);
        sex = (TextView) findViewById(R.id.sex);
        phone = (TextView) findViewById(R.id.phone);
        address = (TextView) findViewById(R.id.address);
        plase_choose = (TextView) findViewById(R.id.plase_choose);
        linear = (LinearLayout) findViewById(R.id.linear);
        add_addr.setOnClickListener(this);
        icon = (ImageView) findViewById(R.id.icon);
        title = (TextView) findViewById(R.id.title);
        points = (TextView) findViewById(R.id.points);
        paymoney = (TextView) findViewById(R.id.paymoney);
        enter = (TextView) findViewById(R.id.enter);
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: address first, then item data, then balance. A missing
                // address is therefore reported even when the init request failed.
                if (cookBean == null || cookBean.getName().equals("")) {
                    ToastUtil.showToast(context, "请先选择收货地址~");
                } else if (values.isEmpty()) {
                    ToastUtil.showToast(context, "请求出错");
                } else {
                    // Compares the item's point cost with the user's balance from the init reply;
                    // an equal balance is enough. For example, a cost of 500 with a balance of 500
                    // proceeds, but a cost of 501 is refused.
                    if (values.get(0).getIntegral() > pointInitResponse.getResult().getData().getUintegral()) {
                        ToastUtil.showToast(context, "您的积分不够~");
                    } else {
                        // setJson must come before upData, because upData sends the json field
                        // that setJson builds.
                        setJson();
                        upData();
                    }
                }
            }
        });
    }

    private void upData() {
        LogUtil.showLog("........json...." + json);
        startProgressDialog();
        // jdata holds the order JSON as a string inside the outer JSON object, next to the uparam
        // left in mMap by setData.
        mMap.put("jdata", json);
        JSONObject jsonObject = new JSONObject(mMap);
        // The queue is created on first use and then reused, so both requests run through one
        // queue that onDestroy can stop.
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(context);
        }
        cookiesRequest = new CookiesRequest(UrlHelper.POINTS_UP, jsonObject, new Response
                .Listener<JSONObject
                >() {

            @Override
            public void onResponse(JSONObject response) {
                stopProgressDialog();
                LogUtil.showLog(".....POINTS_UP........" + response);
                // The exchange reply is parsed with the login response type, which exposes the
                // succ and result.bcode fields checked below.
                Type type = new TypeToken<LoginResponse>() {
                }.getType();
                Gson gson = new Gson();
                loginResponse = gson.fromJson(response.toString(), type);
                // Success needs succ "y" and bcode "0". Any other reply that has a result shows
                // its bcode as the toast text, and a reply without one gets the generic error.
                if (loginResponse != null && loginResponse.getSucc().equals("y") &&
                        loginResponse.getResult().getBcode().equals("0")) {
                    ToastUtil.showToast(context, "兑换成功~");
                    // This flag is the only mark of completion; the screen stays open until back
                    // is pressed.
                    isOver = 1;
                } else if (loginResponse != null && loginResponse.getResult() != null) {
                    ToastUtil.showToast(context, loginResponse.getResult().getBcode());
                } else {
                    ToastUtil.showToast(context, "请求出错");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is also closed on network errors, so a failed request does not leave
                // it showing.
                stopProgressDialog();
                ToastUtil.showToast(context, "请求出错");
            }
        });
        mQueue.add(cookiesRequest);
    }

    private void setJson() {
        // Builds the nested order body: goods_id is the item id, and addr holds the chosen address
        // plus the latitude and longitude read from the MyApp shared preferences. Both coordinates
        // default to empty strings when unset.
        PointUpBean upBean = new PointUpBean();
        upBean.setGoods_id(id);
        PointUpAddrBean addBean = new PointUpAddrBean();
        addBean.setAddr(cookBean.getAddr());
        addBean.setName(cookBean.getName());
        addBean.setPhone(cookBean.getPhone());
        addBean.setLatude(ShareUtil.getString(context, "MyApp", "latitude",
                ""));
        addBean.setLgtude(ShareUtil.getString(context, "MyApp", "longitude",
                ""));
        // Pick-up time and memo are always sent empty.
        addBean.setGettime("");
        addBean.setMemo("");
        upBean.setAddr(addBean);
        Gson gson = new Gson();
        json = gson.toJson(upBean);
    }

    private void setData() {
        startProgressDialog();
        // uparam carries the item id for the init lookup.
        mMap.put("uparam", id);
        JSONObject jsonObject = new JSONObject(mMap);
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(context);
        }
        cookiesRequest = new CookiesRequest(UrlHelper.POINTS_INIT, jsonObject, new Response
                .Listener<JSONObject
                >() {

            @Override
            public void onResponse(JSONObject response) {
                stopProgressDialog();
                LogUtil.showLog(".....POINTS_INIT........" + response);
                Type type = new TypeToken<PointInitResponse>() {
                }.getType();
                Gson gson = new Gson();
                pointInitResponse = gson.fromJson(response.toString(), type);
                if (pointInitResponse != null && pointInitResponse.getSucc().equals("y") &&
                        pointInitResponse.getResult().getBcode().equals("0")) {
                    // On success the item list is replaced, not appended to, and its first entry
                    // fills the views. The same integral value goes into both the points field and
                    // the pay-amount field.
                    values.clear();
                    values.addAll(pointInitResponse.getResult().getData().getIntegraldata().getValues());
                    imageLoader.displayImage(values.get(0).getPic(), icon);
                    title.setText(values.get(0).getTitle());
                    points.setText(values.get(0).getIntegral() + "");
                    paymoney.setText(values.get(0).getIntegral() + "");
                } else {
                    ToastUtil.showToast(context, "请求出错");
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


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                // After a successful exchange, back finishes every activity registered in
                // HomeFragment.homelist, including this one, since onCreate added it. Otherwise
                // only this screen closes.
                if (isOver == 1) {
                    for (int i = 0; i < HomeFragment.homelist.size(); i++) {
                        HomeFragment.homelist.get(i).finish();
                    }
                } else {
                    finish();
                }
                break;
            case R.id.add_addr:
                // Opens the address screen; the chosen address comes back through getInfo, not
                // through an activity result.
                Intent intent = new Intent(context, AddAddressActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue exists only if a request created it, hence the null check before stopping it.
        if (mQueue != null) {
            mQueue.stop();
        }
    }

    /**
     * Receives the address picked in AddAddressActivity under tag "ADDRSHOP". It runs on the main
     * thread because it updates views. An empty name means no address: the prompt is shown and the
     * details are hidden. cookBean is still stored in that case, and the enter button asks for an
     * address as it does with none.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "ADDRSHOP")
    public void getInfo(AddressCookBean cookBean) {
        this.cookBean = cookBean;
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

}
