/*
 * Logs a user in with a phone number and an SMS verification code. The user first requests a code
 * through registeredCode, and only a successful reply enables the submit button. Submitting sends
 * the phone and the typed code to the login endpoint as username and password. A successful login
 * sets the isLogin flag in preferences and uploads the stored push ID; goOn may then open
 * TakeFoodActivity before it closes both this screen and LoginActivity. All requests share one
 * lazily created Volley queue, and it is stopped in onDestroy.
 */
package cn.prineza.vegetables.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.json.code.CodeResponse;
import cn.prineza.vegetables.json.login.LoginResponse;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.CustomProgressDialog;
import cn.prineza.vegetables.utils.KeyboardUtility;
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
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TextLoginActivity extends BaseActivity implements View.OnClickListener {
    private TextView title_registe;
    private CookiesRequest cookiesRequest;
    /**
     * Request body for both the code request and the login. Entries are never removed, so after a
     * code request the login body still carries the phone key as well.
     */
    private Map<String, String> mMap = new HashMap<String, String>();
    /**
     * Body for the push-ID upload, kept apart from mMap so that upload carries only the jpushid
     * entry.
     */
    private Map<String, String> mMaps = new HashMap<String, String>();
    private CodeResponse codeResponse;
    private RequestQueue mQueue;
    private Button getCode;
    private Button submit;
    private EditText verificationCode;
    private EditText phone;
    /**
     * Set from the code response's vercode when the code request succeeds. Login sends what the
     * user typed, not this value.
     */
    private String code;
    private String username;
    private TextView right_text;
    private LoginResponse loginResponse;
    private LinearLayout left_image;
    protected Activity context;
    /**
     * Dialog used only by the code request; login uses startProgressDialog and stopProgressDialog
     * inherited from BaseActivity instead.
     */
    private CustomProgressDialog progressDialog = null;

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_login);
        changeStatusBarColor();

        // Both fields point at this activity, and the callbacks below use either one.
        mContext = this;
        context = this;

        initView();
    }

    private void initView() {
        title_registe = findViewById(R.id.title_registe);
        title_registe.setText("登陆");
        title_registe.setVisibility(View.VISIBLE);

        right_text = findViewById(R.id.right_text);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);

        left_image = findViewById(R.id.left_image);
        left_image.setVisibility(View.VISIBLE);
        left_image.setOnClickListener(this);

        phone = findViewById(R.id.text_login_phone);
        getCode = findViewById(R.id.text_login_get_code);
        verificationCode = findViewById(R.id.text_login_verification_code);
        submit = findViewById(R.id.registered_submit);
        // Submit stays disabled until a code request succeeds, so a login cannot be sent before a
        // code has been issued.
        submit.setEnabled(false);
        getCode.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;
            // 动态注册
            case R.id.right_text:
                Intent intent = new Intent(mContext, RegisteredActivity.class);
                startActivity(intent);
                break;
            case R.id.text_login_get_code:
                if (TextUtils.isEmpty(phone.getText().toString().trim())) {
                    ToastUtil.showToast(mContext, "手机号码不能为空!");
                    break;
                }
                // The empty case returned above, so substring(0, 1) always has a character to
                // read. After trimming, the number must start with 1 and be exactly 11 characters
                // long: 13812345678 passes, while 23812345678 or 1381234 gets the invalid-number
                // toast.
                if (!phone.getText().toString().trim().substring(0, 1).equals("1") || phone.getText().toString().trim().length() != 11) {
                    ToastUtil.showToast(mContext, "无效的手机号码,请重新填写!");
                } else {
                    registeredCode();
                }
                break;

            case R.id.registered_submit:
                // Only emptiness is checked here; the number's format was checked when the code
                // was requested.
                if (!TextUtils.isEmpty(phone.getText().toString().trim()) && !TextUtils.isEmpty(verificationCode.getText().toString().trim())) {
                    login();
                } else {
                    ToastUtil.showToast(mContext, "手机号或验证码不可为空!");
                }
                break;
        }
    }

    //登陆
    private void login() {
        startProgressDialog();
        // The code the user typed goes under the password key, and uparam is fixed at 1 for this
        // request.
        mMap.put("uparam", "1");
        mMap.put("username", phone.getText().toString().trim());
        mMap.put("password", verificationCode.getText().toString().trim());

        JSONObject jsonObject = new JSONObject(mMap);
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(mContext);
        }
        cookiesRequest = new CookiesRequest(UrlHelper.LOGIN, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Type type = new TypeToken<LoginResponse>() {
                }.getType();
                Gson gson = new Gson();
                loginResponse = gson.fromJson(response.toString(), type);
                // Success needs succ equal to y and a bcode of exactly 0. A succ of y with a bcode
                // starting 1003 prompts the user to register first. Any other reply, including one
                // that parses to null, shows the login-failed toast.
                if (loginResponse != null && loginResponse.getSucc().equals("y") && loginResponse.getResult().getBcode().equals("0")) {
                    stopProgressDialog();
                    ToastUtil.showToast(mContext, "登录成功");

                    // isLogin is written before the push upload starts, so the user counts as
                    // logged in whatever that upload returns.
                    ShareUtil.putBoolean(mContext, "MyApp", "isLogin", true);
                    // 进行极光推送服务
                    putJpush();
                } else if (loginResponse != null && loginResponse.getSucc().equals("y") && loginResponse.getResult().getBcode().startsWith("1003")) {
                    stopProgressDialog();
                    ToastUtil.showToast(context, "请先注册再登陆");
                } else {
                    stopProgressDialog();
                    ToastUtil.showToast(context, "登陆失败");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                stopProgressDialog();
                ToastUtil.showToast(context, "登陆失败");
            }
        });
        mQueue.add(cookiesRequest);
    }

    // 登陆成功后上传极光推送ID
    private void putJpush() {
        // Sends the push ID stored under JGID as jpushid. If none was saved, the default empty
        // string is sent.
        mMaps.put("jpushid", ShareUtil.getString(mContext, "MyApp", "JGID", ""));
        JSONObject jsonObject = new JSONObject(mMaps);
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(mContext);
        }
        cookiesRequest = new CookiesRequest(UrlHelper.JIGUAN, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtil.showLog(".......jiguan......" + response);
                Type type = new TypeToken<LoginResponse>() {
                }.getType();
                Gson gson = new Gson();
                loginResponse = gson.fromJson(response.toString(), type);
                // Only a reply with succ y and bcode 0 moves on to goOn; any other reply leaves
                // this screen open. A network error, by contrast, still continues to goOn.
                if (loginResponse != null && loginResponse.getSucc().equals("y") && loginResponse.getResult().getBcode().equals("0")) {
                    goOn();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                goOn();
            }
        });
        mQueue.add(cookiesRequest);
    }

    // 登陆后打开等着登陆的页面,关掉登陆页
    private void goOn() {
        // A TakeFoodActivity flag in preferences marks that screen as waiting for a login. It is
        // cleared right after the screen opens, so a later login does not open it again.
        if (ShareUtil.getBoolean(mContext, "MyApp", "TakeFoodActivity", false)) {
            Intent intent = new Intent(mContext, TakeFoodActivity.class);
            startActivity(intent);
            ShareUtil.putBoolean(mContext, "MyApp", "TakeFoodActivity", false);
        }
        // Finishes the activity held in LoginActivity.loginActivity as well as this one, returning
        // past both login screens.
        LoginActivity.loginActivity.finish();
        finish();
    }

    // 请求手机验证码
    private void registeredCode() {
        progressDialog = CustomProgressDialog.createDialog(mContext);
        progressDialog.setMessage("验证码发送中....");
        progressDialog.show();
        // The trimmed phone is stored in username and also put in mMap under phone, which the
        // later login body will carry too.
        username = phone.getText().toString().trim();
        mMap.put("phone", username);
        JSONObject jsonObject = new JSONObject(mMap);
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(mContext);
        }
        cookiesRequest = new CookiesRequest(UrlHelper.PHONE_CODE, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Type type = new TypeToken<CodeResponse>() {
                }.getType();
                Gson gson = new Gson();
                // The dialog is dismissed before parsing; the dismiss calls in each branch below
                // repeat it.
                progressDialog.dismiss();
                codeResponse = gson.fromJson(response.toString(), type);
                // On success the submit button is enabled and restyled with login_btn_selector. If
                // vercode is null, the button is still enabled, but a toast reports that fetching
                // the code failed.
                if (codeResponse != null && codeResponse.getSucc().equals("y") && codeResponse.getResult().getBcode().equals("0")) {
                    ToastUtil.showToast(mContext, "验证码已发送到您手机,请注意查收!");
                    code = codeResponse.getResult().getVercode();
                    submit.setEnabled(true);
                    submit.setBackgroundResource(R.drawable.login_btn_selector);

                    if (code != null) {
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                        ToastUtil.showToast(mContext, "验证码获取失败");
                    }
                } else if (codeResponse != null && codeResponse.getSucc().equals("y")) {
                    progressDialog.dismiss();
                    // With succ y but a nonzero bcode, the bcode string itself is shown as the
                    // toast.
                    ToastUtil.showToast(context, codeResponse.getResult().getBcode());
                } else {
                    progressDialog.dismiss();
                    ToastUtil.showToast(context, "验证码发送失败,请稍后再试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                ToastUtil.showToast(context, "验证码发送失败,请稍后再试");
            }
        });
        mQueue.add(cookiesRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the shared queue halts its dispatchers, so requests still pending are not
        // processed after the activity is gone.
        if (mQueue != null) {
            mQueue.stop();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Back hides the keyboard, puts success = 2 on the launching intent, returns RESULT_OK and
        // finishes with a slide-right animation. Any other key returns false without calling
        // super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            KeyboardUtility.closeKeyboard(context);
            Intent intent = getIntent();
            intent.putExtra("success", 2);
            setResult(RESULT_OK, intent);
            this.finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            flag = true;
        }
        return flag;
    }
}
