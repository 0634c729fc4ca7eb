/*
 * Shows a "today's picks" screen: an auto-scrolling banner in the list header and a list of items
 * below it, each of which opens TodayMoreActivity. onCreate wires the views, then getPic loads the
 * banner and setData loads the list, both through one lazily created Volley queue. When there is
 * no network or the request fails, getPic falls back to the banner JSON cached in preferences.
 * getPicResponse turns whichever copy is used into image views and URLs for the pager. The pager
 * scrolls only between onStart and onStop.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.TodayListAdapter;
import cn.prineza.vegetables.bean.TopPhotoResponse;
import cn.prineza.vegetables.bean.today_choose.TodayResponse;
import cn.prineza.vegetables.bean.today_choose.TodayValuesBean;
import cn.prineza.vegetables.url.UrlHelper;
import cn.prineza.vegetables.utils.CookiesRequest;
import cn.prineza.vegetables.utils.ImageUtil;
import cn.prineza.vegetables.utils.LogUtil;
import cn.prineza.vegetables.utils.ShareUtil;
import cn.prineza.vegetables.utils.ToastUtil;
import cn.prineza.vegetables.view.AutoScrollViewPager;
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

public class TodayChooseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * ImageLoader负责对ImageAware图像加载（从互联网，文件系统或app资源），解析，
     * 处理和显示在ImageAware
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private LayoutInflater inflater;
    private LinearLayout left_image;
    private TextView title_registe;
    private ListView listview;
    private TodayListAdapter adapter;
    private Context context;
    private RequestQueue mQueue;
    private CookiesRequest cookiesRequest;
    private TodayResponse todayResponse;
    private List<String> title = new ArrayList<>();
    /**
     * Backing list for TodayListAdapter. The item-click handler also reads it, so its order must
     * match the adapter rows.
     */
    private List<TodayValuesBean> values = new ArrayList<>();
    // 网络
    public String networkType;
    private Map<String, String> mMap = new HashMap<>();

    // 图片设置
    private TopPhotoResponse topPhotoResponse;
    private DisplayImageOptions options;
    private ImageView image;
    /**
     * URLs handed to the pager; each getPicResponse call appends to this list.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * One ImageView per banner picture, cleared and rebuilt on every getPicResponse call.
     */
    private List<ImageView> imageViewList = new ArrayList<>();
    private AutoScrollViewPager sroll_viewpager;
    private LinearLayout layoutDot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_choose);
        changeStatusBarColor();
        context = this;
        initView();

        // getPic runs before setData, so when it sends a request it creates the shared queue and
        // setData reuses it.
        getPic();
        setData();
    }

    private void initView() {
        options = ImageUtil.getDisplayImageOptions();
        // Initializes the shared ImageLoader with its default configuration before any banner
        // image is displayed.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        inflater = LayoutInflater.from(context);

        left_image = findViewById(R.id.left_image);
        left_image.setOnClickListener(this);
        title_registe = findViewById(R.id.title_registe);
        title_registe.setText("今日优选");
        title_registe.setVisibility(View.VISIBLE);
        listview = findViewById(R.id.listview);

        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // listview头部
        View headerView = inflater.inflate(R.layout.today_title, null);
        // The header holds the pager and the dot row. It is added before any adapter is set.
        sroll_viewpager = headerView.findViewById(R.id.viewPager);
        layoutDot = headerView.findViewById(R.id.layout_dots);
        headerView.setLayoutParams(layoutParams);
        listview.addHeaderView(headerView);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(context, TodayMoreActivity.class);
                // The header takes list position 0, so item rows are offset by one: position 1
                // maps to values.get(0), position 2 to values.get(1).
                intent.putExtra("id", values.get(position - 1).getId());
                intent.putExtra("title", values.get(position - 1).getTitle());
                intent.putExtra("image", values.get(position - 1).getPic());
                startActivity(intent);
            }
        });
    }

    private void setData() {
        startProgressDialog();
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(context);
        }
        // No body is sent for this request. On success the whole values list is replaced and a new
        // adapter is set. Any other reply, or a network error, shows the same error toast.
        cookiesRequest = new CookiesRequest(UrlHelper.TODAY_CHOOSE, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                stopProgressDialog();
                LogUtil.showLog(".....TODAY_CHOOSE........" + response);
                Type type = new TypeToken<TodayResponse>() {
                }.getType();
                Gson gson = new Gson();
                todayResponse = gson.fromJson(response.toString(), type);
                if (todayResponse != null && todayResponse.getSucc().equals("y") && todayResponse.getResult().getBcode().equals("0")) {
                    values.clear();
                    values.addAll(todayResponse.getResult().getData().getValues());
                    adapter = new TodayListAdapter(context, values);
                    listview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(context, "请求出错");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                stopProgressDialog();
                ToastUtil.showToast(context, "请求出错");
            }
        });
        mQueue.add(cookiesRequest);
    }

    private void getPic() {
        // 判断有无网络
        networkType = getCurrentNetType(context);
        // 无网络
        if (networkType.equals("无")) {
            // With no network, the banner comes from the cached JSON; if there is no cache, the
            // toast says there is no network.
            getCachedPic("当前无网络");
            // 有网络
        } else {
            // uparam 2 is the only field in the banner request body.
            mMap.put("uparam", "2");
            JSONObject jsonObject = new JSONObject(mMap);
            if (mQueue == null) {
                mQueue = Volley.newRequestQueue(context);
            }
            cookiesRequest = new CookiesRequest(UrlHelper.VIEWPAGER, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Type type = new TypeToken<TopPhotoResponse>() {
                    }.getType();
                    Gson gson = new Gson();
                    topPhotoResponse = gson.fromJson(response.toString(), type);
                    // The raw reply is cached under topPhotoResponse before it is checked. Later
                    // offline or failed fetches can then rebuild the last banner from it.
                    ShareUtil.putString(context, "MyApp", "topPhotoResponse", response.toString());
                    getPicResponse();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // A failed request falls back to the cached banner in the same way as having
                    // no network.
                    getCachedPic("请求出错");
                }
            });
            mQueue.add(cookiesRequest);
        }
    }

    // 缓存的轮播图,没有缓存时只提示word
    private void getCachedPic(String word) {
        // An empty or missing cache only shows word as a toast. Otherwise the cached JSON is
        // parsed into the same type as a live reply.
        if (!TextUtils.isEmpty(ShareUtil.getString(context, "MyApp", "topPhotoResponse", ""))) {
            topPhotoResponse = new Gson().fromJson(ShareUtil.getString(context, "MyApp", "topPhotoResponse", ""), TopPhotoResponse.class);
            getPicResponse();
        } else {
            ToastUtil.showToast(context, word);
        }
    }

    private void getPicResponse() {
        imageViewList.clear();
        // Requires topPhotoResponse to be set. If succ is not y or there are no values, nothing is
        // built and the pager is left untouched. For three pictures, three FIT_XY ImageViews are
        // loaded through imageLoader, and the pager gets the URL list and imageUrls.size() as its
        // page count.
        if (topPhotoResponse.getSucc().equals("y") && topPhotoResponse.getResult().getData().getValues().size() > 0) {
            for (int i = 0; i < topPhotoResponse.getResult().getData().getValues().size(); i++) {
                image = new ImageView(context);
                imageLoader.displayImage(topPhotoResponse.getResult().getData().getValues().get(i).getPic(), image,
                        options);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                imageViewList.add(image);

                imageUrls.add(topPhotoResponse.getResult().getData().getValues().get(i).getPic());
            }

            // Looping is turned on before the URLs and page count are handed to the pager. init
            // also receives layoutDot for the dots.
            sroll_viewpager.setLooping(true);
            sroll_viewpager.setImgurls(imageUrls);
            sroll_viewpager.init(imageUrls.size(), layoutDot);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The pager is assigned in onCreate, which runs before onStart. Scrolling starts here and
        // stops in onStop, so the pager stays idle while the screen is hidden.
        sroll_viewpager.startScroll();
    }

    @Override
    public void onStop() {
        super.onStop();
        sroll_viewpager.stopScroll();
    }

    @Override
    protected void onDestroy() {
        // The shared queue is stopped before super.onDestroy, so neither pending request is
        // dispatched afterwards.
        if (mQueue != null) {
            mQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow in the title bar is handled.
        switch (view.getId()) {
            case R.id.left_image:
                finish();
                break;
        }
    }
}
