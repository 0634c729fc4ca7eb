/*
 * Shows the step-by-step log of one order. onCreate reads the order number from the launching
 * Intent's extras and sets up the title bar. It then posts that number as "uparam" in a JSON body
 * to UrlHelper.ORDER_LOGS through a Volley queue. A successful Gson-parsed response fills logList,
 * which an OrderDetailAdapter renders into the ListView. A progress dialog stays up from the start
 * of the request until either the response callback or the error callback runs.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.OrderDetailAdapter;
import cn.prineza.vegetables.json.order_logs.OrderLogValuesBean;
import cn.prineza.vegetables.json.order_logs.OrderLogsResponse;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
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

/**
 * @项目名称：Prineza_Client
 * @类名称：OrderDetailActivity
 * @类描述：订单状态详情
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Back control in the title bar; this activity is its click listener, and the click finishes
     * the screen.
     */
    private LinearLayout left_image;
    private TextView title_registe;
    private Context context;
    /**
     * Order number taken from the "number" extra; it stays null when the caller passes no such
     * extra.
     */
    private String number;
    private ListView listView;
    private OrderDetailAdapter adapter;
    private Bundle bundle;

    private RequestQueue mQueue;
    private CookiesRequest cookiesRequest;
    /**
     * Source for the JSON request body; only the "uparam" entry is put here.
     */
    private Map<String , String> mMap = new HashMap<String, String>();
    private OrderLogsResponse logResponse;
    /**
     * Log entries appended from the response and handed to the adapter as its data list.
     */
    private List<OrderLogValuesBean> logList = new ArrayList<OrderLogValuesBean>();

    /**
     * getBundle must run before getData, because getData reads number. initView must also run
     * first, because the success callback sets the adapter on listView.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        context = this;

        changeStatusBarColor();
        getBundle();
        initView();
        getData();// 查询订单状态
    }

    /**
     * A null bundle or a missing "number" key leaves number untouched.
     */
    private void getBundle() {
        bundle = getIntent().getExtras();
        if(bundle!=null){
            if(bundle.containsKey("number")){
                number  = bundle.getString("number");
            }
        }
    }

    private void initView() {
        left_image = (LinearLayout) findViewById(R.id.left_image);
        left_image.setVisibility(View.VISIBLE);
        left_image.setOnClickListener(this);
        title_registe = (TextView) findViewById(R.id.title_registe);
        title_registe.setText("订单状态");
        title_registe.setVisibility(View.VISIBLE);
        listView = (ListView)findViewById(R.id.listView);
    }

    private void getData() {

        startProgressDialog();
        mMap.put("uparam", number);
        final JSONObject jsonObject = new JSONObject(mMap);

        // A new request queue is created on each call; getData runs once per onCreate.
        mQueue = Volley.newRequestQueue(context);
        cookiesRequest = new CookiesRequest(UrlHelper.ORDER_LOGS, jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // The TypeToken gives Gson the full target type, so the nested result,
                        // data and values objects are all mapped.
                        Type type = new TypeToken<OrderLogsResponse>() {
                        }.getType();
                        Gson gson = new Gson();
                        logResponse = gson.fromJson(response.toString(), type);
                        // Success needs both succ equal to "y" and result.bcode equal to "0"; any
                        // other combination takes the else branch.
                        if (logResponse != null
                                && logResponse.getSucc().equals("y")
                                && logResponse.getResult().getBcode().equals("0")) {
                            stopProgressDialog();

                            // addAll appends, so the list only grows; the adapter is built after
                            // the list is filled.
                            logList.addAll(logResponse.getResult().getData().getValues());
                            adapter = new OrderDetailAdapter(context,logList);
                            listView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            stopProgressDialog();
                            // Shows the server's bcode when a result object exists, and otherwise
                            // shows the generic failure text.
                            ToastUtil.showToast(context, logResponse != null
                                    && logResponse.getResult() != null ? logResponse
                                    .getResult().getBcode() : "请求出错");
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure only closes the dialog and shows no message, so the list stays
                // empty.
                stopProgressDialog();
            }
        });
        mQueue.add(cookiesRequest);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.left_image){
            finish();
        }
    }
}
