/*
 * Runs the first step of a password reset: the user gets an SMS code for a phone number, then
 * moves on to ReplacePassActivity. The get-code button checks the number and calls getCode, which
 * posts it as JSON through a CookiesRequest on a lazily created Volley queue. A success reply,
 * parsed with Gson into NewCodeResponse, enables the submit button. Submit opens
 * ReplacePassActivity with the phone number and the typed code as extras. A static field exposes
 * the live instance to that next screen, and onDestroy releases it.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.json.new_password.NewCodeResponse;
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
 *  忘记密码至手机验证
 */
public class ForgetPhoneActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private RequestQueue mQueue;
    private Map<String, String> mMap = new HashMap<String, String>();
    private CookiesRequest cookiesRequest;
    /**
     * Static handle to the current instance, set in onCreate so ReplacePassActivity can reach this
     * screen. onDestroy clears it under the condition explained there.
     */
    public static ForgetPhoneActivity forgetPhoneActivity = null;

    private LinearLayout left_image;     // 返回键
    private TextView title_registe;         // 标题
    private EditText phone;  // 手机号
    private EditText code; // 验证码
    /**
     * Asks the server to send a code. submit is enabled only after the server confirms the code
     * was sent.
     */
    private Button registered_get_code;
    private Button submit;
    private NewCodeResponse newCodeResponse;

    // 手机号码
    private String pone;
    // 验证码
    private String codeNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_pass01);
        forgetPhoneActivity = this;
        this.context = this;
        changeStatusBarColor();
        initView();
    }

    private void initView() {
        left_image = (LinearLayout) findViewById(R.id.left_image);
        left_image.setVisibility(View.VISIBLE);
        left_image.setOnClickListener(this);
        title_registe = (TextView) findViewById(R.id.title_registe);
        title_registe.setText("重置密码");
        title_registe.setVisibility(View.VISIBLE);
        phone = (EditText) findViewById(R.id.phone);
        code = (EditText) findViewById(R.id.code);
        registered_get_code = (Button) findViewById(R.id.registered_get_code);
        registered_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pone is captured here, on each get-code click, and getData later reuses it.
                pone = phone.getText().toString().trim();
                if (TextUtils.isEmpty(pone)) {
                    ToastUtil.showToast(context, "手机号码不能为空");
                    return;
                } else if (!TextUtils.isDigitsOnly(pone) || pone.length() != 11) {
                    ToastUtil.showToast(context, "无效的手机号码,请重新填写!");
                    return;
                }
                // 得到验证码
                getCode();
            }
        });
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
    }

    /**
     *  得到验证码
     */
    private void getCode() {
        // mMap is a field, so the "phone" key is simply overwritten on each request.
        mMap.put("phone", pone);
        JSONObject jsonObject = new JSONObject(mMap);
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(context);
        }
        cookiesRequest = new CookiesRequest(UrlHelper.PHONE_CODE, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Type type = new TypeToken<NewCodeResponse>() {
                        }.getType();
                        Gson gson = new Gson();
                        newCodeResponse = gson.fromJson(response.toString(), type);
                        // submit is enabled and restyled only when succ is "y" and bcode is "0".
                        // Any other reply leaves submit unchanged and shows no message.
                        if (newCodeResponse != null && newCodeResponse.getSucc().equals("y")) {
                            if (newCodeResponse.getResult().getBcode().equals("0")) {
                                ToastUtil.showToast(context, "验证码已发送到您手机,请注意查收!");
                                submit.setEnabled(true);
                                submit.setBackgroundResource(R.drawable.login_btn_selector);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network or HTTP failures only show a toast. The user can press the button again
                // to retry.
                ToastUtil.showToast(context, "验证码获取失败");
            }
        });
        mQueue.add(cookiesRequest);
    }

    /**
     *  跳入修改密码界面
     */
    private void getData() {
        // The code field is read now, but the phone extra is pone, captured at the last get-code
        // click. Edits to the phone field after requesting the code are therefore not sent. The
        // code is passed on as typed, even if empty.
        codeNumber = code.getText().toString().trim();
        Intent intent = new Intent(this, ReplacePassActivity.class);
        intent.putExtra("phone",pone);
        intent.putExtra("code",codeNumber);
        // This screen is not finished here, so it stays below ReplacePassActivity in the back
        // stack.
        startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (mQueue != null) {
            mQueue.stop();
            // Setting mQueue to null after stopping it keeps the stopped queue from being reused.
            mQueue = null;
        }
        // ReplacePassActivity finishes this screen through the field while it is still in the
        // back stack, so only a finishing screen lets go of it.
        if (forgetPhoneActivity == this && isFinishing()) {
            forgetPhoneActivity = null;
        }
        super.onDestroy();
    }
}
