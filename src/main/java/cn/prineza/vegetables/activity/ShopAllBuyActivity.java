/*
 * Shows a group-buy shop screen with a banner carousel above a grid of items, each loaded by a
 * Volley JSON request built as a CookiesRequest. onCreate wires the views first, then getPic loads
 * the banners and setData loads the grid; both share one lazily created RequestQueue, the mMap
 * parameter map and the cookiesRequest field. The raw banner reply is saved through ShareUtil, so
 * when there is no network or the banner request fails, the last saved reply is shown instead.
 * Tapping a grid item opens ShopDetailActivity01 for that item, and the queue is stopped when the
 * screen is destroyed.
 */
package cn.prineza.vegetables.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.prineza.vegetables.R;
import cn.prineza.vegetables.adapter.ShopAllBuyAdapter;
import cn.prineza.vegetables.bean.TopPhotoResponse;
import cn.prineza.vegetables.bean.shop_class.ShopAllListResponse;
import cn.prineza.vegetables.bean.shop_class.ShopAllValuesBean;
import cn.prineza.vegetables.fragment.ShopFragment;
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

//全场购物
public class ShopAllBuyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled only after setData's reply passes its checks; until then it has no adapter.
     */
    private GridView grid;
    private LinearLayout left_image;//返回键
    private ShopAllBuyAdapter adapter;
    /**
     * Shared by both requests: each puts its own uparam value just before building a JSONObject
     * from the map, so each request carries the value set right before it.
     */
    private Map<String, String> mMap = new HashMap<>();
    /**
     * Backs the grid adapter, and the click listener indexes it by grid position, so it must stay
     * the same list the current adapter shows.
     */
    private List<ShopAllValuesBean> values = new ArrayList<>();
    /**
     * Created by whichever of getPic or setData runs first, and reused by the other.
     */
    private RequestQueue mQueue;
    private CookiesRequest cookiesRequest;
    private Context context;
    private ShopAllListResponse shopAllListResponse;
    private ScrollView scroll;
    private TextView title_registe;//标题
    private LinearLayout layoutDot;
    private AutoScrollViewPager sroll_viewpager;
    /**
     * Set by getPic; the value "无" sends it down the cached-banner path without making a request.
     */
    public String networkType;
    /**
     * Its size becomes the carousel's page and dot count in getPicResponse.
     */
    private List<String> imageUrls = new ArrayList<>();//图片地址集合
    private List<ImageView> imageViewList = new ArrayList<>();//轮播图
    private DisplayImageOptions options;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageView image;
    private TopPhotoResponse topPhotoResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_all_buy);
        changeStatusBarColor();
        context = ShopAllBuyActivity.this;
        // Registers this activity in ShopFragment's static shoplist.
        ShopFragment.shoplist.add(this);
        initView();
        // getPic runs first, so its uparam "9" request body is built before setData overwrites the
        // map entry with "1".
        getPic();
        setData();
    }

    //初始化控件
    private void initView() {
        // The image options and the ImageLoader init must be ready before getPicResponse calls
        // displayImage.
        options = ImageUtil.getDisplayImageOptions();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));

        sroll_viewpager = (AutoScrollViewPager) this.findViewById(R.id.viewPager);
        layoutDot = (LinearLayout) findViewById(R.id.layout_dots);
        scroll = (ScrollView) findViewById(R.id.scroll);
        grid = (GridView) this.findViewById(R.id.grid);
        left_image = (LinearLayout) this.findViewById(R.id.left_image);
        left_image.setOnClickListener(this);

        title_registe = (TextView) findViewById(R.id.title_registe);
        title_registe.setText("团购馆");
        title_registe.setVisibility(View.VISIBLE);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position maps straight into values, which is what the adapter was built from.
                Intent it = new Intent(context,ShopDetailActivity01.class);
                it.putExtra("canteen_id",values.get(position).getCanteen_id());
                it.putExtra("id",values.get(position).getId());
                startActivity(it);
            }
        });
    }

    //获取数据
    private void setData() {
        // Both the success and the error listener close this dialog, so it does not stay open on
        // either outcome.
        startProgressDialog();
        mMap.put("uparam", "1");
        JSONObject jsonObject = new JSONObject(mMap);
        // Normally getPic has already created the queue; it is still null here only if getPic took
        // the no-network path.
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(ShopAllBuyActivity.this);
        }
        cookiesRequest = new CookiesRequest(UrlHelper.SHOP_ALLBUY, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                stopProgressDialog();
                LogUtil.showLog(".....response........" + response);
                Type type = new TypeToken<ShopAllListResponse>() {
                }.getType();
                Gson gson = new Gson();
                shopAllListResponse = gson.fromJson(response.toString(), type);

                // The grid is replaced only when the reply parsed, succ is "y" and bcode is "0";
                // any other reply shows a toast and leaves the current grid as it was.
                if (shopAllListResponse != null && shopAllListResponse.getSucc().equals("y") && shopAllListResponse.getResult().getBcode().equals("0")) {
                    // Clearing before addAll makes values hold exactly the latest reply, and a new
                    // adapter is set for it.
                    values.clear();
                    values.addAll(shopAllListResponse.getResult().getData().getValues());
                    adapter = new ShopAllBuyAdapter(context, values);
                    grid.setAdapter(adapter);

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

    //获取图片列表
    private void getPic() {
        networkType = getCurrentNetType(context);
        if (networkType.equals("无")) {
            getCachedPic("当前无网络");
        } else {
            // The banner request asks the VIEWPAGER URL with uparam "9"; ShopBuyFastActivity asks
            // the same URL with "8".
            mMap.put("uparam", "9");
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
                    // The raw reply is saved before its succ flag is checked, under the same
                    // "MyApp"/"topPhotoResponse" key that ShopBuyFastActivity writes, so the cache
                    // holds whichever banner reply arrived last.
                    ShareUtil.putString(context, "MyApp", "topPhotoResponse", response.toString());

                    getPicResponse();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a failed request, the saved banners are shown if there are any; otherwise
                    // the user just sees the toast.
                    getCachedPic("请求出错");
                }
            });
            mQueue.add(cookiesRequest);
        }
    }

    // 缓存的轮播图,没有缓存时只提示word
    private void getCachedPic(String word) {
        // The "" default means an empty string stands for "nothing saved yet", which leads to the
        // toast with word.
        if (!TextUtils.isEmpty(ShareUtil.getString(context, "MyApp", "topPhotoResponse", ""))) {
            topPhotoResponse = new Gson().fromJson(ShareUtil.getString(context, "MyApp", "topPhotoResponse", ""), TopPhotoResponse.class);
            getPicResponse();
        } else {
            ToastUtil.showToast(context, word);
        }
    }

    //异步加载图片
    private void getPicResponse() {
        // Builds one FIT_XY ImageView per banner and starts each image loading through
        // ImageLoader, collecting the URLs in imageUrls. It then hands the URLs to the carousel,
        // turns on looping and calls init with the URL count and the dot container; for example,
        // three banners give init(3, layoutDot).
        imageViewList.clear();
        // With succ other than "y" or no values, the carousel is left untouched.
        if (topPhotoResponse.getSucc().equals("y") && topPhotoResponse.getResult().getData().getValues().size() > 0) {
            for (int i = 0; i < topPhotoResponse.getResult().getData().getValues().size(); i++) {
                image = new ImageView(context);
                imageLoader.displayImage(topPhotoResponse.getResult().getData().getValues().get(i).getPic(), image, options);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                imageViewList.add(image);
                imageUrls.add(topPhotoResponse.getResult().getData().getValues().get(i).getPic());

            }
            //设置是否循环
            sroll_viewpager.setLooping(true);
            sroll_viewpager.setImgurls(imageUrls);
            sroll_viewpager.init(imageUrls.size(), layoutDot);
        }
    }

    @Override
    public void onStart() {
        // Paired with stopScroll in onStop, so auto-scrolling pauses while the screen is not
        // visible.
        super.onStart();
        //开始滚动
        sroll_viewpager.startScroll();
    }

    @Override
    public void onStop() {
        super.onStop();
        //停止滚动
        sroll_viewpager.stopScroll();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled, and it closes this screen.
        switch (v.getId()) {
            case R.id.left_image:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Overrides Activity.onResume, although it has no annotation, and scrolls the page back to the
     * top each time the screen resumes.
     */
    protected void onResume() {

        scroll.smoothScrollTo(0, 0);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The queue exists only if getPic or setData ran; stopping it halts its dispatchers, so
        // queued requests are not processed after the screen is gone.
        if (mQueue != null) {
            mQueue.stop();
        }
        super.onDestroy();
    }
}
