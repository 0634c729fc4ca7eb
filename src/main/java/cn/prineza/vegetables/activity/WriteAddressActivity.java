/*
 * Screen where a user enters a new delivery address or edits an existing one: name, phone, a
 * gender title, a location chosen on a map screen, and a free-text detail line. Edit mode is
 * switched on in initView when the launching intent carries non-empty "name" and "sex" extras; it
 * pre-fills the fields and keeps the record id and coordinates. The location row opens
 * BaiduMapActivitty for a result, and onActivityResult stores the picked place in the *_sele
 * fields. On submit the click handler validates the inputs, setJson builds addJson from an update
 * or add bean, and getData posts it, returning RESULT_OK and finishing on success. setJson must
 * run before getData, because getData only reads the addJson string that setJson leaves behind.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.bean.AddressBean;
import cn.prineza.vegetables.bean.WriteAddresBean;
import cn.prineza.vegetables.json.pay_response.PayResponse;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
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

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用户填写或修改收货地址
 */

public class WriteAddressActivity extends BaseActivity implements View.OnClickListener {
    /** 选择位置的请求码 */
    private static int GO_LOCA = 1001;

    private LinearLayout left_image;
    private TextView title_registe;
    private EditText name, phone;
    private Button man, gril;
    /**
     * Clear icons for the three editable fields are shown only while their field has non-blank
     * text; del_address has no watcher here, so its visibility stays as the layout sets it.
     */
    private ImageView del_name, del_phone, del_address, del_number;
    /**
     * Sent in both add and update. Edit mode takes it from the extra; the two gender buttons change it.
     */
    private String sex = "先生";
    private TextView address;
    private EditText number;
    private Button butn;
    private String addss;
    private String latitude = "";
    private String longitude = "";
    private Context context;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    private RequestQueue mQueue;
    private Map<String, String> mMap = new HashMap<String, String>();
    private CookiesRequest cookiesRequest;
    private Gson gson;
    /**
     * JSON payload written by setJson and read by getData; it holds the last built value until the
     * next submit.
     */
    private String addJson;
    private PayResponse payResponse;
    private Intent intent;
    /**
     * Chooses the update or add payload and the success message; only initView sets it to true,
     * and nothing resets it.
     */
    private boolean isWrite = false;
    /**
     * Record id, set only in edit mode and sent only in the update payload.
     */
    private String id;
    private RelativeLayout go_address;
    /**
     * Location picked on the map screen; address_sele, not the text of the address view, is what
     * gets sent as addr. Add mode sends "" for these unless a map pick happened.
     */
    private String name_sele = "";
    private String address_sele = "";
    private String latitude_sele = "";
    private String longitude_sele = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_address);
        // Stored before initView because the listeners created there use context for toasts and
        // requests.
        context = this;
        changeStatusBarColor();
        initView();
    }

    private void initView() {
        // Read first because the edit-mode check below depends on the launching extras.
        intent = this.getIntent();
        left_image = (LinearLayout) findViewById(R.id.left_image);
        left_image.setVisibility(View.VISIBLE);
        left_image.setOnClickListener(this);
        title_registe = (TextView) findViewById(R.id.title_registe);
        title_registe.setText("常用地址");
        title_registe.setVisibility(View.VISIBLE);
        name = (EditText) findViewById(R.id.name);
        phone = (EditText) findViewById(R.id.phone);
        address = (TextView) findViewById(R.id.address);
        number = (EditText) findViewById(R.id.number);
        man = (Button) findViewById(R.id.man);
        gril = (Button) findViewById(R.id.gril);
        del_name = (ImageView) findViewById(R.id.del_name);
        del_name.setOnClickListener(this);
        del_phone = (ImageView) findViewById(R.id.del_phone);
        del_phone.setOnClickListener(this);
        del_address = (ImageView) findViewById(R.id.del_address);
        del_address.setOnClickListener(this);
        del_number = (ImageView) findViewById(R.id.del_number);
        del_number.setOnClickListener(this);
        go_address = (RelativeLayout) findViewById(R.id.go_address);
        go_address.setOnClickListener(this);
        // Both extras must be non-empty; e.g. name "Li" with an empty sex extra leaves the screen
        // in add mode with blank fields. Missing extras such as latitude come back null from
        // getStringExtra.
        if (!TextUtils.isEmpty(intent.getStringExtra("name")) && !TextUtils.isEmpty(intent.getStringExtra("sex"))) {
            isWrite = true;
            name.setText(intent.getStringExtra("name"));
            phone.setText(intent.getStringExtra("phone"));
            address.setText(intent.getStringExtra("address"));
            number.setText(intent.getStringExtra("Addrmemo"));
            latitude_sele = intent.getStringExtra("latitude");
            longitude_sele = intent.getStringExtra("longitude");
            address_sele = intent.getStringExtra("address");
            id = intent.getStringExtra("id");
            sex = intent.getStringExtra("sex");
            // on02 marks the selected button.
            if (intent.getStringExtra("sex").equals("先生")) {
                man.setBackgroundResource(R.drawable.on02);
                gril.setBackgroundResource(R.drawable.on01);
            } else {
                man.setBackgroundResource(R.drawable.on01);
                gril.setBackgroundResource(R.drawable.on02);
            }
        }
        man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These literal titles are the values sent in the payload's sex field.
                sex = "先生";
                man.setBackgroundResource(R.drawable.on02);
                gril.setBackgroundResource(R.drawable.on01);

            }
        });
        gril.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sex = "女士";
                gril.setBackgroundResource(R.drawable.on02);
                man.setBackgroundResource(R.drawable.on01);

            }
        });
        butn = (Button) findViewById(R.id.butn);
        // The button is always enabled; all input checks happen inside its click handler.
        butn.setEnabled(true);
        butn.setBackgroundResource(R.drawable.login_btn_selector);
        butn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addss = address.getText().toString().trim() + number.getText().toString().trim();
                // Checks run in order and only the first failure is toasted. The length rule runs
                // after the emptiness checks, so "1380013800" (10 chars) gives 无效的手机号码. It counts
                // characters only, with no digit check.
                if ("".equals(name.getText().toString().trim())) {
                    ToastUtil.showToast(context, "姓名不能为空");
                } else if ("".equals(phone.getText().toString().trim())) {
                    ToastUtil.showToast(context, "手机号码不能为空");
                } else if ("".equals(address.getText().toString().trim())) {
                    ToastUtil.showToast(context, "收货地址不能为空");
                } else if (phone.getText().toString().trim().length() != 11) {
                    ToastUtil.showToast(context, "无效的手机号码");
                } else {
                    // Order matters: getData sends whatever addJson setJson just built.
                    setJson();
                    getData();
                }
            }
        });
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Trimmed, so whitespace-only input hides the clear icon.
                if (!"".equals(name.getText().toString().trim()))
                    del_name.setVisibility(View.VISIBLE);
                else
                    del_name.setVisibility(View.INVISIBLE);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!"".equals(phone.getText().toString().trim()))
                    del_phone.setVisibility(View.VISIBLE);
                else
                    del_phone.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!"".equals(number.getText().toString().trim()))
                    del_number.setVisibility(View.VISIBLE);
                else
                    del_number.setVisibility(View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void setJson() {// 拼接json字符串
        latitude = ShareUtil.getString(context, "MyApp", "latitude", "");
        longitude = ShareUtil.getString(context, "MyApp", "longitude", "");
        // Edit mode builds a WriteAddresBean with optype "update" and the id. Add mode builds an
        // AddressBean with optype "add" and no id. Both take name, phone and detail trimmed from
        // the fields, and the location from the *_sele values.
        if (isWrite) {
            WriteAddresBean modifyAddressBean = new WriteAddresBean();
            modifyAddressBean.setOptype("update");
            modifyAddressBean.setId(id);
            modifyAddressBean.setName(name.getText().toString().trim());
            modifyAddressBean.setSex("" + sex);
            modifyAddressBean.setPhone(phone.getText().toString().trim());
            modifyAddressBean.setAddr(address_sele);
            modifyAddressBean.setAddrmemo(number.getText().toString().trim());
            modifyAddressBean.setLatude(latitude_sele);
            modifyAddressBean.setLgtude(longitude_sele);
            gson = new Gson();
            // Gson serializes the bean's fields into the string later wrapped by getData.
            addJson = gson.toJson(modifyAddressBean);
        } else {
            AddressBean addressBean = new AddressBean();
            addressBean.setOptype("add");
            addressBean.setName(name.getText().toString().trim());
            addressBean.setSex("" + sex);
            addressBean.setPhone(phone.getText().toString().trim());
            addressBean.setAddr(address_sele);
            addressBean.setAddrmemo(number.getText().toString().trim());
            addressBean.setLatude(latitude_sele);
            addressBean.setLgtude(longitude_sele);
            gson = new Gson();
            addJson = gson.toJson(addressBean);
        }
    }

    /**
     * Posts addJson wrapped under the key "jdata". mMap is a field, so each submit overwrites the
     * previous value. The request queue is created on the first submit and reused after that.
     */
    private void getData() {
        startProgressDialog();
        mMap.put("jdata", addJson);
        // The body becomes {"jdata":"<payload>"}: the payload goes in as a string value, not as a
        // nested object.
        JSONObject jsonObject = new JSONObject(mMap);
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(context);
        }
        // The response and error listeners each stop the progress dialog that getData started.
        cookiesRequest = new CookiesRequest(UrlHelper.ADD_ADD, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Type type = new TypeToken<PayResponse>() {
                }.getType();
                Gson gson = new Gson();
                // The whole response is mapped into PayResponse, whose succ flag and result bcode
                // decide the outcome below.
                payResponse = gson.fromJson(response.toString(), type);
                // Success needs succ "y" and bcode "0". If succ is "y" with another bcode, that
                // bcode itself is toasted. Any other response shows a generic error toast.
                if (payResponse != null && payResponse.getSucc().equals("y") && payResponse.getResult().getBcode().equals("0")) {
                    stopProgressDialog();
                    if (isWrite) {
                        ToastUtil.showToast(context, "修改收货地址成功");
                    } else {
                        ToastUtil.showToast(context, "新增收货地址成功");
                    }
                    // Hands back the same intent that started this screen, so the caller receives
                    // its own extras with RESULT_OK.
                    Intent intent = getIntent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (payResponse != null && payResponse.getSucc().equals("y")) {
                    stopProgressDialog();
                    ToastUtil.showToast(context, payResponse.getResult().getBcode());
                } else {
                    stopProgressDialog();
                    ToastUtil.showToast(context, "请求出错");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or parse error only dismisses the dialog; no toast is shown and the
                // screen stays open.
                stopProgressDialog();
            }
        });
        mQueue.add(cookiesRequest);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the map request is handled; a cancelled pick leaves every field
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == GO_LOCA) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("name")) {
                    LogUtil.showLog(".....name_sele......" + bundle.getString("name"));
                }
                // Read without a containsKey check; a missing key gives null from
                // Bundle.getString, and that value is what the address view shows.
                name_sele = bundle.getString("name");
                address.setText(name_sele);
                // Each of these keys overwrites only when present, so a partial result keeps the
                // earlier address or coordinates.
                if (bundle.containsKey("address")) {
                    address_sele = bundle.getString("address");
                }
                if (bundle.containsKey("latitude")) {
                    latitude_sele = bundle.getString("latitude");
                }
                if (bundle.containsKey("longitude")) {
                    longitude_sele = bundle.getString("longitude");
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Shared handler for the back button, the clear icons and the map row; the gender and
        // submit buttons have their own listeners.
        if (view.getId() == R.id.left_image) {
            finish();
        } else if (view.getId() == R.id.del_name) {
            name.setText("");
        } else if (view.getId() == R.id.del_phone) {
            phone.setText("");
        } else if (view.getId() == R.id.del_address) {
            // Clears only the displayed text; address_sele and the coordinates keep their values,
            // but submit then stops at the empty-address check until a new pick.
            address.setText("");
        } else if (view.getId() == R.id.go_address) {
            // The map screen's result comes back in onActivityResult under GO_LOCA.
            Intent intent = new Intent(this, BaiduMapActivitty.class);
            startActivityForResult(intent, GO_LOCA);
        } else if (view.getId() == R.id.del_number) {
            number.setText("");
        }
    }

}
