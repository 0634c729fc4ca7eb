/*
 * Shows a group-buy order identified by the code passed in the intent, keeps it current by
 * polling, and lets the user add dishes, close the order or submit it. getInfo runs on create, on
 * every resume and every five seconds through a Timer whose task posts to a main-thread Handler.
 * Each response replaces data and refills the shared values list that the adapter draws.
 * Submitting chains upPid, then setJson, then upOrder, and ends in SubmitOrderActivity. All
 * requests share one Volley queue and one parameter map, mMap.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.AddInfoAdapter;
import cn.prineza.vegetables.bean.all_buy.AllDataValuesBean;
import cn.prineza.vegetables.bean.all_buy.AllInfoDataBean;
import cn.prineza.vegetables.bean.all_buy.AllInfoDishsBean;
import cn.prineza.vegetables.bean.all_buy.AllInfoResponse;
import cn.prineza.vegetables.bean.all_buy.AllInfoValuesBean;
import cn.prineza.vegetables.bean.all_buy.AllUpPidBean;
import cn.prineza.vegetables.bean.all_buy.AllUpPidResponse;
import cn.prineza.vegetables.bean.dishs.FoodBean;
import cn.prineza.vegetables.bean.dishs.FoodDishBean;
import cn.prineza.vegetables.json.order_response.OrderResponse;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.CustomDialog;
import cn.prineza.vegetables.utils.ShareUtil;
import cn.prineza.vegetables.utils.SwipeListView;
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
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class StartAddBuyActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    /**
     * Order code taken from the intent extras. It is shown in the code view, sent as uparam on
     * every poll and passed on to TakeFoodActivity01; it stays null when the extra is absent.
     */
    private String codes;
    private Bundle bundle;
    private LinearLayout left_image;
    private TextView title_registe;
    private Button choose;

    private TextView code;
    private SwipeListView list;
    private RequestQueue mQueue;
    private CookiesRequest cookiesRequest;
    /**
     * Request parameters shared by every call. Each call overwrites only the keys it sets, so keys
     * written earlier, such as jdata, stay in the map and go out with later requests.
     */
    private Map<String, String> mMap = new HashMap<>();
    private AllInfoResponse allInfoResponse;
    /**
     * Latest order details. It is assigned only by a getInfo response that is successful and has
     * at least one value. The close, update and order requests read its first value for the order
     * id and canteen id.
     */
    private AllInfoDataBean data;
    private AddInfoAdapter adapter;
    private LinearLayout line,bot,bot01;
    private RelativeLayout ralative;
    private TextView all_price;
    /**
     * Child entries of the order. The same list instance is handed to the adapter once and then
     * refilled in place on every poll.
     */
    private List<AllInfoValuesBean> values = new ArrayList<>();
    private TextView close,up01,close01;
    private TimerTask task;
    /**
     * Created as a daemon timer, so its thread does not keep the process alive. Once cancelled it
     * cannot schedule again, so it is cancelled only on the paths that leave the page.
     */
    private Timer timer = new Timer(true);
    /**
     * Built with the no-argument constructor on the main thread, so it is bound to the main
     * looper. What 1, sent by the timer task, triggers a poll there, where the views can be
     * touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                getInfo();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_start);
        changeStatusBarColor();
        MainActivity.mainlist.add(this);
        context = this;
        activity = this;
        // getBundle must run first because initView writes codes into the code view. initView must
        // run before getInfo because the response handler writes to the views it looks up.
        getBundle();
        initView();
        getInfo();

    }

    /**
     * 获取bundle中的值
     */
    private void getBundle() {
        bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("code")) {
                codes = bundle.getString("code");
            }
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        left_image = (LinearLayout) findViewById(R.id.left_image);
        left_image.setOnClickListener(this);
        title_registe = (TextView) findViewById(R.id.title_registe);
        title_registe.setText("拼买单");
        title_registe.setVisibility(View.VISIBLE);

        choose = (Button) findViewById(R.id.choose);
        choose.setOnClickListener(this);
        code = (TextView) findViewById(R.id.code);
        code.setText(codes);
        list = (SwipeListView) findViewById(R.id.list);
        line = (LinearLayout) findViewById(R.id.line);
        ralative = (RelativeLayout) findViewById(R.id.ralative);
        all_price = (TextView) findViewById(R.id.all_price);
        bot = (LinearLayout)findViewById(R.id.bot);
        bot01 = (LinearLayout)findViewById(R.id.bot01);
        close = (TextView)findViewById(R.id.close);
        close01 = (TextView)findViewById(R.id.close01);

        up01 = (TextView)findViewById(R.id.up01);
        up01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting is allowed only when the order total is above zero. A total of 0
                // shows a prompt to choose dishes first.
                if (data.getMoney()>0){
                    upPid();
                }else {
                    ToastUtil.showToast(context,"请先选择菜品");
                }
            }
        });
        // close and close01 show the same confirmation dialog. Only the positive button goes on to
        // toClose; the negative button just dismisses the dialog.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.Builder builder = new CustomDialog.Builder(StartAddBuyActivity.this);
                builder.setMessage("是否确定删除已选择的菜系?");
                builder.setTitle("温馨提示");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        toClose();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        close01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.Builder builder = new CustomDialog.Builder(StartAddBuyActivity.this);
                builder.setMessage("是否确定删除已选择的菜系?");
                builder.setTitle("温馨提示");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        toClose();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        // Runs at once and then every 5000 ms. run executes on the timer thread, so it only sends
        // a message and leaves the request and the view updates to the handler on the main thread.
        timer.schedule(task = new TimerTask() {

            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        }, 0, 5*1000);
    }

    /**
     * 关闭拼买单
     */
    private void toClose() {
        // The order is closed by sending the id of the first value as uparam to the close
        // endpoint.
        mMap.put("uparam",data.getValues().get(0).getId());
        JSONObject jsonObject = new JSONObject(mMap);
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(context);
        }
        cookiesRequest = new CookiesRequest(UrlHelper.ALL_CLOSE, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                stopProgressDialog();
                Type type = new TypeToken<AllUpPidResponse>() {
                }.getType();
                Gson gson = new Gson();
                allUpPidResponse = gson.fromJson(response.toString(), type);
                if (allUpPidResponse!=null) {
                    // A close counts as done only when succ is "y" and the result bcode is "0".
                    // Every other outcome, including a network error, shows the same error toast.
                    if (allUpPidResponse.getSucc().equals("y")) {
                        if (allUpPidResponse.getResult().getBcode().equals("0")) {
                            ToastUtil.showToast(context,"关闭成功");
                            // finish leads to onDestroy, which cancels the poll timer.
                            finish();
                        }else {
                            ToastUtil.showToast(context,"请求出错");
                        }
                    }else {
                        ToastUtil.showToast(context,"请求出错");
                    }
                }else {
                    ToastUtil.showToast(context,"请求出错");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtil.showToast(context,"请求出错");
            }
        });
        mQueue.add(cookiesRequest);
    }

    private AllUpPidResponse allUpPidResponse;
    /**
     * 提交修改单
     */
    private void upPid() {
        // Sends the current total and the order id as a JSON string under jdata. On success it
        // builds the dish payload and places the canteen order; failures only close the progress
        // dialog.
        AllUpPidBean bean = new AllUpPidBean();
        bean.setPaymoney(data.getMoney());
        bean.setPid(data.getValues().get(0).getId());
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        mMap.put("jdata",json);
        JSONObject jsonObject = new JSONObject(mMap);
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(context);
        }
        cookiesRequest = new CookiesRequest(UrlHelper.ALL_UP, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                stopProgressDialog();
                Type type = new TypeToken<AllUpPidResponse>() {
                }.getType();
                Gson gson = new Gson();
                allUpPidResponse = gson.fromJson(response.toString(), type);
                if (allUpPidResponse!=null) {
                    if (allUpPidResponse.getSucc().equals("y")) {
                        if (allUpPidResponse.getResult().getBcode().equals("0")) {
                            // setJson must run before upOrder, because upOrder sends the uparam
                            // field that setJson fills.
                            setJson();
                            upOrder();
                        }
                    }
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

    private String uparam;
    /**
     * Flattens the dishes of every child entry into one list, keeping only sign and count, and
     * stores the JSON in uparam. For example, two entries with 2 and 1 dishes give a dishs array
     * of 3 items.
     */
    private void setJson() {
        FoodBean foodBean = new FoodBean();
        List<FoodDishBean> dishs = new ArrayList<>();
        for (int i = 0; i < values.size(); i ++){
            for (int j  = 0 ; j < values.get(i).getDishs().size();j++){
                FoodDishBean foodDishBean = new FoodDishBean();
                foodDishBean.setSign(values.get(i).getDishs().get(j).getSign());
                foodDishBean.setCount(values.get(i).getDishs().get(j).getCount());
                dishs.add(foodDishBean);
            }
        }
        foodBean.setDishs(dishs);
        Gson gson = new Gson();
        uparam = gson.toJson(foodBean);
    }

    /**
     * 提交菜单
     */
    private void upOrder(){
        startProgressDialog();
        // The canteen id replaces the order id under uparam, and the dish JSON replaces the update
        // payload under jdata.
        mMap.put("uparam",data.getValues().get(0).getCanteen_id());
        mMap.put("jdata",uparam);
        JSONObject jsonObject = new JSONObject(mMap);
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(context);
        }
        cookiesRequest = new CookiesRequest(UrlHelper.ORDER_INIT, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                stopProgressDialog();
                Type type = new TypeToken<OrderResponse>() {
                }.getType();
                Gson gson = new Gson();
                orderResponse = gson.fromJson(response.toString(), type);
                if (orderResponse!=null) {
                    if (orderResponse.getSucc().equals("y")) {
                        if (orderResponse.getResult().getBcode().equals("0")) {
                            // The raw order response and the order id are written to the MyApp
                            // preferences before SubmitOrderActivity starts, because the intent
                            // carries no extras.
                            ShareUtil.putString(context, "MyApp", "orderResponse", response.toString());
                            ShareUtil.putString(context,"MyApp","pid",data.getValues().get(0).getId());
                            Intent intent = new Intent(context, SubmitOrderActivity.class);
                            startActivity(intent);
                        }
                    }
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

    private OrderResponse orderResponse;
    /**
     * 获取详情判断权限
     */
    private void getInfo() {
        // Polls the order by its code. Network errors are ignored, and the next timer tick
        // retries.
        mMap.put("uparam",codes);
        JSONObject jsonObject = new JSONObject(mMap);
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(context);
        }
        cookiesRequest = new CookiesRequest(UrlHelper.ALL_INFO, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Type type = new TypeToken<AllInfoResponse>() {
                }.getType();
                Gson gson = new Gson();
                allInfoResponse = gson.fromJson(response.toString(), type);
                if (allInfoResponse!=null) {
                    if (allInfoResponse.getSucc().equals("y")) {
                        if (allInfoResponse.getResult().getBcode().equals("0")) {
                            // A successful response with no values makes the page finish.
                            if (allInfoResponse.getResult().getData().getValues().size()>0){
                                data = allInfoResponse.getResult().getData();
                                // The total is shown after a yen sign and a space; for a money
                                // value of 12 the text reads "¥ 12".
                                all_price.setText("¥ "+data.getMoney());
                                // The canteen id must be a decimal integer string, because
                                // Integer.valueOf throws on anything else.
                                ShareUtil.putInt(context,"MyApp","food_id",Integer.valueOf(data.getValues().get(0).getCanteen_id()));
                                // values is the same list the adapter holds, so it is cleared and
                                // refilled in place rather than replaced, and the list keeps its
                                // adapter, scroll and open rows between polls.
                                values.clear();
                                values.addAll(data.getChild().getValues());
                                if (adapter == null) {
                                    adapter = new AddInfoAdapter(context,data,values);
                                    list.setAdapter(adapter);
                                }
                                adapter.notifyDataSetChanged();
                                // The list area and the total row are only ever made visible here;
                                // an empty child list leaves them as they were.
                                if (values.size()>0){
                                    line.setVisibility(View.VISIBLE);
                                    ralative.setVisibility(View.VISIBLE);
                                }

                                /**
                                 * 更改底部菜单
                                 */
                                if (data.getValues().size()>0){
                                    // The order owner, whose saved uid equals the first value's
                                    // user_id, sees bot01 while the state is "1" or "2" and bot at
                                    // state "3". Any other state leaves both bars unchanged. Other
                                    // users always see bot.
                                    if (ShareUtil.getString(context, "MyApp", "uid", "").equals(data.getValues().get(0).getUser_id())) {
                                        if (data.getValues().get(0).getState().equals("1")||data.getValues().get(0).getState().equals("2")){
                                            bot01.setVisibility(View.VISIBLE);
                                            bot.setVisibility(View.GONE);
                                        }else if (data.getValues().get(0).getState().equals("3")){
                                            bot01.setVisibility(View.GONE);
                                            bot.setVisibility(View.VISIBLE);
                                        }

                                    }else {
                                        bot01.setVisibility(View.GONE);
                                        bot.setVisibility(View.VISIBLE);
                                    }
                                }

                            }else {
                                finish();
                            }
                        } else {
                            ToastUtil.showToast(context, "请求出错");
                        }
                    } else {
                        ToastUtil.showToast(context, "请求出错");
                    }
                } else {
                    ToastUtil.showToast(context, "请求出错");
                }
            }
        }, new Response.ErrorListener() {
            // Left empty, so a failed poll changes nothing on screen.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        mQueue.add(cookiesRequest);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                // The timer is cancelled before finishing so that no more polls are posted during
                // teardown.
                timer.cancel();
                finish();
                break;
            case R.id.choose:
                // Opens dish selection for the same order code; the chosen dishes come back
                // through the next poll.
                Intent intent = new Intent(context, TakeFoodActivity01.class);
                intent.putExtra("code", codes);
                startActivity(intent);
                // Polling goes on while the dishes are chosen, so the page is current on return.
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here and consumed: it stops polling and finishes, so the default back
        // handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            timer.cancel();
            finish();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polls at once on return from another screen instead of waiting up to five seconds for
        // the next tick. On first start this adds to the call from onCreate.
        getInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer and the request queue so that no poll or callback runs after
        // destruction. It then writes null under the ShopPacketBean key in the MyApp preferences.
        timer.cancel();
        if (mQueue != null) {
            mQueue.stop();
        }
        ShareUtil.putString(context,"MyApp","ShopPacketBean",null);
    }
}
