/*
 * Runs a feedback screen where the user types a contact and a message, then sends both to the
 * server. The "提交" text in the title bar checks the two fields and only then calls getData.
 * getData builds a JSON body and posts it through a CookiesRequest on a Volley queue that is
 * created once and reused. The reply is parsed with Gson into a LoginResponse, and its succ and
 * bcode values decide between a success toast that closes the screen and a failure toast.
 * onDestroy stops the queue if one was created.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.json.login.LoginResponse;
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
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *  意见反馈
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private RequestQueue mQueue;
    /**
     * Holds the request body. Because it is a field, each submit overwrites the same two keys
     * ("type" and "content") instead of adding entries.
     */
    private Map<String, String> mMap = new HashMap<String, String>();
    private CookiesRequest cookiesRequest;

    // 返回消息管理类
    private LoginResponse loginResponse;
    private LinearLayout left_image;     // 返回键
    private TextView title_registe;         // 标题
    private TextView right_text;            // 完成

    /**
     * The text of type is sent under the "type" key, and the text of content under the "content"
     * key. Both are trimmed before they are checked and before they are sent.
     */
    private EditText type;
    private EditText content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        super.onCreate(savedInstanceState);
        this.context = this;
        changeStatusBarColor();
        initView();
    }

    private void initView() {
        left_image = (LinearLayout) findViewById(R.id.left_image);
        left_image.setVisibility(View.VISIBLE);
        left_image.setOnClickListener(this);
        title_registe = (TextView) findViewById(R.id.title_registe);
        title_registe.setText("意见反馈");
        title_registe.setVisibility(View.VISIBLE);
        right_text = (TextView) findViewById(R.id.right_text);
        right_text.setText("提交");
        right_text.setVisibility(View.VISIBLE);
        type = (EditText) findViewById(R.id.type);
        content = (EditText) findViewById(R.id.content);
        // The submit text has its own listener instead of going through onClick. The contact field
        // is checked first. getData runs only when both fields are non-blank after trimming, so
        // input such as "   " gives the contact toast.
        right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断数据是否正确
                if ("".equals(type.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请留下邮箱/手机号以便我们对您进行回复");
                }else if ("".equals(content.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请留下您宝贵的意见,我们将努力为您改进(不少于15字)");
                }else {
                    getData();
                }

            }
        });
    }


    /**
     * Sends a POST to UrlHelper.IDEAL_UP with the trimmed fields as JSON. The Volley queue is
     * created on the first submit and reused afterwards. Volley delivers both callbacks on the
     * main thread, so they can show toasts and finish the activity directly.
     */
    private void getData() {
        mMap.put("type",type.getText().toString().trim());
        mMap.put("content",content.getText().toString().trim());
        JSONObject jsonObject = new JSONObject(mMap);
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(context);
        }
        cookiesRequest = new CookiesRequest(UrlHelper.IDEAL_UP, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Type type = new TypeToken<LoginResponse>() {
                        }.getType();
                        Gson gson = new Gson();
                        // The reply counts as success only when succ equals "y" and result.bcode
                        // equals "0". Any other reply, including one that Gson turns into null,
                        // shows the failure toast and keeps the screen open so the user can submit
                        // again.
                        loginResponse = gson.fromJson(response.toString(), type);
                        if (loginResponse != null && loginResponse.getSucc().equals("y")) {
                            if (loginResponse.getResult().getBcode().equals("0")) {
                                stopProgressDialog();
                                ToastUtil.showToast(context, "反馈成功,谢谢您的宝贵意见");
                                finish();
                            } else {
                                stopProgressDialog();
                                ToastUtil.showToast(context, "反馈失败,请稍后再试");
                            }
                        }else {
                            stopProgressDialog();
                            ToastUtil.showToast(context, "反馈失败,请稍后再试");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Volley sends network failures, timeouts and error status codes here. They get
                // the same failure toast as a rejected reply.
                stopProgressDialog();
                ToastUtil.showToast(context, "反馈失败,请稍后再试");
            }
        });
        mQueue.add(cookiesRequest);
    }

    @Override
    public void onClick(View v) {
        // Only the back area is handled here, and it closes the screen.
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (mQueue != null) {
            // The queue exists only if at least one submit happened. Stopping it shuts down its
            // dispatcher threads together with the screen.
            mQueue.stop();
        }
        super.onDestroy();
    }

}
