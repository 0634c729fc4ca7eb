/*
 * Shows the details of one past points exchange whose id comes from the "id" extra. onCreate
 * registers the screen in HomeFragment.homelist, reads the id, binds the views, then posts the id
 * as uparam to the exchange-info endpoint. The first entry of the reply fills the picture, title,
 * required points, exchange date, and the delivery address, name and phone. A failed parse, a
 * non-success code or a network error each show the same error toast. The Volley queue built for
 * the request is stopped in onDestroy.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.bean.shop_points.PointDetailResponse;
import cn.prineza.vegetables.bean.shop_points.PointDetailValuesBean;
import cn.prineza.vegetables.fragment.HomeFragment;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.ImageUtil;
import cn.prineza.vegetables.utils.LogUtil;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PointChangeDetailActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private LinearLayout left_image;
    private TextView title_registe;
    private ImageView image;
    private TextView title;
    private TextView points;
    private TextView time;
    private TextView address;
    private TextView name;
    private TextView phone;
    private Bundle bundle;
    private String id;
    private LayoutInflater inflater;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private RequestQueue mQueue;
    private CookiesRequest cookiesRequest;
    private Map<String, String> mMap = new HashMap<>();
    private PointDetailResponse pointDetailResponse;
    private List<PointDetailValuesBean> values = new ArrayList<>();
    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_detail);
        changeStatusBarColor();
        this.context = this;
        // Being in the shared list means a back press after a successful exchange on
        // PointChangeActivity also finishes this screen.
        HomeFragment.homelist.add(this);
        // The id must be read before setData sends it, and the views must be bound before the
        // reply fills them.
        getBundle();
        initView();
        setData();
    }

    private void getBundle() {
        bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("id")) {
                id = bundle.getString("id");
            }
        }
    }

    private void initView() {
        // Sets up the shared image loader with default settings before the reply handler calls
        // displayImage.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        options = ImageUtil.getAvatarCircleImageOptions();
        inflater = LayoutInflater.from(context);
        left_image = (LinearLayout) findViewById(R.id.left_image);
        left_image.setOnClickListener(this);
        title_registe = (TextView) findViewById(R.id.title_registe);
        title_registe.setText("兑换详细");
        title_registe.setVisibility(View.VISIBLE);
        image = (ImageView) findViewById(R.id.image);
        title = (TextView) findViewById(R.id.title);
        points = (TextView) findViewById(R.id.points);
        time = (TextView) findViewById(R.id.time);
        address = (TextView) findViewById(R.id.address);
        name = (TextView) findViewById(R.id.name);
        phone = (TextView) findViewById(R.id.phone);
    }

    private void setData() {
        startProgressDialog();
        // uparam carries the exchange record id for the lookup.
        mMap.put("uparam", id);
        JSONObject jsonObject = new JSONObject(mMap);
        // A new queue is built on each call; setData runs once, from onCreate, so this screen gets
        // one queue.
        mQueue = Volley.newRequestQueue(context);
        cookiesRequest = new CookiesRequest(UrlHelper.POINTS_NOTES_INFO, jsonObject, new Response
                .Listener<JSONObject
                >() {

            @Override
            public void onResponse(JSONObject response) {
                stopProgressDialog();
                LogUtil.showLog(".....POINTS_NOTES_INFO........" + response);
                Type type = new TypeToken<PointDetailResponse>() {
                }.getType();
                Gson gson = new Gson();
                pointDetailResponse = gson.fromJson(response.toString(), type);
                // Success needs succ "y" and bcode "0"; anything else shows the generic error and
                // leaves the views empty.
                if (pointDetailResponse != null && pointDetailResponse.getSucc().equals("y") &&
                        pointDetailResponse.getResult().getBcode().equals("0")) {
                    values.clear();
                    // The list is replaced by the reply's values. Index 0 is the record shown, and
                    // its addr object supplies the address, name and phone fields.
                    values.addAll(pointDetailResponse.getResult().getData().getValues());
                    imageLoader.displayImage(values.get(0).getPic(), image);
                    title.setText(values.get(0).getTitle());
                    // The points and date values are shown after fixed label prefixes, joined by
                    // string concatenation.
                    points.setText("所需积分: "+values.get(0).getIntegral());
                    time.setText("兑换日期: "+values.get(0).getOptime());
                    address.setText(values.get(0).getAddr().getAddr());
                    name.setText(values.get(0).getAddr().getName());
                    phone.setText(values.get(0).getAddr().getPhone());
                } else {
                    ToastUtil.showToast(context, "请求出错");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopProgressDialog();
                ToastUtil.showToast(context, "请求出错");
            }
        });
        mQueue.add(cookiesRequest);
    }


    @Override
    protected void onDestroy() {
        // Stops the queue that setData created during onCreate, before the base class runs its own
        // teardown.
        mQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back area is handled; it closes just this screen.
        switch (v.getId()) {
            case R.id.left_image:
                this.finish();
                break;
            default:
                break;
        }
    }
}
