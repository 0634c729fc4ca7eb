/*
 * Shows the cook's order list as a paged, pull-to-refresh list and opens an order's detail screen
 * when a row is tapped. Pulls and handler messages set page, refreshFlag and the "cp" entry of
 * mMap, then call getData. getData posts mMap to COOK_ORDER_LIST, or reads the cached response
 * when there is no network. A good response goes to getManagerOrder, which appends rows to
 * mangerList and rebuilds the adapter. A failed load goes to onLoadFailed, which undoes the page
 * step. page, refreshFlag and mMap must stay in step across these calls.
 */
package cn.prineza.vegetables.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.activity.CookOrderInfoActivity;
import cn.prineza.vegetables.adapter.CookerManagerAdapter;
import cn.prineza.vegetables.bean.cook.cook_order_list.CookerListResponse;
import cn.prineza.vegetables.bean.cook.cook_order_list.CookerValuesBean;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshBase;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshListView;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CookFragment extends BaseFragment implements View.OnClickListener {

    private int page = 1;//分页
    private int refreshFlag = 1;//刷新加载flag 1是刷新 2是加载

    private TextView no_date;
    private PullToRefreshListView listview;
    private ListView sortListView;
    private Context context;
    private CookerManagerAdapter adapter;
    /**
     * Holds the rows of every page loaded so far, in order. Item clicks index into it, and
     * getManagerOrder clears it on a refresh and appends to it on a load-more.
     */
    private  List<CookerValuesBean> mangerList = new ArrayList<>();
    private CookerListResponse cookerListResponse;
    private RequestQueue mQueue;
    private CookiesRequest cookiesRequest;
    /**
     * Request body. Only "cp" is put here, holding the page number as text, e.g. "2" after one
     * successful pull-up.
     */
    private Map<String, String> mMap = new HashMap<>();
    /**
     * Gets the cid of every row in mangerList each time a page is handled, and is passed to the
     * adapter together with the list.
     */
    private List<String> idList = new ArrayList<>();
    public String networkType;
    /**
     * This handler is given to CookerManagerAdapter. A message with what 1 resets to page 1,
     * empties the rows and fetches again. Any other value is ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                refreshFlag = 1;
                page = 1;
                mMap.put("cp",page+"");
                mangerList.clear();
                getData();
            }

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cook;
    }

    @Override
    public void intViews() {
        no_date = (TextView)rootView.findViewById(R.id.no_date);
        listview = (PullToRefreshListView)rootView.findViewById(R.id.listview);
        sortListView = listview.getRefreshableView();
        // BOTH allows pull-down refresh and pull-up load. getManagerOrder narrows this to
        // PULL_FROM_START when a page reports vcount 0, and a pull-down sets BOTH again.
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setFocusable(false);
        if (mangerList != null && mangerList.size() > 0){
            adapter.notifyDataSetChanged();
        }

        //下拉刷新 上提加载的监听事件
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the request is sent. onLoadFailed steps it back if
                // the load fails, e.g. 2 becomes 3, then returns to 2.
                page++;
                refreshFlag = 2;
                mMap.put("cp",page+"");
                getData();
            }
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshFlag = 1;
                page = 1;
                listview.setMode(PullToRefreshBase.Mode.BOTH);
                mMap.put("cp",page+"");
                getData();
            }
        });

        //条目点击
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's bill_no and an isUpOrder flag of false are stored under "MyApp"
                // for CookOrderInfoActivity to use. The list position is shifted down by one
                // before mangerList is indexed.
                ShareUtil.putBoolean(mContext,"MyApp","isUpOrder",false);
                ShareUtil.putString(mContext,"MyApp","bill_no",mangerList.get(position-1).getBill_no());//订单号
                Intent intent = new Intent(mContext, CookOrderInfoActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void getData() {
        // With no network ("无"), the last successful response stored under "cookerListResponse" is
        // parsed and shown instead. If nothing is stored, or when loading more, only a toast appears.
        networkType = getCurrentNetType(mContext);
        // networkType comes from getCurrentNetType and must not be null, because equals is called
        // on it.
        if (networkType.equals("无")){
            if (refreshFlag == 2){
                onLoadFailed();
                ToastUtil.showToast(mContext,"当前无网络");
            }else if (!TextUtils.isEmpty(ShareUtil.getString(mContext,"MyApp","cookerListResponse",""))){
                Gson gson = new Gson();
                cookerListResponse = gson.fromJson(ShareUtil.getString(mContext,"MyApp","cookerListResponse",""), CookerListResponse.class);
                getManagerOrder();
            }else {
                ToastUtil.showToast(mContext,"当前无网络");
            }
        }else {
            // The dialog opened here is closed in both the response and the error callback.
            startProgressDialog();
            JSONObject jsonObject = new JSONObject(mMap);
            // The request queue is created on the first call and reused afterwards.
            if (mQueue == null) {
                mQueue = Volley.newRequestQueue(mContext);
            }
            cookiesRequest = new CookiesRequest(UrlHelper.COOK_ORDER_LIST, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    LogUtil.showLog(".....COOK_ORDER_LIST......" + response);
                    Type type = new TypeToken<CookerListResponse>() {
                    }.getType();
                    Gson gson = new Gson();
                    cookerListResponse = gson.fromJson(response.toString(), type);
                    stopProgressDialog();
                    // Only succ "y" with bcode "0" is cached and shown. succ "y" with any other
                    // bcode shows that bcode as a toast. Other responses close the dialog and end the refresh.
                    if (cookerListResponse != null && cookerListResponse.getSucc().equals("y") && cookerListResponse.getResult().getBcode().equals("0")) {

                        ShareUtil.putString(mContext, "MyApp", "cookerListResponse", response.toString());//存储数据
                        getManagerOrder();

                    } else if (cookerListResponse != null && cookerListResponse.getSucc().equals("y")) {
                        onLoadFailed();
                        ToastUtil.showToast(mContext, cookerListResponse.getResult().getBcode());
                    } else {
                        onLoadFailed();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    stopProgressDialog();
                    onLoadFailed();
                }
            });
            mQueue.add(cookiesRequest);
        }
    }

    /**
     * Ends the pull spinner. On a load-more it also rolls page and "cp" back by one, so the next
     * pull-up asks for the same page again. On a refresh, page stays at 1.
     */
    private void onLoadFailed() {
        listview.onRefreshComplete();
        if (refreshFlag == 2) {
            page--;
            mMap.put("cp",page+"");
        }
    }

    //处理网络数据
    private void getManagerOrder() {
        // When vcount is 0, the rows are left as they are and pull-up is switched off. Otherwise a
        // refresh replaces the rows, a load-more appends them, and the empty view is chosen from
        // the final row count.
        listview.onRefreshComplete();
        if (cookerListResponse.getResult().getData().getVcount() == 0){
            listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }else {
            if (refreshFlag == 1){
                mangerList.clear();
            }
            if (cookerListResponse.getResult().getData().getValues().size()>0){
                mangerList.addAll(cookerListResponse.getResult().getData().getValues());
                //收集条目id 传给适配器
                for (int i = 0; i < mangerList.size(); i++){
                    idList.add(mangerList.get(i).getCid());
                }
            }
            // The adapter is built again with the full list, the handler and the ids. This is why
            // a load-more scrolls to the last row afterwards.
            adapter = new CookerManagerAdapter(mContext,mangerList,handler,idList);
            sortListView.setAdapter(adapter);
            if (refreshFlag == 2){
                sortListView.setSelection(mangerList.size() - 1);//刷新到底部
            }
            adapter.notifyDataSetChanged();
        }
        // With no rows, the no_date text replaces the list. Otherwise the list is shown and the
        // text is hidden.
        if (mangerList.size() == 0){
            listview.setVisibility(View.GONE);
            no_date.setVisibility(View.VISIBLE);
        } else {
            listview.setVisibility(View.VISIBLE);
            no_date.setVisibility(View.GONE);
        }

    }
}
