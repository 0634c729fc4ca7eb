/*
 * Lets the user pick the location the app will use, either by searching or by locating the device.
 * Each keystroke sends a Baidu suggestion search, and onGetSuggestionResult fills parallel lists
 * shown in the list view. Tapping a row with real coordinates saves latitude, longitude and
 * location text through ShareUtil under "MyApp", sets "FirstLogin" to false, opens MainActivity
 * and finishes. The locate row, the back icon and the back key all call location(), which starts a
 * LocationClient. The first fix is saved and passed to reverseGeoCode, whose address result is
 * saved and leads to the same hand-off to MainActivity.
 */
package cn.prineza.vegetables.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.LocaAdapter;
import cn.prineza.vegetables.utils.CustomProgressDialog;
import cn.prineza.vegetables.utils.ShareUtil;
import cn.prineza.vegetables.utils.SystemBarTintManager;
import cn.prineza.vegetables.utils.ToastUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;

import java.util.ArrayList;
import java.util.List;

public class GPSActivity extends FragmentActivity implements
        OnGetSuggestionResultListener, View.OnClickListener {
    private static boolean firstgoin = true;
    private GeoCoder geoCoder;
    private SuggestionSearch mSuggestionSearch = null;
    private EditText keyWorldsView = null;
    private ArrayAdapter<String> sugAdapter = null;
    /**
     * The three lists are refilled together in onGetSuggestionResult. Names and addresses feed
     * LocaAdapter, and suggestionPoints is read by row position when an item is tapped.
     */
    private List<String> suggestionNames = new ArrayList<>();
    private List<String> suggestionAddresses = new ArrayList<>();
    private List<LatLng> suggestionPoints = new ArrayList<>();
    private LocaAdapter locAdapter = null;
    private ImageView back;
    private Button search;
    private Context context;
    private LinearLayout postion_this;
    private ImageView del;
    private LatLng ll;

    /**
     * Registered with mLocClient only once, when location() first creates the client.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    LocationClient mLocClient;
    /**
     * 用于列出模糊地址的列表
     */
    private ListView list_gps;
    /**
     * Hold the most recent device fix. Both stay 0 until the location listener receives a fix.
     */
    private double latitude = 0;
    private double longitude = 0;
    /**
     * Created on the first location() call and reused afterwards. It is dismissed when reverse
     * geocoding answers or when the screen is destroyed.
     */
    private CustomProgressDialog progressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gps);
        context = this;
        // Translucent status and tinting need API 19 or later, the same level as the @TargetApi on
        // setTranslucentStatus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 激活状态栏设置
            setTranslucentStatus(true);
            // 激活导航栏设置
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            // 激活状态栏
            tintManager.setStatusBarTintEnabled(true);
            // 设置一个颜色给系统栏
            tintManager.setStatusBarTintResource(R.color.app_theme_color);


        }
        postion_this = (LinearLayout) findViewById(R.id.postion_this);
        postion_this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                location();
            }
        });
        del = (ImageView) findViewById(R.id.del);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        mSuggestionSearch = SuggestionSearch.newInstance();
        // 获取输入建议搜索对象
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
        // 绑定搜索文本框
        keyWorldsView = (EditText) findViewById(R.id.searchkey);
        search = (Button) findViewById(R.id.search);
        list_gps = (ListView) findViewById(R.id.list_gps);
        locAdapter = new LocaAdapter(this, suggestionNames, suggestionAddresses);
        list_gps.setAdapter(locAdapter);
        locAdapter.notifyDataSetChanged();

        list_gps.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Whatever the adapter returns for this row is later saved as "location" through
                // string concatenation.
                Object obj = parent.getItemAtPosition(position);

                // An empty suggestionPoints means no suggestions have arrived yet, so the tap is
                // rejected.
                if (suggestionPoints != null && suggestionPoints.size() > 0) {
                    double lat = suggestionPoints.get(position).latitude;
                    double lng = suggestionPoints.get(position).longitude;
                    // The (0, 0) placeholder added for suggestions without a point fails this
                    // test. A point with exactly one zero coordinate also fails it.
                    if (lat != 0 && lng != 0) {
                        // Coordinates are stored as text, so a latitude of 31.2 becomes "31.2".
                        ShareUtil.putString(context, "MyApp", "latitude", lat + "");
                        ShareUtil.putString(context, "MyApp", "longitude", lng + "");
                        ShareUtil.putString(context, "MyApp", "location", obj + "");
                        Intent intent = new Intent(context,
                                MainActivity.class);
                        startActivity(intent);
                        firstgoin = false;
                        ShareUtil.putBoolean(context, "MyApp", "FirstLogin", false);
                        finish();
                    } else {
                        ToastUtil.showToast(context, "请选择有效地址");
                    }

                } else {

                    ToastUtil.showToast(context, "请选择有效地址");
                }

            }
        });

        keyWorldsView.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // Clearing the box brings back the locate row and hides the list and the clear
                // icon. A suggestion request is still sent, even with an empty keyword.
                if (!cs.toString().equals("")) {
                    list_gps.setVisibility(View.VISIBLE);
                    postion_this.setVisibility(View.GONE);
                    del.setVisibility(View.VISIBLE);
                } else {
                    list_gps.setVisibility(View.GONE);
                    postion_this.setVisibility(View.VISIBLE);
                    del.setVisibility(View.GONE);
                }
                /**
                 * 使用建议搜索服务获取建议列表，结果在onGetSuggestionResult()中更新
                 */
                mSuggestionSearch.requestSuggestion(new SuggestionSearchOption()
                        .keyword(cs.toString()).city(""));
            }
        });

        del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                keyWorldsView.setText("");
            }
        });

    }

    /**
     * Shows the loading dialog and starts a device fix. The client and its listener are created
     * only once, so repeated calls do not register the listener again.
     */
    private void location() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(context);
            progressDialog.setMessage("正在加载....");
        }
        progressDialog.show();

        // 定位初始化
        if (mLocClient == null) {
            mLocClient = new LocationClient(this);
            mLocClient.registerLocationListener(myListener);
        }
        // A new option set is built and applied before every start(). It turns on GPS and asks for
        // bd09ll coordinates.
        LocationClientOption option = new LocationClientOption();
        // 打开gps
        option.setOpenGps(true);
        // 设置坐标类型
        option.setCoorType("bd09ll");
        //可选，默认gcj02，设置返回的定位结果坐标系
        int span = 1000;
        //可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setScanSpan(span);
        mLocClient.setLocOption(option);
        mLocClient.start();

    }

    /**
     * Turns a coordinate into an address. The GeoCoder is created once and reused, and the result
     * arrives in the listener below.
     */
    private void reverseGeoCode(LatLng latLng) {
        // 反Geo搜索
        if (geoCoder == null) {
            geoCoder = GeoCoder.newInstance();
        }
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // This screen never requests forward geocoding, so this branch only shows a toast.
                if (result == null
                        || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    ToastUtil.showToast(context, "没有检测到结果");
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // The dialog is dismissed before the result is checked, so it closes on failure
                // too. On failure the user stays on this screen and can try again.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (result == null
                        || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    // 详情见ReverseGeoCodeResult
                    Toast.makeText(context, "抱歉，未能找到结果", Toast.LENGTH_LONG)
                            .show();
                    return;
                }
                // Only the address is saved here. The coordinates were already saved by the
                // location listener, so they are kept even when this lookup fails.
                ShareUtil.putString(context, "MyApp", "location", result.getAddress());
                Intent intent = new Intent(context,
                        MainActivity.class);
                startActivity(intent);
                firstgoin = false;
                ShareUtil.putBoolean(context, "MyApp", "FirstLogin", false);
                finish();
            }
        };
        // 设置地理编码检索监听者
        geoCoder.setOnGetGeoCodeResultListener(listener);
        // 发起反地理编码请求(经纬度->地址信息)
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(latLng);
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        // A null result or null list leaves the current suggestions on screen unchanged.
        if (res == null || res.getAllSuggestions() == null) {
            return;
        }
        // 更新建议列表
        suggestionNames.clear();
        suggestionAddresses.clear();
        suggestionPoints.clear();

        // suggestionPoints gets one entry for every suggestion, using (0, 0) when pt is missing.
        // suggestionNames skips null keys. An address reads "city district key" only when both
        // city and district are non-empty; otherwise it is just key.
        for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
            if (info.key != null) {
                suggestionNames.add(info.key);
            }
            if (info.pt != null) {
                suggestionPoints.add(info.pt);

            } else {
                suggestionPoints.add(new LatLng(0, 0));
            }
            if (!TextUtils.isEmpty(info.city) && !TextUtils.isEmpty(info.district)) {
                suggestionAddresses.add(info.city + " " + info.district + " " + info.key);
            } else {
                suggestionAddresses.add(info.key);
            }

        }
        locAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first press of back starts locating instead of leaving, and returning true consumes
        // the press. Repeat events from holding the key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            location();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        /**
         * 当不需要检索建议搜索的时候，一定要调用此方法来释放检索建议对象
         */
        mSuggestionSearch.destroy();
        if (mLocClient != null) {
            // The listener is unregistered before the client stops, so a late fix cannot call into
            // the destroyed screen.
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        // Dismissing the dialog here keeps it from outliving its window when the screen closes
        // mid-lookup.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // The back icon behaves like the back key: it starts locating instead of closing
                // the screen.
                location();
                break;

            default:
                break;
        }
    }

    @TargetApi(19)
    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR-ing sets only the translucent-status bit. AND-ing with its complement clears only
            // that bit, so all other window flags stay as they are.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * An inner, non-static class, so it can use the activity's mLocClient, context, coordinate
     * fields and reverseGeoCode.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // The client is stopped first so the one-second span delivers no further fixes that
            // would start more reverse geocoding.
            mLocClient.stop();
            ll = new LatLng(location.getLatitude(), location.getLongitude());
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            ShareUtil.putString(context, "MyApp", "latitude", latitude + "");
            ShareUtil.putString(context, "MyApp", "longitude", longitude + "");
            reverseGeoCode(ll);
        }

        /**
         * Not an override of the listener interface. It does nothing.
         */
        public void onReceivePoi(BDLocation poiLocation) {

        }
    }
}
