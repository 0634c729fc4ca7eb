/*
 * Shows a paged, pull-to-refresh list of goods for one shop, whose id, title and header image come
 * from the launching intent's extras. onCreate reads the extras, wires the views, then requests
 * the first page. Pulling down resets the page to 1 and replaces the rows, while pulling up asks
 * for the next page and appends to them. Every load posts the shared parameter map as JSON through
 * one Volley queue; setResponse merges a successful reply into the list and turns off pull-up when
 * a short page arrives. Tapping a row opens ShopDetailActivity for that good.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.TodayMoreListAdapter;
import cn.prineza.vegetables.bean.today_choose.TodayGoodValuesBean;
import cn.prineza.vegetables.bean.today_choose.TodayResponse;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshBase;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshBase.Mode;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import cn.prineza.vegetables.pulltorefresh.PullToRefreshListView;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.ImageUtil;
import cn.prineza.vegetables.utils.ToastUtil;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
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

public class TodayMoreActivity extends BaseActivity implements
        OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private LinearLayout left_image;
    private TextView title_registe;

    private Bundle bundle;
    private String name, shop_id;

    private PullToRefreshListView shoplist;
    private ListView list;
    private TodayMoreListAdapter adapter;

    private CookiesRequest cookiesRequest;
    private RequestQueue mQueue;

    /**
     * Request parameters kept across loads: "cp" holds the last page number a pull set and stays
     * until the next pull, while "uparam" is rewritten on every load. The first load carries no
     * "cp" at all.
     */
    private Map<String, String> mMap = new HashMap<String, String>();

    /**
     * The page number most recently requested by a pull, starting at 1.
     */
    private int page = 1;
    /**
     * Selects how setResponse merges rows: 1 replaces the list (first load and pull-down), 2
     * appends to it and scrolls to the end (pull-up).
     */
    private int refreshFlag = 1;

    /**
     * Rows on screen, accumulated across pages; the item click handler indexes into this list.
     */
    private List<TodayGoodValuesBean> goods = new ArrayList<TodayGoodValuesBean>();

    private TodayResponse todayResponse;

    private String image;
    private ImageView back;
    private DisplayImageOptions options;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_more);
        changeStatusBarColor();
        context = this;
        getBundle();
        initView();
        setData();
    }

    private void getBundle() {
        bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("title")) {
                name = bundle.getString("title");
            }
            if (bundle.containsKey("id")) {
                shop_id = bundle.getString("id");
            }
            if (bundle.containsKey("image")){
                image = bundle.getString("image");
            }
        }
    }

    private void initView() {
        options = ImageUtil.getDisplayImageOptions();
        // The singleton loader is set up with a default configuration here, before displayImage
        // uses it below.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        inflater = LayoutInflater.from(context);
        left_image = (LinearLayout) findViewById(R.id.left_image);
        left_image.setOnClickListener(this);
        title_registe = (TextView) findViewById(R.id.title_registe);
        title_registe.setText(name);
        title_registe.setVisibility(View.VISIBLE);
        shoplist = (PullToRefreshListView) findViewById(R.id.shoplist);
        list = shoplist.getRefreshableView();
        // Both pull directions start enabled; setResponse may narrow this to pull-down only.
        shoplist.setMode(Mode.BOTH);
        shoplist.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // After the first page, page goes from 1 to 2 and "cp" becomes "2"; refreshFlag 2
                // makes the new rows append.
                page++;
                refreshFlag = 2;
                mMap.put("cp", page + "");
                setData();
            }

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                refreshFlag = 1;
                // Turns pull-up back on, since an earlier short page may have switched it off.
                shoplist.setMode(Mode.BOTH);
                page = 1;
                mMap.put("cp", page + "");
                setData();
            }
        });
        list.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // position 0 is the pull-to-refresh header
                Intent intent = new Intent(context, ShopDetailActivity.class);
                // Subtracting one skips the header row, e.g. tapping the first good gives position
                // 1, which reads goods index 0.
                intent.putExtra("id", goods.get(position - 1).getId());
                intent.putExtra("canteen_id", goods.get(position - 1).getCanteen_id());
                startActivity(intent);
            }
        });
        back = (ImageView) findViewById(R.id.back);
        imageLoader.displayImage(image,back);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;

            default:
                break;
        }
    }

    private void setData() {
        // The shop id is written on every load, so each request carries it even after "cp"
        // changes.
        mMap.put("uparam", shop_id);
        JSONObject jsonObject = new JSONObject(mMap);
        // One request queue is built on the first load and reused by later loads.
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(context);
        }
        cookiesRequest = new CookiesRequest(UrlHelper.TODAY_LIST, jsonObject,
                new Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The anonymous TypeToken subclass gives Gson the full TodayResponse type
                        // to build from the reply.
                        Type type = new TypeToken<TodayResponse>() {
                        }.getType();
                        Gson gson = new Gson();
                        todayResponse = gson.fromJson(response.toString(),
                                type);
                        // A reply counts as success only when succ is "y" and the result's bcode
                        // is "0"; otherwise the refresh indicator is stopped and any bcode is
                        // shown as a toast.
                        if (todayResponse != null && "y".equals(todayResponse.getSucc())
                                && todayResponse.getResult() != null
                                && "0".equals(todayResponse.getResult().getBcode())){
                            setResponse();
                        }else {
                            shoplist.onRefreshComplete();
                            if (todayResponse != null && todayResponse.getResult() != null) {
                                ToastUtil.showToast(context,todayResponse.getResult().getBcode());
                            }
                        }
                    }
                }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error only the refresh indicator is stopped, so the user can pull
                // again; page and rows are left as they were.
                shoplist.onRefreshComplete();
            }
        });
        mQueue.add(cookiesRequest);
    }

    @Override
    protected void onDestroy() {
        if (mQueue != null) {
            // Stopping the queue ends its dispatchers so queued requests are not sent after the
            // activity is gone.
            mQueue.stop();
        }
        super.onDestroy();
    }

    private void setResponse(){
        shoplist.onRefreshComplete();
        // A first load with a zero vcount and no rows yet only disables pull-up and leaves the
        // list untouched.
        if (todayResponse.getResult().getData().getVcount() == 0
                && goods.size() == 0) {
            shoplist.setMode(Mode.PULL_FROM_START);
        } else {
            // fewer than a full page means there is nothing more to load
            if (todayResponse.getResult().getData().getValues().size() <10) {
                shoplist.setMode(Mode.PULL_FROM_START);
            }
            if (refreshFlag == 1) {
                goods.clear();
            }
            // The size checks count the outer values list, but rows are taken only from the goods
            // of its first entry.
            if (todayResponse.getResult().getData().getValues().size() > 0){
                goods.addAll(todayResponse.getResult().getData().getValues().get(0).getGoods().getValues());
            }
            // A new adapter is built over the same goods list and set on each successful load.
            adapter = new TodayMoreListAdapter(context,goods);
            shoplist.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            if (refreshFlag == 2) {
                // After an append the list jumps to the last row, e.g. with 10 rows plus 10 more,
                // index 19 is selected.
                shoplist.setSelection(goods.size() - 1);
            }
        }
    }
}
