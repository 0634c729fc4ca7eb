/*
 * Shows a paged, pull-to-refresh list of group-buy orders from the ALL_COOK endpoint, and lets the
 * user open an order, go to AddFriendBuyActivity, or join an order by typing an invite code.
 * setData posts the shared mMap as JSON through a cookie-carrying Volley request, and getResponse
 * merges the parsed page into values as refreshFlag says. The pull listeners and onResume set
 * page, refreshFlag and the "cp" entry before each call to setData, so those three must change
 * together. toCode reuses the same mMap and queue to turn an invite code into an order id, then
 * opens StartAddBuyActivity.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.FriBuyAdapter;
import cn.prineza.vegetables.bean.all_buy.AllListResponse;
import cn.prineza.vegetables.bean.all_buy.AllListValuesBean;
import cn.prineza.vegetables.bean.all_buy.CodeResponse;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshBase;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshListView;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.AddFriendDialog;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.LogUtil;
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

public class AddFriBuyActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout left_image;
    private TextView title_registe;
    private Context context;

    private LinearLayout together;
    private LinearLayout to_add;

    private PullToRefreshListView listview; // 刷新视图
    private ListView cookList; // 菜品列表
    private FriBuyAdapter adapter; // 适配器
    /**
     * 1-based page number sent as "cp"; a pull-up raises it and a failed pull-up lowers it back.
     */
    private int page = 1; // 分页加载
    /**
     * 1 means replace the list with the reply (pull-down or resume); 2 means append to it
     * (pull-up).
     */
    private int refreshFlag = 1; // 刷新

    private RequestQueue mQueue; // 请求队列
    private CookiesRequest cookiesRequest; // Cookies认证
    /**
     * Request body shared by both endpoints; holds "cp" and, once an invite code has been entered,
     * "uparam", which then stays in every later list request too.
     */
    private Map<String, String> mMap = new HashMap<String, String>(); // 传值

    private AllListResponse allListResponse; // 拼单列表响应
    private List<AllListValuesBean> values = new ArrayList<>(); // 拼单列表

    private CodeResponse codeResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fri_buy);
        changeStatusBarColor();
        MainActivity.mainlist.add(this);
        context = this;
        activity = this;
        initView();
        setData();
    }

    /**
     * 同步数据
     */
    private void setData() {
        JSONObject jsonObject = new JSONObject(mMap);
        // The queue is created once, on first use, and then reused by both setData and toCode.
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(context);
        }
        cookiesRequest = new CookiesRequest(UrlHelper.ALL_COOK, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil.showLog("------------ALL_COOK---------" + response);
                        Type type = new TypeToken<AllListResponse>() {
                        }.getType();
                        Gson gson = new Gson();
                        allListResponse = gson.fromJson(response.toString(), type);
                        // Only succ "y" with bcode "0" counts as success; any other reply shows a
                        // generic toast.
                        if (allListResponse != null && allListResponse.getSucc().equals("y") && allListResponse.getResult().getBcode().equals("0")) {
                            // Only a successful reply reaches getResponse, which ends the refresh
                            // animation itself.
                            getResponse();
                        } else {
                            // Ends the spinner so the user can pull again even though the list did
                            // not change.
                            listview.onRefreshComplete();
                            ToastUtil.showToast(context, "请求出错");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                listview.onRefreshComplete();
                // Only a failed pull-up is rolled back: if page 3 fails, page returns to 2 and
                // "cp" to "2", so the next pull-up asks for page 3 again; a failed refresh leaves
                // page at 1.
                if (refreshFlag == 2 && page > 1) {
                    page--;
                    mMap.put("cp", page + "");
                }
            }
        });
        mQueue.add(cookiesRequest);
    }

    /**
     * 处理数据
     */
    private void getResponse() {
        // 刷新
        listview.onRefreshComplete();
        // No results and an empty list: only pull-down stays enabled and the list is left
        // untouched.
        if (allListResponse.getResult().getData().getVcount() == 0 && values.size() == 0) {// 没有数据
            // 设置只能下拉不能上滑
            listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else { // 有数据
            // A short page means there is nothing more to load: with 7 rows back, pull-up is
            // switched off until a pull-down or onResume resets the mode to BOTH.
            if (allListResponse.getResult().getData().getValues().size() < 10) {
                // 设置只能下拉不能上滑
                listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            if (refreshFlag == 1) {// 刷新
                // A refresh replaces the list; a load-more skips this step and appends.
                values.clear();
            }
            if (allListResponse.getResult().getData().getValues().size() > 0) { // 追加数据
                values.addAll(allListResponse.getResult().getData().getValues());
            }
            // A new adapter is built over the same values list on every reply, so the view always
            // shows the whole accumulated list.
            adapter = new FriBuyAdapter(context,values);
            listview.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            if (refreshFlag == 2) {
                // 设置选中项
                cookList.setSelection(values.size() - 1);
            }
        }
    }

    private void initView() {
        left_image = (LinearLayout) findViewById(R.id.left_image);
        left_image.setOnClickListener(this);
        title_registe = (TextView) findViewById(R.id.title_registe);
        title_registe.setText("拼买单");
        title_registe.setVisibility(View.VISIBLE);

        listview = (PullToRefreshListView) findViewById(R.id.listview);
        cookList = listview.getRefreshableView();
        // BOTH allows pull-down refresh and pull-up load-more; getResponse narrows this to
        // PULL_FROM_START once no more pages exist.
        listview.setMode(PullToRefreshBase.Mode.BOTH);

        together = (LinearLayout) findViewById(R.id.together);
        to_add = (LinearLayout) findViewById(R.id.to_add);

        together.setOnClickListener(this);
        to_add.setOnClickListener(this);

        // 监听菜品列表的事件
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number goes up before the request. A failed request undoes it.
                page++;
                refreshFlag = 2; // 上拉加载
                mMap.put("cp", page + "");
                setData();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
                // Turns pull-up back on, since a short page may have switched it off.
                listview.setMode(PullToRefreshBase.Mode.BOTH);
                refreshFlag = 1;
                page = 1;
                mMap.put("cp", page + "");
                setData();
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, StartAddBuyActivity.class);
                // Subtracting one maps the clicked position onto values, so position 1 reads
                // values[0].
                intent.putExtra("code", values.get(position - 1).getPid());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;
            case R.id.together:
                Intent intent = new Intent(context, AddFriendBuyActivity.class);
                startActivity(intent);
                break;
            case R.id.to_add:
                final AddFriendDialog.Builder builder = new AddFriendDialog.Builder(this);
                builder.setTitle("请输入好友分享的邀请码");
                // 设置确定按钮
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text typed in the dialog goes straight to toCode as the invite code.
                        toCode(builder.getMessage());

                    }
                });
                // 设置取消按钮
                builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;
        }
    }

    /**
     * 跳转到详细的菜单列表中
     * @param code 邀请码
     */
    private void toCode(String code) {
        // Written into the shared mMap, so the current "cp" is sent along with the code.
        mMap.put("uparam", code);
        JSONObject jsonObject = new JSONObject(mMap);
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(context);
        }
        cookiesRequest = new CookiesRequest(UrlHelper.ALL_INTO, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Type type = new TypeToken<CodeResponse>() {
                        }.getType();
                        Gson gson = new Gson();
                        codeResponse = gson.fromJson(response.toString(), type);
                        if (codeResponse != null && codeResponse.getSucc().equals("y")) {
                            // bcode "0" means the code was found; the order id is turned into a
                            // string extra under the same "code" key that list clicks use.
                            if (codeResponse.getResult().getBcode().equals("0")) {
                               Intent intent = new Intent(context, StartAddBuyActivity.class);
                               intent.putExtra("code",codeResponse.getResult().getPid()+"");
                                startActivity(intent);
                            } else {
                                // Any other bcode is shown as the toast text itself.
                                ToastUtil.showToast(context, codeResponse.getResult().getBcode());
                            }
                        } else {
                            ToastUtil.showToast(context, "请求出错");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {

            }
        });
        mQueue.add(cookiesRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen resets to page 1 and reloads, which replaces the list and
        // turns pull-up back on.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        refreshFlag = 1;
        page = 1;
        mMap.put("cp", page + "");
        setData();
    }
}
