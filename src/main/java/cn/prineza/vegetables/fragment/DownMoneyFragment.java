/*
 * Shows a paged, pull-to-refresh list of DOWN_MONEY records. Pulls set page, refreshFlag and the
 * "cp" entry of mMap, then call getData. getData posts mMap and parses the reply into
 * DownMoneyCookResponse. A good page is handed to getResponse, which merges it into values and
 * rebuilds the adapter. An empty first page swaps in the "none" view.
 */
package cn.prineza.vegetables.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.DownMoneyAdapter;
import cn.prineza.vegetables.bean.DownMoneyCookResponse;
import cn.prineza.vegetables.bean.DownMontyValuesBean;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshBase;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshListView;
import cn.prineza.vegetables.url.UrlHelper;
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

public class DownMoneyFragment extends BaseFragment {

    private PullToRefreshListView home_list;
    private RequestQueue mQueue;
    private CookiesRequest cookiesRequest;
    private DownMoneyCookResponse downMoneyCookResponse;
    /**
     * Starts at 0, which is neither refresh nor load-more. With 0, getResponse appends to values
     * instead of replacing them, and getData skips the empty-view branch.
     */
    private int refreshFlag = 0;  // 1 代表刷新， 2 代表加载更多
    private int page = 1;  // 第几页
    private ListView sortListView;
    private DownMoneyAdapter adapter;
    private LinearLayout none;
    private Map<String, String> mMap = new HashMap<>();
    private List<DownMontyValuesBean> values = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.fragment_down_money;
    }

    @Override
    public void intViews() {
        home_list = (PullToRefreshListView)rootView.findViewById(R.id.home_list);
        none = (LinearLayout) rootView.findViewById(R.id.none);
        sortListView = home_list.getRefreshableView();
        home_list.setMode(PullToRefreshBase.Mode.BOTH);
        home_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                refreshFlag = 2;
                mMap.put("cp",page+"");
                getData();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshFlag = 1;
                page = 1;
                home_list.setMode(PullToRefreshBase.Mode.BOTH);
                mMap.put("cp",page+"");
                getData();
            }
        });

    }

    @Override
    public void getData() {
        // The body comes from mMap. Before any pull, mMap is empty, so no "cp" is sent.
        JSONObject jsonObject = new JSONObject(mMap);
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(getActivity());
        }
        cookiesRequest = new CookiesRequest(UrlHelper.DOWN_MONEY,jsonObject,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtil.showLog("-------DOWN_MONEY------"+response);
                Type type = new TypeToken<DownMoneyCookResponse>(){}.getType();
                Gson gson = new Gson();
                downMoneyCookResponse = gson.fromJson(response.toString(), type);
                home_list.onRefreshComplete();
                if (downMoneyCookResponse != null && downMoneyCookResponse.getSucc().equals("y") && downMoneyCookResponse.getResult().getBcode().equals("0")){
                    // Success cases: a refresh with vcount 0 shows the "none" view, and any vcount
                    // above 0 shows the list and merges the page. For example, a load-more that
                    // returns vcount 0 goes to the last branch instead.
                    if (refreshFlag ==1 && downMoneyCookResponse.getResult().getData().getVcount() == 0){
                        none.setVisibility(View.VISIBLE);
                        home_list.setVisibility(View.GONE);
                    } else if (downMoneyCookResponse.getResult().getData().getVcount() > 0){
                        none.setVisibility(View.GONE);
                        home_list.setVisibility(View.VISIBLE);
                        getResponse();
                    } else {
                        home_list.onRefreshComplete();
                        home_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }else {
                    // A failed reply shows its bcode as a toast only when a result object is
                    // present. Otherwise nothing is shown.
                    if (downMoneyCookResponse != null && downMoneyCookResponse.getResult() != null) {
                        ToastUtil.showToast(getActivity(),downMoneyCookResponse.getResult().getBcode());
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopProgressDialog();
                home_list.onRefreshComplete();
                // Only page is stepped back, e.g. from 3 to 2. "cp" is written again from page on
                // the next pull.
                if (refreshFlag == 2 && page > 1) {
                    page--;
                }
            }
        });
        mQueue.add(cookiesRequest);

    }

    /**
     * Refresh replaces values, while load-more and the initial state append. The adapter is
     * rebuilt on the whole list each time, so a load-more then selects the last row.
     */
    private void getResponse() {
        home_list.onRefreshComplete();//取消刷新状态
        if (downMoneyCookResponse.getResult().getData().getVcount() == 0){
            home_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }else{
            if (refreshFlag ==1){
                values.clear();
            }
            values.addAll(downMoneyCookResponse.getResult().getData().getValues());
            //添加适配器
            adapter = new DownMoneyAdapter(getActivity(),values);
            home_list.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            if (refreshFlag == 2){
                sortListView.setSelection(values.size() - 1);//加载刷新至  最后一个
            }
        }
    }


}
