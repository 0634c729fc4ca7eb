/*
 * Shows a group-buy order identified by the "code" extra, refreshing its details from the server
 * every three seconds and letting the user close the order. onCreate reads the code, then binds
 * views and starts the timer in initView, then fetches once; each timer tick posts message 1 to a
 * main-thread Handler that calls getInfo, and onResume fetches again. getInfo stores the
 * response's data in a field, and toClose reads the id it sends to the close endpoint from that
 * field. Both requests share mMap and a Volley queue that is created on first use; onDestroy
 * cancels the timer and stops the queue.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.AddInfoAdapter;
import cn.prineza.vegetables.bean.all_buy.AllCodeResponse;
import cn.prineza.vegetables.bean.all_buy.AllInfoDataBean;
import cn.prineza.vegetables.bean.all_buy.AllInfoResponse;
import cn.prineza.vegetables.bean.all_buy.AllInfoValuesBean;
import cn.prineza.vegetables.bean.all_buy.AllUpPidResponse;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.LogUtil;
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

/**
 *
 *
 * @TODO 发起拼单页面
 */

public class StartAddBuyActivity01 extends BaseActivity implements View.OnClickListener {
	/**
	 * Bottom bars: bot01 is shown when the stored uid matches the first entry's user_id, bot
	 * otherwise.
	 */
	private LinearLayout left_image,bot,bot01;
	private Context context;
	private SwipeListView list;
	private LinearLayout line;
	private RelativeLayout ralative;
	private TextView title_registe,all_price,code;
    private TextView  close,close01,up01;
    private Button choose;
	private AddInfoAdapter adapter;
	private Bundle bundle;
	/**
	 * Group code from the intent extras; it stays null when the extra is absent, and it is still
	 * sent as uparam in that case.
	 */
	private String codes;
	private RequestQueue mQueue;
	private CookiesRequest cookiesRequest;
	/**
	 * Shared request body for both calls; each call overwrites its single "uparam" key before
	 * building the JSON.
	 */
	private Map<String, String> mMap = new HashMap<String, String>();
	private AllInfoResponse allInfoResponse;
	private AllUpPidResponse allUpPidResponse;
	private AllInfoDataBean data;
	private AllCodeResponse allCodeResponse;
    private String shopName;
	/**
	 * Reused list backing the adapter; each successful response clears it and refills it from
	 * data's child values.
	 */
	private List<AllInfoValuesBean> values = new ArrayList<AllInfoValuesBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_start);
		changeStatusBarColor();
		MainActivity.mainlist.add(this);
		context = this;
		activity = this;
		// getBundle must run before initView, because initView shows codes in the code view and
		// starts the timer whose first tick sends codes.
		getBundle();
		initView();
        getInfo();
	}
	
	private void getBundle() {
		bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("code")) {
				codes = bundle.getString("code");
			}
		}
	}

    // Posts a refresh message to the main thread on every timer tick
    private TimerTask task = new TimerTask() {
        // Runs on the timer's background thread, so it only posts a message; the request and the
        // view updates happen in handleMessage.
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };
    /**
     * Created without a Looper during field initialisation, so it binds to the thread that
     * constructs the activity (the main thread), where getInfo touches views.
     */
    private Handler handler =  new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Only what == 1 is ever sent, by the timer task.
                case 1:
                    getInfo();
            }
        }
    };
    /**
     * Timer(true) runs on a daemon thread; once cancelled in onDestroy it cannot be scheduled
     * again.
     */
    private Timer timer = new Timer(true);
	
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

        bot = (LinearLayout) findViewById(R.id.bot);
        bot01 = (LinearLayout) findViewById(R.id.bot01);
            close = (TextView) findViewById(R.id.close);
            close01 = (TextView) findViewById(R.id.close01);
            up01 = (TextView) findViewById(R.id.up01);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClose();
            }
        });

        // Delay 0 and period 3000 ms give ticks at 0, 3000, 6000 ms and so on; together with the
        // calls in onCreate and onResume, the page is fetched several times right at start.
        timer.schedule(task, 0, 3000);

	}
    /**
     * Sends the first value entry's id as uparam to the close endpoint; the order counts as closed
     * only when succ is "y" and bcode is "0", and then the page finishes.
     */
    private void toClose() {
        // Overwrites the same key getInfo uses; the next getInfo puts codes back.
        mMap.put("uparam", data.getValues().get(0).getId());
        JSONObject jsonObject = new JSONObject(mMap);
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(context);
        }
        cookiesRequest = new CookiesRequest(UrlHelper.ALL_CLOSE, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                stopProgressDialog();
                LogUtil.showLog("------------ALL_CODE---------" + response);
                Type type = new TypeToken<AllUpPidResponse>(){}.getType();
                Gson gson = new Gson();
                allUpPidResponse = gson.fromJson(response.toString(), type);
                if (allUpPidResponse != null) {
                    if (allUpPidResponse.getSucc().equals("y")) {
                        if (allUpPidResponse.getResult().getBcode().equals("0")) {
                            ToastUtil.showToast(context, "关闭成功");
                            finish();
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
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                stopProgressDialog();
                ToastUtil.showToast(context, "请求出错");
            }
        });
        mQueue.add(cookiesRequest);
    }

    /**
     * Fetches the group details for codes and redraws the page; a reply counts as good only when
     * succ is "y" and bcode is "0", and anything else shows an error toast.
     */
    private void getInfo() {
        mMap.put("uparam",codes);
        JSONObject jsonObject = new JSONObject(mMap);
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(context);
        }
        cookiesRequest = new CookiesRequest(UrlHelper.ALL_INFO, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtil.showLog("------------ALL_INFO---------" + response);
                Type type = new TypeToken<AllInfoResponse>(){}.getType();
                Gson gson = new Gson();
                allInfoResponse = gson.fromJson(response.toString(), type);
                if (allInfoResponse != null) {
                    if (allInfoResponse.getSucc().equals("y")) {
                        if (allInfoResponse.getResult().getBcode().equals("0")) {
                            data = allInfoResponse.getResult().getData();
                            if (data.getValues().size() > 0) {
                                // Caches the first entry's canteen id under "food_id";
                                // Integer.valueOf throws NumberFormatException if that id is not a
                                // decimal integer.
                                ShareUtil.putInt(context, "MyApp", "food_id", Integer.valueOf(data.getValues().get(0).getCanteen_id()));
                            }
                            all_price.setText("¥ "+data.getMoney());
                            values.clear();
                            values.addAll(data.getChild().getValues());
                            // A new adapter is built on every response, so the list is rebuilt
                            // each poll.
                            adapter = new AddInfoAdapter(context, data, values);
                            list.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            // The item views are only ever made visible, never hidden again once
                            // shown.
                            if (values.size() > 0) {
                                line.setVisibility(View.VISIBLE);
                                ralative.setVisibility(View.VISIBLE);
                            }
                            if (data.getValues().size() > 0) {
                                // The stored uid, defaulting to "", is compared with the first
                                // entry's user_id to decide which bottom bar appears; neither bar
                                // is hidden on later polls.
                                if (ShareUtil.getString(context, "MyApp", "uid", "").equals(data.getValues().get(0).getUser_id())){
                                    bot01.setVisibility(View.VISIBLE);
                                }else {
                                    bot.setVisibility(View.VISIBLE);
                                }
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
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        mQueue.add(cookiesRequest);
    }
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_image:
			finish();
			break;
          case R.id.choose:
              Intent intent=new Intent(context,TakeFoodActivity01.class);
              // Passes the same group code on to the next screen.
              intent.putExtra("code",codes);
              startActivity(intent);
              break;
		default:
			break;
		}
	}

    @Override
    protected void onResume() {
        super.onResume();
        getInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
        if (mQueue != null) {
            mQueue.stop();
        }
        // Clears the "ShopPacketBean" preference when the page is destroyed.
        ShareUtil.putString(context,"MyApp","ShopPacketBean",null);
    }
}
