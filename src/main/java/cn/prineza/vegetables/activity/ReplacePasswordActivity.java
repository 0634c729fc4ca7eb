/*
 * Changes the password of a user who knows the current one. The old password and a new password
 * entered twice are checked locally in order, and then posted as "opassword" and "npassword"
 * through a cookie-carrying Volley request. A reply with succ "y" and bcode "0" shows success and
 * finishes the screen. Other replies and network errors close the progress dialog and show a
 * failure toast, leaving the user on the form to retry. The request queue is built on the first
 * submit, reused for later ones and stopped in onDestroy.
 */
package cn.prineza.vegetables.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.json.setting_password.SettingPasswordResponse;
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
 * Registers itself only for the back container; the submit button and the focus behaviour use
 * anonymous listeners created in initView.
 */
public class ReplacePasswordActivity extends BaseActivity implements
        OnClickListener {
    private LinearLayout left_image;
    private TextView title_registe;
    private EditText old_password;
    private EditText new_password;
    private EditText next_password;
    private Button enter;
    private CookiesRequest cookiesRequest;
    private RequestQueue mQueue;
    /**
     * Request body reused across submits; its two keys are replaced on each call rather than
     * accumulated.
     */
    private Map<String, String> mMap = new HashMap<String, String>();
    private SettingPasswordResponse passwordResposne;
    private Context context;
    private String newPassword;
    private String nextPassword;
    private String oldPassword;
    private ProgressDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because the framework throws once
        // content has been added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉新建activity时的标题
        setContentView(R.layout.activity_replace_password);
        context = this;
        initView();
    }

    private void initView() {
        left_image = (LinearLayout) findViewById(R.id.left_image);
        left_image.setVisibility(View.VISIBLE);
        left_image.setOnClickListener(this);
        title_registe = (TextView) findViewById(R.id.title_registe);
        title_registe.setText("修改密码");
        title_registe.setVisibility(View.VISIBLE);
        old_password = (EditText) findViewById(R.id.old_password);
        new_password = (EditText) findViewById(R.id.new_password);
        next_password = (EditText) findViewById(R.id.next_password);
        enter = (Button) findViewById(R.id.enter);
        // The submit button is switched on the first time the confirmation field takes focus, and
        // stays on since nothing here turns it off.
        next_password.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    enter.setEnabled(true);
                    enter.setBackgroundResource(R.drawable.login_btn_selector);
                }
            }
        });
        enter.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // All three fields are trimmed, so a value of only spaces counts as empty and
                // outer spaces are never sent.
                oldPassword = old_password.getText().toString().trim();
                newPassword = new_password.getText().toString().trim();
                nextPassword = next_password.getText().toString().trim();
                // Checks stop at the first failure in the order old empty, new empty, mismatch;
                // e.g. old "a1", new "b2", confirm "b3" passes the first two and hits the mismatch
                // toast.
                if (oldPassword.equals("")) {
                    ToastUtil.showToast(context, "旧密码不能为空");
                } else if (newPassword.equals("")) {
                    ToastUtil.showToast(context, "新密码不能为空");
                } else if (!nextPassword.equals(newPassword)) {
                    ToastUtil.showToast(context, "两次的新密码不一致");
                } else {
                    getData();
                }
            }
        });
    }

    /**
     * Called only from the submit handler after its checks pass, so oldPassword and newPassword
     * are non-empty trimmed values here.
     */
    private void getData() {
        startProgressDialog();
        mMap.put("opassword", oldPassword);
        mMap.put("npassword", newPassword);
        final JSONObject jsonObject = new JSONObject(mMap);
        // Built once per screen and reused, so repeated submits share one queue and one set of
        // dispatcher threads.
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(context);
        }
        cookiesRequest = new CookiesRequest(UrlHelper.SET_INFO, jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Type type = new TypeToken<SettingPasswordResponse>() {
                        }.getType();
                        Gson gson = new Gson();
                        passwordResposne = gson.fromJson(response.toString(), type);
                        // The nested ifs read getSucc and getResult only after the null check. The
                        // screen finishes only when succ is "y" and bcode is "0"; any other reply
                        // closes the dialog and shows a failure toast.
                        if (passwordResposne != null) {
                            if (passwordResposne.getSucc().equals("y")) {
                                if (passwordResposne.getResult().getBcode()
                                        .equals("0")) {
                                    stopProgressDialog();
                                    ToastUtil.showToast(context, "密码修改成功");
                                    finish();
                                    return;
                                }
                            }
                        }
                        // Reached by every reply that is not a full success, including one that
                        // parsed to null.
                        stopProgressDialog();
                        ToastUtil.showToast(context, "密码修改失败");
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // The error path closes the dialog too, so a failed network call doesn't
                        // leave the progress dialog blocking the form.
                        stopProgressDialog();
                        ToastUtil.showToast(context, "网络异常,请稍后重试");
                    }
                });
        mQueue.add(cookiesRequest);
    }

    @Override
    protected void onDestroy() {
        // Stays null if the user never submitted, since only getData creates the queue.
        if (mQueue != null) {
            mQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Only the back container is handled here; any other id falls through to no action.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;

            default:
                break;
        }
    }
}
