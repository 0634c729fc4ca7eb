/*
 * Shows one seat reservation fetched from the server and lets the user cancel it or mark it
 * complete. onCreate builds the views and calls getData, which posts the bill number saved under
 * "bill_no" in the "MyApp" preferences to UrlHelper.SEAT_DETAIL. The response is parsed into data
 * and drawn by setData, which also sets isfinish from the order status. The next button reads
 * isfinish to choose a dialog that calls backOrder (cancel) or enterOrder (confirm). Both post to
 * UrlHelper.SEAT_SETTING through the shared mQueue and mMap; a successful confirm reloads through
 * getData, while a successful cancel closes the screen.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.bean.backBean;
import cn.prineza.vegetables.bean.seat.SeatDetailDataBean;
import cn.prineza.vegetables.bean.seat.SeatDetailResponse;
import cn.prineza.vegetables.bean.seat.SeatDetailUserValuesBean;
import cn.prineza.vegetables.bean.seat.SeatDetailValuesBean;
import cn.prineza.vegetables.json.login.LoginResponse;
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
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SeatOrderActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout left_image;
    private TextView title_registe;
    private Context context;
    private RequestQueue mQueue;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    /**
     * Request body map shared by all three requests. Keys are only added or overwritten, never
     * removed, so once getData has put "uparam", the later cancel and confirm bodies also carry it
     * alongside "jdata".
     */
    private Map<String, String> mMap = new HashMap<String, String>();
    /**
     * Holds the most recently built request; each network method replaces it before adding it to
     * mQueue.
     */
    private CookiesRequest cookiesRequest;
    private ImageView photo, seat_state;
    private TextView title, address, seat, time;
    private TextView name, phone;
    private TextView end_time;
    private TextView money, paymoney, order_number, sub_time;
    private Button next;
    /**
     * Detail payload from the last successful getData, and null until then. setData checks for
     * null, and backOrder depends on it being set.
     */
    private SeatDetailDataBean data;

    private LoginResponse loginResponse;
    private SeatDetailResponse seatDetailResponse;

    /**
     * Button mode set in setData from the order status: 0 means cancelled and the button does
     * nothing, 1 or 2 offer cancellation, and 3 offers completion. It starts at 0, so the button
     * does nothing until a detail response has been drawn.
     */
    private int isfinish = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_order);
        this.changeStatusBarColor();
        context = this;
        initView();
        // getData is asynchronous, so the setData call on the next line still finds data null and
        // draws nothing. The views are filled when the response callback calls setData again.
        getData();
        setData();
    }

    private void initView() {
        options = ImageUtil.getDisplayImageOptions();
        // The loader must be configured here, before setData calls displayImage for the shop logo.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));

        left_image = (LinearLayout) findViewById(R.id.left_image);
        left_image.setOnClickListener(this);
        title_registe = (TextView) findViewById(R.id.title_registe);
        title_registe.setText("坐席预订");
        title_registe.setVisibility(View.VISIBLE);

        photo = (ImageView) findViewById(R.id.photo);
        seat_state = (ImageView) findViewById(R.id.seat_state);
        title = (TextView) findViewById(R.id.title);
        address = (TextView) findViewById(R.id.address);
        seat = (TextView) findViewById(R.id.seat);
        time = (TextView) findViewById(R.id.time);
        name = (TextView) findViewById(R.id.name);
        phone = (TextView) findViewById(R.id.phone);
        end_time = (TextView) findViewById(R.id.end_time);
        money = (TextView) findViewById(R.id.money);
        paymoney = (TextView) findViewById(R.id.paymoney);
        order_number = (TextView) findViewById(R.id.order_number);
        sub_time = (TextView) findViewById(R.id.sub_time);

        next = (Button) findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Statuses 1 and 2 both lead to the cancel dialog. Status 0, and a status that
                // never matched in setData, fall through both branches, so a tap does nothing.
                if (isfinish == 1 || isfinish == 2) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(
                            SeatOrderActivity.this);
                    builder.setMessage("是否确定取消订单?");
                    builder.setTitle("温馨提示");
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    backOrder();
                                }
                            });
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });

                    builder.create().show();
                } else if (isfinish == 3) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(
                            SeatOrderActivity.this);
                    builder.setMessage("是否确定完成订单?");
                    builder.setTitle("温馨提示");
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    enterOrder();
                                }
                            });
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });

                    builder.create().show();
                }
            }
        });
    }

    /**
     * Confirms the order whose bill number is stored in preferences, which is the same value
     * getData used to load it.
     */
    private void enterOrder() {
        startProgressDialog();
        backBean bean = new backBean();
        bean.setBill_no(ShareUtil.getString(context, "MyApp", "bill_no", ""));
        bean.setMemo("");
        bean.setOptype("confirm");
        Gson gson = new Gson();
        String operationJson = gson.toJson(bean);
        // The bean is serialized to a JSON string and sent as the string value of "jdata", so the
        // body holds JSON nested inside a string field.
        mMap.put("jdata", operationJson);
        JSONObject jsonObject = new JSONObject(mMap);
        // The queue is created lazily on first use and then shared by every request of this
        // activity until onDestroy stops it.
        if (mQueue == null) mQueue = Volley.newRequestQueue(context);
        cookiesRequest = new CookiesRequest(UrlHelper.SEAT_SETTING, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        Type type = new TypeToken<LoginResponse>() {
                        }.getType();
                        Gson gson = new Gson();
                        // Both operation replies are parsed as LoginResponse, and only its succ
                        // flag and result bcode are read. Success requires succ "y" and bcode "0".
                        loginResponse = gson.fromJson(result.toString(), type);
                        if (loginResponse != null
                                && loginResponse.getSucc().equals("y")
                                && loginResponse.getResult().getBcode()
                                .equals("0")) {
                            stopProgressDialog();
                            ToastUtil.showToast(context, "订单确认成功");
                            // Reloading the detail redraws the status badge and button from the
                            // status the server now reports.
                            getData();
                        } else {
                            stopProgressDialog();
                            // On failure the toast shows the server's bcode when a result exists.
                            // If parsing gave null, the toast shows the fixed error text instead.
                            ToastUtil.showToast(context, loginResponse != null
                                    && loginResponse.getResult() != null ? loginResponse
                                    .getResult().getBcode() : "请求出错");
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A transport failure only closes the progress dialog and shows no message.
                stopProgressDialog();
            }
        });
        mQueue.add(cookiesRequest);
    }

    private void backOrder() {
        startProgressDialog();
        backBean bean = new backBean();
        // Unlike enterOrder, this takes the bill number from the loaded detail. data cannot be
        // null here, because isfinish only becomes 1 or 2 inside setData's non-null branch.
        bean.setBill_no(data.getValues().get(0).getBillno());
        bean.setMemo("");
        bean.setOptype("cancel");
        Gson gson = new Gson();
        String operationJson = gson.toJson(bean);
        mMap.put("jdata", operationJson);
        JSONObject jsonObject = new JSONObject(mMap);
        if (mQueue == null) mQueue = Volley.newRequestQueue(context);
        cookiesRequest = new CookiesRequest(UrlHelper.SEAT_SETTING, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        Type type = new TypeToken<LoginResponse>() {
                        }.getType();
                        Gson gson = new Gson();
                        loginResponse = gson.fromJson(result.toString(), type);
                        if (loginResponse != null
                                && loginResponse.getSucc().equals("y")
                                && loginResponse.getResult().getBcode()
                                .equals("0")) {
                            stopProgressDialog();
                            ToastUtil.showToast(context, "订单取消成功");
                            // After a successful cancel the screen closes instead of reloading the
                            // detail.
                            finish();
                        } else {
                            stopProgressDialog();
                            ToastUtil.showToast(context, loginResponse != null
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

    private void getData() {
        // The saved bill number identifies the order to load; it is "" when nothing was saved.
        String uparam = ShareUtil.getString(context, "MyApp", "bill_no", "");
        mMap.put("uparam", uparam);
        JSONObject jsonObject = new JSONObject(mMap);
        if (mQueue == null) mQueue = Volley.newRequestQueue(context);
        cookiesRequest = new CookiesRequest(UrlHelper.SEAT_DETAIL, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        LogUtil.showLog("------------SEAT_DETAIL---------"
                                + result.toString());
                        Type type = new TypeToken<SeatDetailResponse>() {
                        }.getType();
                        Gson gson = new Gson();
                        seatDetailResponse = gson.fromJson(result.toString(),
                                type);
                        // Only a reply with succ "y" and bcode "0" replaces data and redraws. Any
                        // other reply leaves the current view untouched and shows nothing.
                        if (seatDetailResponse != null
                                && seatDetailResponse.getSucc().equals("y")
                                && seatDetailResponse.getResult().getBcode()
                                .equals("0")) {
                            data = seatDetailResponse.getResult().getData();
                            setData();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        ToastUtil.showToast(context, "加载失败");
                    }
                });
        mQueue.add(cookiesRequest);
    }

    private void setData() {
        if(data != null){
        // Every field is read from the first entry of values and of the user's values. Each list
        // must hold at least one entry, since get(0) throws on an empty list.
        imageLoader.displayImage(data.getValues().get(0).getClogo(), photo);
        title.setText(data.getValues().get(0).getCtitle());
        address.setText(data.getValues().get(0).getBdaddr());
        seat.setText(data.getValues().get(0).getContent().getTitle());
        time.setText(data.getValues().get(0).getContent().getDiner_time());
        name.setText(data.getUser().getValues().get(0).getNickname());
        phone.setText(data.getUser().getValues().get(0).getPhone());

        // The diner time appears twice: once in the time field and once inside this arrival
        // reminder.
        end_time.setText("请您务必于"
                + data.getValues().get(0).getContent().getDiner_time()
                + "前到达本店并向服务员出示预订订单信息");
        paymoney
                .setText("定位费:\u00a5 " + data.getValues().get(0).getContent().getPaymoney());
        order_number.setText(data.getValues().get(0).getBillno());
        sub_time.setText(data.getValues().get(0).getCreate_time());

        // Each status string sets the button mode and the badge. "0" greys out and disables the
        // button; "1" and "2" offer cancellation with different badges; "3" offers completion. Any
        // other value leaves isfinish and the button unchanged.
        if (data.getValues().get(0).getStatus().equals("0")) {
            isfinish = 0;
            next.setText("订单已取消");
            next.setClickable(false);
            next.setBackgroundColor(context.getResources().getColor(
                    R.color.gray_txt));
            seat_state.setBackgroundResource(R.drawable.seat_cancel);

        } else if (data.getValues().get(0).getStatus().equals("1")) {
            isfinish = 1;
            next.setText("取消预约");
            seat_state.setBackgroundResource(R.drawable.seat_stal);

        } else if (data.getValues().get(0).getStatus().equals("2")) {
            isfinish = 2;
            next.setText("取消预约");
            seat_state.setBackgroundResource(R.drawable.seat_take);

        } else if (data.getValues().get(0).getStatus().equals("3")) {
            isfinish = 3;
            next.setText("完成订单");
            seat_state.setBackgroundResource(R.drawable.seat_finish);

        }

    }
    }

    // true when DATE1 is not later than DATE2
    private boolean compare_date(String DATE1, String DATE2) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm");
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = df.parse(DATE1);
            dt2 = df.parse(DATE2);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Both strings are parsed with the same pattern and the resulting instants are compared.
        // Date.compareTo returns -1, 0 or 1, so an earlier or equal first date returns true.
        if (dt1.compareTo(dt2) == -1 || dt1.compareTo(dt2) == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // mQueue is created lazily, which is why it is checked for null. Stopping it halts its
        // dispatchers so queued requests are not processed after the activity is gone.
        if (mQueue != null) {
            mQueue.stop();
        }
        super.onDestroy();
    }
}
