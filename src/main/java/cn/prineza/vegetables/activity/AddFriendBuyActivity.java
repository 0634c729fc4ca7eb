/*
 * Shows the shop list cached in shared preferences under "gpsResponse", without making any network
 * request. setData runs once from onCreate, after initView has bound list. It parses the cached
 * JSON into a GpsResponse, appends its shops to shopList and hands them to an AddFriBuyAdapter
 * along with the fragment manager.
 */
package cn.prineza.vegetables.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.AddFriBuyAdapter;
import cn.prineza.vegetables.json.gps.GpsResponse;
import cn.prineza.vegetables.json.gps.GpsValuesBean;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshListView;
import cn.prineza.vegetables.utils.LogUtil;
import cn.prineza.vegetables.utils.ShareUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AddFriendBuyActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private Activity activity;

    private LinearLayout left_image;
    private TextView title_registe;

    // 商家店铺列表
    private PullToRefreshListView list; // 刷新view
    private ListView sortListView; // 刷新视图

    private int refreshFlag = 0;
    private List<GpsValuesBean> shopList = new ArrayList<>();
    private AddFriBuyAdapter adapter;

    // 响应实体类
    private GpsResponse gpsResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_buy);
        changeStatusBarColor();
        MainActivity.mainlist.add(this);
        context = this;
        activity = this;
        initView();
        setData();
    }

    private void setData() {
        // If nothing is cached, the list gets no adapter and stays empty.
        if (!TextUtils.isEmpty(ShareUtil.getString(context, "MyApp", "gpsResponse", ""))) {
            LogUtil.showLog("....gps...." + ShareUtil.getString(context, "MyApp", "gpsResponse", ""));
            Gson gson = new Gson();
            gpsResponse = gson.fromJson(ShareUtil.getString(context, "MyApp", "gpsResponse", ""), GpsResponse.class);
            // shopList is only ever appended to; it starts empty because setData runs once per
            // activity instance.
            if (gpsResponse.getResult().getData().getValues().size() > 0) { // 缓存的店铺数据
                shopList.addAll(gpsResponse.getResult().getData().getValues());
            }
            // Besides the shop list, the adapter also receives the activity's fragment manager.
            adapter = new AddFriBuyAdapter(context, activity.getFragmentManager(), shopList);
            list.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        left_image = (LinearLayout) findViewById(R.id.left_image);
        left_image.setOnClickListener(this);
        title_registe = (TextView) findViewById(R.id.title_registe);
        title_registe.setText("拼买单");
        title_registe.setVisibility(View.VISIBLE);

        // This screen attaches no refresh listener or item click listener to the list.
        list = (PullToRefreshListView) findViewById(R.id.list);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;
        }
    }
}
